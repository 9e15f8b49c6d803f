/*
 * Shows and changes whether the signed-in user blocks one author. setAuthor stores the author,
 * cancels any pending requests, and, unless the author is the user, asks the server for the
 * blocking status on an I/O thread and delivers the result on the main thread. A click first
 * passes a guest check, then blocks at once or, if already blocked, asks for confirmation before
 * unblocking. The checked state changes only through setCheckedInternal, reached from the static
 * helpers, and updateViewState derives the label and visibility from it.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import app.analytics.MediaCallbackRouter;
import app.analytics.ErrorReporter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.di.Injection;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import javax.inject.Inject;

import app.community.ui.BlockButtonCallback;
import app.community.ui.ButtonStateCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BlockButton extends CompoundButton {

  /**
   * clear() in setAuthor unsubscribes everything here, including a block request still running for
   * the previous author.
   */
  public final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Lazy, so the handler is only created when performClick first calls get().
   */
  @Inject public Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject public UserInfo userInfo;
  @Inject public GroupService groupService;

  public Author author;

  public BlockButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before anything reads userInfo or groupService; the injected fields are null until
    // then.
    Injection.Companion.inject(context, this);

    setClickable(true);
    setGravity(Gravity.CENTER);
    setBackgroundResource(
        R.drawable.forum_raised_btn_normal_white_check_purple_with_border_bg_compat);
    setTextColor(getResources().getColor(R.color.purple));
    // The button starts checked, so it reads as blocked, and hidden because no author is set yet.
    setCheckedInternal(true);
    updateViewState();
  }

  /**
   * Set the checked state of the button. This will also evict the relevant cache.
   */
  public static void setCheckedAndEvictCache(BlockButton button, boolean checked) {
    button.setCheckedInternal(checked);
    GroupServiceProxy.clearSubscribedGroupsCache();
  }

  public static void applyChecked(BlockButton button, boolean checked) {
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

  /**
   * Calls the superclass directly, since this class's setChecked ignores every call, then
   * re-enables the button and refreshes its label.
   */
  private void setCheckedInternal(boolean checked) {
    super.setChecked(checked);
    setEnabled(true);
    updateViewState();
  }

  public final void updateBlockState(final boolean block) {
    // Throws IllegalStateException if called before setAuthor.
    Preconditions.checkState(author != null);

    Observable<JsonResponse> response;
    if (block) {
      response = groupService.blockUser(author.getId(), "");
    } else {
      response = groupService.unblockUser(author.getId(), "");
    }
    // The request runs on an I/O thread and both callbacks run on the main thread, where they can
    // touch the view.
    Subscription subscription = response
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ButtonStateCallback(this, block, 0), new BlockButtonCallback(this, 1));
    // Tracked so the next setAuthor can cancel it.
    subscriptions.add(subscription);
  }


  public final void updateViewState() {
    if (isChecked()) {
      setText(R.string.community_blocked);
    } else {
      setText(R.string.community_block);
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

    // Blocking needs no confirmation; unblocking happens only after the user presses OK in the
    // dialog.
    if (!isChecked()) {
      updateBlockState(true);
    } else {
      Context context = getContext();
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder
          .setTitle(R.string.community_unblock_dialog_title)
          .setMessage(context.getString(R.string.community_unblock_dialog_content,
              author.getFirstName()))
          .setNegativeButton(R.string.common_cancel,
              new DialogInterface.OnClickListener() {
                // Cancel does nothing beyond the dialog's own dismissal.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              })
          .setPositiveButton(R.string.normal_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  updateBlockState(false);
                }
              });
      builder.show();
    }
    return true;
  }

  public void setAuthor(Author author) {
    this.author = author;
    subscriptions.clear();
    // The author must not be null, since getId is called on it. On the user's own profile the
    // button is hidden and no status request is made.
    if (author.getId() == Long.valueOf(userInfo.getId())) {
      setVisibility(View.GONE);
      return;
    }

    // The status response passes through a mapping step before BlockButtonCallback receives it on
    // the main thread; errors go to ErrorReporter.
    Subscription subscription = groupService.getBlockingStatus(author.getId())
        .map(new MediaCallbackRouter(14))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BlockButtonCallback(this, 0), new ErrorReporter(6));
    subscriptions.add(subscription);
  }
}
