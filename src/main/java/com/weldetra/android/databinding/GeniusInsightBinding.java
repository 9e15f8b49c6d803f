/*
 * Binds the genius_insight layout: a RelativeLayout root with an ImageView, a RecyclerView, two
 * TextViews and an included layout that gets its own LayoutEmptyInsightBinding. inflate inflates
 * the root, attaches it when asked, then passes it to bind. bind looks the views up in order and
 * binds the included layout as soon as that layout's root view is found, before daily_insight_list
 * and the later ids are checked. A missing id ends the chain with a NullPointerException naming
 * it.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GeniusInsightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView containerModifyGenius;

  /**
   * This field holds a LayoutEmptyInsightBinding rather than a View.
   */
  @NonNull
  public final LayoutEmptyInsightBinding emptyInsightLayout;

  @NonNull
  public final RecyclerView dailyInsightList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public GeniusInsightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView containerModifyGenius,
      @NonNull LayoutEmptyInsightBinding emptyInsightLayout,
      @NonNull RecyclerView dailyInsightList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.containerModifyGenius = containerModifyGenius;
    this.emptyInsightLayout = emptyInsightLayout;
    this.dailyInsightList = dailyInsightList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GeniusInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.genius_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeniusInsightBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container_modify_genius;
      ImageView containerModifyGenius = ViewBindings.findChildViewById(rootView, id);
      if (containerModifyGenius == null) {
        break missingId;
      }

      id = R.id.empty_insight_layout;
      // Found as a plain View, since it serves only as the root passed to
      // LayoutEmptyInsightBinding.bind below. A null here is reported under empty_insight_layout.
      View emptyInsightLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyInsightLayout == null) {
        break missingId;
      }
      // This call sits between lookups, so whatever it does runs before daily_insight_list,
      // title_text and subtitle_text are checked.
      LayoutEmptyInsightBinding binding_emptyInsightLayout = LayoutEmptyInsightBinding.bind(emptyInsightLayout);

      id = R.id.daily_insight_list;
      RecyclerView dailyInsightList = ViewBindings.findChildViewById(rootView, id);
      if (dailyInsightList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // The constructor receives the nested binding, not the included view, in the
      // emptyInsightLayout position. The root must be a RelativeLayout for the cast.
      return new GeniusInsightBinding((RelativeLayout) rootView, containerModifyGenius,
          binding_emptyInsightLayout, dailyInsightList, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
