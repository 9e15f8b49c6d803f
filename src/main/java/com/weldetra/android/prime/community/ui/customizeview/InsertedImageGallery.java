package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Shows a thumbnail for each URL in images. Child views are reused by position, a new one is
 * inflated only when there are more images than children, and children past the last image go.
 */
public class InsertedImageGallery extends LinearLayout {
  public final ArrayList<String> images = new ArrayList<>();
  public final LayoutInflater inflater;
  public final int imageSize;

  public InsertedImageGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = LayoutInflater.from(context);

    imageSize = new ResourceUtil(context).dpToPx(50);
  }

  public final void refreshImageViews() {
    Context context = getContext();
    for (int i = 0; i < images.size(); i ++) {
      final int index = i;
      View view;
      // True when there is no child at this position yet.
      if (index > getChildCount() - 1) {
        view = inflater.inflate(R.layout.community_gallery_image_item, this, false);
        addView(view);
      } else {
        view = getChildAt(index);
      }
      final View removeButton = view.findViewById(R.id.remove_button);
      ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
      final RequestCreator creator = Picasso.with(context)
          .load(images.get(index));
      creator
          .resize(imageSize, imageSize);
      creator
          .centerCrop()
          .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
              // The remove button appears only after the image has loaded.
              removeButton.setVisibility(VISIBLE);
            }

            @Override
            public void onError() {
              // A failed load removes this image's view (not whichever view stands at its position
              // once an earlier one has gone) but leaves its URL in images, so getImages still
              // returns it.
              removeView(view);
            }
          });
      removeButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removing an item shifts the later positions, so the gallery is rebuilt to give each
          // listener its new index.
          removeView(getChildAt(index));
          images.remove(index);
          refreshImageViews();
        }
      });
    }
    removeViews(images.size(), getChildCount() - images.size());
  }

  /**
   * Returns a new array, so changing it leaves images unchanged.
   */
  /**
   * Replaces the images, e.g. when restoring saved state, and redraws the row.
   */
  public void setImages(String[] newImages) {
    images.clear();
    addImages(newImages);
  }

  /**
   * Appends the images and redraws the row.
   */
  public void addImages(String[] newImages) {
    for (String image : newImages) {
      images.add(image);
    }
    refreshImageViews();
  }

  public String[] getImages() {
    return images.toArray(new String[images.size()]);
  }
}
