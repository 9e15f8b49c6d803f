/*
 * Runs the system image picker and hands its result back to whoever started this activity.
 * onCreate opens a chooser over ACTION_PICK with request code 301. onActivityResult repackages the
 * returned Intent with the picked URI and the request code, then finishes. onSaveInstanceState
 * leaves a marker so that a recreated instance waits for the pending result instead of opening the
 * picker again.
 */
package com.weldetra.android.prime.community.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.weldetra.android.prime.base.PrimeBaseActivity;

/**
 * A helper activity to display a single chooser dialog for choosing a photo.
 */
public class ImageSourceChooser extends PrimeBaseActivity {
  public static final int RESULT_NONE = 0;

  public static Intent createIntent(Context context) {
    return new Intent(context, ImageSourceChooser.class);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK, such as a cancel, is passed on with its code and no data.
    if (Activity.RESULT_OK != resultCode) {
      super.onActivityResult(requestCode, resultCode, data);
      setResult(resultCode, null);
      finish();
    } else {
      Uri captureUri = null;
      // Only request 301 is read for a picked URI; a null Intent on success still yields a result
      // carrying photo_src.
      if (301 == requestCode) {
        if (null != data)
          captureUri = data.getData();
      }
      Intent dataToSet = data;
      if (null == dataToSet)
        dataToSet = new Intent();
      if (null != captureUri)
        dataToSet.putExtra("photo_uri", captureUri);
      dataToSet.putExtra("photo_src", requestCode);

      super.onActivityResult(requestCode, resultCode, dataToSet);
      setResult(resultCode, dataToSet);
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (null == savedInstanceState
        || null == savedInstanceState.getString("photo_uri")) {
      Intent intent = new Intent(Intent.ACTION_PICK,
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      startActivityForResult(Intent.createChooser(intent, "Select Picture"), 301);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("photo_uri", "");
  }

}
