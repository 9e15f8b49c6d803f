/*
 * Turns APIFailEvents into short toasts and crash reports, and holds the Retrofit that
 * BaseCallback uses to parse error bodies. handleFailEvent tries messages in order: the network
 * error text, the 503 text, the server text for the response's rc, the image error, the
 * exception's own message and finally a generic server error. Server texts come from a string
 * array that is loaded once into a static cache. The toast is posted to the main looper so the
 * handler can run on any thread.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.weldetra.android.kaylee.event.APIFailEvent;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

public class ServerErrorHandler {

  public static SparseArray<String> serverErrorMessages;

  public Context context;

  /**
   * Static so BaseCallback can reach it; each new ServerErrorHandler replaces it.
   */
  public static Retrofit retrofit;


  public ServerErrorHandler(Retrofit retrofit) {
    ServerErrorHandler.retrofit = retrofit;
  }

  public static synchronized String getServerErrorMessage(int rc, Context ctx) {
    // The cache is filled on the first call and never reloaded, and synchronized stops two threads
    // from building it at once. An entry such as "[503]Service down" is stored under key 503 with
    // the text "Service down", and entries that don't match the pattern are skipped.
    if (serverErrorMessages == null) {
      serverErrorMessages = new SparseArray<>();
      String[] errorStrings = ctx.getResources().getStringArray(R.array.server_errors_message);
      Pattern p = Pattern.compile("\\[([0-9]*)\\](.*?)$");
      for (String errorString : errorStrings) {
        Matcher m = p.matcher(errorString);
        if (!m.matches()) {
          continue;
        }
        String errorNumber = m.group(1);
        String errorMsg = m.group(2);
        serverErrorMessages.put(Integer.parseInt(errorNumber), errorMsg);
      }
    }
    // SparseArray.get returns null for an unknown rc, which callers treat as no message.
    return serverErrorMessages.get(rc);
  }

  /**
   * True when the server refused the user's token (HTTP 401 or 403), as the Pusher checks.
   */
  public static boolean shouldLogout(retrofit2.Response<?> response) {
    return response != null && (response.code() == 401 || response.code() == 403);
  }

  /**
   * Timeouts and unknown hosts are expected network failures, which are not sent to Crashlytics.
   */
  public static boolean isKnownError(Throwable throwable) {
    return throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException;
  }

  public final void handleFailEvent(final APIFailEvent failEvent) {
    Throwable throwable = failEvent.throwable;

    if (failEvent.shouldNotify) {
      String message = null;
      if (throwable instanceof IOException) {
        message = context.getString(R.string.no_network_error);
      }

      // Checked only when no network text was chosen, and 503 is looked up as if it were an rc.
      if (TextUtils.isEmpty(message) && failEvent.errorCode == 503) {// server not available
        message = getServerErrorMessage(failEvent.errorCode, context);
      }

      // get server error message
      JsonResponse response = failEvent.response;
      if (TextUtils.isEmpty(message) && response != null) {
        message = getServerErrorMessage(response.getRc(), context);
      }

      if (TextUtils.isEmpty(message) && throwable instanceof TypedImage.ImageProcessException) {
        message = context.getString(R.string.image_error);
      }

      // This runs only for notified failures, so failures posted without notify are never sent to
      // Crashlytics.
      boolean ignored = throwable instanceof SocketTimeoutException
          || throwable instanceof UnknownHostException;
      if (!ignored) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
      }

      if (TextUtils.isEmpty(message)) {
        message = failEvent.throwable.getMessage();
      }

      if (TextUtils.isEmpty(message)) {
        message = context.getString(R.string.server_error);
      }

      if (!TextUtils.isEmpty(message)) {
        final String toastMessage = message;
        new Handler(context.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
          }
        });
      }
    }
  }
}
