/*
 * Lets the user pick an image from any app that serves image content. The picked image is loaded
 * through PhotoStore off the main thread, and the resulting file is handed to TopicCreatorActivity
 * as a photo topic. RESULT_OK is passed back to the caller only when the topic creator reports
 * success. The picked Uri stays in pendingUri until the load succeeds or fails, and it is saved
 * with the instance state. A recreated activity therefore restarts an unfinished load instead of
 * reopening the picker. The group arrives as JSON, so callers must build the launch intent with
 * createIntent.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.trion.file.PhotoStore;
import com.google.gson.Gson;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PhotoTopicImageSourceChooserActivity extends PrimeBaseActivity {
  private static final int REQUEST_CODE_GALLERY = 301;
  private static final int REQUEST_CODE_TOPIC_CREATOR= 703;
  private static final String KEY_GROUP = "keyGroup";
  private static final String KEY_PENDING_URI = "keyPendingUri";

  /**
   * Filled by the members injector in onCreate before loadPhoto can run; it is package-private so
   * the injector can assign it.
   */
  PhotoStore photoStore;
  Group group;
  private Subscription subscription;
  private Uri pendingUri;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);
    // The JSON here is the string that createIntent wrote with Gson.
    group = new Gson().fromJson(getIntent().getStringExtra(KEY_GROUP), Group.class);

    // The picker is launched only on the first creation; after recreation its result still arrives
    // through onActivityResult, so launching it again would open a second picker.
    if (savedInstanceState == null) {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(Intent.createChooser(intent, "Select Picture"),
          REQUEST_CODE_GALLERY);
    } else {
      // A non-null value means a load was running when the state was saved, so it is started again
      // with the same Uri.
      pendingUri = savedInstanceState.getParcelable(KEY_PENDING_URI);
      if (pendingUri != null) {
        loadPhoto(pendingUri);
      }
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // pendingUri is non-null only between loadPhoto and either of its callbacks, so a finished
    // load is never repeated.
    outState.putParcelable(KEY_PENDING_URI, pendingUri);
  }

  @Override protected void onDestroy() {
    // Unsubscribing keeps the callbacks from starting an activity or calling finish after
    // destruction.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_GALLERY:
        // A cancelled or empty pick closes the activity without setResult, so the caller gets the
        // default RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
          loadPhoto(data.getData());
        } else {
          finish();
        }
        break;
      case REQUEST_CODE_TOPIC_CREATOR:
        // Success from the topic creator is relayed to this activity's caller; any other result
        // just closes this activity.
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK);
          finish();
        } else {
          finish();
        }
        break;
    }
  }

  private void loadPhoto(Uri uri) {
    pendingUri = uri;
    // Loading runs on the io scheduler and its callbacks run on the main thread, where they can
    // start activities and finish.
    subscription = photoStore.loadPhotoAsync(uri, 1024)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<PhotoStore.PhotoInfo>() {
          @Override public void call(PhotoStore.PhotoInfo photoInfo) {
            // Cleared before TopicCreatorActivity is launched, so state saved while it is showing
            // does not trigger a reload.
            pendingUri = null;
            Intent intent = TopicCreatorActivity.createIntentWithImage(
                PhotoTopicImageSourceChooserActivity.this, group,
                TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC, photoInfo.fileUri);
            startActivityForResult(intent, REQUEST_CODE_TOPIC_CREATOR);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // On failure the error is logged and the activity closes without a result.
            pendingUri = null;
            Timber.e(throwable.toString());
            finish();
          }
        });
  }

  /**
   * The group is passed as a JSON string, which onCreate decodes back into a Group.
   */
  public static Intent createIntent(Context context, Group group) {
    Intent intent = new Intent(context, PhotoTopicImageSourceChooserActivity.class);
    intent.putExtra(KEY_GROUP, new Gson().toJson(group));
    return intent;
  }
}
