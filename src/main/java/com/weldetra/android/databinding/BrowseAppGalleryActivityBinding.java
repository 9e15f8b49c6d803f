/*
 * Abstract data-binding base exposing three included AppItemBinding children, which its concrete
 * subclass resolves and passes in. The 3 given to ViewDataBinding is the number of local fields
 * observed, one per child.
 */
package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BrowseAppGalleryActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppItemBinding appItemOne;

  @NonNull
  public final AppItemBinding appItemTwo;

  @NonNull
  public final AppItemBinding appItemThree;

  public BrowseAppGalleryActivityBinding(Object _bindingComponent, View _root,
      AppItemBinding appItemOne, AppItemBinding appItemTwo, AppItemBinding appItemThree) {
    super(_bindingComponent, _root, 3);
    this.appItemOne = appItemOne;
    this.appItemTwo = appItemTwo;
    this.appItemThree = appItemThree;
  }
}
