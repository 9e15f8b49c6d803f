/*
 * File and stream helpers that delete file trees, read files or streams into a String (UTF-8
 * unless a charset is given), and write strings to files. readFile, readString and readStream all
 * end in readStreamWithCharset, which closes the stream it is given.
 */
package com.weldetra.android.prime.utils;

import androidx.annotation.Nullable;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class IOUtils {

  /**
   * Deletes depth-first, so a directory's contents go before the directory itself, which must be
   * empty to be deleted.
   */
  public static void deleteRecursively(File file) {
    if (file.isDirectory()) {
      for (File inner : file.listFiles()) {
        IOUtils.deleteRecursively(inner);
      }
    }
    // A missing file is ignored, and a failed delete is retried once before throwing.
    if (file.exists() && !file.delete() && !file.delete()) {
      throw new IllegalStateException("Delete file fail");
    }
  }

  /**
   * Returns null only when the file is absent and throwIfMissing is false.
   */
  @Nullable
  public static String readFile(File file, boolean throwIfMissing) throws IOException {
    if (!file.exists()) {
      if (throwIfMissing) {
        throw new FileNotFoundException();
      } else {
        return null;
      }
    }
    return readStream(new FileInputStream(file));
  }

  public static String readString(InputStream inputStream) throws IOException {
    return readStream(inputStream);
  }

  public static String readStream(InputStream inputStream) throws IOException {
    return readStreamWithCharset(inputStream, Charsets.UTF_8);
  }

  public static String readStreamWithCharset(InputStream inputStream, Charset charset)
      throws IOException {
    // Close the reader if it was created, otherwise the stream; errors on close are swallowed.
    Closeable closeable = inputStream;
    try {
      InputStreamReader reader = new InputStreamReader(inputStream, charset);
      closeable = reader;
      return CharStreams.toString(reader);
    } finally {
      Closeables.close(closeable, true);
    }
  }

  public static void writeFile(File file, String content) throws IOException {
    if (!file.exists() && !file.createNewFile()) {
      throw new IOException("Creating file fails");
    }

    // FileOutputStream opens without append, so an existing file's old content is replaced.
    FileOutputStream fos = new FileOutputStream(file);
    try {
      fos.write(content.getBytes());
    } finally {
      fos.close();
    }
  }
}
