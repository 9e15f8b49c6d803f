/*
 * Binds one topic reply into a row view and wires its actions: author header, rendered body with
 * clickable links, like and dislike state with a count, and an overflow menu to report or hide the
 * reply. The constructor injects dependencies and looks up the child views. bind must run before
 * the menu does anything, because showMenu returns early while reply is still null. Like and
 * dislike taps update the reply model and the visible count at once, then send the change to the
 * server and ignore the result. Reporting goes through a dialog and a flag request, then on
 * success offers the same hide confirmation as the menu; hiding stores the reply id in GroupPrefs
 * and tells the removal listener.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.LowRatingView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.utils.ReportDialogHelper;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.trion.utils.RXUtils;
import com.google.common.base.Objects;

import dagger.Lazy;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReplyViewHolder {

  protected final GroupPrefs groupPrefs;
  protected final View itemView;
  protected final OnReplyRemovedListener removedListener;
  protected final Activity activity;
  private final TextView contentView;
  /**
   * Topic id used in every request; when it is 0, showReportDialog opens nothing.
   */
  final long tid;
  private final TextView likeCountView;
  protected final LikeView likeView;
  private final PremiumAuthorProfileView headerView;
  private final View contentMask;
  private final LowRatingView lowRatingView;
  /**
   * Set by bind and null until then, which is why showMenu checks it.
   */
  protected TopicReply reply;
  protected boolean expanded;
  /**
   * Lazy, so the UserInfo instance is resolved on the first get() call, not at injection time.
   */
  Lazy<UserInfo> userInfo;
  GroupService groupService;
  PackManager packManager;
  Lazy<AccountMissingHandler> accountMissingHandler;
  // which is registered to the "first" HotReplyRecyclerView.ReplyViewHolder that is visible to user
  // this design is necessary because when HotReplyRecyclerView change between shared mode and
  // expanded mode, this OnLikeViewStatusListener should be removed from one holder and register to
  // another
  OnLikeViewStatusListener likeStatusListener;

  public ReplyViewHolder(final View itemView, final Activity activity,
      final long tid, final OnReplyRemovedListener removedListener) {
    super();
    // Injection runs first so groupService, userInfo and the other injected fields are set before
    // any listener can use them.
    CommunityComponentGetter.getComponent(activity).inject(this);

    contentView = (TextView) itemView.findViewById(R.id.reply_content);
    headerView = (PremiumAuthorProfileView) itemView.findViewById(R.id.reply_header);
    likeCountView = (TextView) itemView.findViewById(R.id.like_cnt);
    likeView = (LikeView) itemView.findViewById(R.id.reply_like_view);
    contentMask = itemView.findViewById(R.id.reply_content_mask);
    lowRatingView = (LowRatingView) itemView.findViewById(R.id.low_ratting_mask);
    this.itemView = itemView;
    this.activity = activity;
    this.tid = tid;
    this.removedListener = removedListener;
    expanded = false;
    groupPrefs = new GroupPrefs(activity);
    View reply_menu = itemView.findViewById(R.id.reply_menu);
    reply_menu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        showMenu(v);
      }
    });
  }

  /**
   * A low-rated reply shows the LowRatingView, hides the content mask and draws the author with
   * the hidden-profile drawable; any other reply gets the plain header. onShowContent clears the
   * flag and calls this method again, so the second pass takes the normal branch.
   */
  private void bindContentVisibility(final TopicReply reply, final Activity activity,
                                     final String source) {

    if (reply.getLowRating()) {
      lowRatingView.setOnLowRatingListener(new LowRatingView.OnLowRatingListener() {
        @Override public void onShowContent() {
          // The flag must be cleared before rebinding, or the recursive call would reinstall the
          // low-rating mask.
          reply.setLowRating(false);
          bindContentVisibility(reply, activity, source);
        }

        @Override public void onViewRules() {

        }
      });
      lowRatingView.setVisibility(View.VISIBLE);
      contentMask.setVisibility(View.GONE);
      headerView.bindWithTransformation(reply.getAuthor(), R.drawable.ic_hidden_profile,
          activity, new ImageHelper.RoundTransformation(), source);
    } else {
      lowRatingView.setVisibility(View.GONE);
      contentMask.setVisibility(View.VISIBLE);
      headerView.bind(reply.getAuthor(), activity, source);
    }
  }

  public void bind(final TopicReply reply, final Activity activity, final String sourceString) {
    this.reply = reply;
    // The header source gets the reply id appended, for example "topic" with reply id 42 becomes
    // "topic|rid:42".
    bindContentVisibility(reply, activity, sourceString + "|rid:" + reply.getId());


    SpannableStringBuilder body = HtmlUtil.parseContent(reply.getContent(), activity, contentView);
    contentView.setText(body);
    // make link clickable
    contentView.setMovementMethod(HtmlUtil.linkMovementMethod);

    // Initial like and dislike state comes from the model; taps later change the view first and
    // the model follows.
    likeView.setState(reply.getLiked(), reply.getDisLiked());

    likeView.setOnLikeListener(new LikeView.OnLikeListener() {
      @Override public void onLike(boolean cancel) {
        // Reads the new state back from likeView, so the model matches what the user sees before
        // the count is redrawn from getLikesCnt.
        reply.updateLikeData(likeView.getLike(), likeView.getDisLike());
        updateLikeCount(reply, tid, activity);

        if (likeStatusListener != null) {
          likeStatusListener.onLikeViewChanged();
        }

        // cancel true is sent as 1 and false as 0. The response and any error are dropped, so
        // local state is not rolled back if the request fails.
        groupService.likeReply(tid, reply.getId(), cancel ? 1 : 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<JsonResponse>() {
              @Override public void call(final JsonResponse jsonResponse) {
                // Response is ignored.
              }
            }, new Action1<Throwable>() {
              @Override public void call(final Throwable throwable) {
                // Errors are ignored.
              }
            });
      }

      @Override public void onDislike(boolean cancel) {
        reply.updateLikeData(likeView.getLike(), likeView.getDisLike());
        updateLikeCount(reply, tid, activity);

        if (likeStatusListener != null) {
          likeStatusListener.onLikeViewChanged();
        }

        // Same flow as onLike, against the dislike endpoint.
        groupService.dislikeReply(tid, reply.getId(), cancel ? 1 : 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<JsonResponse>() {
              @Override public void call(final JsonResponse jsonResponse) {
              }
            }, new Action1<Throwable>() {
              @Override public void call(final Throwable throwable) {
              }
            });
      }
    });

    // Runs once on every bind so the count matches the reply even before any tap.
    updateLikeCount(reply, tid, activity);
  }

  /**
   * A count of 0 or less hides the view. For 3 likes the plural string is picked by quantity 3 and
   * formatted with 3.
   */
  protected void updateLikeCount(final TopicReply reply, final long tid, final Activity activity) {
    int likeCnt = reply.getLikesCnt();
    if (likeCnt <= 0) {
      likeCountView.setVisibility(View.GONE);
    } else {
      String likeCntStr =
          activity.getResources().getQuantityString(R.plurals.community_topic_likes,
              likeCnt, likeCnt);
      likeCountView.setVisibility(View.VISIBLE);
      likeCountView.setText(likeCntStr);
    }
  }

  /**
   * The menu opens only for an account accepted by GuestChecker, and only after bind has set
   * reply.
   */
  void showMenu(final View v) {
    if (!GuestChecker.checkAccount(userInfo.get(), accountMissingHandler.get(), activity)) {
      return;
    }

    if (reply == null) {
      return;
    }

    Context context = v.getContext();

    PopupMenu popupMenu = new PopupMenu(context, v);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_community_report_subreply) {
          showReportDialog(reply);
          return true;
        } else if (id == R.id.menu_community_hide_subreply) {
          confirmHide(reply);
          return true;
        }
        return false;
      }
    });

    Author author = reply.getAuthor();

    // Ownership compares the current user's id string with the author id turned into a String; a
    // null author counts as not owned.
    boolean replyOwnedByCurrentUser = false;
    if (author != null) {
      replyOwnedByCurrentUser = Objects.equal(userInfo.get().getId(),
          String.valueOf(author.getId()));
    }

    popupMenu.inflate(R.menu.community_subreply);
    Menu menu = popupMenu.getMenu();
    // Report and hide are both hidden on the user's own reply and both shown on anyone else's;
    // other menu items keep their inflated visibility.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      int id = item.getItemId();
      if (id == R.id.menu_community_report_subreply) {
        item.setVisible(!replyOwnedByCurrentUser);
      } else if (id == R.id.menu_community_hide_subreply) {
        item.setVisible(!replyOwnedByCurrentUser);
      }
    }

    popupMenu.show();
  }

  protected void showReportDialog(final TopicReply reply) {
    // No dialog without a topic id or a reply to report.
    if (tid == 0 || reply == null) {
      return;
    }
    ReportDialogHelper<TopicReply> reportDialogHelper =
        new ReportDialogHelper<>(reply, activity,
            R.string.community_report_reply_reason_title,
            R.array.community_report_comment_reason,
            R.string.community_input_report_reply_reason_title,
            new ReportDialogHelper.ReportActionInterface<TopicReply>() {
              @Override public void onReport(final TopicReply reply, final String category,
                  final int which, final String input) {
                // The chosen index is not used; only the category and free-text input reach the
                // server.
                flagReply(reply, category, input);
              }
            }
        );
    reportDialogHelper.showReportOptions();
  }

  protected void flagReply(final TopicReply reply, final String category, final String input) {
    final long replyId = reply.getId();
    // Errors go to WebFailAction; success is handled on the scheduler chosen by
    // RXUtils.applySchedulers.
    groupService.flagReply(tid, replyId, category, input)
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<JsonResponse>() {
          @Override public void call(final JsonResponse jsonResponse) {
            handleFlagResponse(reply, jsonResponse);
          }
        }, new WebFailAction(activity, true));
  }

  private void handleFlagResponse(final TopicReply reply, final JsonResponse jsonResponse) {
    // The response can arrive after the activity is gone, so no toast or dialog is shown then.
    if (!SafeAsyncTask.isActivityValid(activity)) {
      return;
    }
    // rc 0 means the report was accepted: a toast, then the hide confirmation. Any other rc shows
    // the server message only when it is non-empty, otherwise nothing.
    if (jsonResponse.getRc() == 0) {
      Toast.makeText(activity, R.string.community_report_success,
          Toast.LENGTH_SHORT).show();
      confirmHide(reply);
    } else if (!TextUtils.isEmpty(jsonResponse.getMessage())) {
      Toast.makeText(activity, jsonResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Hiding only happens on the positive button; cancel just closes the dialog.
   */
  void confirmHide(final TopicReply reply) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.community_hide_reply_tips)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            hideReply(reply);
          }
        }).create().show();
  }

  void hideReply(final TopicReply reply) {
    // The id is saved before the listener runs, so it is stored even when no listener is set.
    groupPrefs.addHiddenReply(reply.getId());
    if (removedListener != null) {
      removedListener.onReplyRemoved(itemView, reply);
    }
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public void setOnLikeViewStatusListener(OnLikeViewStatusListener listener) {
    this.likeStatusListener = listener;
  }

  public interface OnLikeViewStatusListener {
    void onLikeViewChanged();
  }

  public interface OnReplyRemovedListener {
    void onReplyRemoved(final View itemView, final TopicReply reply);
  }
}
