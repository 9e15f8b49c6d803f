// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvutils.ImageLoader): loads an image URL into an ImageView on a
// background thread, cached in the app's cache folder.
package net.sydalor.sdk.ntvutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
  private static final ExecutorService executor = Executors.newFixedThreadPool(3);

  private final File cacheDir;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ImageLoader(Context context) {
    cacheDir = new File(context.getCacheDir(), "ntv-images");
    cacheDir.mkdirs();
  }

  public void displayImage(final String url, final ImageView imageView) {
    imageView.setTag(url);
    executor.submit(new Runnable() {
      @Override public void run() {
        final Bitmap bitmap = load(url);
        mainHandler.post(new Runnable() {
          @Override public void run() {
            if (bitmap != null && url.equals(imageView.getTag())) {
              imageView.setImageBitmap(bitmap);
            }
          }
        });
      }
    });
  }

  private Bitmap load(String url) {
    File file = new File(cacheDir, String.valueOf(url.hashCode()));
    Bitmap cached = BitmapFactory.decodeFile(file.getPath());
    if (cached != null) return cached;
    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
    } catch (Exception e) {
      return null;
    }
    return BitmapFactory.decodeFile(file.getPath());
  }
}
