/*
 * Handles chat push broadcasts by first injecting its providers and then branching on the intent
 * action. A Layer push action is checked for a conversation id and against the user's global push
 * setting. The app's own cancel action clears notifications. Notifications groups the system
 * NotificationManager, the user's settings and the push link dispatcher factory, and is fetched
 * from its provider only inside the branch that needs it.
 */
package com.weldetra.android.blurr.chat.receiver;

import com.weldetra.android.blurr.chat.client.ChatClient;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.weldetra.android.prime.user.UserInfo;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Provider;

import timber.log.Timber;

public class BlurrPushNotificationReceiver extends BroadcastReceiver {

  public static class Notifications {
    public final NotificationManager notificationManager;
    public final UserInfo userInfo;
    public final CommunityLinkDispatcher.PushLinkDispatcherFactory pushLinkDispatcherFactory;

    public Notifications(Context context, UserInfo userInfo,
        CommunityLinkDispatcher.PushLinkDispatcherFactory pushLinkDispatcherFactory) {
      // Looked up once, from whatever Context the provider supplies.
      this.notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      this.userInfo = userInfo;
      this.pushLinkDispatcherFactory = pushLinkDispatcherFactory;
    }
  }

  private static final AtomicInteger serialNotificationId = new AtomicInteger(0);

  @Inject public Provider<ChatClient> chatClientProvider;
  @Inject public Provider<Notifications> notificationsProvider;

  /**
   * Injection has to run before either provider field is read, since they are null until then.
   */
  @Override public final void onReceive(final Context context, final Intent intent) {
    if (context == null) {
      throw new NullPointerException("context");
    }
    Application application = (Application) context.getApplicationContext();
    // AndroidInjection needs the application to supply injectors; failing fast here gives a clear
    // message instead of an error deep in injection.
    if (!(application instanceof HasAndroidInjector)) {
      throw new RuntimeException(String.format("%s does not implement %s",
          application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }
    AndroidInjection.inject(this, application);

    // The cancel action name is a string resource formatted with this app's package name, so it
    // matches only broadcasts built the same way.
    final String cancelAction =
        context.getString(R.string.blurr_push_cancel_action_fullname, context.getPackageName());

    final Bundle extras = intent.getExtras();
    // A broadcast without extras carries nothing to log or route, so it ends here for any action.
    if (extras == null) {
      return;
    }
    String text = extras.getString("layer-push-message", null);
    Uri convId = extras.getParcelable("layer-conversation-id");
    Uri msgId = extras.getParcelable("layer-message-id");
    Timber.Forest timber = Timber.Forest;
    timber.d("#layer #push text:%s", text);
    timber.d("#layer #push convId:%s", convId);
    timber.d("#layer #push msgId:%s", msgId);

    if (intent.getAction().equals("com.layer.sdk.PUSH")) {
      // A missing message id is only logged; a missing conversation id below stops handling.
      if (msgId == null) {
        timber.d("#layer #push No message to notify: " + extras);
      }
      if (convId == null) {
        timber.d("#layer #push No conversation to notify: " + extras);
        return;
      }

      final Notifications notifications = notificationsProvider.get();
      // The global app setting is checked after the ids, so a push with no conversation returns
      // before the provider is asked for Notifications.
      if (!notifications.userInfo.isPushNotificationEnabled()) {
        timber.i("#layer #push Blocking notification due to global app setting");
        return;
      }
    } else if (intent.getAction().equals(cancelAction)) {
      timber.i("#layer #push Cancelling notifications for: " + convId);
      Notifications notifications = notificationsProvider.get();
      // cancelAll clears every notification of this app, not only the one for convId; it runs on a
      // new thread, off the receiver's thread.
      new Thread(() -> notifications.notificationManager.cancelAll()).start();
    } else {
      timber.d("#layer #push Got unknown intent action: " + intent.getAction());
    }
  }
}
