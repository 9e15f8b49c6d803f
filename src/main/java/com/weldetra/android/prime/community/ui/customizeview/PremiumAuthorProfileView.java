/*
 * Shows an author card with an avatar and a name line that includes the profile-visit count. Only
 * for premium authors with the signature turned on, it also shows a background image, location and
 * bio. All three bind methods end in bindWithTransformation, which fills the views from an Author
 * and wires the info area and the chat button to open that author's profile through
 * ProfileDispatchActivity. The chat button is hidden when the author's id matches the signed-in
 * user's id. Injected fields are set at the end of initViews during construction, and bind relies
 * on them.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Transformation;

public class PremiumAuthorProfileView extends FrameLayout {

  /**
   * Set by injection in initViews; null before that.
   */
  UserInfo userInfo;

  AccountMissingHandler accountMissingHandler;

  UserProfileActivity.DefaultBackgroundImageGetter defaultBackgroundImageGetter;

  private Context context;

  private View backgroundContainer;

  private ImageView backgroundImage;

  AuthorWithBadgeImageView avatarView;

  private TextView nameView;

  private TextView bioView;

  private Button chatButton;

  public PremiumAuthorProfileView(Context context) {
    // Delegates through the two-argument constructor to the three-argument one, which inflates the
    // layout and injects.
    this(context, null);
  }

  public PremiumAuthorProfileView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumAuthorProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.community_premium_author_profile_card, this);
    backgroundContainer = view.findViewById(R.id.premium_author_profile_bg_container);
    backgroundImage = (ImageView) view.findViewById(R.id.premium_author_profile_bg);
    avatarView = (AuthorWithBadgeImageView) view.findViewById(R.id.premium_author_profile_avatar);
    nameView = (TextView) view.findViewById(R.id.premium_author_profile_name);
    bioView = (TextView) view.findViewById(R.id.premium_author_profile_bio);
    chatButton = (Button) view.findViewById(R.id.premium_author_profile_chat_btn);
    // Injection comes after the layout lookups; bind needs userInfo, accountMissingHandler and
    // defaultBackgroundImageGetter, so it must only be called on a constructed view.
    CommunityComponentGetter.getComponent(context).inject(this);
  }

  public void bind(final Author author, final Activity activity, final String source) {
    // A size of zero makes bindWithTransformation load the avatar from the author through
    // avatarView.setup rather than loadResource.
    bindWithAvatarSize(author, 0, activity, source);
  }

  public void bindWithAvatarSize(final Author author, final int avatarImageSize,
      final Activity activity, final String source) {
    bindWithTransformation(author, avatarImageSize, activity,
        new ImageHelper.RoundWhiteBorderTransformation(), source);
  }

  public void bindWithTransformation(final Author author, final int avatarImageSize,
      final Activity activity,
      Transformation transformation, final String source) {
    // A null author leaves every view as it was, including listeners from an earlier bind.
    if (author != null) {
      boolean isPremiumUser = author.isPremiumUser();
      boolean showBackground = author.isSignatureOn() & isPremiumUser;
      backgroundContainer.setVisibility(showBackground ? VISIBLE : GONE);
      // Any positive size takes the loadResource path, which receives only the size and the
      // transformation, not the author; the transformation is not used otherwise.
      if (avatarImageSize > 0) {
        avatarView.loadResource(avatarImageSize, transformation);
      } else {
        avatarView.setup(author);
      }
      SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
      titleBuilder.append(author.getFirstName());
      // The bold span is set before anything else is appended and is exclusive at both ends; for a
      // first name of Ana, characters 0 to 3 are bold and the appended separator, count and label
      // stay normal.
      titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, titleBuilder.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      titleBuilder.append(" \u00b7 ");
      titleBuilder.append(ResourceUtil.formatCount(author.getProfileVisitCount()));
      titleBuilder.append(" ");
      // The count both selects the plural form and is passed as its format argument.
      titleBuilder.append(context.getResources().getQuantityString(
          R.plurals.community_social_stats_visit, author.getProfileVisitCount(),
          author.getProfileVisitCount()));

      if (showBackground) {
        // A null or empty background URL falls back to the resource id from the injected
        // default-background getter.
        if (!TextUtils.isEmpty(author.getBackgroundImage())) {
          ImageHelper.loadImage(context, author.getBackgroundImage(), null, backgroundImage);
        } else {
          ImageHelper
              .loadImage(context, defaultBackgroundImageGetter.getBackgroundResId(), null, backgroundImage);
        }

        // The location is added only when the background is shown and the location is non-empty.
        if (!TextUtils.isEmpty(author.getLocation())) {
          titleBuilder.append(" \u00b7 ");
          titleBuilder.append(author.getLocation());
        }

        bioView.setText(author.getBio());
        bioView.setVisibility(TextUtils.isEmpty(author.getBio()) ? GONE : VISIBLE);
      } else {
        // Without the background the bio stays hidden even if the author has one.
        bioView.setVisibility(GONE);
      }

      nameView.setText(titleBuilder);
      (findViewById(R.id.premium_author_profile_info_container))
          .setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
              ProfileDispatchActivity.startProfileFromView(userInfo, accountMissingHandler, activity,
                  author, avatarView, source);
            }
          });

      // The signed-in user's id is turned into a long with Long.valueOf and compared by value with
      // the author's id; a match means the card shows the viewer's own profile.
      if (author.getId() == Long.valueOf(userInfo.getId()).longValue()) {
        chatButton.setVisibility(GONE);
      } else {
        chatButton.setVisibility(VISIBLE);
        // The chat button opens the same profile screen as the info area.
        chatButton.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            ProfileDispatchActivity
                .startProfileFromView(userInfo, accountMissingHandler, activity, author, avatarView,
                    source);
          }
        });
      }
    }
  }
}
