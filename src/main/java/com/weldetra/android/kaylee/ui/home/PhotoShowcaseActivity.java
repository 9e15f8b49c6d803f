/*
 * Shows one photo full screen with its caption and a title giving the pregnancy week it was taken
 * in, and offers share, edit and delete from the menu. The photo travels as Gson JSON through the
 * intent and the saved state. Edits come back from PhotoDetailActivity through onActivityResult.
 * Deletion removes the photo on the server, then from the local database, and then finishes. After
 * an edit or a delete, the activity finishes with the static resultCode.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.utils.ImageLoadUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PhotoShowcaseActivity extends BaseActivity {

  @Inject PregnancyStatusManager pregnancyStatusManager;
  @Inject PhotoClient photoClient;
  @Inject DbModel dbModel;

  /**
   * Passed to setResult after an edit or a delete; it is 200, not Activity.RESULT_OK.
   */
  public static int resultCode = 200;

  ImageView mImageView;

  TextView mCaptionView;

  View mDeletingView;

  private Photo photo;
  /**
   * -1 means no pregnancy was given, so refreshView asks the manager for the week instead of
   * searching the pregnancies.
   */
  private long pregnancyId = -1;

  /**
   * Becomes true once an edit returns a different photo. It survives recreation through the saved
   * state and decides what onBackPressed reports.
   */
  private boolean isUpdated;

  // Key to get the result of PhotoDetailActivity
  static final int REQUEST_EDIT_PHOTO = 30103;

  public static Intent newIntent(Context context, Photo photo, Long pregnancyId) {
    Intent intent = new Intent(context, PhotoShowcaseActivity.class);
    intent.putExtra("photo", new Gson().toJson(photo));
    // A null id leaves the extra out, so onCreate falls back to the default -1.
    if (pregnancyId != null) {
      intent.putExtra("pregnancyId", pregnancyId);
    }
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the fields are already set when the base activity's
    // onCreate runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.timelapse_preview);
    // Views are bound only after setContentView, because the view injector looks them up in the
    // inflated layout.
    ButterKnife.inject(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    Gson gson = new Gson();
    if (savedInstanceState == null) {
      photo = gson.fromJson(getIntent().getStringExtra("photo"), Photo.class);
      pregnancyId = getIntent().getLongExtra("pregnancyId", -1);
      isUpdated = false;
    } else {
      // After recreation the photo comes from the saved state, which may hold an edited copy.
      // pregnancyId is still read from the launch intent, since edits never change it.
      photo = gson.fromJson(savedInstanceState.getString("photo"), Photo.class);
      pregnancyId = getIntent().getLongExtra("pregnancyId", -1);
      isUpdated = savedInstanceState.getBoolean("isUpdated");
    }
    refreshView();
  }

  /**
   * Fills the title, caption and image from the current photo, and runs again after each edit. The
   * week is worked out on the IO scheduler and applied on the main thread. The subscription is
   * dropped on pause, so a week computed after that leaves the title unchanged.
   */
  private void refreshView() {
    final SimpleDate date = photo.getSimpleDate();

    Observable.defer(new Func0<Observable<Integer>>() {
      @Override public Observable<Integer> call() {
        // With a known pregnancy, the week is the number of days since its last period divided by
        // 7, truncated. A photo dated 45 days after the period gives 6, and 7 to 13 days give 1.
        // An id that matches no pregnancy gives week 0.
        if (pregnancyId != -1) {
          for (Pregnancy pregnancy : pregnancyStatusManager.getPregnancies()) {
            if (pregnancy.getId() == pregnancyId) {
              int days = date.daysBetween(
                  SimpleDate.fromUnixSeconds(PregnancyStatusManager.getLastPeriodDate(pregnancy)));
              return Observable.just(days / 7);
            }
          }
          return Observable.just(0);
        } else {
          PregnancyStatusManager.WeekDay weekDay = pregnancyStatusManager.getPregnancyWeekDay(date);
          return Observable.just(weekDay.weeks);
        }
      }
    }).compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          // A count of exactly 1 uses the singular string; every other count, including 0, goes
          // through weeks_n.
          @Override public void call(Integer weeks) {
            setTitle(weeks == 1 ? getString(R.string.week_1) : getString(R.string.weeks_n, weeks));
          }
        }, new Action1<Throwable>() {
          // If the lookup throws, the title falls back to the manager's status text for the date.
          @Override public void call(Throwable throwable) {
            setTitle(pregnancyStatusManager.getStatusText(date));
          }
        });

    mCaptionView.setText(photo.getCaption());

    // Picasso loads the URL into the image view and shows the load-fail drawable on error.
    ImageLoadUtil.loadImage(photo.getUrl(), mImageView, null,
        null, true, R.drawable.timelapse_load_fail, Picasso.with(this));
  }

  private void setDeleting(boolean deleting) {
    mDeletingView.setVisibility(deleting ? View.VISIBLE : View.GONE);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("photo", new Gson().toJson(photo));
    outState.putBoolean("isUpdated", isUpdated);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result with data from the edit screen counts. isUpdated turns true only when
    // Photo's equals sees a change, but the view is refreshed either way.
    if (requestCode == REQUEST_EDIT_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
      final Gson gson = new Gson();
      Photo newPhoto = gson.fromJson(data.getStringExtra("photo"), Photo.class);
      if (!Objects.equal(newPhoto, photo)) {
        this.photo = newPhoto;
        isUpdated = true;
      }

      refreshView();
    }
  }

  @Override public void onBackPressed() {
    // When something changed, the activity finishes with resultCode; otherwise the default back
    // handling runs and no result is set here.
    if (isUpdated) {
      setResult(PhotoShowcaseActivity.resultCode);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_showcase, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up button goes through onBackPressed, so it reports an edit the same way the back
        // key does.
        onBackPressed();
        break;
      case R.id.share:
        Blaster.logEvent("button_click_photo_share");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The photo URL itself is shared as the stream, with a read grant flag for the app that
        // receives it.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photo.getUrl()));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.timelapse_share_single)));
        break;
      case R.id.edit:
        Blaster.logEvent("button_click_photo_edit");
        startActivityForResult(PhotoDetailActivity.newEditIntent(this, photo),
            REQUEST_EDIT_PHOTO);
        break;
      case R.id.delete:
        Blaster.logEvent("button_click_photo_delete");
        confirmDelete();
        break;
    }
    return true;
  }

  /**
   * Cancel only closes the dialog; only the Delete button leads to deletePhoto.
   */
  private void confirmDelete() {
    final String message = getString(R.string.timelapse_delete_photo);
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
        .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            // do nothing
          }
        })
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            performDelete(PhotoShowcaseActivity.this);
          }
        });

    builder.show();
  }

  /**
   * Static bridge that the dialog listener uses to reach the private deletePhoto.
   */
  static void performDelete(PhotoShowcaseActivity activity) {
    activity.deletePhoto();
  }

  /**
   * Shows the loading view, then deletes the photo on the server. Only after the server emits does
   * the flatMap remove the photo from the local database, so a server failure leaves the local row
   * in place. The chain is subscribed on the IO scheduler, observed on the main thread, and
   * dropped on pause.
   */
  private void deletePhoto() {
    setDeleting(true);
    photoClient.deletePhoto(photo)
        .flatMap(new Func1<Photo, Observable<Photo>>() {
          @Override public Observable<Photo> call(Photo photo) {
            return dbModel.removePhotoObservable(photo);
          }
        })
        .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Photo>() {
          @Override public void call(Photo photo) {
            handleDeleteSuccess(PhotoShowcaseActivity.this, photo);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            handleDeleteError(PhotoShowcaseActivity.this, throwable);
          }
        });
  }

  static void handleDeleteError(PhotoShowcaseActivity activity, Throwable throwable) {
    activity.onDeleteFailed(throwable);
  }

  static void handleDeleteSuccess(PhotoShowcaseActivity activity, Photo photo) {
    activity.onDeleteSucceeded(photo);
  }

  /**
   * The emitted photo is ignored; the loading view is hidden and the activity finishes with
   * resultCode.
   */
  private void onDeleteSucceeded(Photo photo) {
    setDeleting(false);
    setResult(PhotoShowcaseActivity.resultCode);
    finish();
  }

  private void onDeleteFailed(Throwable e) {
    if (e == null) {
      return;
    }
    // The error is logged and a network-error toast is shown. The loading view is hidden while the
    // photo stays on screen.
    Timber.e(e, "delete photo failed: " + e.getMessage());
    showToastResource(R.string.common_network_error, Toast.LENGTH_LONG);
    setDeleting(false);
  }

  @Override public void onResume() {
    super.onResume();
    // Logged on every resume, not only the first time the photo is shown.
    Blaster.logEvent("button_click_single_photo");
  }
}
