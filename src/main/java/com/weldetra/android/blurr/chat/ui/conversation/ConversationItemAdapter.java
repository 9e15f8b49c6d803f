/*
 * RecyclerView adapter that shows one row per BlurrUiConversationItem, inflating a single row
 * layout and filling it in bindItem. For each item, the request status decides the preview text,
 * the unread dot and whether a last-message time appears. The conversation's last message supplies
 * that time and the message preview. Rows can swipe and report row and delete clicks to an
 * OnConversationItemClickListener. Subclasses can override isSwipeable, getPreviewText and
 * showUnreadIndicator to change row behavior.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.blurr.chat.model.ChatVendorHelper;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder;
import com.layer.atlas.util.Util;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Backed by a list of {@link BlurrUiConversationItem}
 */
public class ConversationItemAdapter extends RecyclerView
        .Adapter<ConversationItemAdapter.ViewHolder> {
    /**
     * Used for resource dimensions, strings and the two formats below.
     */
    private Context context;
    private List<BlurrUiConversationItem> items;
    /**
     * Package-private and unset until setClickListener is called. Row and delete clicks call it
     * directly, so it must be set before any row can be clicked.
     */
    OnConversationItemClickListener clickListener;
    private Picasso picasso;
    /**
     * Both formats follow the device's locale and 12/24-hour setting, read once in the
     * constructor.
     */
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    public ConversationItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    public ConversationItemAdapter setPicasso(Picasso picasso) {
        this.picasso = picasso;
        return this;
    }

    public ConversationItemAdapter setClickListener(OnConversationItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses the same layout.
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself, while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ViewHolder.layoutId, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (position > items.size()) return;

        final BlurrUiConversationItem item = items.get(position);
        boolean hasUnread = showUnreadIndicator(item);
        String displayDate = "";
        // A time appears only for accepted requests whose conversation has a last message with a
        // sent date. Pending or rejected rows, and empty conversations, keep an empty time.
        if (item.getRequest().getStatus() == ChatRequest.Status.STATUS_ACCEPTED
                && item.getConversation() != null
                && item.getConversation().getLastMessage() != null && item.getConversation()
                .getLastMessage().getSentAt() != null) {
            displayDate = Util.a(context, item.getConversation().getLastMessage().getSentAt(),
                    timeFormat, dateFormat);
        }
        // Every setter runs on each bind because holders are recycled; skipping one would leave an
        // earlier row's value visible.
        holder.setPosition(position)
                .setUnread(hasUnread)
                .setParticipant(item.getParticipant())
                .setName(item.getParticipant().getName())
                .setPreview(getPreviewText(item))
                .setTime(displayDate)
                .setLockVisible(item.getParticipant().isLockChat())
                .setDeleteClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Captures this bind's item and holder; the next bind of the recycled
                        // holder replaces the listener.
                        clickListener.onDeleteClick(item, holder);
                    }
                });

        // Swipeable rows get a click handler and limits taken from dimens: the right limit is
        // positive and the left one negated, so the row may move that far in each direction.
        if (isSwipeable(item)) {
            holder.setupMainView(holder.mainView, context, (v) -> onItemClicked(item, holder, v));
            holder.setRightSwipeLimit(
                    (int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_r));
            holder.setLeftSwipeLimit(
                    -(int) context.getResources().getDimension(R.dimen.blurr_conv_swipe_l));
        } else {
            holder.setupMainView(holder.mainView, context,
                    ConversationItemAdapter::ignoreView);
            // Zero limits in both directions keep the row from moving.
            holder.setRightSwipeLimit(0).setLeftSwipeLimit(0);
        }
    }

    private void onItemClicked(BlurrUiConversationItem item, ViewHolder holder, View v) {
        clickListener.onItemClick(item, holder);
    }


    private static void ignoreView(View v) {
        // Clicks on the main view of a non-swipeable item do nothing.
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the backing list itself, so callers change rows by editing it and must then notify
     * the adapter.
     */
    public List<BlurrUiConversationItem> getItems() {
        return items;
    }


    protected boolean isSwipeable(BlurrUiConversationItem item) {
        // Always true here. Subclasses may override it to fix rows in place and ignore main-view
        // clicks.
        return true;
    }


    protected String getPreviewText(BlurrUiConversationItem item) {
        String text = "";
        ChatRequest req = item.getRequest();
        if (ChatRequest.Status.STATUS_PENDING == req.getStatus()) {
            text = req.isFromMe() ?
                    context.getString(R.string.chat_preview_req_pending_on_counterpart,
                            item.getParticipant().getName()) :
                    context.getString(R.string.chat_preview_req_pending_on_me);
        } else if (ChatRequest.Status.STATUS_REJECTED == req.getStatus()) {
            text = context.getString(R.string.chat_preview_req_rejected);
        } else if (item.getConversation() != null) {
            text = ChatVendorHelper.getMessagePreview(item.getConversation().getLastMessage());
        }
        return text;
    }

    /**
     * @return true for a pending request sent to me, else whether the conversation has unread messages
     */
    protected boolean showUnreadIndicator(BlurrUiConversationItem item) {
        return item.getRequest().getStatus() == ChatRequest.Status.STATUS_PENDING && !item
                .getRequest().isFromMe() ?
                true : item.getConversation() != null ?
                ChatVendorHelper.hasUnread(item.getConversation()) : false;
    }

    public static class ViewHolder extends SwipeableViewHolder {
        /**
         * The only row layout, inflated by inflateViewHolder.
         */
        private static final int layoutId = R.layout.blurr_chat_conv_item;
        View itemView;
        /**
         * Updated on every bind but not read in this class.
         */
        int position;

        TextView nameView;
        TextView previewView;
        BlurrAvatar avatar;
        View unreadIndicator;
        TextView timeView;
        View mainView;
        TextView deleteView;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Each view is looked up once per holder, so the bind-time setters avoid repeated
            // findViewById calls.
            nameView = (TextView) itemView.findViewById(R.id.name);
            previewView = (TextView) itemView.findViewById(R.id.preview);
            avatar = (BlurrAvatar) itemView.findViewById(R.id.avatar);
            unreadIndicator = itemView.findViewById(R.id.unread_indicator);
            timeView = (TextView) itemView.findViewById(R.id.time);
            mainView = itemView.findViewById(R.id.main);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
            lockIcon = (ImageView) itemView.findViewById(R.id.chat_lock);
        }

        private ViewHolder setPosition(int position) {
            this.position = position;
            return this;
        }

        private ViewHolder setName(String name) {
            nameView.setText(name);
            return this;
        }

        private ViewHolder setPreview(String preview) {
            previewView.setText(preview);
            return this;
        }

        private ViewHolder setUnread(boolean isUnread) {
            // INVISIBLE keeps the dot's space so row content does not shift; the lock icon uses
            // GONE and frees its space.
            unreadIndicator.setVisibility(isUnread ? View.VISIBLE : View.INVISIBLE);
            return this;
        }

        private ViewHolder setParticipant(BlurrParticipant participant) {
            avatar.setParticipant(participant);
            return this;
        }

        private ViewHolder setTime(String date) {
            timeView.setText(date);
            return this;
        }

        private ViewHolder setDeleteClickListener(View.OnClickListener clickListener) {
            deleteView.setOnClickListener(clickListener);
            return this;
        }

        private ViewHolder setLockVisible(boolean visible) {
            lockIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }


    /**
     * Both callbacks receive the bound item and the holder that was clicked.
     */
    public interface OnConversationItemClickListener {
        void onItemClick(BlurrUiConversationItem item, ViewHolder holder);

        void onDeleteClick(BlurrUiConversationItem item, ViewHolder holder);
    }
}
