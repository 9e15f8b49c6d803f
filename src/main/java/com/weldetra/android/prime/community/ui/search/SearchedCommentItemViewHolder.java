/*
 * Binds one comment search result row: the author's first name (tappable, opens the profile), a
 * "name · time" line, the reply's HTML content and the avatar. The constructor looks up the views
 * and gets userInfo and accountMissingHandler injected through the community component. bind needs
 * these fields for the profile link and avatar loading. Tapping the row opens the topic detail at
 * this reply and posts an OnClickTopicReplyItemEvent with the row position on Train.
 */
package com.weldetra.android.prime.community.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.OnClickTopicReplyItemEvent;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.utils.AuthorImageHelper;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;

public class SearchedCommentItemViewHolder {

  private final TextView lastActionView;
  private final View itemView;
  private final Context context;
  private final ImageView userImageView;
  private final TextView replyContentView;
  final Train train;
  UserInfo userInfo;
  AccountMissingHandler accountMissingHandler;

  public SearchedCommentItemViewHolder(View convertView, Context context) {
    itemView = convertView;
    this.context = context;
    train = Train.getInstance();
    // Injection fills userInfo and accountMissingHandler. It must run before bind, whose click
    // span and avatar loader pass both fields on.
    CommunityComponentGetter.getComponent(context).inject(this);
    lastActionView = (TextView) convertView.findViewById(R.id.last_action);
    userImageView = (ImageView) convertView.findViewById(R.id.user_image);
    replyContentView = (TextView) convertView.findViewById(R.id.reply_content);
  }

  public void bind(final int position, final TopicReply reply, final Activity activity) {
    final Author author = reply.getAuthor();
    final String firstName;
    // A reply without an author shows the anonymous label, and that null author is still what the
    // profile link and avatar loader receive.
    if (author == null) {
      firstName = context.getString(R.string.author_anonymous);
    } else {
      firstName = author.getFirstName();
    }

    final SpannableString senderSpan = new SpannableString(firstName);
    senderSpan.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        ProfileDispatchActivity.startProfileWithAuthor(userInfo, accountMissingHandler, activity, author, "forum_search");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // Overriding without calling super drops both the underline and the link color, so the
        // name keeps the normal text color.
        ds.setUnderlineText(false);
      }
    }, 0, senderSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    // Creation time comes in seconds. Multiplying by the long 1000L keeps the product in long
    // range, e.g. 1500000000 s becomes 1500000000000 ms.
    long timeMillis = reply.getTimeCreatedSec() * 1000L;

    Spannable timeSpan = new SpannableStringBuilder().append(TimeUtil.formatTime(timeMillis));

    // Builds text such as "Ann · 5 min ago", where the name keeps its clickable span and U+00B7 is
    // a middle dot.
    Spannable replySpan = new SpannableStringBuilder()
        .append(senderSpan).append(" \u00b7 ")
        .append(timeSpan);

    lastActionView.setText(replySpan);
    replyContentView.setText(HtmlUtil.fromHtml(reply.getContent()));
    AuthorImageHelper.load(userInfo, accountMissingHandler, userImageView, author, activity, "forum_search");

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = TopicDetailActivity.createIntentForReply(activity, reply.getTopicId(), reply.getId(), 0L,
            new PageInfo(10, null),
            null);
        // The click event is posted after the detail screen is started. It carries the reply and
        // its list position, which the matching onEvent in SearchedCommentsPageFragment logs.
        activity.startActivity(intent);

        // blaster
        train.post(new OnClickTopicReplyItemEvent(reply, position));
      }
    });
  }
}
