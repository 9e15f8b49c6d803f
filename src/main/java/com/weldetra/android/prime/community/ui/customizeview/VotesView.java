package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The forum's poll rows: the home widget's VotesView with a guest check before a vote reaches
 * the listener. OnVoteListener is the widget's.
 */
public class VotesView extends com.weldetra.android.kaylee.ui.widget.VotesView {

  @Inject public Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject public Lazy<UserInfo> userInfo;

  public VotesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    CommunityComponentGetter.getComponent(context).inject(this);
  }

  public void bind(Topic topic, final OnVoteListener listener, boolean animate) {
    setOnVoteListener(new OnVoteListener() {
      @Override public void onVoteOption(PollOption option) {
        // Guests are sent to the account-missing flow instead of voting.
        if (GuestChecker.checkAccount(userInfo.get(), accountMissingHandler.get(), getContext())) {
          listener.onVoteOption(option);
        }
      }
    });
    bindTopic(topic);
  }

  public void setTopic(Topic topic, OnVoteListener listener, boolean animate) {
    bind(topic, listener, animate);
  }
}
