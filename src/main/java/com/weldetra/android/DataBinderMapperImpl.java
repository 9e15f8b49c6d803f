/*
 * Maps a layout resource id and the root view's tag to the generated binding class for one of
 * three layouts. A static table turns each resource id into a local code from 1 to 3.
 * getDataBinder switches on that code and checks the view tag against the expected
 * "layout/<name>_0" string before it builds the binding. getLayoutId does the reverse lookup, from
 * tag to resource id, through InnerLayoutIdLookup. collectDependencies returns one further mapper
 * from the base adapters package.
 */
package com.weldetra.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.databinding.AppItemBindingImpl;
import com.weldetra.android.databinding.BrowseAppGalleryActivityBindingImpl;
import com.weldetra.android.databinding.ProfileFragmentBindingImpl;
import com.weldetra.android.nurture.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these three.
   */
  private static final int LAYOUT_APPITEM = 1;

  private static final int LAYOUT_BROWSEAPPGALLERYACTIVITY = 2;

  private static final int LAYOUT_PROFILEFRAGMENT = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_item, LAYOUT_APPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_app_gallery_activity, LAYOUT_BROWSEAPPGALLERYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that the static block never put gives 0 here, skips the switch and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPITEM: {
          // The tag must match exactly. Any other tag value, even one with a different numeric
          // suffix, reaches the throw below.
          if ("layout/app_item_0".equals(tag)) {
            return new AppItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSEAPPGALLERYACTIVITY: {
          if ("layout/browse_app_gallery_activity_0".equals(tag)) {
            return new BrowseAppGalleryActivityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for browse_app_gallery_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every path in this overload ends in null. Only a missing tag on the first view of a known
    // layout throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that the
    // SparseIntArray lookups use.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Only id 0 is present, mapped to "_all", so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/app_item_0", R.layout.app_item);
      sKeys.put("layout/browse_app_gallery_activity_0", R.layout.browse_app_gallery_activity);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
    }
  }
}
