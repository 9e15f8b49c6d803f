package com.weldetra.android.trion.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A cache of files in one directory, one file per key. A new entry is written through an
 * {@link Editor} into a temporary file and becomes visible only when the edit is completed
 * successfully. {@link #tap} marks an entry as recently used.
 */
public final class DiskLruCache {

  private final File directory;

  private DiskLruCache(File directory) {
    this.directory = directory;
  }

  public static DiskLruCache open(File directory) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("Cannot create cache directory " + directory);
    }
    return new DiskLruCache(directory);
  }

  /**
   * The file of a committed entry, or null when there is none.
   */
  public synchronized File getFile(String key) throws IOException {
    File file = new File(directory, key);
    return file.isFile() ? file : null;
  }

  /**
   * Marks the entry as just used.
   */
  public synchronized void tap(String key) throws IOException {
    File file = getFile(key);
    if (file == null) {
      throw new FileNotFoundException(key);
    }
    file.setLastModified(System.currentTimeMillis());
  }

  public synchronized Editor edit(String key) throws IOException {
    return new Editor(key, new File(directory, key + ".tmp"));
  }

  /**
   * Commits the editor's file as the entry when success is true, else throws it away.
   */
  public synchronized void completeEdit(Editor editor, boolean success) throws IOException {
    if (success && editor.tmpFile.isFile()) {
      File target = new File(directory, editor.key);
      if (target.exists() && !target.delete()) {
        throw new IOException("Cannot replace " + target);
      }
      if (!editor.tmpFile.renameTo(target)) {
        throw new IOException("Cannot commit " + target);
      }
    } else {
      editor.tmpFile.delete();
    }
  }

  public synchronized boolean remove(String key) throws IOException {
    File file = new File(directory, key);
    return file.exists() && file.delete();
  }

  public final class Editor {
    public final String key;
    final File tmpFile;
    /**
     * Set when writing to the output stream failed; such an edit must not be committed.
     */
    public boolean hasErrors;

    Editor(String key, File tmpFile) {
      this.key = key;
      this.tmpFile = tmpFile;
    }

    public OutputStream newOutputStream() throws IOException {
      return new FilterOutputStream(new FileOutputStream(tmpFile)) {
        @Override public void write(int b) {
          try {
            out.write(b);
          } catch (IOException e) {
            hasErrors = true;
          }
        }

        @Override public void write(byte[] buffer, int offset, int length) {
          try {
            out.write(buffer, offset, length);
          } catch (IOException e) {
            hasErrors = true;
          }
        }

        @Override public void flush() {
          try {
            out.flush();
          } catch (IOException e) {
            hasErrors = true;
          }
        }

        @Override public void close() {
          try {
            out.close();
          } catch (IOException e) {
            hasErrors = true;
          }
        }
      };
    }
  }
}
