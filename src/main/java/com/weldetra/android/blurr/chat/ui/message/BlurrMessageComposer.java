/*
 * Chat input bar that lets a user send text and images to one room. setup must run first, since it
 * inflates the layout and binds every view field the other methods use. Typing shows the send
 * button, and sendTextMessage pushes a plain-text Message. For images, openImageChooser may first
 * request storage permission, and the host activity must pass the results on to onPermissionResult
 * and handleActivityResult. A gallery image is loaded, uploaded through chatService, and the
 * returned path is pushed as an image Message.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.rest.UploadImageResponse;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.utils.DeviceUtil;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BlurrMessageComposer extends FrameLayout {

  /**
   * Layout that setup inflates into this view; the views looked up there come from it.
   */
  private static final int layoutRes = R.layout.blurr_msg_composer;

  /**
   * Null below JELLY_BEAN, and openImageChooser then skips the permission check entirely.
   */
  private static final String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
      ? Manifest.permission.READ_EXTERNAL_STORAGE : null;

  public String roomId;

  public ChatService chatService;

  public PhotoStore photoStore;

  public EditText inputField;

  public ImageView sendButton;

  public ImageView attachButton;

  public ImageView stickerToggle;

  public PackPickerView stickerPicker;

  public View progressView;

  /**
   * Stays 0 until setup sets it; it is only sent, as a string, in analytics events.
   */
  public long targetUserId = 0;

  public BlurrMessageComposer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attach is disabled and progress shown until onUploadResponse or onUploadError restores them.
   * The photo is loaded off the main thread with 1280 passed as the size argument. The analytics
   * event is logged right away, before the upload completes.
   */
  private void sendImageFromFile(Uri fileUri) {
    Timber.v("sendImageFromFile uri:%s", fileUri.toString());
    attachButton.setEnabled(false);
    progressView.setVisibility(View.VISIBLE);

    photoStore.loadPhotoAsync(fileUri, 1280)
        .subscribeOn(Schedulers.io())
        .flatMap(this::uploadPhoto)
        .compose(RXUtils.<UploadImageResponse>applySchedulers())
        .subscribe(this::onUploadResponse, this::onUploadError);

    Blaster.logEvent("button_click_forum_click_conversation_msg_send",
        ImmutableMap.of("tgt_user_id", targetUserId + "", "photos", "1"));
  }

  /**
   * Casts the context to Activity to hide the keyboard, so this view must live in an Activity or
   * the cast throws.
   */
  private void showStickerPicker() {
    DeviceUtil.hideKeyboard((Activity)getContext());
    stickerPicker.setVisibility(View.VISIBLE);
  }

  /**
   * If permission is missing, the request is sent with code 23 and nothing else happens;
   * onPermissionResult reopens this method once it is granted. The chooser is started with request
   * code 99, and its result comes back through handleActivityResult.
   */
  public void openImageChooser() {
    if (storagePermission != null) {
      int permissionCheck = getContext().checkPermission(
          storagePermission, android.os.Process.myPid(), android.os.Process.myUid());
      if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(((Activity)getContext()),
            new String[]{storagePermission}, 23);
        return;
      }
    }
    Intent intent = ImageSourceChooser.createIntent(getContext());
    ((Activity)getContext()).startActivityForResult(intent, 99);
  }

  private void toggleStickerPicker() {
    if (stickerPicker.getVisibility() != View.VISIBLE) {
      showStickerPicker();
    } else {
      hideStickerPicker();
    }
  }

  private static void onMessageSent(Object pushReturn) {
  }

  private void hideStickerPicker() {
    if (stickerPicker.getVisibility() == View.VISIBLE) {
      stickerPicker.setVisibility(View.GONE);
    }
  }

  /**
   * The text is read before the field is cleared. The field is cleared without waiting for the
   * push result, so on failure the user only sees a toast. Clearing also fires the TextWatcher,
   * which hides the send button as well.
   */
  public void sendTextMessage(long tgtGlowId, View view) {
    Blaster.logEvent("button_click_forum_click_conversation_msg_send",
        ImmutableMap.of("text", inputField.getText().toString(), "tgt_user_id", tgtGlowId+"",
            "photos", "0"));

    new Message(roomId, inputField.getText().toString(), "text/plain")
        .push()
        .subscribe(BlurrMessageComposer::onMessageSent, this::onTextSendError);
    inputField.setText("");
    sendButton.setVisibility(GONE);
  }

  private void onAttachClicked(View view) {
    openImageChooser();
  }

  private void onTextSendError(Object error) {
    Toast.makeText(getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
  }

  private void onImageSendError(Object error) {
    Toast.makeText(getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
  }

  /**
   * Runs inside flatMap on the io scheduler, turning the loaded photo's file URI into a TypedImage
   * for upload.
   */
  public Observable<UploadImageResponse> uploadPhoto(PhotoStore.PhotoInfo photo) {
    TypedImage typedImage = new TypedImage(Picasso.with(getContext()), photo.fileUri.toString());
    return chatService.uploadImage(typedImage);
  }

  private static void onImageMessageSent(Object pushReturn) {
  }

  /**
   * Controls are restored before any other check, so every response re-enables attach and hides
   * progress. A null response ends silently. rc 0 with a non-empty path posts an image message,
   * and rc 0 with an empty path does nothing. Any other rc shows a toast.
   */
  private void onUploadResponse(UploadImageResponse response) {
    attachButton.setEnabled(true);
    progressView.setVisibility(View.GONE);

    if (response == null) return;

    if (response.getRc() == 0) {
      String uploadedPath = response.getPath();
      if (!TextUtils.isEmpty(uploadedPath)) {
        Message.generateImage(roomId, uploadedPath)
            .push()
            .subscribe(BlurrMessageComposer::onImageMessageSent, this::onImageSendError);
      }
    } else {
      Toast.makeText(getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Mirrors the control reset in onUploadResponse, then shows a toast and logs the error.
   */
  private void onUploadError(Throwable error) {
    attachButton.setEnabled(true);
    progressView.setVisibility(View.GONE);
    Toast.makeText(getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
    Timber.e(error.toString());
  }

  /**
   * Logs the URI and the send event only; no upload or message push happens here.
   */
  private void sendCameraImage(Uri fileUri) {
    Timber.v("sendImageFromCamera uri:%s", fileUri.toString());

    Blaster.logEvent("button_click_forum_click_conversation_msg_send",
        ImmutableMap.of("tgt_user_id", targetUserId + "", "photos", "1"));
  }

  /**
   * Inflates the layout, stores the collaborators and wires the listeners. It returns this so
   * calls can be chained.
   */
  public BlurrMessageComposer setup(String roomId, PhotoStore photoStore, ChatService chatService, View progressView, long tgtGlowId) {
    LayoutInflater.from(getContext()).inflate(layoutRes, this);

    this.roomId = roomId;
    this.photoStore = photoStore;
    this.chatService = chatService;
    this.progressView = progressView;
    this.targetUserId = tgtGlowId;

    sendButton = (ImageView)findViewById(R.id.send);
    sendButton.setVisibility(GONE);
    // The lambda captures the tgtGlowId argument, not the targetUserId field.
    sendButton.setOnClickListener(view -> sendTextMessage(tgtGlowId, view));

    inputField = (EditText)findViewById(R.id.edittext);
    inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The button shows only for non-empty text; for example, setText("") gives length 0 and
        // hides it.
        if (s.length() > 0) {
          sendButton.setVisibility(VISIBLE);
        } else {
          sendButton.setVisibility(GONE);
        }
      }
    });

    attachButton = (ImageView)findViewById(R.id.attachment);
    attachButton.setOnClickListener(this::onAttachClicked);

    stickerToggle = (ImageView)findViewById(R.id.emoji);

    stickerPicker = (PackPickerView)findViewById(R.id.pack_picker);
    // The picker starts hidden, and toggleStickerPicker flips it on each tap.
    stickerPicker.setVisibility(GONE);
    stickerToggle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleStickerPicker();
      }
    });

    return this;
  }

  public BlurrMessageComposer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Does not call super and dereferences fields set in setup, so calling it before setup throws.
   */
  @Override
  public void setEnabled(boolean enabled) {
    inputField.setEnabled(enabled);
    sendButton.setEnabled(enabled);
    attachButton.setEnabled(enabled);
    // Re-enabling does not bring the send button back; it reappears on the next text change that
    // leaves text in the field.
    if (!enabled) sendButton.setVisibility(View.GONE);
  }

  public void handleActivityResult(
      MessageActivity activity, int reqCode, int resultCode, Intent data) {
    Timber.v("onActivityResult reqCode:%d resultCode:%d", reqCode, resultCode);
    if (Activity.RESULT_OK == resultCode) {

      // A RESULT_OK with no Intent is treated as a cancelled choice.
      if (data == null) {
        Timber.v("#MsgCps no data; image choose cancelled");
        return;
      }

      Uri photoUri = data.getParcelableExtra("photo_uri");
      // Without a photo URI nothing is sent. A missing photo_src reads as -1 and matches neither
      // branch below.
      if (photoUri == null) return;

      // 302: taken with the camera, 301: picked from the gallery
      if (data.getIntExtra("photo_src", -1) == 302) {
        sendCameraImage((Uri)data.getParcelableExtra("photo_uri"));
      } else if (data.getIntExtra("photo_src", -1) == 301) {
        sendImageFromFile((Uri)data.getParcelableExtra("photo_uri"));
      }
    } else {
      Timber.v("#MsgCps result NOT OK; image choose cancelled");
    }
  }

  /**
   * Only request code 23, the one openImageChooser uses, is handled. On a grant the chooser is
   * opened again, and it re-runs its own permission check.
   */
  public void onPermissionResult(int req, String[] permissions, int[] grantResults) {
    switch (req) {
      case 23: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Timber.v("#MsgCps Gallery permission granted");
          Activity activity = (Activity)getContext();
          // Returns early when there is no context, so the chooser is not opened.
          if (activity == null) return;

          openImageChooser();
        } else {
          Timber.w("#MsgCps Gallery permission denied");
        }
        return;
      }
    }
  }
}
