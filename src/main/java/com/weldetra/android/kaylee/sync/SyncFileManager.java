/*
 * Reads and writes text files in the app-private "sync" directory and reads bundled assets under
 * "sync/". Read failures are logged and return null, while save lets its IOException reach the
 * caller.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;
import android.content.res.AssetManager;

import com.weldetra.android.prime.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class SyncFileManager {

  public final Context context;
  public final File syncDir;

  public SyncFileManager(Context context) {
    if (context == null) {
      throw new NullPointerException();
    }
    this.context = context;
    // getDir creates the directory if it does not exist yet, once, at construction.
    this.syncDir = context.getDir("sync", Context.MODE_PRIVATE);
  }

  public final String readFile (String fileName) {
    File file = new File(this.syncDir, fileName);

    // A directory at the file's path is deleted first. If the delete fails, as it does for a
    // non-empty directory, null is returned. After a successful delete nothing exists at the path,
    // so null is returned as well.
    if (file.isDirectory()) {
      boolean result = file.delete();
      if (!result) {
        Timber.Forest.e("Delete directory fail");
        return null;
      }
    }

    if (file.exists()) {
      try {
        return IOUtils.readString(new FileInputStream(file));
      } catch (IOException e) {
        Timber.Forest.e(e, "Failed to write file %s: %s", file.getAbsolutePath(), e.getMessage());
      }
    }
    return null;
  }

  /**
   * Stores data as the file fileName, replacing what was there.
   */
  public final void save(String fileName, String data) throws IOException {
    // FileOutputStream without append truncates any existing file, and the stream closes in
    // finally even when write throws.
    FileOutputStream out = new FileOutputStream(new File(this.syncDir, fileName));
    try {
      out.write(data.getBytes("UTF-8"));
    } finally {
      out.close();
    }
  }

  public final String readAsset (String fileName) {
    AssetManager mgr = context.getAssets();
    InputStream inputStream = null;
    try {
      inputStream = mgr.open("sync/" + fileName);
      return IOUtils.readString(inputStream);
    } catch (IOException e) {
      Timber.Forest.e("Load file fail");
      return null;
    }
  }
}
