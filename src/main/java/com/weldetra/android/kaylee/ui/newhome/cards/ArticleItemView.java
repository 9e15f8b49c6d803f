/*
 * Layout holding the view fields that its injector fills; the protected constructor passes a null
 * context to LinearLayout.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArticleItemView extends LinearLayout {
  TextView title;
  TextView content;
  ImageView imageView;
  ViewGroup cardView;
  ImageView premiumTag;
  TextView statusText;

  protected ArticleItemView() {
    super(null);
  }

}
