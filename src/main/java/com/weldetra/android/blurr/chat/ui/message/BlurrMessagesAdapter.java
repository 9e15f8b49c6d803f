/*
 * Binds a list of chat messages to RecyclerView rows, choosing an own-message or counterpart
 * layout per row and filling each with an avatar, the body, an optional time header, link handling
 * and either text or a remotely stored image. Images are keyed by an S3 path. A resolved URL is
 * kept in imageUrlCache, and on a miss ChatService is asked for it, with ImageUrlAction loading
 * and caching the result and ImageLoadErrorAction reporting failure. Image bounds come from the
 * size of the RecyclerView set by BlurrMessagesRecyclerView.bindAdapter, so image rows need that
 * binding first. Because holders are recycled, each bind resets the visibility, alpha and progress
 * state it may have changed before.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlurrMessagesAdapter extends RecyclerView.Adapter {
  public final Picasso picasso;

  public final LayoutInflater inflater;
  public final DisplayMetrics displayMetrics;
  /**
   * Maps an image's S3 path to its resolved URL, holding up to 999 entries; ImageUrlAction fills
   * it and onBindViewHolder reads it, so a rebound row skips the network lookup.
   */
  public final LruCache<String, String> imageUrlCache = new LruCache<String, String>(999);

  public OnMessageAppendListener appendListener;
  /**
   * Set by BlurrMessagesRecyclerView.bindAdapter and read for its size when image rows are bound.
   */
  public RecyclerView recyclerView;

  /**
   * Row order is list order; the message at position minus one decides whether a row shows its
   * time header.
   */
  public final ArrayList<Message> messages = new ArrayList<Message>();

  public final UserInfo userInfo;
  public final ChatService chatService;
  public final ChatManager chatManager;
  public final AccountMissingHandler accountMissingHandler;

  public BlurrMessagesAdapter(Context context,
                              ChatService chatService,
                              ChatManager chatManager,
                              Picasso picasso,
                              UserInfo userInfo,
                              AccountMissingHandler accountMissingHandler) {
    new HashMap<>();
    this.chatService = chatService;
    this.chatManager = chatManager;
    this.picasso = picasso;
    this.inflater = LayoutInflater.from(context);
    new Handler(Looper.getMainLooper());
    DateFormat.getDateFormat(context);
    DateFormat.getTimeFormat(context);
    displayMetrics = context.getResources().getDisplayMetrics();
    this.userInfo = userInfo;
    this.accountMissingHandler = accountMissingHandler;
    setHasStableIds(false);
  }

  /**
   * Returns ME_TYPE (1) for own messages and THEM_TYPE (2) otherwise; onCreateViewHolder maps
   * these to the two layouts.
   */
  @Override public final int getItemViewType(int position) {
    Message msg = messages.get(position);
    if (msg.isFromMe()) {
      return CellViewHolder.ME_TYPE;
    } else {
      return CellViewHolder.THEM_TYPE;
    }
  }

  /**
   * Static so the network and Picasso callbacks can toggle a row's spinner with only its holder;
   * it sets both the view visibility and the ContentLoadingProgressBar state.
   */
  public static void setProgressVisible(CellViewHolder holder,
                                        boolean visible) {
    if (visible) {
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.progressBar.show();
    } else {
      holder.progressBar.setVisibility(View.GONE);
      holder.progressBar.hide();
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
    // Any view type other than ME_TYPE gets the counterpart layout.
    return new CellViewHolder(inflater.inflate(
        viewType == CellViewHolder.ME_TYPE ? R.layout.blurr_msg_item_me
            : R.layout.blurr_msg_item_them, parent, false));
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder2,
                                               int position) {
    boolean shouldShowTimeGroup;

    final Message current = messages.get(position);

    final CellViewHolder holder = (CellViewHolder) holder2;

    holder.messageText.setText(messages.get(position).getBody());

    String userId = current.getUserId();
    // With no cached user the avatar gets an empty participant, so a recycled holder does not keep
    // the previous row's picture or name.
    User cachedUser = chatManager.getCachedUser(userId);
    if (cachedUser != null) {
      BlurrParticipant participant = new BlurrParticipant();
      participant.setAvatarUrl(cachedUser.getProfileImage());
      participant.setName(cachedUser.getFirstName());
      holder.avatarView.setParticipant(participant);
    } else {
      holder.avatarView.setParticipant(new BlurrParticipant());
    }

    final boolean isMe = getItemViewType(position) ==
        CellViewHolder.ME_TYPE;

    // the time is shown for the first message and after a gap of more than five minutes
    if (position == 0) {
      shouldShowTimeGroup = true;
    } else {
      Message previous = messages.get(position - 1);
      // The gap must be strictly greater than 300000 ms. With the previous message at 1,000,000
      // and this one at 1,400,000, the gap is 400,000 and the header shows; at exactly 300,000 it
      // stays hidden.
      shouldShowTimeGroup = current.getTimeCreated() - previous.getTimeCreated() > 300000L;
    }

    // time group
    View timeGroupView = holder.timeGroup;
    if (shouldShowTimeGroup == false) {
      timeGroupView.setVisibility(View.GONE);
    } else {
      timeGroupView.setVisibility(View.VISIBLE);
      // set text
      long timeInMillis = current.getTimeCreated();
      // A creation time of 0 or less leaves the header visible with whatever text the view already
      // held.
      if (timeInMillis > 0) {
        final Context context = holder.itemView.getContext();
        String text;
        // Messages from today show only the time in the device's format; older ones use a fixed
        // English pattern: two-digit day and month, four-digit year, then 12-hour time with an AM
        // or PM marker.
        if (DateUtils.isToday(timeInMillis)) {
          text = DateUtils.formatDateTime(context, timeInMillis, DateUtils.FORMAT_SHOW_TIME);
        } else {
          Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
          calendar.setTimeInMillis(timeInMillis);
          text = DateFormat.format("dd-MM-yyyy hh:mm a", calendar).toString();
        }
        holder.timeCreatedView.setText(text);
      }
    }

    Resources resources = holder.itemView.getResources();
    final int primaryColor = isMe ?
        resources.getColor(R.color.chat_msg_text_me) :
        resources.getColor(R.color.chat_msg_text_them);

    TextView message = holder.messageText;
    message.setTextColor(primaryColor);
    message.setLinkTextColor(isMe ?
        resources.getColor(R.color.chat_msg_text_link_me) : resources
        .getColor(R.color.chat_msg_text_link_them));

    CharSequence text = message.getText();
    // This runs only when the TextView holds Spannable text. Each URLSpan's range is carried onto
    // a fresh builder and given a ClickableSpan that opens the URL with ACTION_VIEW from the
    // cell's context; any non-URL spans are dropped.
    if (text instanceof Spannable) {
      // replace URL spans with clickable spans that open the link
      int len = text.length();
      final Spanned spanned = (Spannable) text;
      URLSpan[] spans = spanned
          .getSpans(0, len, URLSpan.class);
      SpannableStringBuilder ssb = new SpannableStringBuilder(text);
      // Clearing first removes the copied URLSpans, so each range keeps only the new clickable
      // span.
      ssb.clearSpans();
      for (final URLSpan span : spans) {
        ClickableSpan clickable = new ClickableSpan() {
          @Override public void onClick(@NonNull View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(span.getURL()));
            Context context = holder.cellLayout
                .getContext();
            context.startActivity(intent);
          }
        };
        ssb.setSpan(clickable, spanned.getSpanStart(span),
            spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      message.setText(ssb);
    }

    message.setBackgroundResource(isMe ?
        R.drawable.blurr_msg_text_bg_me :
        R.drawable.blurr_msg_text_bg_counterpart);

    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.cell_image);
    ImageView arrowView = holder.arrowView;
    ViewGroup cellLayout = holder.cellLayout;

    if (current.isImage()) {
      imageView.setVisibility(View.VISIBLE);
      message.setVisibility(View.GONE);
      // INVISIBLE rather than GONE keeps the arrow's space in the layout while an image is shown.
      arrowView.setVisibility(View.INVISIBLE);

      // The spinner stays on until Picasso or ImageLoadErrorAction turns it off; with an empty S3
      // path nothing is requested and it stays shown.
      setProgressVisible(holder, true);

      if (!TextUtils.isEmpty(current.getImageS3Path())) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cellLayout
            .getLayoutParams();
        // This is the width available to the image: list width minus the swipeable padding, the
        // cell's margins and 128 dp. For example, 1080 px at density 3 with 16 px margins and no
        // padding gives 1080 - 32 - 384 = 664.
        int maxWidth = recyclerView.getWidth() - holder.swipeableLayout
            .getPaddingLeft() - holder.swipeableLayout.getPaddingRight() -
            params.leftMargin - params.rightMargin -
            (int) (displayMetrics.density * 128);
        // Height is capped at 80% of the list, for example 1536 px for a 1920 px list.
        int maxHeight = (int) Math.round(recyclerView.getHeight() * 0.8);

        // Shared by both load paths so the spinner is cleared on Picasso success or failure alike.
        final Callback callback =
            new Callback() {
              @Override public void onSuccess() {
                setProgressVisible(holder, false);
              }

              @Override public void onError() {
                setProgressVisible(holder, false);

              }
            };

        String s3Key = current.getImageS3Path();
        String imageUrl = imageUrlCache.get(s3Key);

        // On a cache miss the URL is fetched off the main thread and handled on it; on a hit
        // Picasso loads straight from the cached URL with the same options ImageUrlAction uses.
        if (TextUtils.isEmpty(imageUrl)) {
          chatService.getImageUrl(current.getImageS3Path()).subscribeOn
              (Schedulers.io()).observeOn
              (AndroidSchedulers.mainThread())
              .subscribe(new ImageUrlAction(this, current, maxWidth, maxHeight, imageView, callback, holder),
                  new ImageLoadErrorAction(this, imageView, holder));
        } else {
          RequestCreator requestCreator = picasso.load(imageUrl);
          requestCreator.placeholder(R.drawable.blurr_msg_item_placeholder);
          requestCreator.centerInside();
          // resize to the bounds, only ever scaling down
          requestCreator.resize(maxWidth, maxHeight);
          // onlyScaleDown throws IllegalStateException("onlyScaleDown can not be applied without
          // resize") when no size was set.
          requestCreator.onlyScaleDown();
          requestCreator.into(imageView, callback);
        }
      }

    } else if (current.isText()) {
      // Text rows undo the image state a recycled holder may carry.
      imageView.setVisibility(View.GONE);
      message.setVisibility(View.VISIBLE);
      arrowView.setVisibility(View.VISIBLE);

      setProgressVisible(holder, false);
    } else {
      // Messages that are neither image nor text show a please-update string in place of the body
      // set earlier.
      imageView.setVisibility(View.GONE);
      arrowView.setVisibility(View.VISIBLE);

      setProgressVisible(holder, false);

      message.setVisibility(View.VISIBLE);
      message.setText(R.string.please_update_version);
    }

    // A new listener per bind ties the avatar tap to this row's message.
    holder.avatarView.setOnClickListener(new AvatarClickListener(this, current, holder));

    // own messages without a creation time are shown dimmed
    if (current.isFromMe()) {
      if (current.getTimeCreated() == 0) {
        cellLayout.setAlpha(0.5f);
        arrowView.setAlpha(0.5f);
      } else {
        // All other cases reset alpha to full because a recycled holder may still be dimmed.
        cellLayout.setAlpha(1.0f);
        arrowView.setAlpha(1.0f);
      }
    } else {
      cellLayout.setAlpha(1.0f);
      arrowView.setAlpha(1.0f);
    }
  }

  @Override public final int getItemCount() {
    int ret = 0;
    if (messages != null) {
      ret = messages.size();
    }
    return ret;
  }

  public interface OnMessageAppendListener {
  }

  /**
   * Base holder carrying the swipeable container, whose padding narrows the image bounds.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup swipeableLayout;

    public ViewHolder(View itemView) {
      super(itemView);

      swipeableLayout = (ViewGroup) itemView.findViewById(R.id.swipeable);
    }
  }

  public static class CellViewHolder extends ViewHolder {

    /**
     * ME_TYPE and THEM_TYPE are the values getItemViewType returns and onCreateViewHolder switches
     * on.
     */
    static final int THEM_TYPE = 2;
    public static final int DEFAULT_TYPE = 0;
    static final int ME_TYPE = 1;

    public final TextView senderView;
    public final View timeGroup;
    public final TextView timeGroupDay;
    public final TextView timeGroupTime;
    public final ViewGroup cellLayout;
    public final TextView receiptView;
    public final TextView messageText;
    public final ImageView arrowView;
    public final BlurrAvatar avatarView;
    public final TextView timeCreatedView;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Looks each child view up once so binds reuse them; any id missing from a layout leaves its
     * field null.
     */
    public CellViewHolder(View view
                                      ) {
      super(view);

      senderView = (TextView) view.findViewById(R.id.sender);
      timeGroup = view.findViewById(R.id.time_group);
      timeGroupDay = (TextView) view.findViewById(R.id.time_group_day);
      timeGroupTime = (TextView) view.findViewById(R.id.time_group_time);
      Space clusterSpace = (Space) view.findViewById(R.id.cluster_space);
      cellLayout = (ViewGroup) view.findViewById(R.id.cellLayout);
      receiptView = (TextView) view.findViewById(R.id.receipt);
      arrowView = (ImageView) view.findViewById(R.id.arrow);
      avatarView = (BlurrAvatar) view.findViewById(R.id.avatar);
      messageText = (TextView) view.findViewById(R.id.textView);
      timeCreatedView = (TextView) view.findViewById(R.id.timeCreatedTextView);
      progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.cell_progress);
    }
  }
}
