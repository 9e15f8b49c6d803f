/*
 * Shows a link preview with a title, an abstract and an image, or an invalid link hint in its
 * place. The card stays hidden until one of two things happens. setSummary fills the fields and
 * redraws, or setGroupRequester fetches a summary for the url stored by setUrl and then shows
 * either the summary or the hint. A null title marks a card with no valid summary.
 * enableLinkOpening makes a click open the url with ACTION_VIEW.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.UrlSummaryResponse;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

/**
 * Card view for showing share url details
 * Instructions: updateViews will be triggered using setSummary method
 */

public class UrlSummaryCard extends CardView {

  private String title;
  private String content;
  private String imageUrl;
  String url;

  public UrlSummaryCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context)
      .inflate(R.layout.url_summary_card, this, true);

    // The card is hidden until a summary or the invalid hint is shown.
    setVisibility(View.GONE);
  }

  public void setSummary(String url, String title, String content, String imageUrl) {
    this.url = url;
    this.title = title;
    this.content = content;
    this.imageUrl = imageUrl;
    updateViews();
  }


  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Asks the server for the summary of the url set before, and shows it; a failed lookup shows
   * the invalid url hint and clears the title, so the link cannot be posted.
   */
  public void setGroupRequester(GroupService groupService, Group group, String request) {
    // The url is read now, so setUrl must be called first. Keeping it lets the answer be matched
    // to the url it was asked for.
    final String requestedUrl = url;
    // The title is cleared while the request runs, so getTitle returns null until a summary
    // arrives.
    title = null;
    groupService.getUrlSummary(requestedUrl, group == null ? null : group.getId(), request)
        .compose(RXUtils.<UrlSummaryResponse>applySchedulers())
        .subscribe(response -> {
          // A later setUrl wins over an older answer.
          if (!requestedUrl.equals(url)) {
            return;
          }
          // Only rc 0 counts as a summary. Any other code, or an error from the call, shows the
          // hint.
          if (response.getRc() == 0) {
            setSummary(requestedUrl, response.getTitle(), response.getAbstract(),
                response.getImage());
          } else {
            showInvalidUrl();
          }
        }, throwable -> showInvalidUrl());
  }

  private void showInvalidUrl() {
    title = null;
    setVisibility(View.VISIBLE);
    // The card itself stays visible but swaps its content for the hint.
    findViewById(R.id.url_card).setVisibility(View.GONE);
    findViewById(R.id.invalid_url_hint).setVisibility(View.VISIBLE);
  }

  private void updateViews() {
    setVisibility(View.VISIBLE);
    findViewById(R.id.url_card).setVisibility(View.VISIBLE);
    findViewById(R.id.invalid_url_hint).setVisibility(View.GONE);

    final ImageView imageHolder = (ImageView) this.findViewById(R.id.share_url_image);
    TextView titleHolder = ((TextView) this.findViewById(R.id.share_url_title));
    TextView contentHolder = ((TextView) this.findViewById(R.id.share_url_content));
    TextView linkHint = (TextView) findViewById(R.id.share_url_link);

    linkHint.setText(url);
    titleHolder.setText(title);

    // A null or empty abstract hides its text view.
    if (content == null || content.length() == 0) {
      contentHolder.setVisibility(View.GONE);
    } else {
      contentHolder.setVisibility(View.VISIBLE);
    }
    contentHolder.setText(content);

    if (imageUrl == null || imageUrl.length() == 0) {
      imageHolder.setVisibility(View.GONE);
    } else {
      // Picasso loads the image, fitted to the view and center cropped.
      Picasso.with(getContext()).load(imageUrl).fit().centerCrop().into(imageHolder);
      imageHolder.setVisibility(View.VISIBLE);
    }
  }

  /**
   * when the card is clicked, clicking card will open the linked page
   */
  public void enableLinkOpening() {
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Blaster.logEvent("button_click_click_url_summary_card_and_be_directed_to_external_browser");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!url.startsWith("http://") && !url.startsWith("https://"))
          url = "http://" + url;
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
      }
    });
  }

  public String getUrl() {
    return url;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }
}
