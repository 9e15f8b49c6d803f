/*
 * Shows an upvote button and a downvote view whose selected state mirrors two flags, like and
 * dislike. A click first passes through GuestChecker with the lazily injected user info and
 * account-missing handler. If that check passes, the matching flag is toggled, the buttons are
 * redrawn, and the listener is told the new value. Clicks never leave both flags true, since
 * setting one clears the other.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public class LikeView extends FrameLayout implements View.OnClickListener {
  public Context context;
  public Button voteUpButton;
  public View voteDownButton;
  public OnLikeListener likeListener;
  Lazy<UserInfo> userInfo;
  Lazy<AccountMissingHandler> accountMissingHandler;

  private boolean like;
  private boolean dislike;

  public LikeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public void init(Context context) {
    // Injection runs before any click listener is attached, so the Lazy fields are set by the time
    // onClick can read them.
    CommunityComponentGetter.getComponent(getContext()).inject(this);
    inflate(context, R.layout.community_like_view, this);
    this.context = context;
    voteUpButton = (Button) findViewById(R.id.vote_up);
    voteDownButton = findViewById(R.id.vote_down);
    voteUpButton.setOnClickListener(this);
    voteDownButton.setOnClickListener(this);
  }

  /**
   * Stores both flags exactly as passed and redraws; the listener is not called.
   */
  public void setState(boolean like, boolean dislike) {
    this.like = like;
    this.dislike = dislike;
    updateView();
  }

  private void updateView() {
    voteUpButton.setSelected(like);
    voteUpButton.setText(like ?
        context.getResources().getString(R.string.community_upvoted) :
        context.getResources().getString(R.string.community_upvote));
    // The upvote label is bold when liked and uses a medium sans-serif face otherwise.
    voteUpButton.setTypeface(like ?
        Typeface.DEFAULT_BOLD :
        Typeface.create("sans-serif-medium",Typeface.NORMAL));
    voteDownButton.setSelected(dislike);
  }

  public void setOnLikeListener(OnLikeListener listener) {
    this.likeListener = listener;
  }

  @Override
  public void onClick(View v) {
    // When the account check fails, nothing is toggled and the listener is not called.
    if (GuestChecker.checkAccount(userInfo.get(), accountMissingHandler.get(), getContext())) {
      if (v.getId() == R.id.vote_up) {
        toggleLike();
        updateView();

        if (likeListener != null) {
          likeListener.onLike(like);
        }
      } else if (v.getId() == R.id.vote_down) {
        toggleDislike();
        updateView();

        if (likeListener != null) {
          likeListener.onDislike(dislike);
        }
      }
    }
  }

  /**
   * Starting from like=false, dislike=true, a like click gives like=true, dislike=false; a second
   * click gives false, false.
   */
  private void toggleLike() {
    if (like) {
      like = false;
    } else {
      like = true;
      dislike = false;
    }
  }


  private void toggleDislike() {
    if (dislike) {
      dislike = false;
    } else {
      dislike = true;
      like = false;
    }
  }

  public boolean getLike() {
    return like;
  }

  public boolean getDisLike(){
    return dislike;
  }

  public interface OnLikeListener {
    void onLike(boolean like);

    void onDislike(boolean dislike);
  }
}
