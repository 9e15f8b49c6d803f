/*
 * Extends the topic-create floating menu with a button set that setState switches. State 0 shows
 * one group-create button, state 1 shows the inherited default buttons, and states 2 and 3 hide
 * the buttons. The inherited init is suppressed so the default buttons are only built on first
 * need. Two flags record which set is added, so each is created or removed once. Showing and
 * hiding the overlay are broadcast as events on the default EventBus.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.event.ForumFabCollapsedEvent;
import com.weldetra.android.prime.community.event.ForumFabExtendedEvent;
import com.weldetra.android.prime.community.ui.customizeview.CommunityTopicCreateFloatingActionsMenu;

import de.greenrobot.event.EventBus;

public class CommunityHomeFloatingActionsMenu extends CommunityTopicCreateFloatingActionsMenu {
  /**
   * Parallel with iconResIds and indexed like fabs2; both arrays need at least fabs2.length
   * entries.
   */
  private static final int[] hintResIds = new int[]{
      R.string.community_create_group_hint
  };

  private static final int[] iconResIds = new int[]{
      R.drawable.ic_group_purple
  };

  private FloatingActionButton[] fabs2 = new FloatingActionButton[1];

  private boolean groupFabAdded = false;
  private boolean hintFabAdded = false;

  public CommunityHomeFloatingActionsMenu(Context context) {
    this(context, null);
  }

  public CommunityHomeFloatingActionsMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityHomeFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Left empty so the superclass does not add its default buttons during construction;
   * addDefaultButtons runs the inherited init on demand.
   */
  @Override public void init() {
    // Do nothing.
  }

  private void addDefaultButtons() {
    super.init();
  }

  private void createHintFabs() {
    for (int i = 0; i < fabs2.length; i++) {
      FloatingActionButton fab = createActionButtonFromResources(hintResIds[i], iconResIds[i]);
      switch (i) {
        case 0:
          // The button built from the hint resources reports to the group-create listener.
          fab.setOnClickListener(this::onTopicClicked);
          break;
      }

      fabs2[i] = fab;
    }
  }

  private void onTopicClicked(View v) {
    notifyGroupFabClick();
  }

  @Override protected void onOverlayShow() {
    EventBus.getDefault().post(ForumFabExtendedEvent.create());
  }

  @Override protected void onOverlayHide() {
    EventBus.getDefault().post(ForumFabCollapsedEvent.create());
  }

  public void setState(int state) {
    switch (state) {
      case 0:
        // showFabs is called only when the menu is GONE, before the sets are switched.
        if (getVisibility() == GONE) {
          setExpanded(true);
        }
        // Removal comes before adding, so the two sets are never both added at once.
        setGroupFabsVisible(false);
        setHintFabsVisible(true);
        break;
      case 1:
        if (getVisibility() == GONE) {
          setExpanded(true);
        }
        setHintFabsVisible(false);
        setGroupFabsVisible(true);
        break;
      case 2:
      // 2 and 3 hide the buttons without changing which set is added; any other value does
      // nothing.
      case 3:
        setExpanded(false);
        break;
    }
  }

  private void setHintFabsVisible(boolean visible) {
    // The flag makes repeated calls idempotent. A second show builds no extra button, and a hide
    // without a prior show removes nothing.
    if (visible && !hintFabAdded) {
      createHintFabs();
      hintFabAdded = true;
    } else if (!visible && hintFabAdded) {
      for (int i = 0; i < fabs2.length; i++) {
        removeFab(fabs2[i]);
      }
      hintFabAdded = false;
    }
  }

  private void setGroupFabsVisible(boolean visible) {
    if (visible && !groupFabAdded) {
      addDefaultButtons();
      groupFabAdded = true;
    } else if (!visible && groupFabAdded) {
      // fabs is the superclass array that its init fills with the default buttons.
      for (int i = 0; i < fabs.length; i++) {
        removeFab(fabs[i]);
      }
      groupFabAdded = false;
    }
  }

  private void setExpanded(boolean expand) {
    if (expand) {
      showFabs();
    } else {
      hideFabs();
    }
  }

  private OnGroupCreateFabClickListener onGroupCreateFabClickListener;

  public interface OnGroupCreateFabClickListener {
    void onClick();
  }

  private void notifyGroupFabClick() {
    // With no listener set, group-create clicks are ignored.
    if (onGroupCreateFabClickListener != null) {
      onGroupCreateFabClickListener.onClick();
    }
  }

  public void setOnGroupCreateFabClickListener(OnGroupCreateFabClickListener listener) {
    onGroupCreateFabClickListener = listener;
  }
}
