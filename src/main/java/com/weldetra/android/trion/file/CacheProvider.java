/*
 * Serves cached files for reading through a content provider. openFile takes the last uri path
 * segment as a key, asks the injected DiskLruCache for that file, calls tap on it, and returns a
 * read-only descriptor. Injection happens on the first openFile call rather than in onCreate.
 * getType derives a MIME type from the same segment's extension, while update, delete, query and
 * insert change nothing and return zero or null.
 */
package com.weldetra.android.trion.file;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * {@linkplain CacheProvider} serves as a read-only {@linkplain ContentProvider} around
 * {@link DiskLruCache}. The last path segment of the uri is used as the cache key.
 */
public class CacheProvider extends ContentProvider {
  public static final int defaultCode = 0;

  /**
   * Filled by Dagger on the first openFile call and null until then.
   */
  @Inject
  public Provider<DiskLruCache> diskCacheProvider;

  @Override
  public final boolean onCreate() {
    return true;
  }

  @Override
  public final int update(Uri url, ContentValues values, String selection, String[] selectionArgs) {
    return defaultCode;
  }

  @Nullable
  @Override
  public final Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Nullable
  @Override
  public final String getType(Uri uri) {
    String fileName = null;
    if (uri != null) {
      List<String> paths = uri.getPathSegments();
      if (paths.size() > 0) {
        fileName = paths.get(paths.size() - 1);
      }
    }
    String mimeType = null;
    if (!TextUtils.isEmpty(fileName)) {
      // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name is
      // used, so "photo.jpg" yields "jpg" and "readme" yields "readme".
      String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
    // Falls back to a generic binary type when the name is empty or its extension is unknown.
    return mimeType != null ? mimeType : "application/octet-stream";
  }

  @Nullable
  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Opens the cached file named by the last path segment of the uri for reading only.
   *
   * @throws FileNotFoundException if no name is given or no such cached file exists
   */
  @Override
  public final ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
      throws FileNotFoundException {
    String fileName = null;
    if (uri != null) {
      List<String> paths = uri.getPathSegments();
      if (paths.size() > 0) {
        fileName = paths.get(paths.size() - 1);
      }
    }
    if (TextUtils.isEmpty(fileName)) {
      throw new FileNotFoundException();
    }
    // Injects on demand because onCreate does not set this field, and fails with a
    // RuntimeException if the application cannot supply an injector.
    if (diskCacheProvider == null) {
      Application application = (Application) getContext().getApplicationContext();
      if (application instanceof HasAndroidInjector) {
        AndroidInjection.inject(this);
      } else {
        throw new RuntimeException(String.format("%s does not implement %s",
            application.getClass().getCanonicalName(),
            HasAndroidInjector.class.getCanonicalName()));
      }
    }

    DiskLruCache diskLruCache = diskCacheProvider.get();
    File file;
    try {
      file = diskLruCache.getFile(fileName);
    } catch (IOException e) {
      throw new FileNotFoundException();
    }
    // A null file means the key is not cached and is reported like a read error.
    if (file == null) {
      throw new FileNotFoundException();
    }
    try {
      // An IOException here aborts the open with an unchecked error, not FileNotFoundException.
      diskLruCache.tap(fileName);
    } catch (IOException e) {
      throw new IllegalStateException("Tap file failed");
    }
    // The mode argument is ignored, so the descriptor is always read-only.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }
}
