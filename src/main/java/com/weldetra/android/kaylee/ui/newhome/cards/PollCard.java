/*
 * Shows a community poll topic as a home card: its title, a VotesView for the options, and one
 * line of like, reply and view counts. setTopic posts the binding, and bindTopic fills the views
 * and registers the card as the VotesView's vote listener. A vote comes back through onVoteOption
 * to handleVote, which applies it to the topic held by the VotesView and rebinds the card with
 * that topic, keeping the topic field and the views in step.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ads.nimbus.video.MultiClickListener;

import com.weldetra.android.kaylee.ui.widget.VotesView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;

public class PollCard extends BaseCard implements VotesView.OnVoteListener {

  public static final int NO_SELECTION = 0;
  TextView titleView;

  public VotesView votesView;

  TextView actionView;

  View redMoreButton;

  public GroupService groupService;

  public ProgressDialog progressDialog;
  public Topic topic;

  /**
   * A null topic hides the card and returns before any view is touched; otherwise the injected
   * views must already be set, or the calls below fail on null.
   */
  public final void bindTopic(Topic topic) {
    this.topic = topic;

    if (topic == null) {
      setVisibility(View.GONE);
      return;
    } else {
      setVisibility(View.VISIBLE);
    }

    titleView.setText(topic.getTitle());
    votesView.bindTopic(topic);
    votesView.setOnVoteListener(this);

    // Only non-zero counts go into the line, joined by " · ". Example: 3 likes, 0 replies and 12
    // views give the likes text, one separator, then the views text. All three zero leave sb
    // empty, and actionView is hidden.
    SpannableStringBuilder sb = new SpannableStringBuilder();
    Resources res = actionView.getResources();
    int likeCnt = topic.getLikeCnt();
    int replyCnt = topic.getReplyCnt();
    int viewCnt = topic.getViews();

    if (likeCnt > 0) {
      sb.append(res.getQuantityString(R.plurals.community_topic_likes, topic.getLikeCnt(),
          topic.getLikeCnt()));
    }

    if (replyCnt > 0) {
      if (sb.length() > 0) {
        sb.append(" · ");
      }
      sb.append(res.getQuantityString(R.plurals.community_topic_reviews, topic.getReplyCnt(),
          topic.getReplyCnt()));

    }

    if (viewCnt > 0) {
      if (sb.length() > 0) {
        sb.append(" · ");
      }
      sb.append(res.getQuantityString(R.plurals.community_topic_views, topic.getViews(),
          topic.getViews()));

    }

    if (TextUtils.isEmpty(sb)) {
      actionView.setVisibility(GONE);
    } else {
      actionView.setVisibility(VISIBLE);
      actionView.setText(sb);
    }

    redMoreButton.setOnClickListener(new MultiClickListener() {
      @Override
      public void onMultiClick(View v) {
      }
    });

    setVisibility(View.VISIBLE);
  }

  @Override public void onVoteOption(PollOption option) {
    handleVote(this, option);
  }

  public void setTopic(final Topic topic) {
    // Defer binding to the next pass of the UI loop.
    post(new Runnable() {
      @Override public void run() {
        bindTopic(topic);
      }
    });
  }


  /**
   * A vote is applied only while the card holds a topic, and it goes to the VotesView's topic,
   * which then becomes the card's topic through bindTopic. The card's context must be a
   * FragmentActivity or the cast throws. A showing progress dialog is dismissed whether or not a
   * vote was applied.
   */
  public static void handleVote(final PollCard pollCard, final PollOption pollOption) {
    Topic currentTopic = pollCard.topic;

    if (currentTopic != null && currentTopic.getId() == pollCard.topic.getId()) {
      FragmentActivity fragmentActivity = (FragmentActivity) pollCard.getContext();
      Topic myTopic = pollCard.votesView.getTopic();
      myTopic.vote(pollOption);
      pollCard.bindTopic(myTopic);

      Toast.makeText(fragmentActivity,
          R.string.vote_success_toast, Toast.LENGTH_SHORT).show();
    }

    if (pollCard.progressDialog != null && pollCard.progressDialog.isShowing()) {
      pollCard.progressDialog.dismiss();
    }

  }

}
