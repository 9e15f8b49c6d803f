/*
 * Shows a RecyclerView list of authors as cards, one card per entry in the Author list given at
 * construction. onBindViewHolder fills each card from its author and sets up two click targets.
 * The info area and the chat view both open that author's profile through ProfileDispatchActivity,
 * and only the info area also logs a click event with the author's type and id.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for discover people
 */
public class DiscoverPeopleAdapter extends RecyclerView.Adapter<DiscoverPeopleAdapter.ViewHolder> {

  Context context;
  private List<Author> authors;
  /**
   * Supplies the fallback background image for premium authors who have none of their own.
   */
  private UserInfo userInfo;
  private String source;

  /**
   * Looks up the card's child views once per inflated row, so rebinding a recycled row repeats no
   * findViewById calls.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    View infoContainer;
    ImageView premiumPhoto;
    AuthorWithBadgeImageView avatar;
    TextView nameView;
    TextView brief1View;
    TextView brief2View;
    View chatView;

    public ViewHolder(View itemView) {
      super(itemView);

      cardView = (CardView) itemView.findViewById(R.id.discover_category_people_card);

      infoContainer = itemView.findViewById(R.id.discover_people_info_container);
      premiumPhoto = (ImageView) itemView.findViewById(R.id.discover_category_people_premium_photo);
      avatar = (AuthorWithBadgeImageView) itemView.findViewById(R.id.discover_category_people_avatar);
      nameView = (TextView) itemView.findViewById(R.id.discover_category_people_name);
      brief1View = (TextView) itemView.findViewById(R.id.discover_category_people_brief1);
      brief2View = (TextView) itemView.findViewById(R.id.discover_category_people_brief2);

      chatView = itemView.findViewById(R.id.discover_category_people_chat_view);
    }
  }

  public DiscoverPeopleAdapter(Context context, List<Author> authors, String source,
                               UserInfo userInfo) {
    this.context = context;
    this.authors = authors;
    this.source = source;
    this.userInfo = userInfo;
  }

  @Override
  public DiscoverPeopleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.community_discover_people_list_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final DiscoverPeopleAdapter.ViewHolder holder, final int position) {
    final Author author = authors.get(position);

    // Premium authors get a background photo. When the author's own image is null or empty, the
    // image from userInfo is loaded instead.
    if (author.isPremiumUser()) {
      holder.premiumPhoto.setVisibility(View.VISIBLE);
      String backgroundImage = author.getBackgroundImage();
      if (TextUtils.isEmpty(backgroundImage)) {
        Picasso.with(context).load(userInfo.getBackgroundImage())
            .fit()
            .centerCrop()
            .into(holder.premiumPhoto);
      } else {
        Picasso.with(context).load(backgroundImage)
            .fit()
            .centerCrop()
            .into(holder.premiumPhoto);
      }
    } else {
      // A recycled holder may still show a previous premium photo, so it must be hidden here.
      // INVISIBLE rather than GONE keeps the photo's space, so the card's layout does not shift
      // between premium and non-premium authors.
      holder.premiumPhoto.setVisibility(View.INVISIBLE);
    }
    holder.avatar.setup(author);
    holder.nameView.setText(author.getFirstName());
    holder.brief1View.setText(author.getBrief1());
    holder.brief2View.setText(author.getBrief2());

    // The author is captured as a final local, so each listener opens the author bound at this
    // position, not whatever the holder shows later.
    holder.infoContainer.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        context.startActivity(ProfileDispatchActivity.createIntentByAuthor(context, author, "forum_people_discover"));
        // The chat view's listener starts the same profile intent but logs nothing. Here the event
        // carries the author's type and id converted to strings.
        Blaster.logEvent("button_click_forum_click_recommend_people_cell",
            new HashMap<String, String>() {{
              put("type", String.valueOf(author.getType()));
              put("userid", String.valueOf(author.getId()));
            }});
      }
    });
    holder.chatView.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        context.startActivity(ProfileDispatchActivity.createIntentByAuthor(context, author, "forum_people_discover"));
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so RecyclerView never binds a row and authors.get is never
    // reached.
    return authors == null ? 0 : authors.size();
  }
}
