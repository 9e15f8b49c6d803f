/*
 * Shows the user's chat relations as a list, with an empty-state panel and a premium link.
 * onCreate injects dependencies, binds the layout by hand, wires the premium observer and action
 * bar, logs a page impression, then calls init. init attaches a RoomAdapter and subscribes to
 * chatManager.observeRelations until the activity is destroyed. Each emission is only a signal:
 * the list is read from chatManager.relations and handed to the adapter whole. onResume adds
 * notificationListener to notificationHelper's notifications and onPause removes it, so it is
 * registered only while the activity is in the foreground.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import app.analytics.MediaCallbackRouter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.databinding.ForumConversationActivityBinding;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.swerve.widget.LinkTextView;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.utils.NotificationHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ConversationActivity extends BlurrBaseActivity {
  public static final int DEFAULT_FLAG = 0;
  @Inject public NotificationHelper notificationHelper;
  @Inject public ChatManager chatManager;
  @Inject public UserInfo user;

  public ProgressDialog progressDialog;
  public ForumConversationActivityBinding binding;

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the @Inject fields are set before the base class or
    // the rest of this method can use them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    View root = getLayoutInflater().inflate(R.layout.forum_conversation_activity, null, false);
    // Every required child view must be present, otherwise binding fails with the missing id.
    ForumConversationActivityBinding inflated = null;
    // missingId always holds the id being checked, so a failed lookup names that view. If only
    // conv_list is absent, every earlier check passes and the message ends with conv_list's
    // resource name. The button and image are required to exist even though the binding
    // constructor does not take them.
    int missingId = R.id.connecting_text;
    TextView connectingText = ViewBindings.findChildViewById(root, R.id.connecting_text);
    if (connectingText != null) {
      missingId = R.id.conv_empty;
      ScrollView convEmpty = ViewBindings.findChildViewById(root, R.id.conv_empty);
      if (convEmpty != null) {
        missingId = R.id.conv_empty_btn;
        Button convEmptyBtn = ViewBindings.findChildViewById(root, R.id.conv_empty_btn);
        if (convEmptyBtn != null) {
          missingId = R.id.conv_empty_img;
          ImageView convEmptyImg = ViewBindings.findChildViewById(root, R.id.conv_empty_img);
          if (convEmptyImg != null) {
            missingId = R.id.conv_empty_text;
            TextView convEmptyText = ViewBindings.findChildViewById(root, R.id.conv_empty_text);
            if (convEmptyText != null) {
              missingId = R.id.conv_empty_text_go_premium;
              LinkTextView convEmptyTextGoPremium =
                  ViewBindings.findChildViewById(root, R.id.conv_empty_text_go_premium);
              if (convEmptyTextGoPremium != null) {
                missingId = R.id.conv_list;
                RecyclerView convList = ViewBindings.findChildViewById(root, R.id.conv_list);
                if (convList != null) {
                  inflated = new ForumConversationActivityBinding((FrameLayout) root,
                      connectingText, convEmpty, convEmptyText, convEmptyTextGoPremium, convList);
                }
              }
            }
          }
        }
      }
    }
    // Throwing here means setContentView never runs with an incomplete layout.
    if (inflated == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(missingId)));
    }
    binding = inflated;
    setContentView(root);

    binding.convList.setLayoutManager(new LinearLayoutManager(this));
    binding.convEmptyText.setText(R.string.chat_conv_empty_text);

    // Observed with this activity as lifecycle owner, so updates stop with the activity; the link
    // is hidden when the value is true and shown when it is false.
    Swerve.getUserPlanManager().getPremiumLiveData().observe(this, haveSubscriptions -> {
      binding.convEmptyTextGoPremium.setVisibility(haveSubscriptions
          ? View.GONE : View.VISIBLE);
    });

    binding.convEmptyTextGoPremium.applyClickableLinks(new androidx.core.view.inputmethod.SharedCallback(this, 0),
        getText(R.string.chat_conv_empty_text_go_prime));
    getSupportActionBar().setTitle(R.string.chat_conv_action_title);
    enableHomeAsUp();

    Blaster.dispatch("page_impression_forum_conversations_list", null);

    // An existing dialog is reused and shown again only if hidden; the two false arguments make it
    // non-indeterminate and not cancelable by the user.
    if (progressDialog == null) {
      progressDialog =
          ProgressDialog.show(this, "", getString(R.string.chat_common_init_messenger), false,
              false);
    } else if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    // init dismisses the dialog as its first step.
    init();
    notificationListener = new MediaCallbackRouter(1);
  }

  public MediaCallbackRouter notificationListener;

  /**
   * Builds the adapter, then keeps it in sync with the relation list for the rest of the
   * activity's life; it must run after binding is set, because it uses binding.convList.
   */
  public final void init() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    new Picasso.Builder(this).build().shutdown();
    RoomAdapter adapter = new RoomAdapter(this, chatManager);
    binding.convList.setAdapter(adapter);

    // bindUntilEvent ends the subscription at DESTROY, and observeOn moves callbacks to the main
    // thread because onNext touches views.
    Observable obs = chatManager.observeRelations();
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, obs)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
          @Override public void onCompleted() {
            Timber.Forest.d("chatManager onComplete");
          }

          @Override public void onError(Throwable e) {
            Timber.w(e);
          }

          // The emitted value is ignored. The empty panel shows exactly when the list is empty,
          // and the adapter gets the same list reference; notifyDataSetChanged then rebinds every
          // row.
          @Override public void onNext(Object o) {
            List<Relation> relations = chatManager.relations;
            Timber.Forest.d("chatManager onNext " + relations.size());
            binding.convEmpty.setVisibility(!relations.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.items = relations;
            adapter.notifyDataSetChanged();
          }
        });
  }

  /**
   * Returning true makes the blurr_conv menu display.
   */
  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.blurr_conv, menu);
    return true;
  }

  /**
   * Home logs a close event and goes back; the contacts item logs an event and opens
   * ContactActivity for a result. Any other id returns false, meaning it is not handled here.
   */
  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      Blaster.dispatch("button_click_forum_click_conversations_close", null);
      onBackPressed();
      return true;
    } else if (id == R.id.menu_contact) {
      Blaster.dispatch("button_click_forum_click_conversations_contacts", null);
      startActivityForResult(new Intent(this, ContactActivity.class), 299);
      return true;
    }
    return false;
  }

  @Override public final void onPause() {
    super.onPause();
    // Removed here and re-added in onResume, so notifications reach this listener only while the
    // activity is resumed.
    notificationHelper.notifications.remove(notificationListener);
  }

  @Override public final void onResume() {
    super.onResume();
    // The contains check and add run under the helper's monitor, so the listener is not added a
    // second time.
    synchronized (notificationHelper) {
      if (!notificationHelper.notifications.contains(notificationListener)) {
        notificationHelper.notifications.add(notificationListener);
      }
    }
  }
}
