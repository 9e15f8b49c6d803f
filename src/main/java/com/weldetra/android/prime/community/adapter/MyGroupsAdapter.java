/*
 * Lists the groups in a ListView, each row swipable sideways to reveal a delete view, with its
 * swiped state kept in a SwipableItem so recycled rows come back in the right position. Each
 * ViewHolder runs its own GestureDetector over a swipe region. Drags move the content and drag
 * handle, and on release the row animates either open to the delete view's width or shut. A tap
 * opens the group's detail screen. Tapping delete slides the row up and fades it, then posts an
 * OnLeaveGroupEvent carrying the row's position on the Train bus. Handling that event is left to
 * the bus subscriber.
 */
package com.weldetra.android.prime.community.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.event.OnLeaveGroupEvent;
import com.weldetra.android.prime.community.ui.GroupDetailActivity;
import com.weldetra.android.prime.community.ui.utils.SwipableItem;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for My Groups
 */
public class MyGroupsAdapter extends BaseAdapter {

  private Context context;
  /**
   * Each entry pairs a group with whether its row is currently swiped open. getView reads this
   * state back when a row is rebound.
   */
  private ArrayList<SwipableItem<Group>> items;
  private final int itemLayout = R.layout.community_my_groups_item;
  private Train train;

  public MyGroupsAdapter(Context context, Train train, ArrayList<SwipableItem<Group>> items) {
    this.context = context;
    this.train = train;
    this.items = items;
  }

  /**
   * Builds fresh wrappers, so every row starts closed. The swiped state of the previous items is
   * not carried over.
   */
  public void replaceItems(ArrayList<Group> joinedGroups) {
    this.items = new ArrayList<SwipableItem<Group>>();
    for (Group group : joinedGroups) {
      this.items.add(new SwipableItem<Group>(group));
    }
  }

  @Override public int getCount() {
    return items.size();
  }

  public SwipableItem<Group> itemAt(int position) {
    return items.get(position);
  }

  @Override public Object getItem(int position) {
    return itemAt(position);
  }

  /**
   * The id is the position itself, so ids shift whenever removeItem or insertItem changes the
   * list.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * A new row gets a ViewHolder stored as its tag. A recycled row reuses its holder, and bind then
   * overwrites the holder's position and all displayed state.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(itemLayout, parent, false);
      holder = new ViewHolder(context, convertView, train);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.bind(position, itemAt(position));
    return convertView;
  }

  public void removeItem(SwipableItem<Group> item) {
    this.items.remove(item);
  }

  public void insertItem(SwipableItem<Group> item, int position) {
    this.items.add(position, item);
  }

  /**
   * Positions at or beyond the current count are ignored. An animation ending after its row was
   * removed therefore changes nothing.
   */
  public void setItemSwiped(int position, boolean swiped) {
    if (position < getCount()) {
      itemAt(position).setSwiped(swiped);
    }
  }

  /**
   * Uses the same bounds check as setItemSwiped, so a tap arriving after the row was removed opens
   * nothing.
   */
  public void openGroupDetail(int position) {
    if (position < getCount()) {
      context.startActivity(GroupDetailActivity.createIntent(context, itemAt(position).getData().getId()));
    }
  }

  /**
   * Holds one row's views and its swipe state. Listeners read the position field when they fire,
   * so they act on whichever item was bound last.
   */
  class ViewHolder {
    private Context context;
    View itemView;

    View dragHandle;
    View content;
    View deleteView;
    View swipeRegion;

    Train train;

    GestureDetector gestureDetector;
    int position;
    /**
     * Current horizontal offset of the content in pixels. scrollSwipe keeps it between 0 and the
     * delete view's width.
     */
    int swipeOffset = 0;


    private TextView titleView;
    private TextView creatorView;
    private TextView membersView;
    private View colorView;
    private ImageView profileImage;

    /**
     * Records the swiped state when the swipe animation ends and restores the swipe region when it is cancelled.
     */
    private Animator.AnimatorListener swipeEndListener = new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      // closeSwipe zeroes swipeOffset before animating, so a finished close records not swiped,
      // while a finished reveal records swiped only if the row was dragged at all.
      @Override public void onAnimationEnd(Animator animation) {
        setItemSwiped(position, swipeOffset > 0);
      }

      // Also moves the swipe region to where the drag stopped, keeping the touch area over the
      // visible content.
      @Override public void onAnimationCancel(Animator animation) {
        // restore swipe offset
        swipeRegion.setTranslationX(swipeOffset);
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    };

    private GestureDetector.OnGestureListener gestureListener =
        new GestureDetector.SimpleOnGestureListener() {
          // Does nothing until the delete view has a width, since the clamp range is unknown
          // before layout.
          private void scrollSwipe(float distanceX) {
            if (deleteView.getWidth() <= 0) {
              return;
            }
            // keep the offset between 0 and the width of the delete view
            swipeOffset = (int) (swipeOffset + distanceX);
            if (swipeOffset < 0) {
              swipeOffset = 0;
            } else if (swipeOffset > deleteView.getWidth()) {
              swipeOffset = deleteView.getWidth();
            }
          }

          // A scroll is treated as horizontal only when its x distance is at least twice its y
          // distance. For example, dx 5 and dy 3 gives 5 < 6, so it is ignored. distanceX is
          // negated because GestureDetector reports it as the previous position minus the current
          // one.
          @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
              float distanceY) {
            // if scroll vertically, let it go
            if (Math.abs(distanceX) < 2 * Math.abs(distanceY)) {
              return true;
            }
            // move the content and drag handle also
            scrollSwipe(-distanceX);
            content.setTranslationX(swipeOffset);
            dragHandle.setTranslationX(swipeOffset);
            return true;
          }

          // Applies the same twice-as-horizontal test to a fling's velocity, then picks reveal or
          // close from its x direction.
          @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
              float velocityY) {
            // if fling vertically, let it go
            if (Math.abs(velocityX) < 2 * Math.abs(velocityY)) {
              return true;
            }
            if (velocityX < 0) {
              revealDelete();
            } else {
              closeSwipe();
            }
            return true;
          }

          // Returning false means a tap opens the detail screen without marking the tap as
          // consumed.
          @Override public boolean onSingleTapUp(MotionEvent e) {
            openGroupDetail(position);
            return false;
          }
        };

    /**
     * Fires only after the slide-out started by the delete click completes, so the row disappears
     * on screen before the leave event is posted.
     */
    final Animator.AnimatorListener leaveListener = new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      @Override public void onAnimationEnd(Animator animation) {
        train.post(new OnLeaveGroupEvent(position));
      }

      @Override public void onAnimationCancel(Animator animation) {
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    };

    public ViewHolder(Context context, final View itemView, Train train) {
      super();

      this.context = context;
      this.itemView = itemView;
      this.train = train;

      content = ButterKnife.findById(itemView, R.id.content);
      profileImage = ButterKnife.findById(itemView, R.id.profile);
      titleView = ButterKnife.findById(itemView, R.id.title);
      membersView = ButterKnife.findById(itemView, R.id.members);
      creatorView = ButterKnife.findById(itemView, R.id.creator);
      colorView = ButterKnife.findById(itemView, R.id.color);
      dragHandle = ButterKnife.findById(itemView, R.id.drag_handle);
      deleteView = ButterKnife.findById(itemView, R.id.delete);
      swipeRegion = ButterKnife.findById(itemView, R.id.swipe_region);

      // match the swipe region, delete view and drag handle to the item height once laid out
      itemView.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
              swipeRegion.getLayoutParams().height = itemView.getHeight();
              swipeRegion.requestLayout();
              deleteView.getLayoutParams().height = itemView.getHeight();
              deleteView.requestLayout();
              dragHandle.getLayoutParams().height = itemView.getHeight();
              dragHandle.requestLayout();

              // removeOnGlobalLayoutListener exists only from Jelly Bean onward. Older versions
              // need the deprecated name. Removing the listener makes the sizing run once per
              // holder.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              } else {
                //noinspection deprecation
                itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              }
            }
          });

      // View.animate() returns the same animator for a view each time, so this listener stays
      // attached to every later content animation from revealDelete and closeSwipe.
      content.animate().setListener(swipeEndListener);

      gestureDetector = new GestureDetector(context, gestureListener);

      // Returning true consumes every event, so the swipe region receives the whole gesture,
      // including the up event, after the detector has seen it.
      swipeRegion.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          gestureDetector.onTouchEvent(event);

          switch (event.getAction()) {
            // Stops any running open or close animation so a new drag starts from where the
            // content currently is.
            case MotionEvent.ACTION_DOWN:
              cancelAnimations();
              break;

            // Release settles the row by distance. With an 80 px drag handle the threshold is 40,
            // so an offset of 50 reveals the delete view and 30 closes it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              if (swipeOffset > dragHandle.getWidth() / 2) {
                revealDelete();
              } else {
                closeSwipe();
              }
              break;
          }

          return true;
        }
      });
    }

    /**
     * Only content and drag handle are animated. The swipe region is always moved instantly.
     */
    final void cancelAnimations() {
      content.animate().cancel();
      dragHandle.animate().cancel();
    }

    /**
     * A zero width means the row is not laid out yet. Returning here also avoids dividing by zero
     * below.
     */
    final void revealDelete() {
      if (deleteView.getWidth() == 0) {
        return;
      }
      cancelAnimations();
      // The swipe region jumps to its final spot at once while the content animates behind it.
      swipeRegion.setTranslationX(deleteView.getWidth());
      // the longer we swipe, should be the faster we reveal it, at most 200 ms
      int duration = 200 - 200 * swipeOffset / deleteView.getWidth();
      // Integer math: with a 200 px delete view and a 50 px drag, 200 - 200*50/200 gives 150 ms.
      content.animate().translationX(deleteView.getWidth()).setDuration(duration).start();
      dragHandle.animate().translationX(deleteView.getWidth()).setDuration(duration).start();
    }

    final void closeSwipe() {
      if (deleteView.getWidth() == 0) {
        return;
      }
      cancelAnimations();
      swipeRegion.setTranslationX(0);
      // the shorter we swipe, should be the faster we close it, at most 200 ms
      int duration = 200 * swipeOffset / deleteView.getWidth();
      // Reset before the animation ends so swipeEndListener records the row as not swiped. With a
      // 200 px delete view, a 50 px drag gave a duration of 50 ms above.
      swipeOffset = 0;
      content.animate().translationX(0).setDuration(duration).start();
      dragHandle.animate().translationX(0).setDuration(duration).start();
    }

    /**
     * Restores the row entirely from the item. The position must be set first because every
     * listener of this holder reads it.
     */
    public void bind(int position, SwipableItem<Group> swipableItem) {
      this.position = position;

      final boolean swiped = swipableItem.isSwiped();
      final Group group = swipableItem.getData();

      // A recycled view may still be slid up and transparent from the leave animation, so both are
      // reset.
      itemView.setTranslationY(0);
      itemView.setAlpha(1);

      // Reapplies the stored swiped state. Before layout deleteView.getWidth() is 0, so a swiped
      // row then shows closed.
      if (swiped) {
        content.setTranslationX(deleteView.getWidth());
        dragHandle.setTranslationX(deleteView.getWidth());
        swipeRegion.setTranslationX(deleteView.getWidth());
      } else {
        content.setTranslationX(0);
        dragHandle.setTranslationX(0);
        swipeRegion.setTranslationX(0);
      }

      titleView.setText(group.getName());
      membersView.setText(Html.fromHtml(context.getResources()
          .getString(R.string.community_group_members, group.getMembersDisplay())));
      creatorView.setText(Html.fromHtml(context.getResources()
          .getString(R.string.community_group_creator, group.getCreatorName())));

      String imageUrl = group.getImage();
      // Density is cast to int before doubling, so density 2.75 gives a corner radius of 4 px.
      float density = context.getResources().getDisplayMetrics().density;
      Drawable placeHolder = Group.generateRoundCornerPlaceholderImage(
          context,
          2,
          group,
          context.getResources().getDimensionPixelSize(R.dimen.community_group_image_width),
          context.getResources().getDimensionPixelSize(R.dimen.community_group_image_height),
          context.getResources().getColor(R.color.category_discover));
      // Cancelling the Picasso request keeps an earlier load for this recycled ImageView from
      // replacing the placeholder.
      if (TextUtils.isEmpty(imageUrl)) {
        profileImage.setImageDrawable(placeHolder);
        Picasso.with(context).cancelRequest(profileImage);
      } else {
        ImageHelper.loadImage(context, imageUrl, placeHolder,
            new ImageHelper.RoundTransformationWithRadius((int)density * 2),
            profileImage);
      }
      // A null category color falls back to the default color. Color.parseColor throws
      // IllegalArgumentException on a string it cannot parse.
      colorView.setBackgroundColor(group.getCategoryColor() != null ?
          Color.parseColor(group.getCategoryColor()) :
          context.getResources().getColor(R.color.category_discover));

      // Reassigned on every bind, though the click reads position through leaveListener when the
      // animation ends.
      deleteView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // slide the item out, then post the leave event
          itemView.animate().translationY(-itemView.getHeight()).alpha(0).setDuration(200)
              .setListener(leaveListener)
              .start();
        }
      });
    }
  }
}
