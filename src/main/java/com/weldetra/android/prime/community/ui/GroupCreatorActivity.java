/*
 * Lets the user create a community group. It reads the category list from the launching intent and
 * collects a name, a description, a picked image and a chosen category, then uploads them as a
 * multipart request. Text watchers cap the two inputs and keep the done button's activated state
 * current through updateDoneButton. The image picker result becomes a local file URI held in
 * imageUrl. The done click checks these shared fields and starts CreateGroupTask, whose onResult
 * sets the activity result and finishes once the server accepts the group.
 */
package com.weldetra.android.prime.community.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.AndroidInjection;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Use for create new group
 */
public class GroupCreatorActivity extends BaseActivity {
  /**
   * Character caps applied by the text watchers; text past these limits is cut off rather than
   * rejected.
   */
  private static final int TITLE_LENGTH_LIMIT = 50;
  private static final int DESCRIPTION_LENGTH_LIMIT = 100;
  /**
   * Request code for the image chooser, matched in onActivityResult, where any other code is
   * ignored.
   */
  private static final int REQ_PICK_IMAGE = 702;

  /**
   * Null until the user picks an entry in the dialog or it is restored from saved state; the done
   * click refuses to submit while it is null.
   */
  public Category selectedCategory;
  /**
   * Filled from the intent extra in onCreate; its indices match the names shown in the category
   * dialog.
   */
  public Category[] categories;
  /**
   * String form of the local file URI produced by photoStore, which CreateGroupTask later parses
   * back into a file path.
   */
  public String imageUrl;

  public TextView categoryView;
  public EditText nameInput;
  public EditText descriptionInput;
  public ImageView pickImageView;
  public View doneButton;

  /**
   * Set only while a submission is running; onPause cancels it and clears the field.
   */
  public CreateGroupTask createTask;

  @Inject public PhotoStore photoStore;
  @Inject public GroupService groupService;
  @Inject public UserInfo userInfo;
  @Inject public RNPubSub pubSub;
  @Inject public AccountMissingHandler accountMissingHandler;

  /**
   * The categories travel as a Parcelable array under "categories", which onCreate reads back.
   */
  public static Intent createIntent(Context context, Category[] categories) {
    Intent intent = new Intent(context, GroupCreatorActivity.class);
    intent.putExtra("categories", categories);
    return intent;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Injection comes first, so every @Inject field is filled before the listeners below can reach
    // them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_create_group);

    pickImageView = findViewById(R.id.group_pick_image);
    categoryView = findViewById(R.id.group_category);
    nameInput = findViewById(R.id.group_name);
    descriptionInput = findViewById(R.id.group_description);
    doneButton = findViewById(R.id.tool_bar_done);

    nameInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

      // If typing or a paste pushes the text past 50 characters, the tail is deleted, the text is
      // reset and the cursor is placed at the end, so 53 characters become the first 50 with the
      // cursor at 50. The setText call re-enters this watcher, but the text is then at the limit,
      // so the branch does not run again.
      @Override public void afterTextChanged(Editable s) {
        if (s.length() > TITLE_LENGTH_LIMIT) {
          s.delete(TITLE_LENGTH_LIMIT, s.length());
          nameInput.setText(s);
          nameInput.setSelection(TITLE_LENGTH_LIMIT);
        }
        updateDoneButton();
      }
    });
    descriptionInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

      // Same trimming as the name field with a limit of 100, so a 120 character paste keeps its
      // first 100 characters.
      @Override public void afterTextChanged(Editable s) {
        if (s.length() > DESCRIPTION_LENGTH_LIMIT) {
          s.delete(DESCRIPTION_LENGTH_LIMIT, s.length());
          descriptionInput.setText(s);
          descriptionInput.setSelection(DESCRIPTION_LENGTH_LIMIT);
        }
        updateDoneButton();
      }
    });

    // Opens the system chooser for any image type; the pick arrives in onActivityResult under
    // REQ_PICK_IMAGE.
    pickImageView.setOnClickListener(view -> {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQ_PICK_IMAGE);
    });

    setSupportActionBar((Toolbar) findViewById(R.id.top_tool_bar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

    categoryView.setOnClickListener(view -> {
      GroupCreatorActivity activity = GroupCreatorActivity.this;
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.community_create_group_category_hint);
      // Names are listed in array order, so the clicked position indexes straight back into
      // categories.
      int len = categories.length;
      String[] names = new String[len];
      for (int i = 0; i < len; ++i) {
        names[i] = categories[i].getNameWithShortDesc();
      }
      builder.setItems(names, (dialog, position) -> {
        dialog.dismiss();
        selectedCategory = activity.categories[position];
        String text = selectedCategory != null ?
            selectedCategory.getNameWithShortDesc() : null;
        categoryView.setText(text);
      });
      builder.create().show();
    });

    doneButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        // Checks run in order and stop at the first failure: the account first, then the category,
        // title, description and image, each failure showing one short message.
        if (!GuestChecker.checkAccount(userInfo, accountMissingHandler, GroupCreatorActivity.this)) {
          return;
        }
        if (selectedCategory == null) {
          postOnUiThreadIntPair(R.string.community_create_group_error_empty_category,
              Toast.LENGTH_SHORT);
          return;
        }
        // Lengths are measured after trimming, so "  abcd  " counts as 4 characters and is
        // refused, even though the done button looks activated for any non-empty text.
        String title = nameInput.getText().toString().trim();
        if (title.length() < 5) {
          postOnUiThreadIntPair(R.string.community_create_group_error_name_too_short,
              Toast.LENGTH_SHORT);
          return;
        }
        String description = descriptionInput.getText().toString().trim();
        if (description.length() < 5) {
          postOnUiThreadIntPair(R.string.community_create_group_error_description_too_short,
              Toast.LENGTH_SHORT);
          return;
        }
        if (imageUrl == null) {
          postOnUiThreadIntPair(R.string.community_create_group_error_empty_image,
              Toast.LENGTH_SHORT);
          return;
        }
        // The category id is sent as a text part, so it is converted to a string here.
        String categoryId = String.valueOf(selectedCategory.getId());
        createTask = new CreateGroupTask(title, description, categoryId, imageUrl);
        createTask.execute();
      }
    });

    // Without a non-empty categories extra, the code calls postOnUiThread and returns before
    // categories is set.
    Parcelable[] parcelables = getIntent().getParcelableArrayExtra("categories");
    if (parcelables == null || parcelables.length == 0) {
      postOnUiThread();
      return;
    }
    categories = new Category[parcelables.length];
    for (int i = 0; i < parcelables.length; ++i) {
      categories[i] = (Category) parcelables[i];
    }
    // Restores only the two values written by onSaveInstanceState; the category label is redrawn
    // here, and the image preview is redrawn on resume.
    if (savedInstanceState != null) {
      selectedCategory = savedInstanceState.getParcelable("selectedCategory");
      String text = selectedCategory != null ?
          selectedCategory.getNameWithShortDesc() : null;
      categoryView.setText(text);
      imageUrl = savedInstanceState.getString("imageUrl");
    }
  }

  @Override public final void onPause() {
    super.onPause();
    // Cancelling with interruption drops an upload that is in progress; after returning, the user
    // must press done again.
    if (createTask != null) {
      createTask.cancel(true);
      createTask = null;
    }
  }

  @Override public final void onPostResume() {
    super.onPostResume();
    // Redraws the preview on every resume, so an imageUrl that was restored or set while the
    // screen was paused is shown.
    showImagePreview();
  }

  /** Draws the preview of imageUrl, when one is set, and refreshes the done button. */
  private void showImagePreview() {
    if (!TextUtils.isEmpty(imageUrl)) {
      // The image is fitted to the view, center cropped and rounded.
      RequestCreator creator = Picasso.with(this).load(imageUrl);
      creator.fit();
      creator.centerCrop();
      creator.transform(new ImageHelper.RoundTransformation());
      creator.into(pickImageView, null);
    }
    updateDoneButton();
  }

  @Override public final void onResume() {
    super.onResume();
    // Logged on every resume, not only the first time the screen opens.
    Blaster.log("page_impression_forum_create_group", null);
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    // The categories array is not saved, because onCreate reads it again from the intent.
    outState.putParcelable("selectedCategory", selectedCategory);
    outState.putString("imageUrl", imageUrl);
    super.onSaveInstanceState(outState);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up button, shown with a close icon, calls postOnUiThread and consumes the event.
        postOnUiThread();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and unrelated request codes are ignored.
    if (requestCode != REQ_PICK_IMAGE || resultCode != RESULT_OK) return;

    Uri uri = data.getData();
    if (uri == null) return;

    // Loads the picked image with 1024 as the size argument on the io scheduler and delivers the
    // result on the main thread, where imageUrl is updated and the preview redrawn. A failure is
    // only logged, which leaves any earlier image in place.
    photoStore.loadPhotoAsync(uri, 1024)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(photoInfo -> {
              imageUrl = photoInfo.fileUri.toString();
              showImagePreview();
            },
            throwable -> Timber.d(throwable.toString()));
  }

  /**
   * Only visual: the button is activated when all four fields are filled, but the click listener
   * still runs its own checks, including the 5 character minimums.
   */
  public final void updateDoneButton() {
    String title = nameInput.getText().toString().trim();
    String description = descriptionInput.getText().toString().trim();
    doneButton.setActivated(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)
        && !TextUtils.isEmpty(imageUrl) && selectedCategory != null);
  }

  /**
   * Uploads the group as four multipart parts from doInBackground and hands the parsed response,
   * or null, to onResult.
   */
  public class CreateGroupTask extends SafeLoadingAsyncTask<Void, Void, GroupResponse> {
    public final String title;
    public final String description;
    public final String categoryId;
    public final String imagePath;

    public CreateGroupTask(String title, String description, String categoryId,
        String imagePath) {
      super(GroupCreatorActivity.this);
      this.title = title;
      this.description = description;
      this.categoryId = categoryId;
      this.imagePath = imagePath;
    }

    @Override public final GroupResponse doInBackground(Void... voids) {
      try {
        // The stored URI string is parsed back to its path, so imagePath is expected to be a file
        // URI pointing to a readable file; the part is labelled as JPEG.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"),
            new File(Uri.parse(imagePath).getPath()));
        // The three text values are sent as plain text parts and passed to createGroup together
        // with the image part.
        RequestBody titleBody = RequestBody.create(MediaType.parse("text/plain"), title);
        RequestBody desBody = RequestBody.create(MediaType.parse("text/plain"), description);
        RequestBody categoryBody = RequestBody.create(MediaType.parse("text/plain"), categoryId);
        // execute() runs the call synchronously on the task's background thread.
        Response<GroupResponse> response = groupService
            .createGroup(titleBody, desBody, categoryBody, imageBody)
            .execute();
        if (response.isSuccessful()) {
          GroupResponse groupResponse = response.body();
          // A successful HTTP response is returned whatever its rc, so onResult can show the
          // server message. Every other outcome, including an IOException, becomes null, and
          // onResult then shows the network error.
          return groupResponse;
        }
      } catch (IOException e) {
        Timber.d("LoadRepliesTask IOException", e);
      }
      return null;
    }

    @Override public final void onResult(GroupResponse result) {
      super.onResult(result);
      if (result == null) {
        postOnUiThreadIntPair(R.string.common_network_error, Toast.LENGTH_SHORT);
        return;
      }
      // A non-zero rc is a refusal; its message is shown when present, and the screen stays open
      // so the user can try again.
      if (result.getRc() != 0) {
        String message = result.getMessage();
        if (!TextUtils.isEmpty(message)) {
          postOnUiThreadIntString(Toast.LENGTH_SHORT, message);
        }
        return;
      }

      // When present, the group is returned to the caller both as a URI and as a groupId extra;
      // without a group the result is still RESULT_OK, with an empty intent.
      Group group = result.getGroup();
      Intent intent = new Intent();
      if (group != null) {
        long id = group.getId();
        intent.setData(Group.createUri(id));
        intent.putExtra("groupId", id);
      }

      // The created event is sent on the pub/sub bus before the result is set and the screen
      // finishes.
      pubSub.sendEvent("android_event_group_created", false, null);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}
