/*
 * Shows one reply from a profile feed in a RecyclerView row and opens the reply's topic when the
 * row is tapped. The constructor keeps the activity, the profile's author and three text views.
 * bind then fills those views from a TopicReply and replaces the row's click listener, so a
 * recycled holder opens the reply it last bound.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;

/**
 * A reply in a profile's feed: the reply's text, the title of the topic it answers and when it was
 * written. A tap opens the topic at that reply.
 */
public class ProfileFeedsReplyViewHolder extends RecyclerView.ViewHolder {
  UserInfo userInfo;
  AccountMissingHandler accountMissingHandler;
  UserProfileActivity.DefaultBackgroundImageGetter defaultBackgroundImageGetter;

  private final Activity activity;
  private final Author author;
  private final TextView replyContentView;
  private final TextView topicTitleView;
  private final TextView timeView;

  public ProfileFeedsReplyViewHolder(View itemView, Activity activity, Author author) {
    super(itemView);
    this.activity = activity;
    this.author = author;
    // Injection runs before the view lookups and uses the component obtained from the hosting
    // activity.
    CommunityComponentGetter.getComponent(activity).inject(this);
    replyContentView = itemView.findViewById(R.id.reply_content);
    topicTitleView = itemView.findViewById(R.id.topic_title);
    timeView = itemView.findViewById(R.id.reply_time);
  }

  public void bind(final TopicReply reply) {
    replyContentView.setText(HtmlUtil.toPlainText(reply.getContent()));
    Topic topic = reply.getTopic();
    // A reply without a topic gets an empty title, so a recycled row does not keep the previous
    // reply's title.
    topicTitleView.setText(topic != null ? topic.getTitle() : "");
    timeView.setText(reply.getTimeCreatedSecText());
    // With no author, the author id passed is 0. The listener captures this reply, so each bind
    // sets a fresh one.
    itemView.setOnClickListener(v -> activity.startActivity(
        TopicDetailActivity.createIntentForReply(activity, reply.getTopicId(), reply.getId(),
            author != null ? author.getId() : 0, null, "profile_feeds")));
  }
}
