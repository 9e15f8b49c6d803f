/*
 * Floating action menu with three buttons for starting a community topic: poll, photo and post.
 * Callers must call init after construction to create the buttons. Each button's click goes
 * through a private handler to notifyTopicTypeSelected, which passes the matching
 * TopicCreatorActivity.TOPIC_TYPE to the listener registered with
 * setOnTopicCreateFabsClickListener, if there is one.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;

import java.util.HashMap;
import java.util.Map;

public class CommunityTopicCreateFloatingActionsMenu extends AbsFloatingActionsMenu {

  private final static int [] titleResIds = {
      R.string.community_create_poll_hint,
      R.string.community_create_photo_hint,
      R.string.community_create_post_hint,
      R.string.community_create_link_hint
  };

  private final static int [] iconResIds = {
      R.drawable.ic_community_poll_purple,
      R.drawable.ic_community_camera_purple,
      R.drawable.ic_community_edit_purple };

  /**
   * Built by position from the first three title ids, so index 0 maps to 1 (poll), index 1 to 2
   * (photo) and index 2 to 3 (post); init looks each title up here to pick its click handler.
   */
  private static final Map<Integer, Integer> titleToActionIdMap = new HashMap<>();
  static {
    titleToActionIdMap.put(titleResIds[0], 1);
    titleToActionIdMap.put(titleResIds[1], 2);
    titleToActionIdMap.put(titleResIds[2], 3);
  }

  /**
   * The array's length of 3 sets how many buttons init builds; slot i pairs titleResIds[i] with
   * iconResIds[i].
   */
  protected FloatingActionButton [] fabs = new FloatingActionButton[3];
  private Context context2;
  private OnTopicCreateFabsClickListener clickListener;

  public CommunityTopicCreateFloatingActionsMenu(Context context) {
    this(context, null);
  }

  public CommunityTopicCreateFloatingActionsMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityTopicCreateFloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context2 = context;
  }

  /**
   * Calling init again builds new buttons and overwrites the slots in fabs.
   */
  public void init() {
    for (int i = 0; i < fabs.length; i++) {
      fabs[i] = createActionButtonFromResources(titleResIds[i], iconResIds[i]);
      // For example, with i = 1 the photo title maps to 2, so that button's click calls
      // onPhotoClicked.
      switch (titleToActionIdMap.get(titleResIds[i])) {
        case 1:
            fabs[i].setOnClickListener(v -> onPollClicked(v));
          break;
        case 2:
          fabs[i].setOnClickListener(v -> onPhotoClicked(v));
          break;
        case 3:
          fabs[i].setOnClickListener(v -> onTopicClicked(v));
          break;
      }
    }
  }

  private void onPollClicked(View view) {
    notifyTopicTypeSelected(TopicCreatorActivity.TOPIC_TYPE.POLL);
  }

  private void onPhotoClicked(View view) {
    notifyTopicTypeSelected(TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC);
  }

  private void onTopicClicked(View view) {
    notifyTopicTypeSelected(TopicCreatorActivity.TOPIC_TYPE.TOPIC);
  }

  @Override protected void onOverlayShow() {

  }

  @Override protected void onOverlayHide() {

  }

  /**
   * When no listener is set, the click is dropped and nothing is notified.
   */
  private void notifyTopicTypeSelected(TopicCreatorActivity.TOPIC_TYPE topicType) {
    if (clickListener != null) {
      clickListener.onTopicTypeSelected(topicType);
    }
  }

  /**
   * Only one listener is held, so a new one replaces the old one, and null turns notifications
   * off.
   */
  public void setOnTopicCreateFabsClickListener(OnTopicCreateFabsClickListener listener) {
    this.clickListener = listener;
  }

}
