package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicResponse;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.utils.RXUtils;

import rx.functions.Action1;

/**
 * Shows the community rules topic: the title as sent and the body converted from HTML to plain
 * text. On failure the title is cleared and a network error tip is shown instead.
 */
public class CommunityRulesFragment extends BaseFragment {
  GroupService groupService;

  private TextView titleView;
  private TextView contentView;
  private boolean rulesLoaded;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.community_rules, container, false);

    titleView = (TextView) root.findViewById(R.id.title);
    contentView = (TextView) root.findViewById(R.id.content);
    rulesLoaded = false;

    return root;
  }

  @Override public void onStart() {
    super.onStart();
    if (rulesLoaded) {
      return;
    }
    // The request is issued from onStart until the rules are shown for the current view, so every
    // newly created view fetches the rules again and a request cancelled at STOP is reissued.
    // The subscription is bound to the STOP lifecycle event, which ties the callbacks that
    // write to titleView and contentView to the fragment's started lifetime.
    CommunityComponentGetter.getComponent(this).getGroupService()
        .getRuleTopic()
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<TopicResponse>() {
          @Override public void call(TopicResponse topicResponse) {
            showTopic(topicResponse);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            showError(throwable);
          }
        });
  }

  private void showTopic(TopicResponse topicResponse) {
    Topic topic = topicResponse.getTopic();
    titleView.setText(topic.getTitle());
    String rulesContent = HtmlUtil.toPlainText(topic.getContent());
    contentView.setText(rulesContent);
    rulesLoaded = true;
  }

  private void showError(Throwable throwable) {
    // The title is emptied so only the error tip remains visible.
    titleView.setText("");
    contentView.setText(R.string.network_error_tip);
  }

  public static CommunityRulesFragment newInstance() {
    return new CommunityRulesFragment();
  }
}
