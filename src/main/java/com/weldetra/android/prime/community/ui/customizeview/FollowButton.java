/*
 * Shows and changes whether the signed-in user follows one author, tied to the lifecycle of the
 * Fragment or Activity that holds it. setHolder must be called before setAuthor or any click that
 * follows or unfollows, because both check for a holder. setAuthor cancels pending requests, then
 * fetches the user's followings list, maps it with the author's id and hands the result to a
 * callback. Follow and unfollow requests go through the same lifecycle binding.
 * setCheckedAndNotify also clears the subscribed-groups cache and posts a FollowStateChangeEvent
 * on the Train bus, whereas applyChecked only changes the button.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.analytics.ErrorReporter;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.di.Injection;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import javax.inject.Inject;

import app.community.ui.AuthorMatchFunction;
import app.community.ui.ButtonStateCallback;
import app.community.ui.FollowErrorCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FollowButton extends CompoundButton {

  @Inject public Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject public UserInfo userInfo;
  @Inject public GroupService groupService;

  public final CompositeSubscription subscriptions = new CompositeSubscription();
  public Author author;
  // Holder can be either a Fragment or an Activity
  public Object holder;

  public FollowButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    Injection.Companion.inject(context, this);

    setClickable(true);
    setGravity(Gravity.CENTER);
    setBackgroundResource(
        R.drawable.forum_raised_btn_normal_white_check_purple_with_border_bg_compat);
    setTextColor(getResources().getColor(R.color.purple));
    // Unlike BlockButton, no initial state is applied, so the button starts unchecked, showing the
    // follow label and icon, and stays hidden until an author is set.
    updateViewState();
  }

  /**
   * Set the checked state of the button, and post an event to indicate
   * there's a new checked value.
   */
  public static void setCheckedAndNotify(FollowButton button, boolean checked) {
    button.setCheckedInternal(checked);
    GroupServiceProxy.clearSubscribedGroupsCache();
    // Posted after the new state is applied, so any listener that reads the button sees the
    // updated value.
    Train.getInstance().postEvent(new FollowStateChangeEvent());
  }

  public static void applyChecked(FollowButton button, boolean checked) {
    button.setCheckedInternal(checked);
  }

  /**
   * No-op, so CompoundButton's toggle() and an android:checked value from XML leave the state
   * unchanged.
   */
  @Override
  public void setChecked(boolean checked) {
    // The checked state is only changed through setCheckedInternal.
  }

  private void setCheckedInternal(boolean checked) {
    super.setChecked(checked);
    setEnabled(true);
    updateViewState();
  }

  public final void updateFollowState(final boolean follow) {
    // Both checks throw IllegalStateException: setHolder and setAuthor must have run first.
    Preconditions.checkState(holder != null);
    Preconditions.checkState(author != null);

    Observable<JsonResponse> response;
    if (follow) {
      response = groupService.followUser(author.getId(), "");
    } else {
      response = groupService.unfollowUser(author.getId(), "");
    }
    Observable<JsonResponse> withLifecycle = response
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    // A Fragment holder must be a BaseFragment and any other holder a BaseActivity, or the cast
    // throws ClassCastException. The request is bound to the holder's STOP event.
    if (holder instanceof Fragment) {
      withLifecycle = (Observable<JsonResponse>) BaseFragment.bindUntilEvent((BaseFragment) holder,
          FragmentLifeCycleEvent.STOP, withLifecycle);
    } else {
      withLifecycle = BaseActivity.bindUntilEvent((BaseActivity) holder,
          ActivityLifeCycleEvent.STOP, withLifecycle);
    }
    // ButtonStateCallback gets the requested state (follow or unfollow) along with the server
    // response.
    Subscription subscription = withLifecycle.subscribe(
        new ButtonStateCallback(this, follow, 1),
        new FollowErrorCallback(this, 0));
    subscriptions.add(subscription);
  }


  public final void updateViewState() {
    if (isChecked()) {
      // The follow icon sits left of the text only while not following; 0 clears a side.
      setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      setText(R.string.community_following);
    } else {
      setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_recommend_ic_follow, 0, 0, 0);
      setText(R.string.community_follow);
    }
    // Hidden whenever no author has been set, whatever the checked state.
    setVisibility(author == null ?
        View.GONE : View.VISIBLE);
  }

  @Override
  public final boolean performClick() {
    // A click that GuestChecker stops still counts as handled.
    if (!GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), getContext())) {
      return true;
    }

    // Returning false tells the framework the click was not handled.
    if (author == null) {
      return false;
    }

    // Following needs no confirmation; unfollowing happens only after the user presses OK in the
    // dialog.
    if (!isChecked()) {
      updateFollowState(true);
    } else {
      Context context = getContext();
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder
          .setTitle(R.string.community_unfollow_dialog_title)
          .setMessage(context.getString(R.string.community_unfollow_dialog_content,
              author.getFirstName()))
          .setNegativeButton(R.string.common_cancel,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              })
          .setPositiveButton(R.string.normal_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  updateFollowState(false);
                }
              });
      builder.show();
    }
    return true;
  }

  public void setAuthor(Author author) {
    this.author = author;
    // The author is stored before this check, so a missing holder still leaves the new author set
    // when the exception is thrown.
    Preconditions.checkState(holder != null);
    subscriptions.clear();
    // The author must not be null, since getId is called on it. On the user's own profile the
    // button is hidden and no followings request is made.
    if (author.getId() == Long.valueOf(userInfo.getId())) {
      setVisibility(View.GONE);
      return;
    }

    // The follow state comes from the full followings list rather than a per-author query; the raw
    // Observable lets the lifecycle-bound result be reassigned without casts.
    Observable observable = groupService.getFollowings(0L)
        .map(new AuthorMatchFunction(author.getId()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    if (holder instanceof Fragment) {
      observable = BaseFragment.bindUntilEvent((BaseFragment) holder,
          FragmentLifeCycleEvent.STOP, observable);
    } else {
      observable = BaseActivity.bindUntilEvent((BaseActivity) holder,
          ActivityLifeCycleEvent.STOP, observable);
    }
    Subscription subscription =
        observable.subscribe(
            new FollowErrorCallback(this, 1),
            new ErrorReporter(7));
    subscriptions.add(subscription);
  }

  public void setHolder(Object holder) {
    // Throws IllegalStateException for any other type, including null.
    Preconditions.checkState(holder instanceof Fragment || holder instanceof Activity);
    this.holder = holder;
  }

  /**
   * Carries no data; it only signals that some FollowButton's state changed through
   * setCheckedAndNotify.
   */
  public static class FollowStateChangeEvent {}
}
