/*
 * Binds contact rows to a RecyclerView and handles their taps and left swipes. items is the list
 * shown, in order; onBindViewHolder fills a row from it and attaches a click handler that forwards
 * the row's item to ContactActionListener. ContactTouchHelperCallback removes a swiped row from
 * items at once, asks chatService to remove the contact, and shows a Snackbar whose undo action
 * receives the removed item and its old position. The swipe slides only each row's mainView, so
 * the row's other views stay in place.
 */
package com.weldetra.android.blurr.chat.ui.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.PositionClickListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.chat.contact.ContactLoadCallback;
import app.chat.contact.ContactRefreshListener;
import app.chat.contact.SwitchClickListener;

public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Written directly by the swipe callback as well as read here; each change to it has to be
     * paired with the matching notify call, as onSwiped does with notifyItemRemoved.
     */
    public final ArrayList<BlurrUiConversationItem> items = new ArrayList<>();
    public final ContactActionListener listener;

    public ContactAdapter(Context context, ContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = AppHelpers.inflate(parent, R.layout.blurr_contact_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ContactAdapter.ViewHolder viewHolder = (ContactAdapter.ViewHolder) holder;
        BlurrUiConversationItem conv = items.get(position);
        viewHolder.bind(conv);
        // The click listener reads the holder's current position when the click happens, and
        // openChat reads the item at that index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    openChat(ContactAdapter.this, pos);
                }
            }
        });
    }

    /**
     * Looks up the item at pos and passes it, possibly null, to the listener; pos must be a valid
     * index into items or get throws IndexOutOfBoundsException.
     */
    public static void openChat(ContactAdapter contactAdapter, final int pos) {
        BlurrUiConversationItem clickedConv = contactAdapter.items.get(pos);
        contactAdapter.listener.onContactClick(clickedConv);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * No drag directions and only ItemTouchHelper.LEFT for swipes, so rows can be swiped left but
     * not dragged.
     */
    public static class ContactTouchHelperCallback extends ItemTouchHelper.SimpleCallback{
        public final SwipeListener swipeListener;

        public ContactTouchHelperCallback(ContactRefreshListener contactRefreshListener) {
            super(0, ItemTouchHelper.LEFT);
            this.swipeListener = contactRefreshListener;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public final void onSwiped(final RecyclerView.ViewHolder holder, int direction) {
            // The position is read before the row is removed, so it is the index the undo listener
            // gets; for example, swiping the third of five rows passes 2 and leaves four items.
            int adapterPosition = holder.getAdapterPosition();
            // The cast always holds because the constructor only accepts a ContactRefreshListener,
            // whose contactActivity field leads back to the activity's adapter, chatService and
            // swipeRefresh.
            ContactActivity activity = ((ContactRefreshListener) swipeListener).contactActivity;
            ContactAdapter adapter = activity.adapter;
            BlurrUiConversationItem item = null;
            // Out-of-range positions, including NO_POSITION (-1) for a holder no longer bound,
            // leave item null and the swipe does nothing further.
            if (adapterPosition >= 0 && adapterPosition < adapter.items.size()) {
                item = adapter.items.get(adapterPosition);
            }
            if (item != null) {
                // Remove the row right away; the server call and undo follow
                int removePosition = holder.getAdapterPosition();
                if (removePosition >= 0 && removePosition < adapter.items.size()) {
                    adapter.items.remove(removePosition);
                    adapter.notifyItemRemoved(removePosition);
                }
                BlurrParticipant participant = item.participant;
                // The participant's glow id is sent as a string; the reply and error go to
                // ContactLoadCallback codes 4 and 5 on the main thread, and the call is dropped if
                // the activity stops first.
                Observable<JsonResponse> observable = activity.chatService.removeContact("" + participant.getGlowId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.STOP, observable)
                        .subscribe(new ContactLoadCallback(activity, 4), new ContactLoadCallback(activity, 5));
                // The Snackbar is anchored to swipeRefresh, names the removed participant and
                // lasts LENGTH_LONG.
                Snackbar snackbar = Snackbar.make(activity.swipeRefresh,
                        activity.getString(R.string.chat_contact_dlg_msg_remove, item.participant.getName()),
                        Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.common_undo, new SwitchClickListener(activity, item, adapterPosition, 0));
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.show();
            }
        }

        /**
         * Declares no methods; it only types the swipeListener field, and onSwiped casts that
         * field back to ContactRefreshListener.
         */
        public interface SwipeListener {
        }

        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only mainView is moved by dX, so other views in the row, such as deleteText, stay
            // where they are while the row is swiped.
            View itemView = ((ContactAdapter.ViewHolder) viewHolder).mainView;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View itemView = ((ContactAdapter.ViewHolder) viewHolder).mainView;
            // Resets mainView once the swipe ends or is cancelled, which matters because holders
            // are reused for other rows.
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(itemView);
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // ItemTouchHelper passes null when the selection is cleared, leaving no view to mark.
            if (viewHolder != null) {
              View itemView = ((ContactAdapter.ViewHolder) viewHolder).mainView;
              ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(itemView);
            }
        }

        @Override
        public final void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View itemView = ((ContactAdapter.ViewHolder) viewHolder).mainView;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView deleteText;
        public final BlurrAvatar avatar;
        public final View mainView;
        public final TextView nameText;

        public ViewHolder(final View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            avatar = (BlurrAvatar) itemView.findViewById(R.id.avatar);
            mainView = itemView.findViewById(R.id.main);
            deleteText = (TextView) itemView.findViewById(R.id.delete);
            ImageView chat_lock = (ImageView) itemView.findViewById(R.id.chat_lock);
        }

        public void bind(final BlurrUiConversationItem blurrUiConversationItem) {
            // The item's participant must be non-null, since both the avatar and the name read
            // from it.
            final BlurrParticipant participant = blurrUiConversationItem.participant;
            avatar.setParticipant(participant);
            final String name = blurrUiConversationItem.participant.getName();
            nameText.setText(name);
        }
    }

    /**
     * Implemented by the activity to react to a tapped row; receives the item that openChat found
     * at the tapped position.
     */
    public interface ContactActionListener {
        void onContactClick(BlurrUiConversationItem item);
    }

}
