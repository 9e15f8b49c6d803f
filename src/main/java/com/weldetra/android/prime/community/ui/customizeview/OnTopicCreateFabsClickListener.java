/*
 * Callback that reports which TopicCreatorActivity topic type the user selected.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.ui.TopicCreatorActivity;

public interface OnTopicCreateFabsClickListener {
  void onTopicTypeSelected(TopicCreatorActivity.TOPIC_TYPE type);
}
