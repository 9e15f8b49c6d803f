/*
 * Shows a topic's poll options as stacked rows, with one reused child view per option, each tagged
 * with an OptionHolder. When the topic's vote index is non-negative, each row shows the option
 * text, its percentage and a bar sized to its share of the vote; otherwise each row shows only a
 * vote button that passes the tapped option to the OnVoteListener. Bar widths need the width
 * computed in onLayout, so bindTopic either runs each VoteBarAnimation at once or queues it in
 * pendingLayoutListeners until the next layout.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VotesView extends LinearLayout {

  /**
   * Shared by every bar; the bar of the option whose index equals the topic's vote index gets
   * selectedBackground.
   */
  public final GradientDrawable selectedBackground;
  public final GradientDrawable unselectedBackground;
  public final LinearLayout.LayoutParams optionLayoutParams;
  /**
   * Bar animations waiting for a non-zero width; onLayout runs them and then empties the list.
   */
  public final ArrayList<LayoutListener> pendingLayoutListeners = new ArrayList<>();

  /**
   * Pixel width of a full bar, 0 until the first onLayout; VoteBarAnimation multiplies it by an
   * option's share.
   */
  public int width = 0;
  public Topic topic;
  public OnVoteListener listener;

  public VotesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);

    int optionHeight = (int) PixelUtil.dpToPx(30, context);
    optionLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
    optionLayoutParams.setMargins(0, 0, 0, (int) PixelUtil.dpToPx(10, context));
    int barRadius = (int) PixelUtil.dpToPx(4, context);

    unselectedBackground = new GradientDrawable();
    unselectedBackground.setShape(GradientDrawable.RECTANGLE);
    unselectedBackground.setColor(Color.argb(255, 238, 238, 238));
    unselectedBackground.setCornerRadius(barRadius);

    selectedBackground = new GradientDrawable();
    selectedBackground.setShape(GradientDrawable.RECTANGLE);
    selectedBackground.setColor(Color.argb(255, 143, 154, 255));
    selectedBackground.setCornerRadius(barRadius);
  }

  public final void bindTopic(Topic topic) {
    this.topic = topic;

    PollOption[] pollOptions = topic.getOptions();
    // With no options the view hides itself and drops its rows, so a later topic that has options
    // inflates them again.
    if (pollOptions == null || pollOptions.length == 0) {
      removeAllViews();
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);
    int voteIndex = this.topic.getVoteIndex();
    // A negative vote index selects button mode below, and vote totals are counted only when bars
    // will be shown.
    boolean loggedIn = voteIndex >= 0;

    int totalVoteCount = 0;
    if (loggedIn) {
      for (PollOption option : pollOptions) {
        totalVoteCount += option.getVoteCount();
      }
    }

    // Existing rows are reused and surplus ones are removed from the end, so 5 rows for 3 options
    // removes indices 4 and 3.
    for (int i = getChildCount() - 1; i >= pollOptions.length; i--) {
      removeViewAt(i);
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // The child count is read once into added, so adding rows does not move the bound; 2 rows for
    // 4 options inflates 2 more.
    for (int i = 0, added = getChildCount(); i < pollOptions.length - added; i++) {
      View optionView = inflater.inflate(R.layout.poll_option_item, this, false);
      optionView.setTag(new OptionHolder(optionView));
      addView(optionView, optionLayoutParams);
    }

    for (int i = 0; i < pollOptions.length; i++) {
      OptionHolder holder = (OptionHolder) getChildAt(i).getTag();
      PollOption option = pollOptions[i];
      // The holder's click listener reads this field at tap time, so a reused row votes for the
      // option bound most recently.
      holder.option = option;
      TextView proportion = holder.voteProportion;
      TextView text = holder.textView;
      TextView voteButton = holder.voteButton;
      View voteScale = holder.voteScale;
      if (loggedIn) {
        text.setVisibility(View.VISIBLE);
        voteScale.setVisibility(View.VISIBLE);
        proportion.setVisibility(View.VISIBLE);
        voteButton.setVisibility(View.GONE);

        text.setText(option.getText());

        // A zero total gives every bar a zero share instead of dividing by zero.
        float ratio =
            totalVoteCount > 0 ? (float) option.getVoteCount() / (float) totalVoteCount : 0f;
        // Keeps one decimal and rounds halves up, so counts of 1 and 2 give 33.33 -> "33.3%" and
        // 66.67 -> "66.7%".
        DecimalFormat df = new DecimalFormat("0.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String displayRatio = df.format(ratio * 100) + "%";
        proportion.setText(String.valueOf(displayRatio));

        int index = option.getIndex();
        if (voteIndex == index) {
          voteScale.setBackground(holder.getVotesView().selectedBackground);
        } else {
          voteScale.setBackground(holder.getVotesView().unselectedBackground);
        }

        VoteBarAnimation voteBarAnimation = new VoteBarAnimation(holder, ratio);
        // Once a layout has set width, the bar is sized now and the queue is cleared; before that,
        // the bar waits for onLayout.
        if (width != 0) {
          voteBarAnimation.onLayoutReady();
          pendingLayoutListeners.clear();
        } else {
          pendingLayoutListeners.add(voteBarAnimation);
        }
      } else {
        voteButton.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        proportion.setVisibility(View.GONE);
        voteScale.setVisibility(View.GONE);
        voteButton.setText(option.getText());
      }
    }
  }

  public Topic getTopic() {
    return topic;
  }

  @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Width available for the vote bars
    this.width = this.getWidth() - (int) PixelUtil.dpToPx(56, getContext());
    // Animations queued by a bindTopic that ran before layout use the new width here, and clearing
    // the queue makes each one run only once.
    if (pendingLayoutListeners.size() > 0) {
      for (LayoutListener layoutListener : pendingLayoutListeners) {
        layoutListener.onLayoutReady();
      }
      pendingLayoutListeners.clear();
    }
  }

  public void setOnVoteListener(OnVoteListener listener) {
    this.listener = listener;
  }

  public interface OnVoteListener {
    void onVoteOption(PollOption option);
  }

  public interface LayoutListener {
    void onLayoutReady();
  }

  /**
   * Holds the view lookups for one row plus the option bound to it; as an inner class it reaches
   * the VotesView's drawables, width and listener.
   */
  public class OptionHolder {

    public final View itemView;
    public final TextView textView;
    public final TextView voteButton;
    public final View voteScale;
    public final TextView voteProportion;

    public PollOption option;

    public OptionHolder(View itemView) {
      this.itemView = itemView;
      textView = itemView.findViewById(com.facebook.R.id.text);
      voteButton = itemView.findViewById(R.id.vote_button);
      voteScale = itemView.findViewById(R.id.vote_scale);
      voteProportion = itemView.findViewById(R.id.vote_proportion);
      // A tap does nothing until bindTopic has set an option, or while no OnVoteListener is set.
      voteButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          final PollOption chosen = option;
          if (chosen != null) {
            OnVoteListener listener = getVotesView().listener;
            if (listener != null) {
              listener.onVoteOption(chosen);
            }
          }
        }
      });
      voteScale.setOnTouchListener(new OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent motionEvent) {
          // Returning true consumes every touch on the bar, so those touches are not passed on to
          // the row or its parent.
          return true;
        }
      });
    }

    final VotesView getVotesView() {
      return VotesView.this;
    }
  }
}
