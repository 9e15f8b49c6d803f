/*
 * Screen where the user writes a story, can mark it anonymous and can attach images picked from
 * the device, then sends it through the user client. Typing passes through a text watcher that
 * caps the length and enables the Next button only when the trimmed text is non-empty. Sharing
 * needs at least five trimmed characters. The text, the anonymous flag and the image list are
 * saved in the instance state and restored in onCreate. ShareTask sends the request with the
 * cached pregnancy id and closes the screen on success.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import retrofit2.Response;

public class ShareStoryActivity extends BaseActivity {

  /**
   * Package-visible so the injectors can assign it directly: ButterKnife.inject sets nextButton
   * and AndroidInjection.inject sets userClient, both in onCreate.
   */
  TextView nextButton;
  UserClient userClient;
  private EditText contentEditor;
  private CheckBox anonymousCheck;
  private View insertImageButton;
  private InsertedImageGallery imageGallery;

  public static Intent newIntent(Context context) {
    return new Intent(context, ShareStoryActivity.class);
  }

  private String getContent() {
    return contentEditor.getText().toString().trim();
  }

  private boolean isAnonymous() {
    return anonymousCheck.isChecked();
  }

  /**
   * Cuts the text to CONTENT_MAX_LENGTH. For example, with a limit of 1000 and 1003 characters
   * pasted, the last 3 are deleted. setText fires afterTextChanged again, but that pass is already
   * within the limit, so it only refreshes the button.
   */
  private void limitContent(Editable editable) {
    if (editable.length() > CommunityConstants.CONTENT_MAX_LENGTH) {
      editable.delete(CommunityConstants.CONTENT_MAX_LENGTH, editable.length());
      contentEditor.setText(editable);
    }
    updateNextButton();
  }

  private void openImagePicker() {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // Request code 301 must match the check in onActivityResult, which adds the chosen image to
    // the gallery.
    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 301);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the picker request is handled. A null intent or a missing URI
    // is ignored; otherwise the single URI string is appended to the gallery.
    if (requestCode == 301 && resultCode == RESULT_OK) {
      if (null == data) return;
      Uri originalUri = data.getData();
      if (originalUri == null) return;
      imageGallery.addImages(new String[]{originalUri.toString()});
    }
  }

  private void updateNextButton() {
    // The state follows the trimmed text, so content made only of spaces keeps the button
    // disabled.
    nextButton.setEnabled(!TextUtils.isEmpty(getContent()));
  }

  @OnClick public void onBackClicked() {
    if (!ClickUtil.isClickAllowed()) return;
    onBackPressed();
  }

  @OnClick public void onShareClicked() {
    if (!ClickUtil.isClickAllowed()) return;
    Blaster.logEvent("button_click_share_story_share");
    // getContent is already trimmed, so "  hey  " counts as 3 characters and shows the too-short
    // toast instead of sharing.
    if (getContent() != null && getContent().length() >= 5) {
      new ShareTask(this).execute();
    } else {
      postOnUiThreadIntPair(R.string.share_story_content_short, Toast.LENGTH_LONG);
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    Blaster.logEvent("button_click_share_story_cancel");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so userClient is assigned before the activity is
    // created.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.share_story_activity);
    // This must follow setContentView so next_action and back_action can be found. nextButton must
    // exist before the first updateNextButton call made by the text watcher.
    ButterKnife.inject(this);
    contentEditor = (EditText) findViewById(R.id.content_editor);
    anonymousCheck = (CheckBox) findViewById(R.id.anonymous_check);
    insertImageButton = findViewById(R.id.insert_image_button);
    imageGallery = (InsertedImageGallery) findViewById(R.id.gallery);
    insertImageButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openImagePicker();
      }
    });
    // The watcher is attached before state is restored, so the restored setText also passes
    // through limitContent and sets the button state.
    contentEditor.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        limitContent(s);
      }
    });

    if (savedInstanceState != null) {
      contentEditor.setText(savedInstanceState.getString("keyContent", ""));
      anonymousCheck.setChecked(savedInstanceState.getBoolean("keyAnonymous", false));
      imageGallery.addImages(savedInstanceState.getStringArray("keyUrls"));
    }

    // Resize keeps the layout above the keyboard, and ALWAYS_VISIBLE asks for the keyboard to be
    // shown on entry.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
            .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    Blaster.logEvent("page_impression_birth_info_share_story");
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.share_story_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home: {
        onBackPressed();
        return true;
      }

      // Same length check as onShareClicked but without the ClickUtil guard. After the break, the
      // item is still passed to the superclass.
      case R.id.next: {
        Blaster.logEvent("button_click_share_story_share");
        if (getContent() != null && getContent().length() >= 5) {
          new ShareTask(this).execute();
        } else {
          postOnUiThreadIntPair(R.string.share_story_content_short, Toast.LENGTH_LONG);
        }
        break;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // Treats the menu's first item as the share action; it is enabled and visible only when the
    // trimmed content is non-empty.
    final MenuItem item = menu.getItem(0);
    item.setEnabled(!TextUtils.isEmpty(getContent()));
    item.setVisible(item.isEnabled());
    return true;
  }

  @Override public void onResume() {
    super.onResume();
    contentEditor.requestFocus();
    // Re-checks the button state every time the screen comes back to the foreground.
    updateNextButton();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // These keys must match the ones read in onCreate. Content is saved trimmed, so leading and
    // trailing spaces are lost on restore.
    outState.putString("keyContent", getContent());
    outState.putBoolean("keyAnonymous", isAnonymous());
    outState.putStringArray("keyUrls", imageGallery.getImages());
    super.onSaveInstanceState(outState);
  }

  private class ShareTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {

    public ShareTask(FragmentActivity activity) {
      super(activity);
    }

    @Override public void startRequest() {
      // Content, the anonymous flag and the images are read when the request starts, not when the
      // task was created. The id is turned into a string by concatenation, so 42 becomes "42".
      PregnancyCache pregnancyCache = new PregnancyCache(ShareStoryActivity.this);
      userClient.shareStory(pregnancyCache.getId() + "",
          getContent(), isAnonymous(), imageGallery.getImages(), getCallback());
    }

    @Override public void onSuccess(NurtureDictionaryResponse nurtureDictionaryResponse,
        Response response) {
      // Closes the screen once the server call succeeds.
      finish();
    }

    @Override public void onFailure(Throwable error) {

    }
  }
}
