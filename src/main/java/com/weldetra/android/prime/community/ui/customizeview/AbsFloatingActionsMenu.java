package com.weldetra.android.prime.community.ui.customizeview;

import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetra.android.prime.community.ui.OnListScrollListener;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.common.base.Preconditions;

/**
 * Floating menu that shows a full-size overlay while expanded. Subclasses react through
 * onOverlayShown and onOverlayHidden. The scroll callbacks do nothing here.
 */
public abstract class AbsFloatingActionsMenu extends FloatingActionsMenu
        implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener, OnListScrollListener {

    private ViewGroup overlayTarget;

    private int overlayColor;

    private ImageView overlayView;

    public void setOverlayTargetView(ViewGroup overlayTargetView) {
        this.overlayTarget = overlayTargetView;
        attachOverlay();
    }

    /**
     * overlayView must already be non-null. The overlay is inserted at this menu's index, so it
     * draws beneath the menu and above earlier siblings. If the menu is not a direct child, the
     * index is -1 and the overlay is appended last.
     */
    private void attachOverlay() {
        // Every touch on the overlay is consumed, so nothing underneath receives it, and any tap
        // collapses the menu.
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapse();
                return true;
            }
        });
        overlayView.setVisibility(GONE);
        overlayTarget.addView(overlayView, overlayTarget.indexOfChild(this));
    }

    private void setOverlayVisible(boolean visible) {
        if (overlayView == null) return;
        if (!visible) {
            overlayView.setVisibility(GONE);
        } else {
            overlayView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        // Only the overlay is hidden here. onOverlayHidden is not called on this path.
        setOverlayVisible(false);
    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrollUp() {

    }

    public void hideOverlay() {
        if (overlayTarget == null) return;
        setOverlayVisible(false);
        onOverlayHidden();
    }

    public void showOverlay() {
        if (overlayTarget == null) return;
        Preconditions.checkNotNull(overlayView);
        // The drawable is rebuilt from overlayColor on each show.
        overlayView.setImageDrawable(new ColorDrawable(overlayColor));
        setOverlayVisible(true);
        onOverlayShown();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The overlay is synced to the saved expanded flag before the superclass restores its
        // state. State of any other type leaves the overlay untouched.
        if (state instanceof SavedState) {
            if (((SavedState) state).expanded) {
                showOverlay();
            } else {
                hideOverlay();
            }
        }

        super.onRestoreInstanceState(state);
    }

    protected abstract void onOverlayHidden();

    protected abstract void onOverlayShown();
}
