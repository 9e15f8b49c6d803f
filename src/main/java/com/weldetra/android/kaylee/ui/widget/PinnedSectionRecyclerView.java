/*
 * Draws a copy of the current section header above the top of the list, with an optional shadow,
 * and lets that copy take clicks. It needs a LinearLayoutManager and a PinnedSectionAdapter. On
 * each scroll the listener finds the section at or before the first visible item. It binds a
 * separate view holder for it and computes pinnedOffset, so the next section pushes the copy
 * upward. dispatchDraw paints the copy after the children, and dispatchTouchEvent sends touches on
 * it to the copy until a vertical drag returns them to the list. Data changes, width changes,
 * state restore and adapter swaps all rerun updatePinnedSection.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView with ability to hide section views pinning them to the top of the list.
 */
public class PinnedSectionRecyclerView extends RecyclerView {

    /** Pinned section parameters */
    PinnedSection pinnedSection;
    /**
     * The section currently drawn on top. pinnedSection keeps the released holder so
     * bindPinnedSection can reuse the object.
     */
    PinnedSection headerSection;
    /**
     * Zero or negative: how far the pinned copy is pushed up by the next section.
     */
    int pinnedOffset;
    private View touchTarget;
    /**
     * Copy of the captured ACTION_DOWN, replayed to the list when a drag starts. It must be
     * recycled through resetTouch.
     */
    private MotionEvent downEvent;
    private GradientDrawable shadowDrawable;
    /**
     * Gap from the pinned copy's bottom to the next section's top. Integer.MAX_VALUE means no next
     * section was found.
     */
    private int nextSectionOffset;
    private int shadowHeight;
    private int touchSlop;
    private final Rect hitRect = new Rect();
    private final PointF downPoint = new PointF();
    final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // An item's view type is used as an ordinal of ITEM_TYPE, so a type outside that
            // enum's range throws ArrayIndexOutOfBoundsException.
            int firstVisPos = getLayoutManager().findFirstVisibleItemPosition();
            int vCount = getLayoutManager().getItemCount();
            PinnedSectionAdapter adap = getAdapter();
            // vCount is the adapter's full item count here, while updatePinnedSection passes only
            // the visible span.
            if (adap == null || vCount == 0) return;
            final boolean isFirstVisibleItemSection =
                    isPinnedItemType(adap, PinnedSectionListItem.ITEM_TYPE.values()[adap.getItemViewType(firstVisPos)]);
            if (isFirstVisibleItemSection) {
                updatePinnedOffset(firstVisPos, firstVisPos, vCount);
            } else {
                int sectionPosition = findPinnedPositionAtOrBefore(firstVisPos);
                if (sectionPosition > -1) {
                    updatePinnedOffset(sectionPosition, firstVisPos, vCount);
                } else {
                    releasePinnedSection();
                }
            }
        }
    };

    /**
     * Only onChanged is overridden, so range notifications such as item inserts do not rebuild the
     * pinned copy.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updatePinnedSection();
        }
    };
    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Clears the capture so the next ACTION_DOWN is checked against the pinned copy again.
     */
    private void resetTouch() {
        touchTarget = null;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }


    public static boolean isPinnedItemType(PinnedSectionAdapter adapter, PinnedSectionListItem.ITEM_TYPE viewType) {
        return adapter.isSection(viewType);
    }

    /**
     * The copy is laid out at 0,0, so its rect is shifted by pinnedOffset and padding. For
     * example, a 48px view with offset -20 and top padding 8 spans y from -20 to 36.
     */
    private boolean isPointInPinnedView(View v, float x, float y) {
        v.getHitRect(hitRect);
        hitRect.top += pinnedOffset;
        hitRect.bottom += pinnedOffset + getPaddingTop();
        hitRect.left += getPaddingLeft();
        hitRect.right -= getPaddingRight();
        return hitRect.contains((int) x, (int) y);
    }

    void bindPinnedSection(final int sectionPosition) {
        // A fresh view holder is created on every bind, so the copy never shares a view with the
        // list's children.
        final PinnedSection lpinnedSection = pinnedSection != null ? pinnedSection : new PinnedSection();
        this.pinnedSection = null;
        final PinnedSectionAdapter.PinnedSectionRecyclerViewHolder viewHolder = getAdapter().createViewHolder(this, getAdapter().getItemViewType(sectionPosition));

        getAdapter().bindViewHolder(viewHolder, sectionPosition);
        final View view = viewHolder.getItemView();

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = (LayoutParams) generateDefaultLayoutParams();
            view.setLayoutParams(layoutParams);
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec;

        // layoutParams.height is read as a MeasureSpec. A fixed non-negative height such as 48 has
        // mode UNSPECIFIED, which becomes EXACTLY 48, capped at the list's inner height.
        int viewHeightMeasureSpecMode = MeasureSpec.getMode(layoutParams.height);
        int viewHeightMeasureSpecSize = MeasureSpec.getSize(layoutParams.height);

        if (viewHeightMeasureSpecMode == MeasureSpec.UNSPECIFIED) {
            viewHeightMeasureSpecMode = MeasureSpec.EXACTLY;
        }
        heightSpec = MeasureSpec.makeMeasureSpec(Math.min(viewHeightMeasureSpecSize, getHeight() - getPaddingTop() - getPaddingBottom()), viewHeightMeasureSpecMode);

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A new binding starts unshifted, and the caller then recomputes the offset.
        pinnedOffset = 0;
        lpinnedSection.view = view;
        lpinnedSection.position = sectionPosition;
        getAdapter().getItemId(sectionPosition);
        this.headerSection = lpinnedSection;
    }

    void releasePinnedSection() {
        if (headerSection != null) {
            this.pinnedSection = headerSection;
            this.headerSection = null;
        }
    }

    /**
     * If a different section is bound, it is released and rebound. The offset then comes from
     * where the next section's child sits relative to the copy's bottom.
     */
    void updatePinnedOffset(int sectionPosition, int firstVisItem, int itemCount) {
        if(itemCount < 2){
            releasePinnedSection();
            return;
        }
        if (headerSection != null &&
                (headerSection.position != sectionPosition)) {
            releasePinnedSection();
        }
        if (headerSection == null) {
            bindPinnedSection(sectionPosition);
        }


        // Example: section 3, first visible 5, itemCount 10. The search starts at 4 with count 10
        // - (4 - 5) = 11, which findNextPinnedPosition cuts to the adapter's end.
        int nextPosition = sectionPosition + 1;
        if (nextPosition < getAdapter().getItemCount()) {
            int nsp = findNextPinnedPosition(nextPosition, itemCount - (nextPosition - firstVisItem));
            System.out.println("nsp "+nsp);
            if (nsp > -1) {
                // The child index assumes children start at firstVisItem. An index outside the
                // child range gives null, so the gap becomes 0.
                View v = getChildAt(nsp - firstVisItem);
                final int bottom = headerSection.view.getBottom() + getPaddingTop();
                if (v != null) {
                    // Example: copy bottom 60 with no padding, next section top at 40. The gap is
                    // -20, so the copy is drawn 20px higher.
                    nextSectionOffset = v.getTop() - bottom;
                } else {
                    nextSectionOffset = 0;
                }
                pinnedOffset = (nextSectionOffset < 0) ? nextSectionOffset : 0;
            } else {
                pinnedOffset = 0;
                nextSectionOffset = Integer.MAX_VALUE;
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerSection != null) {
            int offset = getPaddingLeft();
            int viewType = getPaddingTop();
            final View view = headerSection.view;
            canvas.save();

            // The shadow is capped by the gap, so it shrinks as the next section comes close.
            int clipHeight = view.getHeight() +
                    (shadowDrawable == null ? 0 : Math.min(shadowHeight, nextSectionOffset));

            // The clip is applied before the translate. When pinnedOffset is negative, the part
            // pushed above the top padding is cut off.
            canvas.clipRect(offset,viewType, offset + view.getWidth(), viewType + clipHeight);
            canvas.translate(offset, viewType + pinnedOffset);
            drawChild(canvas, headerSection.view, getDrawingTime());

            // The shadow is drawn only while the next section is still below the copy's bottom
            // edge.
            if (shadowDrawable != null && nextSectionOffset > 0) {
                shadowDrawable.setBounds(headerSection.view.getLeft(), headerSection.view.getBottom(), headerSection.view.getRight(), headerSection.view.getBottom() + shadowHeight);
                shadowDrawable.draw(canvas);
            }

            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        // A touch is captured only if the down lands on the copy and no capture is already active.
        if (action == MotionEvent.ACTION_DOWN && touchTarget==null && headerSection != null) {
            if (isPointInPinnedView(headerSection.view, x, y)) {
                touchTarget = headerSection.view;
                downPoint.x = x;
                downPoint.y = y;
                downEvent = MotionEvent.obtain(ev);
            }
        }
        if (touchTarget!=null) {
            if (isPointInPinnedView(touchTarget, x, y)) {
                touchTarget.dispatchTouchEvent(ev);
            }
            // An up also goes to the list before the capture is cleared.
            if(action==MotionEvent.ACTION_UP) {
                super.dispatchTouchEvent(ev);
                resetTouch();
            } else if(action==MotionEvent.ACTION_CANCEL) {
                resetTouch();
            } else if(action==MotionEvent.ACTION_MOVE) {
                // Vertical movement past touch slop cancels the copy's gesture. The stored down
                // and current move are then replayed to the list so it can scroll.
                if(Math.abs(y-downPoint.y)>touchSlop) {
                    MotionEvent event = MotionEvent.obtain(ev);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    touchTarget.dispatchTouchEvent(event);
                    event.recycle();
                    super.dispatchTouchEvent(downEvent);
                    super.dispatchTouchEvent(ev);
                    resetTouch();
                }
            }
            // While captured, every event counts as consumed, so the list only gets the events
            // passed to it above.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns -1 when fromPosition is past the adapter end. Without an indexer match, a negative
     * fromPosition also returns -1.
     */
    int findPinnedPositionAtOrBefore(final int fromPosition) {
        PinnedSectionAdapter adap = getAdapter();
        if (fromPosition >= adap.getItemCount()) {
            return -1;
        }
        // The indexer's section start is used only if its type is pinned. Otherwise the code scans
        // backward one item at a time.
        if (adap instanceof SectionIndexer) {
            int section = ((SectionIndexer) adap).getSectionForPosition(fromPosition);
            int sectionPosition = ((SectionIndexer) adap).getPositionForSection(section);
            final int type = adap.getItemViewType(sectionPosition);
            if (isPinnedItemType(adap, PinnedSectionListItem.ITEM_TYPE.values()[type])) {
                return sectionPosition;
            }
        }
        for (int position = fromPosition; position >= 0; --position) {
            int type = adap.getItemViewType(position);
            if (isPinnedItemType(adap, PinnedSectionListItem.ITEM_TYPE.values()[type])) {
                return position;
            }
        }
        return -1;
    }

    /** Searches for the next pinned section position among count items, starting with fromPosition itself. */
    int findNextPinnedPosition(int fromPosition, int count) {
        PinnedSectionAdapter adap = getAdapter();
        final int last = adap.getItemCount();
        // A last visible position beyond the item count means the layout is stale, so no search is
        // made.
        if(getLayoutManager().findLastVisibleItemPosition()  >= adap.getItemCount()) return -1;
        // Example: from 4 with count 11 and 10 items gives count 6, so positions 4 to 9 are
        // scanned.
        if(fromPosition + count  >= last) count = last -fromPosition;
        for (int position = fromPosition; position < fromPosition + count; ++position) {
            final int type = adap.getItemViewType(position);
            if (isPinnedItemType(adap, PinnedSectionListItem.ITEM_TYPE.values()[type])) {
                return position;
            }
        }
        return -1;
    }


    public void setShadowEnabled(final boolean enabled) {
        if (enabled) {
            if (shadowDrawable == null) {
                shadowDrawable =   new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.parseColor("#ffa0a0a0"),
                        Color.parseColor("#50a0a0a0"),
                        Color.parseColor("#00a0a0a0")});
                // 8 density-independent pixels: at density 2.0 this is 16px. Calling again while
                // enabled keeps the existing drawable.
                shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
            }
        } else {
            if (shadowDrawable != null) {
                shadowDrawable = null;
                shadowHeight = 0;
            }
        }
    }

    /**
     * Run from the only constructor. It registers the scroll listener and enables the shadow by
     * default.
     */
    void init() {
        addOnScrollListener(scrollListener);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        setShadowEnabled(true);
    }

    void updatePinnedSection() {
        // Releasing first forces updatePinnedOffset to bind a fresh copy, so changed data is
        // shown.
        releasePinnedSection();
        PinnedSectionAdapter adap = getAdapter();
        if(adap == null || adap.getItemCount()<=0) return;
        int firstVisPos = getLayoutManager().findFirstVisibleItemPosition();
        int sectionPosition = findPinnedPositionAtOrBefore(firstVisPos);
        if(sectionPosition == -1){
            return;
        }
        updatePinnedOffset(sectionPosition, firstVisPos, getLayoutManager().findLastVisibleItemPosition() - firstVisPos);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // The copy was measured at the old content width, so a width change requires rebinding it.
        if (headerSection != null && r - l - getPaddingLeft() - getPaddingRight() != headerSection.view.getWidth()) {
            updatePinnedSection();
        }
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(state);
        // Posting delays the rebuild until after this call returns, so positions are read after
        // the restore.
        post(new Runnable() {
            @Override
            public void run() {
                updatePinnedSection();
            }
        });
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // Any adapter that is not a PinnedSectionAdapter throws ClassCastException here. The data
        // observer moves from the old adapter to the new one.
        final PinnedSectionAdapter adaptedAdapter = (PinnedSectionAdapter) adapter;
        final PinnedSectionAdapter preAdapter = getAdapter();
        if (preAdapter != null) {
            preAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adaptedAdapter != null) {
            adaptedAdapter.registerAdapterDataObserver(dataObserver);
        }
        if (preAdapter !=adaptedAdapter) {
            releasePinnedSection();
        }
        super.setAdapter(adapter);
    }

    @Override
    public PinnedSectionAdapter getAdapter() {
        return (PinnedSectionAdapter) super.getAdapter();
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        // Any layout manager other than LinearLayoutManager fails this cast. Scrolling and
        // pinned-section updates depend on it.
        return (LinearLayoutManager) super.getLayoutManager();
    }

    /**
     * Pairs the bound copy's view with the adapter position it was bound from.
     */
    class PinnedSection {
        public View view;
        public int position;
    }

}
