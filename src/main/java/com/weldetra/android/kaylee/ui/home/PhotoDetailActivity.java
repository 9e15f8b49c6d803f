/*
 * Lets the user set the caption and date of one photo: purpose 1 takes a new image from the
 * intent's data uri, while newEditIntent passes an existing photo as Gson JSON. onCreate rebuilds
 * photo from saved state, that JSON or the uri, and shows a thumbnail: a local file is decoded and
 * turned upright from its EXIF orientation, and a remote url goes through Picasso. onCreate then
 * runs updateDate, which labels the date, works out the pregnancy week and day, and stores the
 * date on photo. The caption reaches photo through the injector's text watcher. The done item
 * starts an Rx upload chain kept in pendingSubscription, which onPause or a second tap cancels.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.picker.base.DatePickerFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.AndroidInjection;

import app.home.action.HomeNavigationListener;
import app.home.action.PhotoUploadTask;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.ScalarSynchronousObservable;

public class PhotoDetailActivity extends BaseActivity {

  public static final int DEFAULT_INDEX = 0;
  @Inject public PhotoClient photoClient;
  @Inject public UserManager userManager;
  @Inject
  public DbModel dbModel;
  @Inject
  public PhotoStore photoStore;
  @Inject
  public PregnancyStatusManager pregnancyStatusManager;

  ImageView mThumbnailView;
  EditText mCaptionView;
  TextView mDateSpinner;
  TextView mLengthTextView;
  View mLoadingView;

  /**
   * Read from the "purpose" extra; onCreate rejects a missing extra (-1) with
   * IllegalArgumentException.
   */
  public int purpose;
  /**
   * Round-trips as Gson JSON through the intent and saved state; onCreate assigns it before any
   * caption text is set, because the caption watcher writes into it.
   */
  public Photo photo;
  /**
   * Cleared on each done tap and kept across recreation; when it is non-null at request 10 it
   * becomes the result extra.
   */
  public String photoResponseJson = null;
  /**
   * The running upload chain, cancelled before a new one starts and in onPause.
   */
  public Subscription pendingSubscription;

  /**
   * Opens the screen to edit an existing photo (purpose 2).
   */
  public static Intent newEditIntent(Context context, Photo photo) {
    Intent intent = new Intent(context, PhotoDetailActivity.class);
    intent.putExtra("purpose", 2);
    // The photo travels in the extras as a JSON string, which onCreate parses back with Gson.
    intent.putExtra("photo", new Gson().toJson(photo));
    return intent;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 10 hands back photoResponseJson, or RESULT_CANCELED when it is null, and closes;
    // request 100 only closes; other codes are ignored.
    switch (requestCode) {
      case 10:
        if (photoResponseJson != null) {
          Intent intent = new Intent();
          intent.putExtra("photo", photoResponseJson);
          setResult(RESULT_OK, intent);
        } else {
          setResult(RESULT_CANCELED);
        }
        finish();
        break;
      case 100:
        finish();
        break;
    }
  }

  public void onClickDateSpinner(View v) {
    // Falls back to today when there is no photo or photo date.
    PregnancyStatusManager.WeekDay elapsed = pregnancyStatusManager.getElapsedWeekDay((photo != null && photo.getSimpleDate() != null) ? photo.getSimpleDate() : SimpleDate.now());
    // Negative weeks or days mean the date lies before the pregnancy start, and then no picker
    // opens.
    if (!(elapsed.weeks >= 0 && elapsed.days >= 0)) {
      return;
    }
    PhotoDatePickerFragment fragment = new PhotoDatePickerFragment();
    Bundle bundle = new Bundle();
    // The earliest pickable date is the day after the user's last period date; the fragment parses
    // it back in getMinDate.
    bundle.putString(PhotoDatePickerFragment.PREGNANT_DATE, userManager.getLastPeriodDate().addDays(1).toString());
    fragment.setArguments(bundle);
    // Opens the picker on the photo's current date.
    fragment.initialDate = Photo.dateToSimpleDate(photo.getDate()).toString();
    fragment.userDateListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months count from 0 and SimpleDate's from 1, so picking March (month 2)
        // builds SimpleDate(year, 3, day).
        SimpleDate date = new SimpleDate(year, month + 1, dayOfMonth);
        updateDate(date);
      }
    };
    fragment.show(getSupportFragmentManager(), "MyDatePickerFragment");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Fills the @Inject fields before super.onCreate, so every step below can use them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_detail);
    // Must follow setContentView because the injector finds views in that layout; the updateDate
    // calls below need mDateSpinner.
    ButterKnife.inject(this);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    actionBar.setDisplayHomeAsUpEnabled(true);

    Intent intent = getIntent();
    purpose = intent.getIntExtra("purpose", -1);
    Preconditions.checkArgument(purpose != -1);

    Gson gson = new Gson();

    // Purpose 1 uploads a new photo; anything else edits an existing one
    if (savedInstanceState != null) {
      // On recreation the saved photo takes precedence over the intent, so caption and date edits
      // survive a rotation.
      photo = gson.fromJson(savedInstanceState.getString("photo"), Photo.class);
      photoResponseJson = savedInstanceState.getString("photoResponseJson");
      actionBar.setTitle(purpose == 1 ? R.string.upload_new_photo : R.string.edit_the_photo);
      // Rerun to fill the date and week labels of the newly created views.
      updateDate(photo.getSimpleDate());
    } else if (purpose == 1) {
      actionBar.setTitle(R.string.upload_new_photo);

      // A new upload needs non-null intent data; Photo.create receives the uri as a string.
      String uriFrom = intent.getData().toString();
      photo = Photo.create(uriFrom);

      updateDate(SimpleDate.now());
    } else {
      actionBar.setTitle(R.string.edit_the_photo);

      photo = gson.fromJson(intent.getStringExtra("photo"), Photo.class);
      updateDate(photo.getSimpleDate());
    }

    int thumbSize = getResources()
        .getDimensionPixelSize(R.dimen.timelapse_upload_thumbnail_size);
    // Purpose 1 reads the local file path from the uri; any other purpose loads the photo's url.
    String photoUriOrUrl =
        (purpose == 1) ?
        intent.getData().getPath() :
        photo.getUrl();
    if(purpose == 1) {
      String picturePath = photoUriOrUrl;
      ImageView mThumbnailView1 = mThumbnailView;
      try{
        // Decodes the file at full size; if it cannot be decoded, rotated is null and the catch
        // below leaves the thumbnail empty.
        Bitmap rotated = BitmapFactory.decodeFile(picturePath);

        ExifInterface exif = new ExifInterface(picturePath);
        String orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) + "";

        int w = rotated.getWidth();
        int h = rotated.getHeight();
        int degree = 0;

        // Maps the EXIF orientation to a clockwise turn; mirrored and unknown values keep 0
        // degrees.
        switch(Integer.parseInt(orientation)) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            degree = 90;
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            degree = 180;
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            degree = 270;
            break;
          default:
            degree = 0;
            break;
        }

        if (degree != 0) {
          Matrix matrix = new Matrix();
          matrix.postRotate(degree);
          // Builds a filtered, rotated copy, whose width and height swap for 90 or 270 (4000×3000
          // becomes 3000×4000); the original is then recycled to free its pixels.
          Bitmap bMapRotate = Bitmap.createBitmap(rotated, 0, 0, w, h, matrix, true);
          rotated.recycle();
          rotated = bMapRotate;
        }
        mThumbnailView1.setImageBitmap(rotated);

      } catch (Exception e) {
        // Any failure in decoding, reading EXIF or rotating leaves the thumbnail empty instead of
        // ending the screen.
        e.printStackTrace();
      }
    } else {
      // Remote photos are center-cropped to a square of thumbSize pixels, with a spinner while
      // loading and a placeholder on error.
      RequestCreator rc = Picasso.with(this)
          .load(photoUriOrUrl);
      rc.centerCrop();
      rc.resize(thumbSize, thumbSize);

      rc
          .placeholder(R.drawable.loading_spinner)
          .error(R.drawable.glow_image_placeholder)
          .into(mThumbnailView, null);
    }

    // Fires the caption watcher, which writes the same caption back into photo.
    mCaptionView.setText(photo.getCaption());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_photo_detail, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.done:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        Blaster.dispatch("button_click_timelapse_upload_photo_add", null);
        String caption = mCaptionView.getText().toString();
        long date = photo.getDate();
        // An intent built by newEditIntent carries no data, so fileUri is null when editing.
        Uri fileUri = getIntent().getData();

        // Cleared so a result from an earlier upload cannot be returned for this one.
        photoResponseJson = null;

        mLoadingView.setVisibility(View.VISIBLE);

        // Only one upload runs at a time: a repeated tap drops the earlier chain.
        if (pendingSubscription != null) {
          pendingSubscription.unsubscribe();
        }

        // A single null item starts the chain and is flatMapped into PhotoUploadTask with the uri,
        // caption and date.
        Observable upload = ScalarSynchronousObservable.create((Void) null).flatMap(new PhotoUploadTask(this, fileUri, caption, date));

        // The chain continues into HomeNavigationListener, runs on RXUtils' schedulers and stops
        // at the next pause; items go to PhotoSaveAction with 0 and errors to PhotoSaveAction with
        // 1.
        pendingSubscription = BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, RXUtils.applySchedulers().call(upload.flatMap(new HomeNavigationListener(this))))
            .subscribe(new PhotoSaveAction(this, 0), new PhotoSaveAction(this, 1));
        break;
      case android.R.id.home:
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
          imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        postOnUiThread();
        break;
    }
    // Both handled items still fall through to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen cancels an upload in flight and hides the spinner, so the user must tap
    // done again after returning.
    if (pendingSubscription != null) {
      pendingSubscription.unsubscribe();
    }
    mLoadingView.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    Blaster.dispatch("page_impression_timelapse_upload_photo_add", null);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("photo", new Gson().toJson(photo));
    // Omitted when null, and getString then yields null on restore, which is the same state.
    if (photoResponseJson != null) {
      outState.putString("photoResponseJson", photoResponseJson);
    }
  }

  public final void updateDate(SimpleDate date) {
    mDateSpinner.setText(date.formatDefault(PhotoDetailActivity.this));


    List<Pregnancy> pregnancies = pregnancyStatusManager.getPregnancies();

    // Walks the pregnancies from last to first and stops at the first one whose span contains
    // date. The span runs from the last period date up to the effective timestamp, with the end
    // excluded. If none matches, the label shows 0 weeks 0 days.
    int i = pregnancies.size();

    PregnancyStatusManager.WeekDay weekDay = new PregnancyStatusManager.WeekDay(0, 0);

    while (--i >= 0) {
      Pregnancy pregnancy = pregnancies.get(i);
      long pregnancyFrom = PregnancyStatusManager.getLastPeriodDate(pregnancy);
      long pregnancyTo = PregnancyStatusManager.getEffectiveTimestamp(pregnancy);

      if (date.calendarEpochSeconds() >= pregnancyFrom && date.isBefore(SimpleDate.fromUnixSeconds(pregnancyTo))) {
        // Counts the start day as day 1, so a count of 16 gives WeekDay(2, 2).
        int daysSinceStart = date.daysBetween(SimpleDate.fromUnixSeconds(pregnancyFrom)) + 1;
        weekDay = new PregnancyStatusManager.WeekDay(daysSinceStart / 7, daysSinceStart % 7);
        break;
      }
    }
    String lengthText = pregnancyStatusManager.formatWeekDay(weekDay);
    mLengthTextView.setText(lengthText);


    // Stored last, so the photo's date matches the labels just shown.
    photo.setDate(Photo.simpleDateToDate(date));
  }

  /**
   * Limits the picker to dates from the day after the last period up to today; getMinDate needs
   * the PREGNANT_DATE argument that onClickDateSpinner sets.
   */
  public static class PhotoDatePickerFragment extends DatePickerFragment {
    public static final String PREGNANT_DATE = "PhotoDatePickerFragment.pregnantDate";
    @Override
    public int getTitleRes() {
      return R.string.timelapse_pick_a_date;
    }

    @Override
    public SimpleDate getMinDate() {
      String lastPeriodDate = getArguments().getString(PREGNANT_DATE);
      return SimpleDate.parse(lastPeriodDate);
    }

    @Override
    public SimpleDate getMaxDate() {
      return SimpleDate.now();
    }
  }

}
