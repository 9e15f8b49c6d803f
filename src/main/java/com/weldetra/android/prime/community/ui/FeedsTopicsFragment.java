/*
 * Shows a paged list of topics, using the list loader base class, with a dismissible welcome
 * banner added as the list's first header row and a hidden create-topic floating menu added to the
 * root layout. Whether the banner shows is decided on every resume from a dismissed flag saved in
 * GroupPrefs. Cancelling the banner or tapping its start button sets that flag. The start button
 * also fetches a welcome topic id through the injected GroupService and opens that topic. onCreate
 * must inject and create groupPrefs before onResume or any banner click reads them.
 */
package com.weldetra.android.prime.community.ui;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.TopicAdapter;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.WelcomeTopicIdResponse;
import com.weldetra.android.prime.community.ui.customizeview.CommunityTopicCreateFloatingActionsMenu;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

public class FeedsTopicsFragment extends ListItemLoaderFragment<Topic> {

  /**
   * Package-visible rather than private so the members injector in this package can assign it
   * during onCreate.
   */
  GroupService groupService;

  /**
   * Created in onCreateView; onResume dereferences it, so it relies on the view having been built
   * first.
   */
  private WelcomeViewHolder welcomeViewHolder;
  private CommunityTopicCreateFloatingActionsMenu topicCreateMenu;

  private GroupPrefs groupPrefs;

  /**
   * Inner, not static, because its handlers use the fragment's groupPrefs, groupService, context
   * and lifecycle binding.
   */
  class WelcomeViewHolder {

    private final ImageView cancelButton;
    private final View getStartButton;
    private final ImageView welcomeIllustration;
    /**
     * The header view whose direct children are shown or hidden; the header row itself always
     * stays in the list.
     */
    private ViewGroup rootView;

    WelcomeViewHolder(ViewGroup rootView) {
      this.rootView = rootView;

      cancelButton = ButterKnife.findById(rootView, R.id.cancel_button);
      getStartButton = ButterKnife.findById(rootView, R.id.get_start_button);

      cancelButton.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          onCancel();
        }
      });

      getStartButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          onGetStartClicked();
        }
      });

      welcomeIllustration = (ImageView) rootView.findViewById(R.id.welcome_illustration);

      // Starts hidden so nothing flashes before onResume reads the dismissed flag.
      hideBanner();
    }

    void onCancel() {
      hideBanner();
      groupPrefs.setWelcomeDismissed(true);
    }

    void onGetStartClicked() {
      getStartButton.setEnabled(false);
      hideBanner();
      groupPrefs.setWelcomeDismissed(true);
      // The request is unsubscribed at STOP, so if the user leaves first no topic is opened;
      // failures go to WebFailAction.
      groupService.getWelcomeTopicId()
          .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
          .compose(RXUtils.applySchedulers())
          .subscribe(response -> onWelcomeTopicLoaded(response), new WebFailAction(context, true));
    }

    final void onWelcomeTopicLoaded(WelcomeTopicIdResponse response) {
      // An rc of 0 is the only case that navigates; any other code, or a detached fragment, does
      // nothing.
      if (isAdded() && response.getRc() == 0) {
        // Posted on the banner view with a 2000 ms delay, so the toast appears after the topic
        // detail screen has started.
        rootView.postDelayed(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(getActivity(), R.string.community_welcome_new, Toast.LENGTH_LONG).show();
          }
        }, 2000);
        long topicId = response.getTopicId();
        // The Topic passed on carries only its id.
        Topic topic = new Topic();
        topic.setId(topicId);

        Intent intent = TopicDetailActivity.createIntentForTopic(context, topic);
        startActivity(intent);
      }
    }

    void showBanner() {
      for (int i = 0; i < rootView.getChildCount(); i++) {
        rootView.getChildAt(i).setVisibility(View.VISIBLE);
      }

      // The illustration loads only when the banner is shown; fit() makes Picasso scale it to the
      // view's measured size.
      Picasso.with(welcomeIllustration.getContext())
          .load(R.drawable.community_welcome_banner_illustration)
          .centerInside()
          .fit()
          .into(welcomeIllustration);
    }

    void hideBanner() {
      for (int i = 0; i < rootView.getChildCount(); i++) {
        rootView.getChildAt(i).setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CommunityComponentGetter.getComponent(this).inject(this);
    groupPrefs = new GroupPrefs(getActivity());
  }


  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

    // Inflated with listView for layout params but not attached, because addHeaderView adds it;
    // listView is set up by super.onCreateView.
    ViewGroup welcomeView =
        (ViewGroup) inflater.inflate(R.layout.community_welcome_banner, listView, false);
    listView.addHeaderView(welcomeView);
    welcomeViewHolder = new WelcomeViewHolder(welcomeView);

    View topicButtons = inflater.inflate(R.layout.community_create_topic_buttons, rootView, false);
    topicCreateMenu =
        (CommunityTopicCreateFloatingActionsMenu)
            topicButtons.findViewById(R.id.topic_create_fab_menu);
    // Starts hidden; nothing in this class makes it visible.
    topicCreateMenu.setVisibility(View.GONE);

    // Fails fast with a NullPointerException if the base class returned no view, before addView.
    Preconditions.checkNotNull(rootView);
    rootView.addView(topicButtons);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Read on every resume, so a dismissal persists across restarts of the screen.
    if (groupPrefs.isWelcomeDismissed()) {
      welcomeViewHolder.hideBanner();
    } else {
      welcomeViewHolder.showBanner();
    }
  }

  @Override protected IdentifiableListAdapter<Topic> createAdapter() {
    return new TopicAdapter(context, this, getPageInfo());
  }
}
