/*
 * Extends the floating actions menu with a full-size translucent overlay that appears while the
 * menu is expanded and disappears when it collapses. The constructor registers the menu as its own
 * update listener, so expand and collapse events route to showOverlay and hideOverlay, which then
 * call the subclass hooks. The overlay works only after setOverlayTargetView has inserted it into
 * a parent; until then both methods return early. A list scroll listener can also be attached to
 * report the direction of scrolling.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldetra.android.prime.community.ui.OnListScrollListener;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.common.base.Preconditions;

/**
 * Floating menu that shows a full-size overlay while expanded. Subclasses react through
 * onOverlayShow and onOverlayHide. The scroll callbacks do nothing here.
 */
public abstract class AbsFloatingActionsMenu extends FloatingActionsMenu
        implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener, OnListScrollListener {

    /**
     * Parent that receives the overlay; it stays null until setOverlayTargetView, and showOverlay
     * and hideOverlay do nothing while it is null.
     */
    private ViewGroup overlayTarget;

    private int overlayColor;

    private ImageView overlayView;

    public AbsFloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The overlay view exists from construction but stays detached until a target is set.
        overlayView = new ImageView(context);
        // Translucent white over the screen behind the expanded buttons.
        overlayColor = Color.argb(230, 255, 255, 255);
        // Routes this menu's own expand and collapse events to onMenuExpanded and onMenuCollapsed
        // below.
        setOnFloatingActionsMenuUpdateListener(this);
    }

    @Override
    public void onMenuExpanded() {
        showOverlay();
    }

    @Override
    public void onMenuCollapsed() {
        hideOverlay();
    }

    /**
     * Adds a mini button with the title and icon to the menu.
     */
    protected FloatingActionButton createActionButtonFromResources(int titleResId, int iconResId) {
        FloatingActionButton fab = new FloatingActionButton(getContext());
        fab.setTitle(getContext().getString(titleResId));
        fab.setIcon(iconResId);
        fab.setSize(FloatingActionButton.SIZE_MINI);
        fab.setColorNormal(Color.WHITE);
        fab.setColorPressed(Color.LTGRAY);
        addButton(fab);
        return fab;
    }

    protected void removeFab(FloatingActionButton fab) {
        removeButton(fab);
    }

    protected void showFabs() {
        setVisibility(VISIBLE);
    }

    protected void hideFabs() {
        // Collapsing before hiding also hides the overlay, so it is not left over the screen once
        // the buttons are gone.
        collapse();
        setVisibility(GONE);
    }

    public void hide() {
        collapse();
    }

    /**
     * Reports changes of the list's scroll direction to onScrollUp and onScrollDown.
     */
    public void attachScrollListener(ListView listView) {
        listView.setOnScrollListener(new AbsListViewScrollUpDownDetector(listView) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                int top = getFirstChildTop();
                // A later first item, or the same item with its top moved up, counts as scrolling
                // up; e.g. item 3 going from top -10 to -40 calls onScrollUp. An unchanged
                // position calls neither method.
                if (firstVisibleItem > previousFirstVisibleItem
                        || (firstVisibleItem == previousFirstVisibleItem && top < previousTop)) {
                    onScrollUp();
                } else if (firstVisibleItem < previousFirstVisibleItem
                        || (firstVisibleItem == previousFirstVisibleItem && top > previousTop)) {
                    onScrollDown();
                }
                // Stored after every event so the next call compares against the latest position.
                previousFirstVisibleItem = firstVisibleItem;
                previousTop = top;
            }
        });
    }

    /**
     * Call once: a second call adds the same overlay again, and addView throws because the overlay
     * already has a parent.
     */
    public void setOverlayTargetView(ViewGroup overlayTargetView) {
        this.overlayTarget = overlayTargetView;
        attachOverlay();
    }

    private void attachOverlay() {
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the overlay collapses the menu and is consumed, so views beneath it
                // get no events.
                collapse();
                return true;
            }
        });
        overlayView.setVisibility(GONE);
        // Inserting at the menu's own index places the overlay just before the menu among the
        // target's children, so it draws beneath the buttons.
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
        // Only the overlay is hidden here. onOverlayHide is not called on this path.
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
        onOverlayHide();
    }

    public void showOverlay() {
        if (overlayTarget == null) return;
        Preconditions.checkNotNull(overlayView);
        // A new drawable of the overlay color is set on each show.
        overlayView.setImageDrawable(new ColorDrawable(overlayColor));
        setOverlayVisible(true);
        onOverlayShow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Syncs the overlay and the subclass hooks with the saved expanded flag before the
        // superclass restores its own state.
        if (state instanceof SavedState) {
            if (((SavedState) state).mExpanded) {
                showOverlay();
            } else {
                hideOverlay();
            }
        }

        super.onRestoreInstanceState(state);
    }

    protected abstract void onOverlayHide();

    protected abstract void onOverlayShow();
}
