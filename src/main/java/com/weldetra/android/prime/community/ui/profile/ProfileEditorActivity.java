/*
 * Edits a community user's profile: the form is filled from an Author restored from saved state or
 * fetched from groupService, then the user can change text fields, privacy switches and two
 * images. Saving validates the form and runs UpdateBasicInfoTask, which sends only the fields that
 * differ from the loaded Author. After a successful update it fetches the user again, reports each
 * changed field to OnUserInfoUpdateListener and closes the screen. The author field is the shared
 * baseline for every comparison, so nothing can be saved until it is set. The two photo paths stay
 * null until the user picks an image.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonDataResponse;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.InputUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Screen opened through createIntent. When a save succeeds it returns RESULT_OK to the caller.
 */
public class ProfileEditorActivity extends PrimeBaseActivity {

  private static final int layoutRes = R.layout.community_profile_editor;
  /**
   * The two request codes let onActivityResult tell which picker returned, so the picked image
   * goes into the right view and path field.
   */
  private static final int REQUEST_CODE_PICK_PROFILE_IMAGE = 300;
  private static final int REQUEST_CODE_PICK_BACKGROUND_IMAGE = 500;
  EditText firstNameEdit;
  EditText lastNameEdit;
  EditText bioEdit;
  EditText locationEdit;
  EditText websiteEdit;
  ImageView profilePhotoView;
  ImageView backgroundPhotoView;
  SwitchCompat hidePostsSwitch;
  SwitchCompat hideFromDiscoverySwitch;
  SwitchCompat turnOffChatSwitch;
  SwitchCompat turnOffSignatureSwitch;

  /**
   * Read from the launching intent and logged as the "source" of each page impression in onResume.
   */
  String pageSource;
  @Inject
  PhotoStore photoStore;
  @Inject
  Lazy<OnUserInfoUpdateListener> userInfoUpdateListener;
  @Inject
  GroupService groupService;
  @Inject
  UserInfo userInfo;

  /**
   * The profile as loaded from the server, or restored from saved state. It stays null until one
   * of those happens. While it is null, saveProfile does nothing.
   */
  Author author;
  private long userId;
  private UpdateBasicInfoTask updateTask;
  /**
   * File URI string of a newly picked and stored image. A null value here tells the update task
   * that no new image was chosen.
   */
  String profilePhotoPath;
  String backgroundPhotoPath;

  /**
   * Injection runs first because loadUser needs groupService. bindViews must run before the
   * listener setup, since the listeners use the bound views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);
    setContentView(layoutRes);
    bindViews();
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayShowHomeEnabled(false);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setTitle(R.string.community_profile_edit_back_title);
    }
    // Falls back to 0 when the extra is missing. Callers should use createIntent so that the keys
    // match.
    userId = getIntent().getLongExtra("keyUserId", 0);
    pageSource = getIntent().getStringExtra("keyPageSource");
    addTextWatchers();
    setPhotoClickListeners();
    setSwitchListeners();

    // A restored Author comes back from the Gson JSON written in onSaveInstanceState. This avoids
    // a second network load after rotation or process recreation.
    if (savedInstanceState != null) {
      String authorJson = savedInstanceState.getString("keyAuthor");
      if (!TextUtils.isEmpty(authorJson)) {
        author = new Gson().fromJson(authorJson, Author.class);
      }
    }

    if (author != null) {
      showAuthor(author);
    } else {
      loadUser();
    }
  }

  private void bindViews() {
    firstNameEdit = (EditText) findViewById(R.id.first_name);
    lastNameEdit = (EditText) findViewById(R.id.last_name);
    bioEdit = (EditText) findViewById(R.id.bio);
    locationEdit = (EditText) findViewById(R.id.location);
    websiteEdit = (EditText) findViewById(R.id.website);
    profilePhotoView = (ImageView) findViewById(R.id.profile_photo);
    backgroundPhotoView = (ImageView) findViewById(R.id.bg_photo);
    hidePostsSwitch = (SwitchCompat) findViewById(R.id.hide_post_switch);
    hideFromDiscoverySwitch = (SwitchCompat) findViewById(R.id.hide_from_discovery);
    turnOffChatSwitch = (SwitchCompat) findViewById(R.id.turn_off_chat);
    turnOffSignatureSwitch = (SwitchCompat) findViewById(R.id.turn_off_signature);
  }

  /**
   * For non-premium users, the hide-posts and signature switches snap back to the stored value.
   * CompoundButton only calls the listener when the checked state actually changes, so the
   * reverting setChecked call does not start a loop.
   */
  private void setSwitchListeners() {
    hidePostsSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
      if (!author.isPremiumUser()) {
        hidePostsSwitch.setChecked(author.getHidePosts());
      }
    });

    // The chat and discovery switches only log an analytics event when they are turned on. Turning
    // them off is recorded nowhere here.
    turnOffChatSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
      if (checked) {
        Blaster.logEvent("button_click_forum_click_switch_chat_hide", new HashMap<String, String>());
      }
    });

    hideFromDiscoverySwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
      if (checked) {
        Blaster.logEvent("button_click_forum_click_switch_discoverable_profile_hide",
            new HashMap<String, String>());
      }
    });

    // This switch means "turn off signature", so its stored state is the inverse of isSignatureOn.
    // The "on" key in the event holds the switch's checked state as "1" or "0".
    turnOffSignatureSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
      if (!author.isPremiumUser()) {
        turnOffSignatureSwitch.setChecked(!author.isSignatureOn());
      }

      Blaster.logEvent("button_click_forum_click_switch_signature", new HashMap<String, String>() {
        {
          put("source", "settings");
          put("on", checked ? "1" : "0");
        }
      });

    });
  }

  /**
   * Opens the premium purchase screen. It is used by the website field and the signature switch
   * when the user is not premium.
   */
  final void openPremiumUpsell() {
    startActivity(PremiumManager.createPremiumIntent2(this,
        Constants.FeatureTag.CUSTOMIZATION.getLabel(), "forum edit profile"));
  }

  @Override protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_forum_edit_profile", new HashMap<String, String>() {
      {
        put("source", pageSource);
      }
    });
  }

  /**
   * Both branches load the picked image through photoStore on the io scheduler and handle the
   * result on the main thread. The stored file URI is kept for the upload and shown in the
   * preview. On failure the error is only logged, so the previous path and preview stay as they
   * were.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE_PICK_PROFILE_IMAGE:
        if (resultCode == RESULT_OK) {
          Uri imageUri = data.getData();
          if (imageUri != null) {
            photoStore.loadPhotoAsync(imageUri, 1024).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PhotoStore.PhotoInfo>() {
              @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                profilePhotoPath = photoInfo.fileUri.toString();
                loadProfilePhoto(profilePhotoPath);
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                Timber.e(throwable.toString());
              }
            });
          }
        }
        break;

      case REQUEST_CODE_PICK_BACKGROUND_IMAGE:
        if (resultCode == RESULT_OK) {
          Uri imageUri = data.getData();
          if (imageUri != null) {
            photoStore.loadPhotoAsync(imageUri, 1024).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PhotoStore.PhotoInfo>() {
              @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                backgroundPhotoPath = photoInfo.fileUri.toString();
                loadBackgroundPhoto(backgroundPhotoPath);
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                Timber.e(throwable.toString());
              }
            });
          }
        }
        break;
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.community_profile_editor, menu);
    return true;
  }

  /**
   * Returns true for save and home, because this screen handles them itself. Other items go to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret = true;
    if (item.getItemId() == R.id.action_save) {
      saveProfile();
    } else if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else {
      ret = super.onOptionsItemSelected(item);
    }

    return ret;
  }

  /**
   * Leaving the screen cancels a save in progress, so onResult does not run against an activity
   * that has moved on.
   */
  @Override public void onPause() {
    super.onPause();
    if (updateTask != null) {
      updateTask.cancel(true);
      updateTask = null;
    }
  }

  /**
   * Only the Author is saved. Text already typed into the EditTexts is left to the views' own
   * state saving.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    if (author != null) {
      outState.putString("keyAuthor", new Gson().toJson(author));
    }

    super.onSaveInstanceState(outState);
  }

  /**
   * Each limit is enforced after every edit: 50 characters for each name, 200 for the bio and 100
   * for the location. The website field has no limit here.
   */
  private void addTextWatchers() {
    firstNameEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        InputUtil.limitLength(firstNameEdit, 50);
      }
    });
    lastNameEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        InputUtil.limitLength(lastNameEdit, 50);
      }
    });
    bioEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        InputUtil.limitLength(bioEdit, 200);
      }
    });
    locationEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        InputUtil.limitLength(locationEdit, 100);
      }
    });
  }

  /**
   * The taps go on the container views, not on the ImageViews themselves. Each one starts the
   * picker with its own request code.
   */
  private void setPhotoClickListeners() {
    findViewById(R.id.profile_photo_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pickImage(ProfileEditorActivity.this, REQUEST_CODE_PICK_PROFILE_IMAGE);
      }
    });
    findViewById(R.id.bg_photo_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pickImage(ProfileEditorActivity.this, REQUEST_CODE_PICK_BACKGROUND_IMAGE);
      }
    });
  }

  /**
   * The checks run in order, and the first failure shows a toast and stops the save. The website
   * is checked only for premium users, because non-premium users cannot edit it. It is then
   * normalized either way.
   */
  private void saveProfile() {
    if (author != null) {
      String firstName = firstNameEdit.getText().toString().trim();
      if (TextUtils.isEmpty(firstName)) {
        showToastResource(R.string.error_empty_name, Toast.LENGTH_LONG);
        return;
      }

      String lastName = lastNameEdit.getText().toString().trim();
      if (TextUtils.isEmpty(lastName)) {
        showToastResource(R.string.error_empty_name, Toast.LENGTH_LONG);
        return;
      }

      String website = websiteEdit.getText().toString().trim();
      if (author.isPremiumUser() && !InputUtil.isValidWebUrl(website)) {
        // not a valid web url
        showToastResource(
          R.string.error_invalid_web_url,
          Toast.LENGTH_LONG);
        return;
      }
      website = HtmlUtil.normalizeUrl(website);

      String bio = bioEdit.getText().toString().trim();
      // Newlines become spaces, so a bio of "a\nb" is saved as "a b". Trimming has already removed
      // any leading or trailing newlines.
      if (bio.length() > 0) {
        // remove new lines
        bio = bio.replace('\n', ' ');
      }
      String location = locationEdit.getText().toString().trim();

      // The raw switch states are passed as they are. The task constructor turns the "hide" and
      // "turn off" switches into the positive flags that Author uses.
      updateTask = new UpdateBasicInfoTask(firstName,
                                           lastName,
                                           bio,
                                           location,
                                           website,
                                           backgroundPhotoPath,
                                           profilePhotoPath,
                                           hidePostsSwitch.isChecked(),
                                           hideFromDiscoverySwitch.isChecked(),
                                           turnOffChatSwitch.isChecked(),
                                           turnOffSignatureSwitch.isChecked());
      updateTask.execute();
    }
  }

  /**
   * Wraps a value as a text/plain part for the multipart update request.
   */
  private RequestBody toTextBody(String text) {
    return RequestBody.create(MediaType.parse("text/plain"), text);
  }

  // null and empty text count as the same
  private boolean isSameText(String value1, String value2) {
    return TextUtils.equals(value1, value2)
           || (value1 == null && value2 != null && value2.length() == 0)
           || (value2 == null && value1 != null && value1.length() == 0);
  }

  /**
   * Compares the freshly fetched author with the old baseline in the activity's author field. The
   * listener is called only for fields that differ. Objects.equal treats two nulls as equal.
   * Website and switch changes are not reported. The lazy listener is created on the first call
   * here.
   */
  private void notifyUserInfoChanges(Author newAuthor) {
    OnUserInfoUpdateListener listener = userInfoUpdateListener.get();
    if (!Objects.equal(newAuthor.getFirstName(), author.getFirstName())) {
      listener.onFirstNameChanged(newAuthor.getFirstName());
    }
    if (!Objects.equal(newAuthor.getLastName(), author.getLastName())) {
      listener.onLastNameChanged(newAuthor.getLastName());
    }
    if (!Objects.equal(newAuthor.getBio(), author.getBio())) {
      listener.onBioChanged(newAuthor.getBio());
    }
    if (!Objects.equal(newAuthor.getLocation(), author.getLocation())) {
      listener.onLocationChanged(newAuthor.getLocation());
    }
    if (!Objects.equal(newAuthor.getBackgroundImage(), author.getBackgroundImage())) {
      listener.onBackgroundImageChanged(newAuthor.getBackgroundImage());
    }
    if (!Objects.equal(newAuthor.getProfileImage(), author.getProfileImage())) {
      listener.onProfileImageChanged(newAuthor.getProfileImage());
    }
  }

  /**
   * For non-premium users the field cannot take focus. A tap opens the upsell instead, and the
   * text is shown in the disabled color.
   */
  private void setWebsite(String website, boolean isPremiumMember) {
    websiteEdit.setText(website);
    websiteEdit.setFocusable(isPremiumMember);
    websiteEdit.setClickable(!isPremiumMember);
    if (!isPremiumMember) {
      websiteEdit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          openPremiumUpsell();
        }
      });
    }
    websiteEdit.setTextColor(isPremiumMember ? getResources().getColor(R.color.community_black)
      : getResources().getColor(R.color.community_edittext_disabled_color));
  }

  /**
   * The request runs on io and the result is delivered on the main thread. The subscription is
   * dropped at STOP, so a late response cannot fill a stopped screen.
   */
  private void loadUser() {
    groupService.getUser(userId)
        .map(new Func1<JsonDataResponse<Author>, Author>() {
          @Override
          public Author call(JsonDataResponse<Author> rsp) {
            return rsp.getData();
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new Action1<Author>() {
          @Override
          public void call(Author author) {
            updateAuthor(author);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            onLoadError(throwable);
          }
        });
  }

  private void updateAuthor(Author baseAuthor) {
    author = baseAuthor;
    showAuthor(author);
  }

  /**
   * Without a loaded Author there is nothing to compare a save against, so any load error closes
   * the editor.
   */
  private void onLoadError(Throwable error) {
    finish();
  }

  /**
   * Two switches show the inverse of the stored flags: discovery is shown as !isDiscoverable and
   * signature as !isSignatureOn. Non-premium users also get an upsell click on the signature
   * switch.
   */
  private void showAuthor(Author author) {
    firstNameEdit.setText(author.getRealFirstName());
    lastNameEdit.setText(author.getLastName());
    bioEdit.setText(author.getBio());
    locationEdit.setText(author.getLocation());

    loadProfilePhoto(author.getProfileImage());
    loadBackgroundPhoto(author.getBackgroundImage());

    hidePostsSwitch.setChecked(author.getHidePosts());
    hideFromDiscoverySwitch.setChecked(!author.isDiscoverable());
    turnOffChatSwitch.setChecked(author.isChatOff());
    turnOffSignatureSwitch.setChecked(!author.isSignatureOn());

    if (!author.isPremiumUser()) {
      turnOffSignatureSwitch.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          openPremiumUpsell();
        }
      });
    }

    setWebsite(author.getWebsite(), author.isPremiumUser());
  }

  /**
   * An empty path shows the default user drawable. For a real path, the view is made visible only
   * when the load succeeds, and load errors are ignored.
   */
  private void loadProfilePhoto(String profilePhotoPath) {
    if (TextUtils.isEmpty(profilePhotoPath)) {
      profilePhotoView.setVisibility(View.VISIBLE);
      Picasso.with(this).load(R.drawable.drawer_default_user).fit()
          .transform(new ImageHelper.RoundTransformation()).centerCrop().into(profilePhotoView);
    } else {
      Picasso.with(this).load(profilePhotoPath).fit().transform(new ImageHelper.RoundTransformation()).centerCrop()
        .into(profilePhotoView,
        new Callback() {
          @Override
          public void onSuccess() {
            profilePhotoView.setVisibility(View.VISIBLE);
          }

          @Override
          public void onError() {
          }
        });
    }
  }

  /**
   * An empty path falls back to the background image from userInfo. Both cases round the corners
   * with the radius from the dimension resource.
   */
  private void loadBackgroundPhoto(String backgroundPhotoPath) {
    int radius_13 = getResources().getDimensionPixelSize(R.dimen.community_raised_btn_radius);
    if (TextUtils.isEmpty(backgroundPhotoPath)) {
      Picasso.with(this).load(userInfo.getBackgroundImage()).fit().transform(
        new ImageHelper.RoundTransformationWithRadius(radius_13)).centerCrop().into(backgroundPhotoView);
    } else {
      Picasso.with(this).load(backgroundPhotoPath).fit()
      .transform(new ImageHelper.RoundTransformationWithRadius(radius_13)).centerCrop().into(backgroundPhotoView);
    }
  }

  /**
   * Opens a chooser for any image content. The picked URI comes back to onActivityResult with the
   * given request code.
   */
  private void pickImage(Activity context, int requestCode) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    context.startActivityForResult(
      Intent.createChooser(intent, context.getString(R.string.get_content_image_picker_title)),
      requestCode);
  }

  /**
   * The extra keys here must match the ones onCreate reads.
   */
  public static Intent createIntent(Activity context, long userId, String pageSource) {
    Intent intent = new Intent(context, ProfileEditorActivity.class);
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keyPageSource", pageSource);
    return intent;
  }

  /**
   * Holds a snapshot of the form taken when the save starts. Later edits to the form do not affect
   * it.
   */
  class UpdateBasicInfoTask extends SafeLoadingAsyncTask<Void, Void, JsonResponse> {

    private final String firstName;
    private final String lastName;
    private final String bio;
    private final String location;
    private final String website;
    private final String backgroundImagePath;
    private final String profileImagePath;
    private final boolean hidePosts;
    private final boolean signatureOn;
    private final boolean discoverable;
    private final boolean chatOff;

    public UpdateBasicInfoTask(String firstName, String lastName,
                               String bio, String location, String website,
                               String backgroundImagePath, String profileImagePath,
                               boolean hidePosts, boolean hideFromDiscovery,
                               boolean turnOffChat, boolean turnOffSignature) {
      super(ProfileEditorActivity.this);
      this.firstName = firstName;
      this.lastName = lastName;
      this.bio = bio;
      this.location = location;
      this.website = website;
      this.backgroundImagePath = backgroundImagePath;
      this.profileImagePath = profileImagePath;
      this.hidePosts = hidePosts;
      this.chatOff = turnOffChat;
      // The values are stored as positive flags so they can be compared directly with Author. For
      // example, turnOffSignature=true gives signatureOn=false, and hideFromDiscovery=false gives
      // discoverable=true.
      this.signatureOn = !turnOffSignature;
      this.discoverable = !hideFromDiscovery;
    }

    /**
     * Cancels and closes the screen when there is no baseline, or when every field matches it. Any
     * picked image path counts as a change, even one that matches the current picture.
     */
    @Override public void onPreExecute() {
      super.onPreExecute();
      if (author == null) {
        cancel(false);
        finish();
      } else {
        // nothing changes, no need to update
        if (isSameText(firstName, author.getFirstName()) &&
            isSameText(lastName, author.getLastName()) &&
            isSameText(bio, author.getBio()) &&
            isSameText(location, author.getLocation()) &&
            isSameText(website, author.getWebsite()) &&
            backgroundImagePath == null &&
            profileImagePath == null &&
            hidePosts == author.getHidePosts() &&
            chatOff == author.isChatOff() &&
            signatureOn == author.isSignatureOn() &&
            discoverable == author.isDiscoverable()) {
          cancel(false);
          finish();
        }
      }
    }

    /**
     * Each unchanged field is passed as null, so only changed parts are sent. For example, if only
     * the bio changed, every argument except the bio part is null. Flags are sent as "1" or "0",
     * and images are wrapped as TypedImage only when a path exists. The call blocks until the
     * first emission, which works here because this runs off the main thread.
     */
    @Override protected JsonResponse doInBackground(Void... voids) {
      try {
        JsonResponse rsp = groupService.updateBasicInfo(
          isSameText(firstName, author.getFirstName()) ? null : toTextBody(firstName),
          isSameText(lastName, author.getLastName()) ? null : toTextBody(lastName),
          isSameText(bio, author.getBio()) ? null : toTextBody(bio),
          isSameText(location, author.getLocation()) ? null : toTextBody(location),
          isSameText(website, author.getWebsite()) ? null : toTextBody(website),
          TextUtils.isEmpty(backgroundImagePath) ? null
            : new TypedImage(Picasso.with(ProfileEditorActivity.this),
              backgroundImagePath
            ),
          TextUtils.isEmpty(profileImagePath) ? null
            : new TypedImage(Picasso.with(ProfileEditorActivity.this),
              profileImagePath
            ),
          hidePosts == author.getHidePosts() ? null : toTextBody(hidePosts ? "1" : "0"),
          chatOff == author.isChatOff() ? null : toTextBody(chatOff ? "1" : "0"),
          signatureOn == author.isSignatureOn() ? null : toTextBody(signatureOn ? "1" : "0"),
          discoverable == author.isDiscoverable() ? null : toTextBody(discoverable ? "1" : "0"),
          null)
            .toBlocking()
            .first();
        // A response comes back only when rc is 0. Any other rc, or a RetrofitException, makes
        // this method return null.
        if (rsp.getRc() == 0) {
          return rsp;
        }
      } catch (RetrofitException e) {
        Timber.e("LoadRepliesTask IOException", e);
      }
      return null;
    }

    /**
     * A null or failed response leaves the editor open with the form intact. On success the user
     * is fetched again, so the listener gets the values the server actually stored.
     */
    @Override public void onResult(JsonResponse rsp) {
      super.onResult(rsp);
      if (rsp != null && rsp.getRc() == 0) {
        setResult(RESULT_OK);
        groupService.getUser(userId)
            .map(new Func1<JsonDataResponse<Author>, Author>() {
              @Override
              public Author call(JsonDataResponse<Author> rsp) {
                return rsp.getData();
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Author>() {
              @Override
              public void call(Author author) {
                applyAuthor(author);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                handleError(throwable);
              }
            });
      }
    }

    /**
     * The author argument is the fresh copy from the server. notifyUserInfoChanges compares it
     * with the activity's older author field before the screen closes.
     */
    private void applyAuthor(Author author) {
      notifyUserInfoChanges(author);
      finish();
    }

    /**
     * The update has already succeeded at this point, so a failed refetch just skips the change
     * notifications and closes the screen.
     */
    private void handleError(Throwable error) {
      finish();
    }
  }

  /**
   * An empty TextWatcher, so each form watcher only has to override afterTextChanged.
   */
  public class SimpleTextWatcher implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {

    }
  }
}
