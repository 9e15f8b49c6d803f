package com.weldetra.android.prime.community.ui.customizeview;

import android.widget.LinearLayout;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Base view with lazily injected handlers; getTopic always returns null in this class.
 */
public class VotesView extends LinearLayout {

  @Inject public Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject public Lazy<UserInfo> userInfo;

  protected VotesView() {
    super(null);
  }

  public Topic getTopic() {
    return null;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }
}
