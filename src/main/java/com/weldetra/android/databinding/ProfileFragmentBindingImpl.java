/*
 * Wires the profile screen's data-binding layout to its fields. A static id-to-slot map lets
 * mapBindings fill a 48-slot array, and the private constructor casts each slot into the
 * superclass fields. Two helpers check and wrap the included header layouts. A view stub for the
 * breast-pump container is wrapped in a proxy that points back at this binding. Pending work is
 * tracked in dirtyFlags under the binding's own lock: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it, then runs the stub's inner binding if that exists.
 */
package com.weldetra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    /**
     * Maps each view's resource id to its index in the array that mapBindings fills. Indices run
     * from 2 to 47. Slots 0 and 1, later read as the root coordinator and the collapsing toolbar,
     * have no entry here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Built once when the class loads. Every index put here must be below the 48 passed to
        // mapBindings, or the slot would fall outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerHeaderFree, 2);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerHeaderPremium, 3);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.meAppBar, 4);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.toolbar, 5);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.actionBarAvatar, 6);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.actionBarPremiumBadge, 7);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.actionBarUserName, 8);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.actionBarChat, 9);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.btn_chat_dot, 10);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.nestedScrollView, 11);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.premiumView, 12);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.tryPremiumText, 13);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.myPremiumText, 14);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.iconGoal, 15);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.viewNameGoal, 16);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.buttonGoalViewMore, 17);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerGoals, 18);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.viewCurrentStatus, 19);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.viewNextStatus, 20);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.buttonAppViewMore, 21);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerApps, 22);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerAds, 23);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.containerBreastPump, 24);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyRegistryView, 25);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyRegistryIcon, 26);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyRegistryName, 27);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyRegistryReddot, 28);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyRegistryDivider, 29);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.addPartnerView, 30);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.partnerAvatar, 31);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.partnerName, 32);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.babyProfileView, 33);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.editMyProfileView, 34);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.healthProfileView, 35);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.health_profile_completion_rate, 36);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.kickCounter, 37);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.contractionTimer, 38);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.exportPdfView, 39);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.communityProfileView, 40);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.communityBookMarkView, 41);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.settingsView, 42);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.helpCenterView, 43);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.rateView, 44);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.shareToFriendsView, 45);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.logoutView, 46);
        sViewsWithIds.put(com.weldetra.android.nurture.R.id.debugView, 47);
    }

    /**
     * Looks up every mapped view under root in one pass and hands the resulting array to the
     * private constructor.
     */
    public ProfileFragmentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 48 is the array length, one more than the highest slot. For example, debugView maps to
        // 47, so it lands in bindings[47] and reaches the superclass cast to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, null, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass constructor's parameter order, not slot order. Each cast
     * must therefore match the view type found at that slot, or building the binding fails with a
     * ClassCastException.
     */
    private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 24 is a ViewStub and is wrapped in a proxy instead of being cast. Slots 2 and 3 go
        // through the header helpers, which return null for an empty slot rather than failing.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (com.weldetra.android.kaylee.ui.me.ProfileAdsCard) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , (com.google.android.flexbox.FlexboxLayout) bindings[18]
            , bindHeaderFree(bindings[2])
            , bindHeaderPremium(bindings[3])
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[46]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            );
        // Links the stub proxy back to this binding, so a binding inflated from the stub is tied
        // to it.
        containerBreastPump.setContainingBinding(this);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // The collapsing toolbar, filled from slot 1 through the superclass field, has its tag
        // cleared the same way as the coordinator root in slot 0.
        collapsingToolbarLayout.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings runs even
        // though nothing has changed yet.
        invalidateAll();
    }

    // Binds the included free header, failing when one of its required child views is missing.
    @Nullable
    private static ProfileHeaderFreeBinding bindHeaderFree(@Nullable Object headerView) {
        // An empty slot 2 yields a null header rather than an exception.
        if (headerView == null) {
            return null;
        }
        // The lookups below search only under the header root, not the whole fragment.
        View rootView = (View) headerView;
        int id;
        // Each step stores its id before searching, so after a break id names the first view not
        // found. For example, a missing cardPremium leaves id at R.id.cardPremium, and the message
        // names that resource.
        missingId: {
            id = com.weldetra.android.nurture.R.id.cardNormal;
            View cardNormal = ViewBindings.findChildViewById(rootView, id);
            if (cardNormal == null) {
                break missingId;
            }
            ProfileMemberCardBinding.bind(cardNormal);

            id = com.weldetra.android.nurture.R.id.cardPremium;
            View cardPremium = ViewBindings.findChildViewById(rootView, id);
            if (cardPremium == null) {
                break missingId;
            }
            ProfileMemberCardBinding.bind(cardPremium);

            id = com.weldetra.android.nurture.R.id.containerDetail;
            RelativeLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
            if (containerDetail == null) {
                break missingId;
            }

            // The returned binding keeps only the root, which must be a FrameLayout; the checked
            // children are not stored in it.
            return new ProfileHeaderFreeBinding((FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Binds the included premium header, failing when one of its required child views is missing.
    @Nullable
    private static ProfileHeaderPremiumBinding bindHeaderPremium(@Nullable Object headerView) {
        // An empty slot 3 yields a null header rather than an exception.
        if (headerView == null) {
            return null;
        }
        View rootView = (View) headerView;
        int id;
        // Nine children are checked in this order, and the first one missing stops the search with
        // id naming it.
        missingId: {
            id = com.weldetra.android.nurture.R.id.avatarImageView;
            ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.bioTextView;
            TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
            if (bioTextView == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.containerDetail;
            ConstraintLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
            if (containerDetail == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.containerInfo;
            LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerInfo == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.locationTextView;
            TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTextView == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.memberSinceTextView;
            TextView memberSinceTextView = ViewBindings.findChildViewById(rootView, id);
            if (memberSinceTextView == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.premiumAvatarIcon;
            ImageView premiumAvatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (premiumAvatarIcon == null) {
                break missingId;
            }

            id = com.weldetra.android.nurture.R.id.tagImageView;
            ImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
            if (tagImageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Argument order is bio, location, member-since,
            // name.
            // The header binding's constructor is private; its bind takes the root it checked.
            return ProfileHeaderPremiumBinding.bind(rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void invalidateAll() {
        // Setting the flags to 1 rather than clearing them keeps hasPendingBindings true until
        // executeBindings runs.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is not made while the lock is
        // held.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        if (containerBreastPump.getBinding() != null) {
            executeBindingsOn(containerBreastPump.getBinding());
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

}
