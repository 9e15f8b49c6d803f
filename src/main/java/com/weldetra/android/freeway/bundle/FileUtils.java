/*
 * Provides the file helpers used by the bundle code: quiet closing, recursive deletion, path
 * joining, and extraction of a zip stream into a folder. unzip wipes and recreates its target with
 * deleteRecursively, streams each entry into place and closes its streams through closeQuietly. A
 * successful call leaves only the archive's contents in the folder.
 */
package com.weldetra.android.freeway.bundle;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

public class FileUtils {
  /**
   * Null is accepted so callers can close in a finally block even when opening failed; close
   * errors are logged, not thrown.
   */
  public static void closeQuietly(Closeable closeable, String name) {
    try {
      if (closeable != null) closeable.close();
    } catch (IOException e) {
      Timber.e(e, "Error closing" + name);
    }
  }

  // deletes the folder together with everything in it
  public static void deleteRecursively(File folder) {
    // Children go first because File.delete fails on a non-empty directory. A plain file skips the
    // loop and is deleted directly. Failed inner deletes go unreported; only a failed delete of
    // the folder itself is logged.
    if (folder.isDirectory()) {
      for (File file : folder.listFiles()) {
        if (file.isDirectory()) deleteRecursively(file);
        else file.delete();
      }
    }
    if (!folder.delete()) Timber.e("Error deleting file " + folder.getName());
  }

  /**
   * Joins each name onto the base in turn, e.g. (filesDir, "bundle", "home") gives
   * <filesDir>/bundle/home.
   */
  public static String appendPath(File path, String... names) {
    for (String name : names) path = new File(path, name);
    return path.getPath();
  }

  /**
   * Same folding as appendPath but from a String base, e.g. buildPath("a", "b", "main.jsbundle")
   * is a/b/main.jsbundle.
   */
  public static String buildPath(String basePath, String... names) {
    File result = new File(basePath);
    for (String name : names) result = new File(result, name);
    return result.getPath();
  }

  /**
   * Closing the wrappers in the finally block also closes sourceFileInputStream, because
   * BufferedInputStream.close closes the stream it wraps.
   */
  public static void unzip(FileInputStream sourceFileInputStream, String unzipDirectory)
      throws IOException {
    BufferedInputStream fileInputStream = null;
    ZipInputStream zipInputStream = null;
    try {
      fileInputStream = new BufferedInputStream(sourceFileInputStream);
      zipInputStream = new ZipInputStream(fileInputStream);
      File destinationDirectoryFolder = new File(unzipDirectory);
      // Clearing first keeps files from an earlier extraction out of the new tree.
      if (destinationDirectoryFolder.exists()) {
        FileUtils.deleteRecursively(destinationDirectoryFolder);
      }
      destinationDirectoryFolder.mkdirs();

      byte[] buffer = new byte[8192];
      ZipEntry zipEntry;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        // reject entries that resolve outside the target folder
        File destinationFile = new File(destinationDirectoryFolder, zipEntry.getName());
        String destinationCanonicalPath = destinationDirectoryFolder.getCanonicalPath();
        String fileCanonicalPath = destinationFile.getCanonicalPath();
        // An entry such as ../x resolves outside the folder and aborts the whole extraction.
        // Appending the separator stops a sibling such as /data/bundle2 from passing a prefix
        // check against /data/bundle.
        if (!fileCanonicalPath.equals(destinationCanonicalPath)
            && !fileCanonicalPath.startsWith(destinationCanonicalPath + File.separator)) {
          throw new IOException("Noncanonical path in zip: "
              + unzipDirectory + zipEntry.getName());
        }

        if (zipEntry.isDirectory()) {
          destinationFile.mkdirs();
        } else {
          // File entries may arrive without their directory entries, so missing parents are
          // created here.
          File parent = destinationFile.getParentFile();
          if (!parent.exists()) {
            parent.mkdirs();
          }
          FileOutputStream out = new FileOutputStream(destinationFile);
          try {
            int bytesReadCount;
            // ZipInputStream.read returns -1 at the end of the current entry, not of the archive,
            // so this loop copies exactly one file; the buffer is reused across entries.
            while ((bytesReadCount = zipInputStream.read(buffer)) != -1) {
              out.write(buffer, 0, bytesReadCount);
            }
          } finally {
            out.close();
          }
        }
        long time = zipEntry.getTime();
        // getTime returns -1 when the entry carries no time; the file then keeps the time it was
        // written.
        if (time > 0) {
          destinationFile.setLastModified(time);
        }
      }
    } finally {
      FileUtils.closeQuietly(zipInputStream, "zip stream");
      FileUtils.closeQuietly(fileInputStream, "buffered stream");
    }
  }
}
