/*
 * Runs a screen that creates a community topic, or edits one, in one of four forms: plain topic,
 * poll, single-photo topic or URL. onCreate chooses the form and fills the editors from, in this
 * order of precedence, saved state, a share intent, or an existing topic's content.
 * applyTopicTypeLayout then reshapes the views for that form. The done button runs submitTopic,
 * which validates the input and may first ask for a group. It then starts AddTopicTask, which
 * posts a multipart request through GroupService and finishes the screen on success. The shared
 * topicType field steers layout, button enabling, analytics naming and which request parts are
 * sent.
 */
package com.weldetra.android.prime.community.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery;
import com.weldetra.android.prime.community.ui.customizeview.PollCreationForm;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.prime.sticker.DeleteStrategy;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.DeviceUtil;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TopicCreatorActivity extends PrimeBaseActivity implements PackPickerView.PackPickerCallback {
  /**
   * Request code that routes the gallery picker's result back into onActivityResult.
   */
  private static final int IMAGE_PICK_CODE = 301;

  @Inject
  GroupService groupService;

  @Inject
  PhotoStore photoStore;

  @Inject
  UserInfo userInfo;

  @Inject
  AccountMissingHandler accountMissingHandler;

  StickerWrapperView stickerWrapper;

  View bottomBar;

  PackPickerView packPicker;

  InsertedImageGallery imageGallery;

  EditText titleEditor;
  private View titleEditorSeparator;
  private EditText contentEditor;
  private CheckBox anonymousCheck;
  private CheckBox photoTmiCheck;
  private View doneButton;
  private View insertImageButton;
  private PollCreationForm pollForm;
  private UrlSummaryCard urlSummaryCard;
  private ImageView photoTopicImage;

  /**
   * Non-null means edit mode: submission calls updateTopic instead of addTopic, and no group is
   * needed.
   */
  private Topic existingTopic;
  /**
   * Target group for a new topic; it may be null on entry, and is then chosen through the group
   * picker before posting.
   */
  Group group;
  /**
   * Source of the single image of a photo topic; submitTopic needs it non-null when topicType is
   * PHOTO_TOPIC.
   */
  private Uri photoTopicImageUri;
  /**
   * Decided once in onCreate and read by layout, validation, analytics and AddTopicTask.
   */
  private TOPIC_TYPE topicType;
  /**
   * Held only so onPause can cancel an in-flight submission.
   */
  private AddTopicTask addTopicTask;


  /**
   * A handle click with no sticker toggles the pack picker; the delete strategy clears a set one.
   */
  StickerWrapperView.StickerWarpperCallback stickerCallback =
      new StickerWrapperView.StickerWarpperCallback() {
        @Override
        public void onHandleClicked() {
          if (stickerWrapper.sticker == null) {
            togglePackPicker();
          }
        }
      };

  /**
   * The order of steps matters: views and watchers are wired first, then topicType is resolved,
   * then applyTopicTypeLayout runs, and only after that are text, hints and restored values set.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @Inject fields; it must run before userInfo is read below.
    CommunityComponentGetter.getComponent(this).inject(this);

    setContentView(R.layout.community_create_topic);

    titleEditor = (EditText) findViewById(R.id.title_editor);
    titleEditorSeparator = findViewById(R.id.title_editor_separator);
    contentEditor = (EditText) findViewById(R.id.content_editor);
    anonymousCheck = (CheckBox) findViewById(R.id.anonymous_check);
    photoTmiCheck = (CheckBox) findViewById(R.id.photo_topic_tmi_check);
    doneButton = findViewById(R.id.tool_bar_done);
    insertImageButton = findViewById(R.id.insert_image_button);
    photoTopicImage = (ImageView) findViewById(R.id.photo_topic_image_view);
    imageGallery = (InsertedImageGallery) findViewById(R.id.gallery);
    pollForm = (PollCreationForm) findViewById(R.id.vote_form);
    urlSummaryCard = (UrlSummaryCard) findViewById(R.id.url_summary_card);
    stickerWrapper = (StickerWrapperView) ButterKnife.findById(this, R.id.sticker_placeholder);
    stickerWrapper.setHandleStrategy(new DeleteStrategy(stickerWrapper));
    packPicker = (PackPickerView) ButterKnife.findById(this, R.id.pack_picker);
    bottomBar = ButterKnife.findById(this, R.id.bottom_bar);

    packPicker.setPackPickerCallback(this);
    packPicker.setVisibility(View.GONE);
    stickerWrapper.setCallback(stickerCallback);

    insertImageButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openImagePicker();
      }
    });

    // Both watchers trim overlong text and then re-evaluate the done button on every keystroke.
    titleEditor.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        enforceTitleLimit(titleEditor.getText());
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    contentEditor.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        enforceContentLimit(contentEditor.getText());
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });


    // Without a session token, the account handler is called and the activity finishes; none of
    // the remaining setup runs in that case.
    if (TextUtils.isEmpty(userInfo.getSessionToken())) {
      accountMissingHandler.onAccountMissing(this);
      finish();
    } else {
      Intent intent = getIntent();
      String action = intent.getAction();
      String type = intent.getType();
      Gson gson = new Gson();
      // Gson returns null for a missing extra, so existingTopic and group stay null unless the
      // caller supplied them.
      existingTopic = gson.fromJson(intent.getStringExtra("keyExistingTopic"), Topic.class);
      group = gson.fromJson(intent.getStringExtra("keyGroup"), Group.class);
      // The int extra must be a valid TOPIC_TYPE ordinal, or the array index throws; a missing
      // extra gives 0, which is TOPIC.
      topicType = TOPIC_TYPE.values()[intent.getIntExtra("keyTopicType", 0)];
      photoTopicImageUri = intent.getParcelableExtra("keyPhotoTopicImageUri");

      // Share and edit prefills happen only on a fresh start; on recreation the saved bundle below
      // provides the state instead.
      if (savedInstanceState == null) {
        // When the Intent contains ACTION_SEND/ACTION_SEND_MULTIPLE then it comes from
        // another activity through "Share", and the shared content prefills the topic
        if (Objects.equal(action, Intent.ACTION_SEND)) {
          if (Objects.equal(type, "text/plain")) {
            // Get the text out of the intent
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            contentEditor.setText(sharedText);
            topicType = TOPIC_TYPE.TOPIC;
          } else if (type.matches("image/(.+)")) {
            // Get the single shared image
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Only a shared image with a URI switches the form to TOPIC; each image is loaded off
            // the main thread and added to the gallery once it is ready.
            if (imageUri != null) {
              topicType = TOPIC_TYPE.TOPIC;
              photoStore.loadPhotoAsync(imageUri, 1024)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(info -> info.fileUri.toString())
                  .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                      imageGallery.addImages(new String[] {path});
                    }
                  }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                  });
            }
          }
        } else if (Objects.equal(action, Intent.ACTION_SEND_MULTIPLE)) {
          // Multiple shared images go into the gallery one by one; topicType keeps whatever value
          // the intent gave, which is TOPIC when the extra is absent.
          if (type.matches("image/(.+)")) {
            for (Parcelable parcelable : getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
              Uri imageUri = (Uri) parcelable;
              photoStore.loadPhotoAsync(imageUri, 1024)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(info -> info.fileUri.toString())
                  .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                      imageGallery.addImages(new String[] {path});
                    }
                  }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                  });
            }
          }
        } else if (existingTopic != null) {

          // The form is derived from the topic itself, not from the intent: a URL topic shows its
          // URL path in the content editor, a poll restores its options and images, and other
          // topics follow the photo test below.
          if (existingTopic.isUrl()) {
            titleEditor.setText(existingTopic.getTitle());
            String content = existingTopic.getUrlPath();
            contentEditor.setText(content);
            topicType = TOPIC_TYPE.URL;
          } else if (existingTopic.isPoll()) {
            topicType = TOPIC_TYPE.POLL;
            titleEditor.setText(existingTopic.getTitle());
            contentEditor.setText(HtmlUtil.toPlainText(existingTopic.getContent()));
            anonymousCheck.setChecked(existingTopic.isAnonymous());
            pollForm.setOptions(existingTopic.getOptionsTexts());
            List<String> embeddedImages = HtmlUtil.extractImageUrls(existingTopic.getContent());
            imageGallery.addImages(embeddedImages.toArray(new String[embeddedImages.size()]));
          } else {
            List<String> embeddedImages = HtmlUtil.extractImageUrls(existingTopic.getContent());
            titleEditor.setText(existingTopic.getTitle());
            anonymousCheck.setChecked(existingTopic.isAnonymous());
            // Only a photo topic with exactly one embedded image keeps the photo form; for
            // example, a photo topic whose content holds two images is edited as a plain TOPIC
            // with both images placed in the gallery.
            if (existingTopic.isPhotoTopic() && embeddedImages.size() == 1) {
              topicType = TOPIC_TYPE.PHOTO_TOPIC;
              String imageUrl = embeddedImages.get(0);
              photoTopicImageUri = Uri.parse(imageUrl);
              photoTmiCheck.setChecked(existingTopic.isPhotoTmi());
            } else {
              topicType = TOPIC_TYPE.TOPIC;
              contentEditor.setText(HtmlUtil.toPlainText(existingTopic.getContent()));
              imageGallery.addImages(embeddedImages.toArray(new String[embeddedImages.size()]));
            }
          }

          // A sticker is restored only when one is parsed from the content and it has a non-empty
          // icon.
          StickerInfo stickerInfo = HtmlUtil.parseSticker(existingTopic.getContent());
          if (stickerInfo != null && !TextUtils.isEmpty(stickerInfo.getIcon())) {
            stickerWrapper.setSticker(stickerInfo);
          }
        }
      } else {
        // On recreation the saved type overrides the intent's type, and the intent's photo URI is
        // replaced when a saved one exists.
        topicType = TOPIC_TYPE.values()[savedInstanceState.getInt("keyTopicType", 0)];
        String photoTopicImageUriString = savedInstanceState.getString("keyPhotoTopicImageUri");
        if (photoTopicImageUriString != null) {
          photoTopicImageUri = Uri.parse(photoTopicImageUriString);
        } else {
          // A saved PHOTO_TOPIC that has no saved image URI falls back to TOPIC, so the photo
          // layout never loads a null URI.
          if (TOPIC_TYPE.PHOTO_TOPIC == topicType) {
            topicType = TOPIC_TYPE.TOPIC;
          }
        }
      }

      // Runs after topicType is final, because it hides and moves views by type.
      applyTopicTypeLayout();

      setSupportActionBar((Toolbar) findViewById(R.id.top_tool_bar));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_close);
      doneButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          submitTopic();
        }
      });

      // Hints from the intent are set after applyTopicTypeLayout, so they override the poll and
      // photo hints that it set.
      String titleHintStringRes = intent.getStringExtra("keyTitleHint");
      if (titleHintStringRes != null) {
        titleEditor.setHint(titleHintStringRes);
      }
      String contentHintStringRes = intent.getStringExtra("keyContentHint");
      if (contentHintStringRes != null) {
        contentEditor.setHint(contentHintStringRes);
      }

      // Saved values are restored after the layout is applied; the setText calls here also fire
      // the length watchers.
      if (savedInstanceState != null) {
        titleEditor.setText(savedInstanceState.getString("keyTitle", ""));
        contentEditor.setText(savedInstanceState.getString("keyContent", ""));
        String stickerJson = savedInstanceState.getString("keyCurrentStickerInfo", "");
        if (!TextUtils.isEmpty(stickerJson)) {
          stickerWrapper.setSticker(new Gson().fromJson(stickerJson, StickerInfo.class));
        }
        anonymousCheck.setChecked(savedInstanceState.getBoolean("keyAnonymous", false));
        imageGallery.addImages(savedInstanceState.getStringArray("keyUrls"));
        pollForm.setOptions(savedInstanceState.getStringArray("keyPollQuestion"));
      } else {
        String title = intent.getStringExtra("keyTitle");
        if (title != null) {
          titleEditor.setText(title);
        }
        String content = intent.getStringExtra("keyContent");
        if (content != null) {
          contentEditor.setText(content);
        }
      }

      titleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          String title = getTitleText();
          String content = getContentText();
          // The check runs on gaining focus, and only for a title with no space that is not
          // already in the content. An empty title is skipped, because every string contains "".
          // The first URL that HtmlUtil.extractImageUrls finds in the title is handed to the
          // summary card, with "topic" for a new topic or "post" in edit mode.
          if (hasFocus && !title.contains(" ") && !content.contains(title)) {
            List<String> urls = HtmlUtil.extractImageUrls(title);
            if (!urls.isEmpty()) {
              String url = urls.get(0);
              urlSummaryCard.setUrl(url);
              String request = existingTopic == null ? "topic" : "post";
              urlSummaryCard.setGroupRequester(groupService, group, request);
            }
          }
        }

      });

      // Adding or changing a poll answer can cross the two-answer minimum, so the done button is
      // re-evaluated.
      pollForm.setOnDataChangeListener(new PollCreationForm.OnDataChangeListener() {
        @Override
        public void onAnswerChanged() {
          updateSubmitButton();
        }

        @Override
        public void onNewAnswer() {
          updateSubmitButton();
        }
      });
    }
  }

  /**
   * TOPIC and POLL only hide the photo and, for POLL, show the form with poll hints. PHOTO_TOPIC
   * loads the image and reshapes the layout. URL changes nothing here. Every type then tags the
   * pack picker with its analytics page name.
   */
  private void applyTopicTypeLayout() {

    switch (topicType) {
      case TOPIC:
        photoTopicImage.setVisibility(View.GONE);
        break;
      case POLL:
        photoTopicImage.setVisibility(View.GONE);
        pollForm.setVisibility(View.VISIBLE);
        titleEditor.setHint(R.string.poll_creator_title_hint);
        contentEditor.setHint(R.string.poll_description_hint);
        break;
      case PHOTO_TOPIC:
        // The dimensions are read as floats and truncated to whole pixels before Picasso resizes
        // and centre-crops the photo.
        int dstPhotoWidth = (int) getResources().getDimension(R.dimen.topic_creation_photo_width);
        int dstPhotoHeight =
            (int) getResources().getDimension(R.dimen.topic_creation_photo_height);
        Picasso.with(photoTopicImage.getContext())
            .load(photoTopicImageUri)
            .skipMemoryCache()
            .centerCrop()
            .resize(dstPhotoWidth, dstPhotoHeight)
            .into(photoTopicImage, new Callback.EmptyCallback() {
              @Override
              public void onSuccess() {
              }

              @Override
              public void onError() {

              }
            });

        photoTmiCheck.setVisibility(View.VISIBLE);
        titleEditor.setHint(R.string.community_create_photo_topic_title_hint);
        // The photo form hides the content editor and the image button, so its content is never
        // typed, and the title sits beside the photo.
        titleEditor.setPadding(0, 25, 0, 0);
        titleEditor.setSingleLine(false);
        titleEditorSeparator.setVisibility(View.GONE);
        contentEditor.setVisibility(View.GONE);
        insertImageButton.setVisibility(View.GONE);

        // These rules rearrange the RelativeLayout: the sticker moves to the top, with BELOW
        // cleared by passing 0, the photo goes under the sticker separator, and the title goes
        // under it and to the right of the photo.
        RelativeLayout.LayoutParams stickerLayoutParams =
            (RelativeLayout.LayoutParams) stickerWrapper.getLayoutParams();
        stickerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        stickerLayoutParams.addRule(RelativeLayout.BELOW, 0);

        RelativeLayout.LayoutParams imageLayoutParams =
            (RelativeLayout.LayoutParams) photoTopicImage.getLayoutParams();
        imageLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, stickerWrapper.getId());
        imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.sticker_separator);

        RelativeLayout.LayoutParams titleLayoutParams =
            (RelativeLayout.LayoutParams) titleEditor.getLayoutParams();
        titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.sticker_separator);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, photoTopicImage.getId());

        break;
      default:
    }

    packPicker.setSource(getAnalyticsPageName());

  }

  /**
   * The home arrow, shown as a close icon, goes through onBackPressed; other items go to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  /**
   * The button state is recomputed whenever the screen returns to the front, and a page impression
   * is logged.
   */
  @Override
  public void onResume() {
    super.onResume();
    updateSubmitButton();
    Blaster.log("page_impression_forum_add_topic", null);
  }

  /**
   * Only IMAGE_PICK_CODE with RESULT_OK and a data URI is handled: the picked image is loaded off
   * the main thread and added to the gallery. A load failure shows an image error toast.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case IMAGE_PICK_CODE:
        if (resultCode == RESULT_OK && data != null) {
          Uri imageUri = data.getData();

          if (imageUri != null) {
            photoStore.loadPhotoAsync(imageUri, 1024)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(info -> info.fileUri.toString())
                .subscribe(new Action1<String>() {
                  @Override
                  public void call(String path) {
                    imageGallery.addImages(new String[] {path});
                  }
                }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                    showToastResource(R.string.image_error, 1);
                  }
                });
          }
        }
        break;
    }

  }

  /**
   * Leaving the foreground cancels a pending submission and drops the reference; the user has to
   * press done again.
   */
  @Override
  protected void onPause() {
    super.onPause();

    if (addTopicTask != null) {
      addTopicTask.cancel(true);
      addTopicTask = null;
    }
  }

  /**
   * Everything onCreate restores on recreation is written here under the same keys. The sticker is
   * stored as JSON and the photo URI as a string, and each is written only when set.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("keyTitle", getTitleText());
    outState.putString("keyContent", getContentText());
    if (stickerWrapper.sticker != null) {
      outState.putString("keyCurrentStickerInfo", new Gson().toJson(stickerWrapper.sticker));
    }
    outState.putBoolean("keyAnonymous", isAnonymousChecked());
    outState.putStringArray("keyUrls", imageGallery.getImages());
    outState.putStringArray("keyPollQuestion", pollForm.getOptions());
    outState.putInt("keyTopicType", topicType.ordinal());
    if (photoTopicImageUri != null) {
      outState.putString("keyPhotoTopicImageUri", photoTopicImageUri.toString());
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * The dialog lists the names index-aligned with the array, so which maps straight back to a
   * Group. A choice only sets group; posting waits for the next press of done.
   */
  private void showGroupPicker(final Group[] groups) {
    AlertDialog.Builder groupPicker = new AlertDialog.Builder(this);
    groupPicker.setTitle(R.string.community_create_topic_select_group_hint);

    String[] groupNames = new String[groups.length];
    for (int i = 0; i < groupNames.length; i++) {
      groupNames[i] = groups[i].getName();
    }

    groupPicker.setItems(groupNames, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        group = groups[which];
      }
    });

    groupPicker.show();
  }

  /**
   * Fetches the groups, keeps only the subscribed ones, and shows the picker. The subscription is
   * bound to stop at STOP, and the progress dialog is dismissed on both success and failure.
   */
  private void loadGroupList() {
    final ProgressDialog progressDialog =
        ProgressDialog.show(TopicCreatorActivity.this, null, null, false);

    groupService.list()
        .map(response -> response.getSubscribed())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<Group[]>() {
          @Override
          public void call(Group[] groups) {
            progressDialog.dismiss();
            showGroupPicker(groups);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            progressDialog.dismiss();
            showToastResource(R.string.community_failed_post_topic, 1);
          }
        });
  }

  /**
   * Both getters trim, so text made only of whitespace counts as empty in every check.
   */
  private String getTitleText() {
    return titleEditor.getText().toString().trim();
  }

  private String getContentText() {
    return contentEditor.getText().toString().trim();
  }

  private boolean isAnonymousChecked() {
    return anonymousCheck.isChecked();
  }

  private boolean isPhotoTmiChecked() {
    return photoTmiCheck.isChecked();
  }

  /**
   * The chooser result returns through onActivityResult under IMAGE_PICK_CODE.
   */
  final void openImagePicker() {
    Intent photoPickerIntent = new Intent();
    photoPickerIntent.setType("image/*");
    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"),
        IMAGE_PICK_CODE);
  }

  /**
   * For example, with a limit of N and a paste that brings the length to N+5, the last 5
   * characters are deleted and the cursor moves to position N. The setText call re-enters the
   * watcher, but the length is then within the limit, so the work stops after one more pass.
   */
  private void enforceTitleLimit(Editable editable) {
    if (editable.length() > CommunityConstants.TITLE_MAX_LENGTH) {
      editable.delete(CommunityConstants.TITLE_MAX_LENGTH, editable.length());
      titleEditor.setText(editable);
      titleEditor.setSelection(CommunityConstants.TITLE_MAX_LENGTH);
    }
    updateSubmitButton();
  }

  /**
   * Same trimming as the title, using CONTENT_MAX_LENGTH and the content editor.
   */
  private void enforceContentLimit(Editable editable) {
    if (editable.length() > CommunityConstants.CONTENT_MAX_LENGTH) {
      editable.delete(CommunityConstants.CONTENT_MAX_LENGTH, editable.length());
      contentEditor.setText(editable);
      contentEditor.setSelection(CommunityConstants.CONTENT_MAX_LENGTH);
    }
    updateSubmitButton();
  }

  /**
   * The checks run in order and only the first failure shows a toast: title length, then content
   * length for TOPIC only, then at least two answers for POLL only. After that, a new topic
   * without a group loads the group list and returns without posting.
   */
  final void submitTopic() {
    String title = getTitleText();
    String content = getContentText();
    String[] pollOptions = pollForm.getOptions();

    if (title.length() < CommunityConstants.MIN_TEXT_LENGTH) {
      showToastResource(R.string.community_title_is_too_short, 0);
    } else if (topicType == TOPIC_TYPE.TOPIC && content.length() < CommunityConstants.MIN_TEXT_LENGTH) {
      showToastResource(R.string.community_content_is_too_short, 0);
    } else if (topicType == TOPIC_TYPE.POLL && pollOptions.length < 2) {
      showToastResource(R.string.at_least_2_answers, 1);
    } else {
      if (existingTopic == null && group == null) {
        // select group before post
        loadGroupList();
        return;
      }

      boolean anonymous = isAnonymousChecked();
      boolean warning = isPhotoTmiChecked();

      // Content may be empty only for POLL and PHOTO_TOPIC; for URL, non-empty content is
      // guaranteed only through the done button's enable rule.
      Preconditions.checkState(!TextUtils.isEmpty(title));
      Preconditions.checkState(!TextUtils.isEmpty(content)
          || topicType == TOPIC_TYPE.POLL
          || topicType == TOPIC_TYPE.PHOTO_TOPIC);

      // A photo topic builds its content without images and sends its single photo as the only
      // image part; other types embed the gallery images in the content and also send them as
      // parts.
      if (topicType == TOPIC_TYPE.PHOTO_TOPIC) {
        String[] photoTopicImageUris = {photoTopicImageUri.toString()};
        addTopicTask = new AddTopicTask(
            title,
            HtmlUtil.buildContent(content, null, stickerWrapper.sticker),
            anonymous, warning, pollOptions,
            urlSummaryCard.getUrl(), urlSummaryCard.getTitle(), urlSummaryCard.getContent(),
            urlSummaryCard.getImageUrl(), photoTopicImageUris
        );
      } else {
        String[] imageUris = imageGallery.getImages();
        addTopicTask = new AddTopicTask(
            title,
            HtmlUtil.buildContent(content, imageUris, stickerWrapper.sticker),
            anonymous, warning, pollOptions,
            urlSummaryCard.getUrl(), urlSummaryCard.getTitle(), urlSummaryCard.getContent(),
            urlSummaryCard.getImageUrl(), imageUris
        );
      }
      addTopicTask.execute();
    }
  }

  /**
   * Done is enabled only with a title, with content unless the type is PHOTO_TOPIC or POLL, with
   * at least two answers for POLL, and, for URL, with content that matches Patterns.WEB_URL and a
   * non-null card title. For example, a POLL with the title "Lunch?" and one answer stays disabled
   * until a second answer is added.
   */
  final void updateSubmitButton() {
    String title = getTitleText();
    String content = getContentText();
    String[] pollAnswers = pollForm.getOptions();
    boolean enable = !TextUtils.isEmpty(title)
        && (!TextUtils.isEmpty(content) || topicType == TOPIC_TYPE.PHOTO_TOPIC
        || topicType == TOPIC_TYPE.POLL) && (topicType != TOPIC_TYPE.POLL || pollAnswers.length >= 2)
        && (topicType != TOPIC_TYPE.URL
        || (!TextUtils.isEmpty(content) && urlSummaryCard.getTitle() != null && Patterns.WEB_URL
        .matcher(content).matches()));

    doneButton.setEnabled(enable);
  }

  /**
   * Wraps a string as a text/plain request body for one multipart field.
   */
  private RequestBody createTextPart(String content) {
    return RequestBody.create(MediaType.parse("text/plain"), content);
  }


  /**
   * Maps each type to the source name given to the pack picker; the initial "" is returned only if
   * topicType matches no case.
   */
  private String getAnalyticsPageName() {

    String pageName = "";

    switch (topicType) {
      case TOPIC:
        pageName = "add topic";
        break;
      case POLL:
        pageName = "add poll";
        break;
      case PHOTO_TOPIC:
        pageName = "add photo topic";
        break;
      case URL:
        pageName = "add url";
        break;
    }

    return pageName;
  }

  @Override
  public void onPackSelected(PackInfo packInfo) {

  }

  /**
   * Picking a sticker shows it at once; the pack and confirm callbacks do nothing here.
   */
  @Override
  public void onStickerSelected(StickerInfo sticker) {
    stickerWrapper.setSticker(sticker);
  }

  @Override
  public void onStickerConfirmed(StickerInfo sticker) {

  }

  /**
   * Toggles by the picker's current visibility; it is reached from the sticker handle when no
   * sticker is set.
   */
  final void togglePackPicker() {
    if (packPicker.getVisibility() != View.VISIBLE) {
      showPackPicker();
    } else {
      hidePackPicker();
    }
  }

  /**
   * The keyboard is hidden first, and the picker appears 150 ms later through the picker's
   * handler, so the two don't take the screen at the same moment.
   */
  private void showPackPicker() {
    // force hide keyboard first
    DeviceUtil.hideKeyboard(this);

    // give the keyboard 150ms to hide, then show the pack picker
    packPicker.getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        packPicker.setVisibility(View.VISIBLE);
      }
    }, 150);
  }

  /**
   * Besides hiding the picker, it pins the bottom bar to the parent's bottom and clears its ABOVE
   * rule by passing 0.
   */
  private void hidePackPicker() {
    if (packPicker.getVisibility() == View.VISIBLE) {
      packPicker.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.ABOVE, 0);
    }
  }

  /**
   * The group goes in as Gson JSON and the type as its ordinal, which onCreate reads back.
   */
  public static Intent createIntent(Context packageContext, Group group, TOPIC_TYPE type) {
    Intent intent = new Intent(packageContext, TopicCreatorActivity.class);
    intent.putExtra("keyGroup", new Gson().toJson(group));
    intent.putExtra("keyTopicType", type.ordinal());
    return intent;
  }

  /**
   * The image URI travels as a Parcelable; onCreate uses it as the photo topic image.
   */
  public static Intent createIntentWithImage(Context packageContext, Group group, TOPIC_TYPE type,
                                             Uri imageUri) {
    Intent intent = new Intent(packageContext, TopicCreatorActivity.class);
    intent.putExtra("keyGroup", new Gson().toJson(group));
    intent.putExtra("keyTopicType", type.ordinal());
    intent.putExtra("keyPhotoTopicImageUri", imageUri);
    return intent;
  }

  /**
   * No type extra is set, so onCreate starts from TOPIC and then derives the form from the topic's
   * own content.
   */
  public static Intent createEditIntent(Context packageContext, Topic topic) {
    Intent intent = new Intent(packageContext, TopicCreatorActivity.class);
    intent.putExtra("keyExistingTopic", new Gson().toJson(topic));
    return intent;
  }

  /**
   * While the pack picker is visible, a touch down outside its on-screen rectangle hides it and
   * returns false without calling super, so that tap reaches no other view.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (packPicker != null && packPicker.getVisibility() == View.VISIBLE) {
        Rect rect = new Rect();
        packPicker.getGlobalVisibleRect(rect);
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
          hidePackPicker();
          return false;
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Posts the topic off the main thread. Its fields are fixed at construction, while topicType,
   * group and existingTopic are read from the activity when it runs.
   */
  private class AddTopicTask extends SafeLoadingAsyncTask<Void, Void, JsonResponse> {
    private final String title;
    private final String content;
    private final boolean anonymous;
    private final boolean warning;
    private final String[] pollOptions;
    private final String[] imagePaths;
    private final String urlPath;
    private final String urlTitle;
    private final String urlAbstract;
    private final String urlImage;

    /**
     * imagePaths is a varargs array; submitTopic always passes an array, which may be empty.
     */
    public AddTopicTask(String title,
                        String content,
                        boolean anonymous,
                        boolean warning,
                        String[] pollOptions,
                        String urlPath,
                        String urlTitle,
                        String urlAbstract,
                        String urlImage,
                        String... imagePaths) {
      super(TopicCreatorActivity.this);
      this.title = title;
      this.content = content;
      this.anonymous = anonymous;
      this.pollOptions = pollOptions;
      this.imagePaths = imagePaths;
      this.warning = warning;
      // The URL title and abstract are cut to 120 characters; for example, a 150-character title
      // keeps its first 120, while null or empty values pass through unchanged.
      this.urlTitle =
          TextUtils.isEmpty(urlTitle) || urlTitle.length() <= 120 ? urlTitle
              : urlTitle.substring(0, 120);
      this.urlAbstract =
          TextUtils.isEmpty(urlAbstract) || urlAbstract.length() <= 120 ? urlAbstract
              : urlAbstract.substring(0, 120);
      this.urlImage = urlImage;
      this.urlPath = urlPath;
    }

    /**
     * Builds a map of multipart parts with title and anonymous always included. The switch adds
     * the fields for the type, and every image path then adds a file part. The request is sent
     * synchronously on this background thread.
     */
    @Override
    protected JsonResponse doInBackground(Void... params) {
      Map<String, RequestBody> postMap = new HashMap();
      postMap.put("title", createTextPart(title));
      postMap.put("anonymous", createTextPart(anonymous ? "1" : "0"));
      // Only the fields of the current type are sent; URL sends no content part at all, only the
      // four url_* parts.
      switch (topicType) {
        case TOPIC:
          postMap.put("content", createTextPart(content));
          break;
        case POLL:
          postMap.put("content", createTextPart(content));
          postMap.put("poll_options", createTextPart(new Gson().toJson(pollOptions)));
          break;
        case PHOTO_TOPIC:
          postMap.put("content", createTextPart(content));
          postMap.put("warning", createTextPart(warning ? "1" : "0"));
          break;
        case URL:
          postMap.put("url_path", createTextPart(urlPath));
          postMap.put("url_title", createTextPart(urlTitle));
          postMap.put("url_abstract", createTextPart(urlAbstract));
          postMap.put("url_image", createTextPart(urlImage));
          break;
      }

      final Picasso picasso = Picasso.with(TopicCreatorActivity.this);

      // Each path's last URI path segment becomes the file name; for example, ".../photos/abc.jpg"
      // gives "abc.jpg". Two paths that end in the same segment produce the same key, and the
      // later one replaces the earlier one in the HashMap.
      for (int i = 0, imagePathsLength = imagePaths.length; i < imagePathsLength; i++) {
        String path = imagePaths[i];
        Uri uri = Uri.parse(path);
        uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        String imageName = pathSegments.get(pathSegments.size() - 1);
        TypedImage typedFile = new TypedImage(picasso, path);
        // Retrofit writes a part map key into name="..." of the Content-Disposition header, so
        // this key yields name="image"; filename="abc.jpg" for that part.
        postMap.put("image\"; filename=\"" + imageName, typedFile);
      }

      try {
        Response<? extends JsonResponse> response = null;
        // A new topic posts to the chosen group; an edit posts to the existing topic's id, and the
        // group is not used.
        if (existingTopic == null) {
          Preconditions.checkNotNull(group);
          response = groupService.addTopic(group.getId(), postMap).execute();
        } else {
          response = groupService.updateTopic(existingTopic.getId(), postMap).execute();
        }

        // A non-2xx response or a nonzero rc returns null. onResult then neither
        // finishes nor shows a message.
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        } else {
          return null;
        }
      } catch (IOException e) {
        Timber.e("Retrofit IOException", e);
        TopicCreatorActivity.this.showToastResource(R.string.community_failed_post_topic, 1);
      }

      return null;
    }

    /**
     * A null result, from failure or cancellation, leaves the screen open. Success shows a
     * message, sets RESULT_OK and finishes; a new topic's message names the type label and the
     * group.
     */
    @Override
    public void onResult(JsonResponse result) {
      super.onResult(result);

      if (result != null) {
        String message;
        if (existingTopic != null) {
          message = getString(R.string.community_edit_topic_success);
        } else {
          Preconditions.checkNotNull(group);
          message = getString(R.string.community_create_topic_success,
              getString(topicType.labelResId), group.getName());
        }

        TopicCreatorActivity.this.showToastText(message, 1);
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Ordinals are stored in intents and saved state, so reordering or inserting constants changes
   * how those stored ints are read back.
   */
  public enum TOPIC_TYPE {
    TOPIC(R.string.community_create_topic_hint), POLL(R.string.community_create_poll_hint),
    PHOTO_TOPIC(R.string.community_create_photo_post_hint),
    URL(R.string.community_create_url_hint);

    /**
     * String resource for the type's label, inserted into the create-success message.
     */
    public final int labelResId;

    private TOPIC_TYPE(int labelResId) {
      this.labelResId = labelResId;
    }
  }

}
