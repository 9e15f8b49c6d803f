/*
 * Concrete data binding for the app item layout. The public constructor has mapBindings collect
 * the root and four id-carrying views into a five-slot array, with sViewsWithIds deciding each
 * view's slot, and then passes them to AppItemBinding in its parameter order. Rebinding is driven
 * by mDirtyFlags: invalidateAll sets a bit and schedules a rebind, and executeBindings clears the
 * flags without writing to any view.
 */
package com.weldetra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.facebook.R;

public class AppItemBindingImpl extends AppItemBinding {
  /**
   * Maps each view id to its slot in the bindings array, and slot 0 is left for the root. The icon
   * and button ids come from the imported com.facebook R class, while app_name and app_description
   * come from the nurture R class.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(com.weldetra.android.nurture.R.id.app_name, 2);
    sViewsWithIds.put(com.weldetra.android.nurture.R.id.app_description, 3);
    sViewsWithIds.put(R.id.button, 4);
  }

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true even before the constructor's
   * invalidateAll. Every access is guarded by synchronized(this).
   */
  public long mDirtyFlags = -1;

  public AppItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds: 3 is appDescription, 2 is appName, 4 is the button and 1 is the
    // icon.
    super(bindingComponent, root
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (Button) bindings[4]
        , (ImageView) bindings[1]
        );
    ((RelativeLayout) bindings[0]).setTag(null);

    // Runs after the root's tag is cleared, so the root's tag ends up set by setRootTag, and only
    // then is the first rebind requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any variableId and stores nothing.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
