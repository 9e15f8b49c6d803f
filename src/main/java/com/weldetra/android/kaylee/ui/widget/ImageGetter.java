/*
 * Supplies drawables for images in Html-parsed text by treating each img source as an integer
 * resource id.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class ImageGetter implements Html.ImageGetter {

  private final Resources resources;

  public ImageGetter(Context context) {
    resources = context.getResources();
  }

  @Override public Drawable getDrawable(String source) {
    // A source that is not a decimal integer makes parseInt throw NumberFormatException.
    Drawable drawable = resources.getDrawable(Integer.parseInt(source));
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    return drawable;
  }
}
