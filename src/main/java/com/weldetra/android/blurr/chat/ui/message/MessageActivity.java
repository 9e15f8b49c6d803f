/*
 * Runs a chat screen for one conversation with another user. It can be started with a room object
 * and a fallback target user, or with only a room id; in the second case the room is fetched
 * asynchronously before setup continues. Once the target user is known, init checks whether
 * chatting is allowed, binds the message list and subscribes to live message updates. The composer
 * stays disabled until the availability check reports success. The options menu deletes, reports
 * or blocks the target user, and a completed delete finishes the screen with a changed result.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender;
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback;
import com.weldetra.android.blurr.chat.ui.operator.ReportUserSender;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.Room;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.NotificationHelper;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MessageActivity extends BlurrBaseActivity {

  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;

  @Inject GroupService groupService;
  @Inject PhotoStore photoStore;
  @Inject ChatService chatService;

  @Inject NotificationHelper notificationHelper;

  @Inject ChatManager chatManager;

  private FrameLayout progressContainer;

  private TextView challengeText;

  private ProgressDialog progressDialog;

  private BlurrMessageComposer composer;

  /**
   * Set from the "room" extra and left null when the activity was started with only a room id.
   */
  private Relation room;

  /**
   * Can still be null when the menu is used, so the delete, report and block handlers check it
   * before dereferencing it.
   */
  private User targetUser;

  private String roomId;

  private BlurrMessagesAdapter messageAdapter;

  private NotificationHelper.NotificationChecker notificationChecker;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The composer is created in onCreate, so it is available here; it gets the result before the
    // base class does.
    composer.handleActivityResult(this, requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs first so that chatManager and the other injected fields are set before the
    // code below uses them.
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);

    setHomeAsUpEnabled(true);
    setHomeButtonEnabled(true);

    progressContainer = (FrameLayout) findViewById(R.id.progress_container);
    // The progress overlay stays visible until onAvailabilityChecked hides it, whichever way the
    // check turns out.
    progressContainer.setVisibility(View.VISIBLE);
    challengeText = (TextView) findViewById(R.id.challenge_text);
    challengeText.setVisibility(View.GONE);

    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.loading));
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);

    // A room extra means the caller already had the conversation (startWithRoom); otherwise only a
    // room id is present (startWithRoomId).
    room = (Relation) getIntent().getSerializableExtra("room");
    if (room != null) {
      roomId = room.getRoomId();

      // The chat manager's copy of the user takes priority. If it is missing, a non-fatal error is
      // recorded and the user passed in the "target_user" extra is used instead.
      targetUser = chatManager.getUser(room.getTargetUserId());
      if (targetUser == null) {
        String userId = room.getTargetUserId();
        String message = TextUtils.isEmpty(userId) ?
            "targetUser MUST NOT be null. " +
            "Target user id is empty." :
            "targetUser MUST NOT be null. " +
            "Target user id is " + userId;
        FirebaseCrashlytics.getInstance().recordException(new Throwable(message));

        targetUser = (User) getIntent().getSerializableExtra("target_user");
      }

      init();
    } else {
      // The non-cancelable dialog blocks the screen until the room lookup emits, fails or
      // completes.
      roomId = getIntent().getStringExtra("room_id");
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }

      chatManager.getRoom(roomId)
      .subscribe(new Subscriber<Room>() {
        @Override public void onError(Throwable e) {
          progressDialog.hide();
        }

        @Override public void onNext(Room room) {
          progressDialog.hide();
          // Without a target user the screen cannot work, so it shows a toast and finishes instead
          // of calling init.
          targetUser = chatManager.getUser(room.getTargetUserId());
          if (targetUser == null) {
            showToast(R.string.target_user_missing, 0);
            finish();
            return;
          }
          init();
        }

        @Override public void onCompleted() {
          if (progressDialog.isShowing()) {
            progressDialog.hide();
          }
        }
      });
    }

    // This runs right after either branch, before any asynchronous room result arrives, so the
    // composer is set up with the room id taken from the intent.
    View topView = findViewById(R.id.top_view);
    composer = (BlurrMessageComposer) findViewById(R.id.message_composer);

    composer = composer.setup(roomId,
        photoStore,
        chatService,
        topView,
        0L);

    // It is re-enabled only when the availability check returns rc 0, or after a contact removal
    // request finishes.
    composer.setEnabled(false);

    // This checker has no overrides; onResume registers it with the notification helper and
    // onPause removes it.
    notificationChecker = new NotificationHelper.NotificationChecker() {};
  }

  private void onDeleteUserCancel(DialogInterface dialog, int which) {
    Blaster.logEvent("button_click_forum_click_conversation_delete_user_cancel",
        ImmutableMap.of("tgt_user_id", targetUser.getRawUid()));
  }

  private void onDeleteUserConfirm(DialogInterface dialog, int which) {
    Blaster.logEvent("button_click_forum_click_conversation_delete_user_confirm",
        ImmutableMap.of("tgt_user_id", targetUser.getRawUid()));
    removeContact(targetUser.getRawUid());
  }

  private void onContactRemoved(JsonResponse response) {
    composer.setEnabled(true);
    showToast(R.string.contact_removed, 0);
    // Marks the result as changed before finishing, as the missing-target-user path in
    // onOptionsItemSelected also does.
    setResultChanged(true);

    finish();
  }

  private void onRemoveContactError(Throwable error) {
    composer.setEnabled(true);
    handleError(error, "MsgAct#removeContacts");
  }

  private void onAvailabilityChecked(ConversationsResponse availability) {
    // The response arrives asynchronously, so the views are touched only while the activity is
    // still alive.
    if (!isAlive()) return;
    // Only rc 0 unlocks chatting. Any other code, for example 3, leaves the composer disabled,
    // shows the server message in the challenge text, and finishes the screen when that text is
    // tapped.
    if (availability.getRc() == 0) {
      // can chat
      progressContainer.setVisibility(View.GONE);
      composer.setEnabled(true);

      Timber.v("#MsgAct check chat availability success");
    } else {
      Timber.v("#MsgAct chat availability challenged rc: %s", availability.getRc());
      progressContainer.setVisibility(View.GONE);
      challengeText.setVisibility(View.VISIBLE);
      challengeText.setText(Html.fromHtml(getString(R.string.chat_unavailable, availability.getMessage())));
      challengeText.setOnClickListener(v -> onBackClicked(v));
    }
  }

  private void onAvailabilityError(Throwable e) {
    handleError(e, "#MsgAct #chatAcailability");
  }

  private void removeContact(String targetUserId) {
    // The composer is disabled while the request is in flight; both onContactRemoved and
    // onRemoveContactError enable it again.
    composer.setEnabled(false);
    // The request runs on the io scheduler, delivers on the main thread, and is bound to the STOP
    // lifecycle event.
    getChatApi().removeContact(targetUserId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe( response -> onContactRemoved(response),  error -> onRemoveContactError(error));
  }

  /**
   * Passes the target user along as a fallback in case the chat manager has no copy of it in
   * onCreate.
   */
  public static void startWithRoom(Context context, Relation room, User targetUser) {
    Intent intent = new Intent(context, MessageActivity.class);
    intent.putExtra("room", room);
    intent.putExtra("target_user", targetUser);
    context.startActivity(intent);
  }

  public static void startWithRoomId(Context context, String roomId) {
    Intent intent = new Intent(context, MessageActivity.class);
    intent.putExtra("room_id", roomId);
    context.startActivity(intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.message_menu, menu);

    return true;
  }

  @Override
  protected void onDestroy() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    super.onDestroy();
  }

  private void onBackClicked(View button) {
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // No early return here, so the home item falls through the checks below, none of which match
    // it, and reaches the final return false.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    if (item.getItemId() == R.id.action_delete_user) {
      Blaster.logAction("button_click_forum_click_conversation_delete_user");
      // Deleting needs the target user's id, so without one the screen reports it and closes with
      // a changed result.
      if (targetUser == null) {
        showToast(R.string.target_user_missing, 0);
        setResultChanged(true);

        finish();
        return false;
      }

      String targetUserName = targetUser.getFullName();

      new AlertDialog.Builder(this).setMessage(getString(R.string.delete_user_confirm, targetUserName))
          .setNegativeButton(R.string.cancel,
              (dialog, which) -> this.onDeleteUserCancel(dialog, which))
          .setPositiveButton(R.string.delete, (dialog, which) -> this.onDeleteUserConfirm(dialog, which))
          .create()
          .show();
    } else if (targetUser == null && (item.getItemId() == R.id.action_report_user
        || item.getItemId() == R.id.action_block_user)) {
      // Reached only when the target user is null and the item is report or block, so the two
      // branches below can safely dereference targetUser.
      showToast(R.string.target_user_missing, 0);
    } else if (item.getItemId() == R.id.action_report_user) {
      // report user
      new ReportUserSender().init(this, getChatApi(), targetUser.getRawUidLong())
          .showReportDialog(new OperatorCallback() {
            @Override public void onError(Throwable e) {
              handleError(e, "#MsgAct report user");
            }

            @Override public void onSuccess() {
              if (isAlive()) {
                showToast(R.string.report_user_success, 0);
              }
            }
          });
    } else if (item.getItemId() == R.id.action_block_user) {
      // block user
      new BlockUserSender().init(this, groupService, targetUser.getRawUidLong())
          .showConfirmDialog(targetUser.getFullName(), new OperatorCallback() {
            @Override public void onError(Throwable e) {
              handleError(e, "#MsgAct block user");
            }

            @Override public void onSuccess() {
              if (isAlive()) {
                showToast(R.string.block_user_success, 0);
              }
            }
          });
    }

    // Every path returns false, including items that were handled above.
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with addChecker in onResume, so the checker is registered only while the screen is in
    // the foreground.
    notificationHelper.removeChecker(notificationChecker);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forwarded so the composer can react to permissions it requested, such as those for picking
    // photos.
    composer.onPermissionResult(requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    notificationHelper.addChecker(notificationChecker);
  }

  private void checkAvailability(long userId) {
    getChatApi().checkAvailability(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .subscribe( response -> onAvailabilityChecked(response), error -> onAvailabilityError(error));
  }

  /**
   * Requires targetUser to be non-null and roomId to be set. It is called either directly from
   * onCreate or after the room lookup emits.
   */
  private void init() {
    // The result controls the progress overlay, the challenge text and whether the composer is
    // enabled.
    checkAvailability(targetUser.getRawUidLong());
    setTitle(targetUser.getFirstName());

    messageAdapter = new BlurrMessagesAdapter(this,
        targetUser.getEntityId(),
        chatService,
        chatManager,
        getPicasso(),
        roomId,
        userInfo,
        accountMissingHandler);

    BlurrMessagesRecyclerView recyclerView = (BlurrMessagesRecyclerView) findViewById(R.id.messages_list);
    recyclerView.bindAdapter(messageAdapter);

    // The subscription is bound to DESTROY and delivers on the main thread, because the adapter
    // and views are updated in onNext.
    chatManager.observeMessages(roomId)
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Message>>() {
          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(List<Message> messages) {
            // An empty emission is ignored, so the adapter keeps whatever list it last showed.
            if (messages.isEmpty()) {
              return;
            }

            // Each emission replaces the adapter's whole list, then the adapter is told that a
            // message was appended.
            messageAdapter.setMessages(messages);
            messageAdapter.notifyDataSetChanged();
            messageAdapter.notifyMessageAppended();

            // Runs on every non-empty emission, so messages that arrive while the screen is open
            // are marked read as well.
            chatManager.markConversationRead(targetUser.getEntityId());
          }

          @Override public void onCompleted() {

          }
        });

    // The empty-string concatenation makes the logged user id a String, whatever type getRawUid
    // returns.
    Blaster.logEvent("page_impression_forum_conversation",
        ImmutableMap.of("tgt_user_id", "" + targetUser.getRawUid()));
  }
}
