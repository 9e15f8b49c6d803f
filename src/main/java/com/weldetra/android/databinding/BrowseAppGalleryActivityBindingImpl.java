/*
 * Concrete data binding for a ScrollView holding a LinearLayout that includes the app_item layout
 * three times. The constructor maps the layout's views into a five-slot array, takes the three
 * includes as AppItemBinding children and marks the binding dirty. Change reports from the
 * children set bits in mDirtyFlags; executeBindings clears those bits and runs each child's
 * pending bindings. hasPendingBindings and setLifecycleOwner likewise reach down into all three
 * children.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.nurture.R;

public class BrowseAppGalleryActivityBindingImpl extends BrowseAppGalleryActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Five slots: 0 is the ScrollView, 1 the LinearLayout, 2 to 4 the includes. setIncludes
        // places the three app_item includes under slot 1 and fills slots 2, 3 and 4 with their
        // bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"app_item", "app_item", "app_item"},
            new int[] {2, 3, 4},
            new int[] {R.layout.app_item,
                R.layout.app_item,
                R.layout.app_item});
    }

    public BrowseAppGalleryActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks root using sIncludes and returns the five-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private BrowseAppGalleryActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppItemBinding) bindings[2]
            , (AppItemBinding) bindings[3]
            , (AppItemBinding) bindings[4]
            );
        // Links each child to this binding as its container.
        setContainedBinding(this.appItemOne);
        setContainedBinding(this.appItemTwo);
        setContainedBinding(this.appItemThree);
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // setRootTag ties root to this binding; invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8, replacing the all-ones start value, so no child bit is set
                // until a change arrives.
                mDirtyFlags = 0x8L;
        }
        appItemOne.invalidateAll();
        appItemTwo.invalidateAll();
        appItemThree.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any bit set or any child still has work; children are
            // asked in order and the first true ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appItemOne.hasPendingBindings()) {
            return true;
        }
        if (appItemTwo.hasPendingBindings()) {
            return true;
        }
        if (appItemThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 map to appItemOne, appItemTwo and appItemThree. Only fieldId 0
        // counts as a change, setting bit 0x1, 0x2 or 0x4 and returning true; any other field id
        // or local id returns false.
        switch (localFieldId) {
            case 0 : {
                AppItemBinding appItem = (AppItemBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                AppItemBinding appItem = (AppItemBinding) object;
                return onChangeAppItemTwo(fieldId);
            }
            case 2 : {
                AppItemBinding appItem = (AppItemBinding) object;
                return onChangeAppItemThree(fieldId);
            }
        }
        return false;
    }
    /**
     * Sets bit 0x2 for appItemTwo when fieldId is 0; other field ids leave the flags unchanged and
     * return false.
     */
    public final boolean onChangeAppItemTwo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for appItemTwo, with bit 0x4.
     */
    public final boolean onChangeAppItemThree(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner as this binding.
        appItemOne.setLifecycleOwner(lifecycleOwner);
        appItemTwo.setLifecycleOwner(lifecycleOwner);
        appItemThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appItemOne);
        executeBindingsOn(appItemTwo);
        executeBindingsOn(appItemThree);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appItemOne
        flag 1 (0x2L): appItemTwo
        flag 2 (0x4L): appItemThree
        flag 3 (0x8L): null
    flag mapping end*/
}
