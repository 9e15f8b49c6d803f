/*
 * Declares the typed view fields for an app list item layout on top of ViewDataBinding: two
 * TextViews, a Button and an ImageView. A subclass supplies the views through the constructor.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView appDescription;

  @NonNull
  public final TextView appName;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  public AppItemBinding(Object _bindingComponent, View _root,
      TextView appDescription, TextView appName, Button actionButton, ImageView icon) {
    // Passes 0 as the count of observed local fields, so the parent class tracks no observable
    // variables for this layout.
    super(_bindingComponent, _root, 0);
    this.appDescription = appDescription;
    this.appName = appName;
    this.actionButton = actionButton;
    this.icon = icon;
  }
}
