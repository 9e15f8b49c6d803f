/*
 * Holds the thirteen views of a full-screen video ad row, from the ad media and text views to the
 * vote, comment, see-more and share controls. inflate produces the row layout and hands it to
 * bind. bind requires every one of those ids under the root, so no binding exists for a root that
 * lacks any of them.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.ads.nativead.MediaView;
import com.weldetra.android.nurture.R;

/**
 * View binding for the full-screen video feed ad row (Google native ad views and the Nativo video container).
 */
public final class PrimeNativoFullVideoAdsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * MediaView comes from the Google Mobile Ads SDK. The cast on lookup requires the view with
   * ad_media to be of that class.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView callToAction;

  @NonNull
  public final ImageView adsAvatar;

  @NonNull
  public final TextView adAdvertiser;

  /**
   * adsMore, videoContainer, viewSeeMore and viewShare are plain Views, so bind checks only that
   * their ids exist.
   */
  @NonNull
  public final View adsMore;

  @NonNull
  public final TextView adsDate;

  @NonNull
  public final View videoContainer;

  @NonNull
  public final TextView viewVote;

  @NonNull
  public final TextView viewComments;

  @NonNull
  public final View viewSeeMore;

  @NonNull
  public final View viewShare;

  private PrimeNativoFullVideoAdsBinding(@NonNull View rootView, @NonNull MediaView adMedia,
      @NonNull TextView adHeadline, @NonNull TextView adBody, @NonNull TextView callToAction,
      @NonNull ImageView adsAvatar, @NonNull TextView adAdvertiser, @NonNull View adsMore,
      @NonNull TextView adsDate, @NonNull View videoContainer, @NonNull TextView viewVote,
      @NonNull TextView viewComments, @NonNull View viewSeeMore, @NonNull View viewShare) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adHeadline = adHeadline;
    this.adBody = adBody;
    this.callToAction = callToAction;
    this.adsAvatar = adsAvatar;
    this.adAdvertiser = adAdvertiser;
    this.adsMore = adsMore;
    this.adsDate = adsDate;
    this.videoContainer = videoContainer;
    this.viewVote = viewVote;
    this.viewComments = viewComments;
    this.viewSeeMore = viewSeeMore;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeNativoFullVideoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimeNativoFullVideoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for its layout params only. Attaching happens at addView, so a null
    // parent with attachToParent set to true throws there.
    View root = inflater.inflate(R.layout.prime_nativo_full_video_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static PrimeNativoFullVideoAdsBinding bind(@NonNull View rootView) {
    // Set before each lookup. At a break it names the missing view, and by then it is never 0.
    int id = 0;
    missing: {
      // Checks follow the field order. A row that has every ad view but no view_vote fails at the
      // tenth check, after nine successful lookups, and the exception names view_vote.
      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missing;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missing;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missing;
      }

      id = R.id.call_to_action;
      TextView callToAction = rootView.findViewById(id);
      if (callToAction == null) {
        break missing;
      }

      id = R.id.ads_avatar;
      ImageView adsAvatar = rootView.findViewById(id);
      if (adsAvatar == null) {
        break missing;
      }

      id = R.id.ad_advertiser;
      TextView adAdvertiser = rootView.findViewById(id);
      if (adAdvertiser == null) {
        break missing;
      }

      id = R.id.ads_more;
      View adsMore = rootView.findViewById(id);
      if (adsMore == null) {
        break missing;
      }

      id = R.id.ads_date;
      TextView adsDate = rootView.findViewById(id);
      if (adsDate == null) {
        break missing;
      }

      // videoContainer is found by id like the ad views, so a layout that moves the video
      // elsewhere must keep the video_container id under this root.
      id = R.id.video_container;
      View videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missing;
      }

      id = R.id.view_vote;
      TextView viewVote = rootView.findViewById(id);
      if (viewVote == null) {
        break missing;
      }

      id = R.id.view_comments;
      TextView viewComments = rootView.findViewById(id);
      if (viewComments == null) {
        break missing;
      }

      id = R.id.view_see_more;
      View viewSeeMore = rootView.findViewById(id);
      if (viewSeeMore == null) {
        break missing;
      }

      id = R.id.view_share;
      View viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missing;
      }

      // The constructor receives the views in the same order they were checked.
      return new PrimeNativoFullVideoAdsBinding(rootView, adMedia, adHeadline, adBody, callToAction,
          adsAvatar, adAdvertiser, adsMore, adsDate, videoContainer, viewVote, viewComments,
          viewSeeMore, viewShare);
    }
    // The message is the fixed prefix followed by the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
