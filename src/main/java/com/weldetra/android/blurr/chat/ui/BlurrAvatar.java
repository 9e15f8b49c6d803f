/*
 * Shows one participant as a round avatar: the constructor picks the normal or large layout from a
 * styled boolean and finds its three child views, and setParticipant then fills the badge, the
 * name initial and the photo. Photos load through Picasso, and a participant without a URL hides
 * the image view and cancels any load still aimed at it.
 */
package com.weldetra.android.blurr.chat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

public class BlurrAvatar extends FrameLayout {
  public final Context context;

  public ImageView avatarImage;
  public ImageView badgeImage;
  public TextView initialText;

  public BlurrAvatar(final Context context, final AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;
    int[] styleable = com.weldetra.android.prime.R.styleable.BlurrAvatar;
    int defaultStyle = 0;
    TypedArray typedArray = getContext()
        .obtainStyledAttributes(attrs, styleable, defaultStyle, defaultStyle);
    final int layoutId;
    // Index 0 is the first attribute of the BlurrAvatar styleable; only an explicit true selects
    // the large layout, so a view without that attribute gets blurr_avatar.
    if (typedArray.getBoolean(0, false)) {
      layoutId = R.layout.blurr_avatar_large;
    } else {
      layoutId = R.layout.blurr_avatar;
    }
    // A TypedArray must be recycled once read; the layout choice is already held in layoutId.
    typedArray.recycle();
    LayoutInflater.from(getContext()).inflate(layoutId, this);
    avatarImage = (ImageView) findViewById(R.id.avatar_img);
    badgeImage = (ImageView) findViewById(R.id.badge);
    initialText = (TextView) findViewById(R.id.initial);
  }

  public void setParticipant(final BlurrParticipant participant) {
    final Author.TypeBadge type = participant.getBadgeInfo();
    // A badge type other than NORMAL wins over premium status; img_premium is shown only when the
    // type is NORMAL and the participant is premium, and otherwise the badge is set to GONE.
    if (type != Author.TypeBadge.NORMAL) {
      badgeImage.setVisibility(VISIBLE);
      badgeImage.setImageResource(type.drawableResId);
    } else {
      if (participant.isPremium()) {
        badgeImage.setVisibility(View.VISIBLE);
        badgeImage.setImageResource(R.drawable.img_premium);
      } else {
        badgeImage.setVisibility(GONE);
      }
    }

    String nickname = participant.getName() == null ? "" : participant.getName();
    nickname = nickname.trim();
    // A null name becomes empty and is trimmed, so "  anna " shows "A"; an empty or blank name
    // leaves initialText with whatever it already showed.
    if (!TextUtils.isEmpty(nickname)) {
      initialText.setText(nickname.substring(0, 1).toUpperCase());
    }

    Context applicationContext = context;
    if (participant.getAvatarUrl() != null) {
      avatarImage.setVisibility(View.VISIBLE);
      Picasso picasso = Picasso.with(applicationContext);
      RequestCreator creator = picasso.load(participant.getAvatarUrl());
      creator.fit();
      creator.centerCrop();
      creator.transform(new ImageHelper.RoundTransformation());
      creator.into(avatarImage, null);
      Timber.Forest.d("load avatar BP:%s; url:%s", participant.getId(), participant.getAvatarUrl());
    } else {
      avatarImage.setVisibility(View.GONE);
      Picasso.with(applicationContext).cancelRequest(avatarImage);
      Timber.Forest.d("load placeholder BP:%s", participant.getId());
    }
  }

}
