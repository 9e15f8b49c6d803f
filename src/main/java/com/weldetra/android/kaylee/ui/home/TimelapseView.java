/*
 * Shows a strip of timelapse thumbnails under a large image, with a fixed frame marking the
 * selected item, and can auto-advance the selection as a slideshow. refreshTimelapse uses a
 * LinearAdapter when every item fits across the strip and a CircularAdapter with a near-endless
 * item count otherwise. Both paths go through selectPosition, which turns an adapter position into
 * a photo index, moves the frame or scrolls the list, and refreshes the large image, time and
 * caption. The Timelapse runnable, item taps and the scroll listener's snapping all drive
 * selection through that same method. With no photos, eight bundled drawables act as demo content.
 */
package com.weldetra.android.kaylee.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.reminder.ShareTimelapseEvent;
import com.weldetra.android.kaylee.event.timelapse.PauseDemoEvent;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.ui.widget.OnClickRecyclerItemListener;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.ImageLoadUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class TimelapseView extends FrameLayout {

  /**
   * Filled in by ButterKnife.inject in init from the inflated layout, so these fields are null
   * before that call.
   */
  TextView mTimeView;
  TextView mCaptionView;
  ImageView mPlayView;
  ImageView mImageView;
  View mScreenView;
  RecyclerView mRecyclerView;
  ImageView mShareView;
  View mFrameView;

  Timelapse mTimelapse;
  /**
   * An index into the photos (or the bundled drawables), not an adapter position; selectPosition
   * derives it and updateLabels reads it.
   */
  private int mSelection;
  InsetDecoration mInsetDecoration;
  /**
   * Width of the recycler at the last measured refresh, used as the pixel size of the large image.
   */
  private int mRecyclerWidth;
  LinearLayoutManager mLayoutManager;
  /**
   * Set by onScrolled and consumed when scrolling goes idle, so labels are refreshed once per
   * burst of motion.
   */
  boolean mScrolled;
  /**
   * Null stands for no photos; setPhotos never stores an empty array.
   */
  private Photo[] mPhotos;
  private boolean mPlaying;
  RecyclerAdapter mAdapter;
  /**
   * Adapter position shown at the strip's left edge; the item under the frame is at mBasePosition
   * + mCenterOffset.
   */
  int mBasePosition;
  /**
   * Slot, counted in frame widths from the left, where the frame sits. It is fixed for the
   * circular adapter and equals the selected position for the linear one.
   */
  int mCenterOffset;
  OnSelectRecyclerItemListener mOnSelectRecyclerItemListener;
  OnClickRecyclerItemListener mOnClickRecyclerItemListener;
  /**
   * Shared by hideScreen and showScreen, so a new screen slide cancels the one still in progress.
   */
  ValueAnimator mScreenAnimator;

  /**
   * Supplied by the dependency graph injected in init and used to format the time label.
   */
  PregnancyStatusManager pregnancyStatusManager;

  public TimelapseView(final Context context) {
    super(context);
    init(context);
  }

  public TimelapseView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TimelapseView(final Context context, final AttributeSet attrs,
                       final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  protected void init(final Context context) {
    // Injection must run before anything reads pregnancyStatusManager, and inflate must come
    // before ButterKnife.inject so the ids can be found.
    NurtureApplication.get(this).getGraph().inject(this);
    inflate(context, R.layout.timelapse_view, this);
    ButterKnife.inject(this);

    // View.NO_ID is -1, so a view without an id gets a fixed one; the framework saves instance
    // state only for views that have an id.
    if (getId() < 0) {
      setId(R.id.timelapse_view);
    }

    mRecyclerView.setHasFixedSize(true);

    mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);

    mInsetDecoration = new InsetDecoration(context);
    mRecyclerView.addItemDecoration(mInsetDecoration);

    mBasePosition = 0;
    mCenterOffset = 0;
    mSelection = 0; // 0-index photo index

    mScrolled = false;
    mPlaying = false;

    // When init runs from a constructor mTimelapse is still null, so this stop applies only if
    // init is called again.
    if (mTimelapse != null) {
      mTimelapse.stop();
    }
    mTimelapse = new Timelapse();

    // A tap on a thumbnail selects it with animation and notifies the selection listener.
    mOnClickRecyclerItemListener = new OnClickRecyclerItemListener(getContext()) {
      @Override public void onItemClick(View childView, int position) {
        selectPosition(position, true, true);
      }
    };
  }

  /* Restore the last saved selection */
  @Override protected void onRestoreInstanceState(Parcelable state) {
    // States not produced by onSaveInstanceState go straight to the superclass.
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // Only the stored index is restored here. It takes effect on the next refreshTimelapse, which
    // resets it to 0 if the data set has shrunk.
    mSelection = ss.selection;
  }

  /**
   * The listeners are removed first so that repeated refreshes never register them twice.
   */
  private void setupRecyclerView(RecyclerAdapter adapter) {
    mAdapter = adapter;

    // Start from a clean slate
    mRecyclerView.removeOnScrollListener(mScrollListener);
    mRecyclerView.removeOnItemTouchListener(mOnClickRecyclerItemListener);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addOnScrollListener(mScrollListener);
    mRecyclerView.addOnItemTouchListener(mOnClickRecyclerItemListener);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Posted so the refresh runs after the pending layout pass, when the recycler is more likely
    // to have a width.
    post(new Runnable() {
      @Override public void run() {
        refreshTimelapse();
      }
    });
  }

  private void setImageSize(int size) {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
    layoutParams.width = size;
    layoutParams.height = size;
    mImageView.setLayoutParams(layoutParams);
    mImageView.postInvalidate();
  }

  /**
   * Rebuilds the strip for the current photos. The icons and share button update even before the
   * recycler is measured; everything else waits for a later call that sees a positive width.
   */
  final synchronized void refreshTimelapse() {
    boolean hasPhotos = mPhotos != null;

    mPlayView.setImageResource(
        hasPhotos ? R.drawable.ic_play_white : R.drawable.ic_play_yellow);
    mShareView.setVisibility(hasPhotos ? View.VISIBLE : View.GONE);

    int width = mRecyclerView.getWidth();
    if (width <= 0) {
      Timber.v("width is not measured yet");
      return;
    }

    // The large image is made square and as wide as the strip.
    setImageSize(width);
    mRecyclerWidth = width;
    int itemSize = getResources().getDimensionPixelSize(R.dimen.timelapse_frame_size);
    // Number of thumbnails that fit across the strip; for example, a 500 px strip with 96 px
    // frames gives 5.
    int maxItems = width / itemSize;

    // If there's a dataset shrinking, it's important to make sure selection
    // is within range.
    if (mPhotos != null && mPhotos.length > 0 && mSelection >= mPhotos.length) {
      mSelection = 0;
    }

    // With no photos this counts the eight bundled drawables.
    int dataSetLength = new LinearAdapter(mPhotos).getPhotoCount();
    if (dataSetLength > maxItems) {
      // Set up looped adapter and scroller
      // Sets the center offset and when maxItems is even, maintains the
      // equal center effect by shifting one element to the right. Otherwise,
      // there will be more items on the left.
      mCenterOffset = maxItems % 2 == 0 ? (maxItems / 2 - 1) : maxItems / 2;
      // maxItems 4 yields offset 1 and maxItems 5 yields 2. A strip narrower than one frame gives
      // maxItems 0 and offset -1, which is clamped here to 0.
      if (mCenterOffset < 0) {
        mCenterOffset = 0;
      }

      setupRecyclerView(new CircularAdapter(mPhotos));
      // Starts at the copy of the selected photo near the middle of the range, far from both ends.
      selectPosition(((CircularAdapter)mAdapter).toAdapterPosition(mSelection), false, false);
    } else {
      // Set up linear adapter and scroller
      setupRecyclerView(new LinearAdapter(mPhotos));
      // A linear strip does not scroll for selection, so its first item stays at the left edge and
      // the frame moves instead.
      mBasePosition = 0;
      selectPosition(mSelection, false, false);
    }
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    ss.selection = mSelection;
    return ss;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stopping keeps any queued run from advancing again, and the cancels end animations on the
    // detached view.
    mTimelapse.stop();
    mFrameView.clearAnimation();
    mImageView.animate().cancel();
  }

  /**
   * Slides the screen view up out of sight by animating its top margin to minus its height.
   */
  public void hideScreen(boolean animated) {
    int height = mScreenView.getHeight();
    final RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) mScreenView.getLayoutParams();

    if (animated) {
      int fromPos = layoutParams.topMargin;
      int toPos = -height;
      // Duration scales with the distance left: with height 400 and top margin -100, proportion is
      // 0.75 and the slide lasts 150 ms.
      float proportion = (height + fromPos) / (float)height;
      int duration = Math.abs((int) (proportion * 200)); // 200ms per screen
      if (mScreenAnimator != null) {
        mScreenAnimator.cancel();
      }

      // Each frame writes into the shared layoutParams object and reapplies it to the view.
      mScreenAnimator = ValueAnimator.ofInt(fromPos, toPos).setDuration(duration);
      mScreenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          int val = (Integer) animation.getAnimatedValue();
          layoutParams.topMargin = val;
          mScreenView.setLayoutParams(layoutParams);
        }
      });
      mScreenAnimator.start();
      return;
    }

    layoutParams.topMargin = -height;
    mScreenView.setLayoutParams(layoutParams);
  }

  /**
   * Mirror of hideScreen: it slides the screen view back down to a top margin of 0.
   */
  public void showScreen(boolean animated) {
    int height = mScreenView.getHeight();
    final RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) mScreenView.getLayoutParams();
    if (animated) {
      int fromPos = layoutParams.topMargin;
      int toPos = 0;
      // A margin of -400 on a 400 px view gives proportion 1 and 200 ms; a margin already at 0
      // gives 0 ms.
      float proportion = -fromPos / (float)height;
      int duration = Math.abs((int) (proportion * 200)); // 200ms per screen
      if (mScreenAnimator != null) {
        mScreenAnimator.cancel();
      }

      mScreenAnimator = ValueAnimator.ofInt(fromPos, toPos).setDuration(duration);
      mScreenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          int val = (Integer) animation.getAnimatedValue();
          layoutParams.topMargin = val;
          mScreenView.setLayoutParams(layoutParams);
        }
      });
      mScreenAnimator.start();
      return;
    }

    layoutParams.topMargin = 0;
    mScreenView.setLayoutParams(layoutParams);
  }

  /**
   * Also false after an empty array was passed to setPhotos, because that is stored as null.
   */
  public boolean hasPhotos() {
    return mPhotos != null;
  }

  public void onShareClick() {
    // ClickUtil decides whether this click counts; when it does, the share request is posted as an
    // event for other components.
    if (ClickUtil.isClickAllowed()) {
      Blaster.log("android button clicked - share timelapse");
      Train.getInstance().post(new ShareTimelapseEvent());
    }
  }

  /**
   * Toggles playback, but first requires at least PHOTO_REQUIREMENT items.
   */
  public void onPlayClick() {
    if (mAdapter == null) {
      return;
    }

    Blaster.log("android button clicked - play timelapse");
    int photoCount = mAdapter.getPhotoCount();
    // With one photo, needToUpload is 2 and a plural toast asks for two more. The bundled set
    // counts as eight, so demo mode always passes this check.
    int needToUpload = Timelapse.PHOTO_REQUIREMENT - photoCount;
    if (needToUpload > 0) {
      String message = getContext().getResources().getQuantityString(R.plurals.timelapse_upload_more,
          needToUpload, needToUpload);
      Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
      return;
    }

    if (mPlaying) {
      stopPlaying();
      // Pausing in demo mode, with no photos, also broadcasts a PauseDemoEvent.
      if (mPhotos == null || mPhotos.length == 0) {
        Train.getInstance().post(new PauseDemoEvent());
      }
      return;
    }
    startPlaying();
  }

  public void startPlaying() {
    if (mAdapter == null) {
      return;
    }

    // Yellow icons mark demo mode and white icons mark real photos, the same rule refreshTimelapse
    // uses.
    int startIcon = mAdapter.mPhotos == null ? R.drawable.ic_pause_yellow : R.drawable.ic_pause_white;
    mPlayView.setImageResource(startIcon);
    mTimelapse.start();
    mPlaying = true;
  }

  public void stopPlaying() {
    if (mAdapter == null) {
      return;
    }

    int stopIcon = mAdapter.mPhotos == null ? R.drawable.ic_play_yellow : R.drawable.ic_play_white;
    mPlayView.setImageResource(stopIcon);
    mTimelapse.stop();
    mPlaying = false;
  }

  /**
   * Converts a slot index into a left margin in pixels, one frame width per slot.
   */
  private int frameOffset(int position) {
    return getResources().getDimensionPixelSize(R.dimen.timelapse_frame_size) * position;
  }

  public void moveFrameTo(int position) {
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameView.getLayoutParams();
    lp.leftMargin = frameOffset(position);
    mFrameView.setLayoutParams(lp);
  }

  public void animateFrameTo(int position) {
    float fromPosition = getCurrentFrameOffset();
    float toPosition = frameOffset(position);

    // The duration in milliseconds is half the pixel distance, so moving 240 px takes 120 ms.
    int translation = (int) (0.5f * Math.abs(toPosition - fromPosition));
    ValueAnimator animator = ValueAnimator.ofFloat(fromPosition, toPosition).setDuration(translation);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int val = ((Float) animation.getAnimatedValue()).intValue();
        setFrameOffsetPx(val);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      // Labels and overlays are refreshed only when the frame arrives, because selectPosition
      // faded them out when the move began.
      @Override public void onAnimationEnd(Animator animation) {
        updateLabels(true);
      }
    });
    animator.start();
  }

  /**
   * Takes pixels, not slots, and truncates the value toward zero.
   */
  public void setFrameOffsetPx(float offset) {
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameView.getLayoutParams();
    lp.leftMargin = (int) offset;
    mFrameView.setLayoutParams(lp);
  }

  public float getCurrentFrameOffset() {
    return ((RelativeLayout.LayoutParams) mFrameView.getLayoutParams()).leftMargin;
  }

  public int getSelection() {
    return mSelection;
  }

  /**
   * Cancels any fade on the screen view and makes it fully opaque.
   */
  private void resetScreenAlpha() {
    mScreenView.animate().cancel();
    mScreenView.setAlpha(1f);
  }

  /**
   * Fades the large image and both labels in over 200 ms; earlier fades are cancelled so the
   * latest call wins.
   */
  private void showOverlays() {
    mImageView.animate().cancel();
    mImageView.animate().alpha(1).setDuration(200).start();

    mTimeView.animate().cancel();
    mTimeView.animate().alpha(1).setDuration(200).start();

    mCaptionView.animate().cancel();
    mCaptionView.animate().alpha(1).setDuration(200).start();
  }

  private void hideOverlays() {
    mImageView.animate().cancel();
    mImageView.animate().alpha(0).setDuration(200).start();

    mTimeView.animate().cancel();
    mTimeView.animate().alpha(0).setDuration(200).start();

    mCaptionView.animate().cancel();
    mCaptionView.animate().alpha(0).setDuration(200).start();
  }

  /**
   * The central selection step used by taps, playback, snapping and refresh. position is an
   * adapter position, and shouldListenerTrigger is passed to the listener unchanged. It requires a
   * non-null adapter.
   */
  public void selectPosition(int position, boolean scroll, boolean shouldListenerTrigger) {
    mSelection = mAdapter.toPhotoIndex(position);
    if (mOnSelectRecyclerItemListener != null) {
      mOnSelectRecyclerItemListener.onSelectItem(mSelection, shouldListenerTrigger);
    }

    // The item is already under the frame, for example after a snap, so there is nothing to
    // animate.
    if (mBasePosition + mCenterOffset == position) {
      // Moving the image frame is unnecessary, so we'll turn off transition.
      scroll = false;
    }

    if (mAdapter instanceof CircularAdapter) {
      CircularAdapter adapter = (CircularAdapter) mAdapter;
      // The frame stays at its fixed slot, and the selected item is placed under it by making
      // position equal mBasePosition + mCenterOffset.
      mBasePosition = position - mCenterOffset;
      moveFrameTo(mCenterOffset);

      // Within 1000 of either end of the huge range, the same photo is reselected at its copy near
      // startPosition, without animation; photo 3 moves to startPosition + 3. The recursion ends
      // because that position is in range.
      boolean isInLoopRange = CircularAdapter.isInLoopRange(position);
      // Reset position that's nearing the end of the range filled with the
      // old selected photo.
      if (!isInLoopRange) {
        int cleanStartingPosition = adapter.toAdapterPosition(mSelection);
        selectPosition(cleanStartingPosition, false, shouldListenerTrigger);
        return;
      }

      scrollToSelection(scroll);
    } else if (scroll) {
      // In a linear strip the list stays still and the frame moves to the selected slot.
      // mBasePosition stays 0, and mCenterOffset becomes the position.
      mCenterOffset = position;
      animateFrameTo(position);
    } else {
      mCenterOffset = position;
      moveFrameTo(position);
    }

    // An animated move hides the overlays. They return when the frame animation ends or, for the
    // circular strip, when scrolling goes idle.
    if (scroll) {
      hideOverlays();
    } else {
      updateLabels(false);
    }
  }

  public void selectNext(boolean scroll) {
    // The position just after the one under the frame.
    int nextSelection = mBasePosition + mCenterOffset + 1;

    // Modulo for the linear adapter boundaries
    if (mAdapter instanceof LinearAdapter) {
      int itemCount = mAdapter.getItemCount();
      // With 5 items, stepping from position 4 gives 5 % 5 = 0, which wraps to the start. The
      // circular adapter needs no wrap because isInLoopRange resets it near the end.
      nextSelection %= itemCount;
    }

    selectPosition(nextSelection, scroll, true);
  }

  private void updateLabels(boolean animate) {
    // Loads the selected photo at the strip width without the scale-down-only limit that
    // thumbnails use.
    mAdapter.loadPhoto(getContext(), mSelection, mImageView, mRecyclerWidth, false);
    mTimeView.setText(mAdapter.getTimeText(getContext(), pregnancyStatusManager, mSelection));
    mCaptionView.setText(mAdapter.getCaption(getContext(), mSelection));
    if (animate) {
      showOverlays();
    } else {
      resetScreenAlpha();
    }
  }

  /**
   * Scrolls the strip so that mBasePosition sits at the left edge. Both branches are posted so
   * they run after any pending layout.
   */
  private void scrollToSelection(boolean smooth) {
    if (smooth) {
      mRecyclerView.post(new Runnable() {
        @Override public void run() {
          View firstChild = mRecyclerView.getChildAt(0);
          int position = mRecyclerView.getChildAdapterPosition(firstChild);
          float padding = getResources().getDimension(R.dimen.timelapse_small_padding);
          // How far the first visible child sits from its resting place, which lies one
          // inset-decoration padding from the edge.
          float offset = firstChild.getX() - padding;
          float frameSize = getResources()
              .getDimension(R.dimen.timelapse_frame_size);
          // The remaining distance in pixels. With the first child resting exactly at the padding
          // at position 100, mBasePosition 102 and 96 px frames, this scrolls 192 px.
          int scrollX = (int) (offset + (mBasePosition - position) * frameSize);
          mRecyclerView.smoothScrollBy(scrollX, 0);
        }
      });
    } else {
      mRecyclerView.post(new Runnable() {
        @Override public void run() {
          mLayoutManager.scrollToPositionWithOffset(mBasePosition, 0);
        }
      });
    }
  }

  private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
          // Labels fade back in only when motion actually happened since the last idle state.
          if (mScrolled) {
            mScrolled = false;
            updateLabels(true);
          }

          // Snap the selection to the child closest to the frame
          View scrolledChild = mRecyclerView.getChildAt(0);
          if (scrolledChild != null) {
            int paddingSize = (int) getResources().getDimension(R.dimen.timelapse_small_padding);
            // Pixels the first child has moved away from its resting spot; beyond half a frame
            // width, the next item counts as the closest.
            int retreat = Math.abs(paddingSize - (int) scrolledChild.getX());
            int threshold = mFrameView.getWidth() / 2;

            // With a frame width of 96 the threshold is 48, so a first child at layout position
            // 200 shifted by 60 px selects 201 + mCenterOffset.
            int childPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0)) + mCenterOffset;
            if (retreat > threshold) {
              childPosition += 1;
            }

            // For the circular strip this realigns mBasePosition to the snapped item and jumps the
            // list there.
            selectPosition(childPosition, false, true);
          }
          break;
        default:
          break;
      }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Records that motion occurred; the idle branch consumes this flag.
      if (!mScrolled) {
        mScrolled = true;
      }
    }
  };

  public boolean isPlaying() {
    return mPlaying;
  }

  public void setOnRecyclerItemSelectedListener(OnSelectRecyclerItemListener listener) {
    mOnSelectRecyclerItemListener = listener;
  }

  /**
   * Stops playback, restarts at the first photo, and rebuilds the strip on the next frame. Storing
   * an empty array as null switches the view to the bundled drawables.
   */
  public void setPhotos(Photo[] photos) {
    stopPlaying();
    mSelection = 0;

    // Store the best representative of "no photos"
    mPhotos = photos.length == 0 ? null : photos;

    post(new Runnable() {
      @Override public void run() {
        refreshTimelapse();
      }
    });
  }

  /**
   * Slideshow driver posted on this view's message queue. mRunning says whether steps should
   * continue and mPosted whether a run is already queued, so start never queues a second copy.
   * stop only clears mRunning; the queued run then clears mPosted and exits without stepping.
   */
  private final class Timelapse implements Runnable {
    /**
     * Milliseconds between steps.
     */
    public static final int INTERVAL = 3000;
    /**
     * Minimum item count before onPlayClick will start playback.
     */
    public static final int PHOTO_REQUIREMENT = 3;

    boolean mRunning;
    boolean mPosted;

    public Timelapse() {
      mRunning = false;
      mPosted = false;
    }

    @Override public void run() {
      if (!mRunning) {
        mPosted = false;
        return;
      }

      // Each run advances one position with animation and then requeues itself.
      selectNext(true);
      postDelayed(this, INTERVAL);
      mPosted = true;
    }

    public void start() {
      mRunning = true;
      // After a quick stop and start, the run already queued is reused and simply continues.
      if (!mPosted) {
        post(this);
        mPosted = true;
      }
    }

    public void stop() {
      mRunning = false;
    }
  }

  /**
   * Presents the photos as a repeating, practically endless strip, so the selection can scroll
   * either way.
   */
  public static class CircularAdapter extends RecyclerAdapter {
    // Allows immediate presentation of the currently selected photos
    // at the 0th position. We don't want to use (photoIndex % Integer.MAX_VALUE),
    // because it may not be zero if that photo was chosen.
    public final int startPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % getPhotoCount();
    /**
     * Field initializers run after super(photos) stores the array, so startPosition sees the real
     * count. It is Integer.MAX_VALUE / 2 rounded down to a multiple of that count; with 8 items,
     * 1073741823 - 7 = 1073741816.
     */
    public CircularAdapter(Photo[] photos) {
      super(photos);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      ImageView imageView = holder.imageView;
      Context context = imageView.getContext();
      Resources resources = context.getResources();

      int imageSize = resources.getDimensionPixelSize(R.dimen.timelapse_small_size);

      // Works because startPosition is a multiple of the photo count.
      int photoIndex = position % getPhotoCount();
      loadPhoto(context, photoIndex, imageView, imageSize, true);
    }

    /**
     * The very large count lets the strip scroll a long way in both directions from the middle.
     */
    @Override public int getItemCount() {
      return Integer.MAX_VALUE;
    }

    @Override public int toPhotoIndex(int viewPosition) {
      // With 8 photos, startPosition - 3 gives -3 % 8 = -3, which the next step corrects to 5.
      int normalized = (viewPosition - startPosition) % getPhotoCount();
      // Account for the case where viewPosition < startPosition
      if (normalized < 0) {
        normalized += getPhotoCount();
      }
      return normalized;
    }

    /**
     * Leaves a margin of 1000 positions at each end of the range.
     */
    public static boolean isInLoopRange(int position) {
      return position > 1000 && position < Integer.MAX_VALUE - 1000;
    }

    /**
     * The inverse of toPhotoIndex for indices 0 to count - 1.
     */
    public int toAdapterPosition(int photoIndex) {
      return startPosition + photoIndex;
    }
  }

  /**
   * One item per photo with identity positions, used when every item fits across the strip.
   */
  public static class LinearAdapter extends RecyclerAdapter {
    public LinearAdapter(Photo[] photos) {
      super(photos);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      ImageView imageView = holder.imageView;
      Context context = imageView.getContext();
      Resources resources = context.getResources();
      int size = resources.getDimensionPixelSize(R.dimen.timelapse_small_size);

      loadPhoto(context, position, imageView, size, true);
    }

    @Override public int getItemCount() {
      return getPhotoCount();
    }

    @Override public int toPhotoIndex(int viewPosition) {
      return viewPosition;
    }
  }

  /**
   * Pads every thumbnail by the same small padding on all four sides; scrollToSelection and the
   * snap logic subtract this padding from child positions.
   */
  private static class InsetDecoration extends RecyclerView.ItemDecoration {
    private int mInset;

    public InsetDecoration(Context context) {
      mInset = context.getResources().getDimensionPixelSize(R.dimen.timelapse_small_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.set(mInset, mInset, mInset, mInset);
    }
  }

  /**
   * Shared base class. It holds the photos, or null for the bundled set, and answers text and
   * image lookups by photo index; subclasses define how adapter positions map to those indices.
   */
  public static abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Demo images shown when there are no photos; their number also serves as the photo count in
     * that case.
     */
    protected static final int[] bellyDrawables = new int[] {
        R.drawable.belly1, R.drawable.belly2, R.drawable.belly3, R.drawable.belly4,
        R.drawable.belly5, R.drawable.belly6, R.drawable.belly7, R.drawable.belly8};

    protected Photo[] mPhotos;

    public RecyclerAdapter(Photo[] photos) {
      mPhotos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * @param position position of the 0 to {@link #getPhotoCount()} - 1 range.
     * @return time text of the given photo
     */
    public String getTimeText(Context context, PregnancyStatusManager statusManager, int position) {
      // A missing or out-of-range photo yields an empty label.
      if (mPhotos == null || position >= mPhotos.length) {
        return "";
      } else {
        // getDate is multiplied by 86400, the number of seconds in a day, before conversion.
        SimpleDate date = SimpleDate.fromTimestamp(mPhotos[position].getDate() * 86400L);
        return statusManager.getStatusText(date);
      }
    }

    /**
     * @param position position of the 0 to {@link #getPhotoCount()} - 1 range.
     * @return caption text of the given photo
     */
    public String getCaption(Context context, int position) {
      if (mPhotos == null || position >= mPhotos.length) {
        return "";
      } else {
        return mPhotos[position].getCaption();
      }
    }

    /* position - index of the photo to load; without photos the bundled drawables are shown */
    public void loadPhoto(Context context, int position, ImageView imageView,
                                 int size, boolean scaleDownOnly) {
      // In demo mode, position indexes the bundled drawables directly, so it must be below eight.
      if (mPhotos == null) {
        imageView.setImageResource(bellyDrawables[position]);
      } else {
        Picasso picasso = Picasso.with(context);
        // An index past the end is logged and the image view is left unchanged.
        if (position >= mPhotos.length) {
          Timber.e("Selection " + position + " out of mPhotos.length " + mPhotos.length);
          return;
        }
        ImageLoadUtil.loadImage(mPhotos[position].getUrl(), imageView, size, size, scaleDownOnly,
            R.drawable.timelapse_load_fail, picasso);
      }
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.timelapse_item, viewGroup, false);
      return new ViewHolder(v);
    }

    /**
     * Eight in demo mode.
     */
    public int getPhotoCount() {
      return mPhotos == null ? bellyDrawables.length : mPhotos.length;
    }

    /**
     * Converts this adapter's position to the index of {@link #mPhotos}.
     * @param position position in this adapter
     * @return index of {@link #mPhotos}
     */
    public abstract int toPhotoIndex(int position);
    @Override public abstract int getItemCount();
    @Override public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;

      public ViewHolder(View itemView) {
        super(itemView);
        // Fills imageView from the row layout.
        ButterKnife.inject(this, itemView);
      }
    }
  }

  public static interface OnSelectRecyclerItemListener {
    public void onSelectItem(int photoIndex, boolean scrolling);
  }

  /**
   * Carries the selection index across instance state saves.
   */
  static class SavedState extends View.BaseSavedState {
    int selection;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      selection = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Written after the superclass state, so the Parcel constructor reads the fields in the same
      // order.
      out.writeInt(selection);
    }

    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

}
