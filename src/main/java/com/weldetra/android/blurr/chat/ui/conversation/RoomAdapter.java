/*
 * Renders one row per Relation in items, which the owning activity replaces before calling
 * notifyDataSetChanged. Each bind looks up the target user in chatManager's cache. When found, it
 * fills name and avatar, installs a swipe-to-reveal delete action and a click listener; when not,
 * it clears them. It then fills the last message's preview and time, falling back to
 * request-status text when the preview is empty. The delete action calls
 * ChatManager.setRelationHidden and reports the outcome with toasts; this adapter does not remove
 * the row itself.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import ads.menu.ActionClickListener;
import app.ui.listeners.ViewTouchListener;

import rx.Subscriber;

public class RoomAdapter extends RecyclerView.Adapter {
  public final Context context;
  public final ChatManager chatManager;
  /**
   * Null until the activity assigns it; getItemCount treats null as zero rows.
   */
  public List<Relation> items;

  /**
   * Caches the row's child views. The swipe fields it inherits (contentView, translationX, the
   * gesture and click listeners and the translation limits) are filled in onBindViewHolder, not
   * here.
   */
  public static class ViewHolder extends SwipeableViewHolder {
    public static final int DEFAULT_FLAG = 0;
    public final View root;
    public final TextView nameView;
    public final TextView previewView;
    public final BlurrAvatar avatar;
    public final View unreadIndicator;
    public final TextView timeView;
    public final View mainView;
    public final TextView deleteView;

    public ViewHolder(View root) {
      super(root);
      this.root = root;
      nameView = root.findViewById(R.id.name);
      previewView = root.findViewById(R.id.preview);
      avatar = root.findViewById(R.id.avatar);
      unreadIndicator = root.findViewById(R.id.unread_indicator);
      timeView = root.findViewById(com.facebook.R.id.time);
      mainView = root.findViewById(R.id.main);
      deleteView = root.findViewById(R.id.delete);
      ImageView premiumLock = root.findViewById(R.id.chat_lock);
    }
  }

  public RoomAdapter(Context context, ChatManager chatManager) {
    this.context = context;
    this.chatManager = chatManager;
  }

  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final ViewHolder holder = (ViewHolder) viewHolder;
    // With no list or a null element the method returns without touching the views.
    final Relation relation = items == null ? null : items.get(position);

    if (relation == null) return;

    final User user =
        chatManager.getCachedUser(relation.getTargetUserId());
    boolean hasUnread = relation.getUnread() > 0L;
    // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
    // between read and unread rows.
    holder.unreadIndicator.setVisibility(hasUnread ? View.VISIBLE : View.INVISIBLE);

    // If the target user is not cached, the name, avatar, delete action and swipe setup are all
    // cleared for this bind.
    if (user != null) {
      BlurrParticipant participant =
          new BlurrParticipant().setName(user.getFirstName())
              .setAvatarUrl(user.getProfileImage());
      holder.avatar.setParticipant(participant);
      String name = user.getFirstName();
      holder.nameView.setText(name);

      OnSingleClickListener deleteClickListener = new OnSingleClickListener() {
        @Override public void onSingleClick(View view) {
          // Hides the relation by the target's entity id; onNext does nothing, completion shows
          // the deleted toast and an error shows the network error toast.
          ChatManager.setRelationHidden(user.getEntityId())
              .subscribe(new Subscriber<Object>() {
                @Override public void onCompleted() {
                  Toast.makeText(context, R.string.conversation_deleted, Toast.LENGTH_LONG)
                      .show();
                }

                @Override public void onError(
                    Throwable e) {
                  Toast.makeText(context, R.string.common_network_error,
                      Toast.LENGTH_LONG).show();
                  e.printStackTrace();
                }

                @Override public void onNext(Object result) {
                }
              });
          // Snaps the row back to closed right away, cancelling any running swipe animation,
          // without waiting for the request to finish.
          if (holder.translationX != ViewHolder.DEFAULT_FLAG) {
            holder.contentView.animate().cancel();
            holder.translationX = ViewHolder.DEFAULT_FLAG;
            holder.contentView.setTranslationX(holder.translationX);
          }

          // Logs the delete with the target's raw uid.
          Blaster.dispatch("button_click_forum_click_conversation_delete",
              ImmutableMap.of("tgt_user_id", user.getRawUid()));
        }
      };

      holder.deleteView.setOnClickListener(deleteClickListener);

      ActionClickListener clickListener =
          new ActionClickListener(this, relation, 2, user);
      // mainView becomes the swiped content, its touches go through ViewTouchListener and the
      // gesture detector. The range is from minus blurr_conv_swipe_l up to blurr_conv_swipe_r in
      // pixels; getDimension returns a float that the cast truncates, so 72.5 becomes 72.
      holder.contentView = holder.mainView;
      holder.clickListener = clickListener;
      holder.gestureDetector = new GestureDetector(context, holder.gestureListener);
      holder.contentView.setOnTouchListener(new ViewTouchListener(holder, 0));
      holder.maxTranslationX =
          (int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_r);
      holder.minTranslationX =
          -(int) context.getResources().getDimension(
              R.dimen.blurr_conv_swipe_l);
    } else {
      // A recycled holder may carry a previous user's name, avatar and listeners; clearing them
      // stops a row for an uncached user from showing old data or accepting swipes and deletes.
      holder.avatar.setParticipant(new BlurrParticipant());
      holder.nameView.setText("");
      holder.deleteView.setOnClickListener(null);
      holder.mainView.setOnTouchListener(null);
    }

    // Looks up the same user again; this reference feeds the waiting text below.
    final User target =
        chatManager.getCachedUser(relation.getTargetUserId());
    final Message m = relation.getLastMessage();
    CharSequence latestTxt = "";
    // Cleared first so a row whose relation has no message, or no usable time, does not keep the
    // time of an earlier bind.
    holder.timeView.setText("");

    if (m != null) {
      latestTxt = m.getTextPreview();

      // Prefers the creation time and falls back to the modified time. If both are 0 or less,
      // timeView is left empty.
      long dateInMills = m.getTimeCreated() > 0L ? m.getTimeCreated() : m.getTimeModified();
      if (dateInMills > 0L) {
        String date;

        // A time from today shows only the clock time; any other day shows a numeric date.
        if (DateUtils.isToday(dateInMills)) {
          date = DateUtils.formatDateTime(context, dateInMills,
              DateUtils.FORMAT_SHOW_TIME);
        } else {
          date = DateUtils.formatDateTime(context, dateInMills,
              DateUtils.FORMAT_NUMERIC_DATE);
        }
        holder.timeView.setText(date);
      }
    }
    holder.previewView.setText(latestTxt);

    // Applies only when the preview is empty: status 2 shows new_chat_request, status 1 shows
    // wait_respond with the target's first name, or wait_to_respond when the target is not cached.
    // Other statuses leave the preview empty.
    if (TextUtils.isEmpty(latestTxt)) {
      if (relation.getStatus() == 2L) {
        holder.previewView.setText(R.string.new_chat_request);
      } else if (relation.getStatus() == 1L) {
        holder.previewView.setText(target != null ? holder.itemView
            .getResources()
            .getString(R.string.wait_respond, target.getFirstName()) : holder.itemView.getResources()
            .getString(R.string.wait_to_respond));
      }
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored, so
    // every row uses one layout.
    View v =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.blurr_chat_conv_item, parent,
            false);
    return new ViewHolder(v);
  }
}
