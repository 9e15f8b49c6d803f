/*
 * Stacks two ImageViews in a RelativeLayout: an avatar that fills the view and a small badge
 * pinned to the bottom-right corner, hidden until needed. setup picks the badge from the author,
 * sets the padding to match, then has Picasso load the author's photo URL, or a bundled default
 * avatar, into the avatar with fit, centerCrop and a transformation. onMeasure keeps the view
 * square at 45dp unless the parent gives exact sizes, and scales the badge to the measured size.
 * loadAuthorOnOwnPage and loadResource run the same load but force the badge off afterwards.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.utils.PixelConverter;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class AuthorWithBadgeImageView extends RelativeLayout {

  public final Context context;
  public ImageView avatarView;
  public ImageView badgeView;
  /**
   * Kept as a field so onMeasure can resize the badge on each pass.
   */
  public LayoutParams badgeLayoutParams;

  public AuthorWithBadgeImageView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;
    avatarView = new ImageView(context);
    LayoutParams avatarLayoutParams = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    avatarView.setLayoutParams(avatarLayoutParams);

    badgeView = new ImageView(context);
    badgeLayoutParams = new LayoutParams(
        PixelConverter.dpToPx(12, context),
        PixelConverter.dpToPx(12, context));
    badgeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    badgeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    badgeView.setLayoutParams(badgeLayoutParams);
    badgeView.setVisibility(GONE);

    addView(avatarView);
    // The badge is added after the avatar, so it draws on top of it.
    addView(badgeView);
  }

  /**
   * true removes all padding; false insets the avatar by 2dp on every side.
   */
  private void setHugeSize(boolean isHuge) {
    int padding = isHuge ? 0 : new ResourceUtil(context).dpToPx(2);
    setPadding(padding, padding, padding, padding);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST and UNSPECIFIED, as with wrap_content, are replaced by an exact 45dp, so the size
    // below is always a real measured size.
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(
          PixelConverter.dpToPx(45, context), MeasureSpec.EXACTLY);
    }
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          PixelConverter.dpToPx(45, context), MeasureSpec.EXACTLY);
    }

    // The badge takes about two sevenths of each side, truncated: a measured width of 90px gives
    // (int)(90 / 3.5) = 25px.
    badgeLayoutParams.width =  (int) (MeasureSpec.getSize(widthMeasureSpec) / 3.5);
    badgeLayoutParams.height = (int) (MeasureSpec.getSize(heightMeasureSpec) / 3.5);
    // Applied before super.onMeasure so the children are measured with the new badge size.
    badgeView.setLayoutParams(badgeLayoutParams);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setup(Author author) {
    setup(author, new ImageHelper.RoundTransformation());
  }

  private void setup(Author author, Transformation transformation) {
    final Transformation roundTransformation = transformation;
    // A badge type other than NORMAL wins over premium status; the premium icon shows only for
    // NORMAL authors who are premium users.
    Author.TypeBadge badge = author.getBadgeInfo();
    if (badge != Author.TypeBadge.NORMAL) {
      // there is some badges to show
      setHugeSize(true);
      badgeView.setVisibility(VISIBLE);
      badgeView.setImageResource(badge.drawableResId);
    } else if (author.isPremiumUser()) {
      setHugeSize(true);
      badgeView.setVisibility(VISIBLE);
      badgeView.setImageResource(R.drawable.ic_premium_user);
    } else {
      setHugeSize(false);
      badgeView.setVisibility(GONE);
    }

    // Null and empty URLs both fall back to the bundled default avatar, with the same fit, crop
    // and transformation.
    String profileImage = author.getProfileImage();
    if (!TextUtils.isEmpty(profileImage)) {
      RequestCreator creator = Picasso.with(context)
            .load(profileImage);
      // fit defers the load until the avatar has a laid-out size and scales the image to it.
      creator.fit();
      creator
          .centerCrop()
          .transform(roundTransformation)
          .into(avatarView, null);
    } else {
      RequestCreator creator = Picasso.with(context)
            .load(R.drawable.ng_avatar);
      creator.fit();
      creator
          .centerCrop()
          .transform(roundTransformation)
          .into(avatarView, null);
    }
  }

  /**
   * The author's photo with the transformation given, and the badge setup picks.
   */
  public void loadAuthor(Author author, Transformation transformation) {
    setup(author, transformation);
  }

  /**
   * On the author's own page the badge stands beside the name, so the photo carries none.
   */
  public void loadAuthorOnOwnPage(Author author, Transformation transformation) {
    setup(author, transformation);
    // Runs after setup, so it overrides whatever badge and padding setup chose.
    setHugeSize(false);
    badgeView.setVisibility(GONE);
  }

  /**
   * Shows a bundled image in place of an author's photo, with no badge.
   */
  public void loadResource(int resId, Transformation transformation) {
    setHugeSize(false);
    badgeView.setVisibility(GONE);
    Picasso.with(context).load(resId).fit().centerCrop().transform(transformation)
        .into(avatarView, null);
  }
}
