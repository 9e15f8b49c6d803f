/*
 * Shows an incoming chat request. onCreate reads the Relation passed in the intent, resolves the
 * sender from ChatManager's cache, and fills in the avatar, name and hint text. The three actions
 * are delegated to RequestActionListener, which reads this activity's public roomId, targetUser,
 * services and progressDialog, so all of these must be set in onCreate.
 */
package com.weldetra.android.blurr.chat.ui.request;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.BlurrAvatar;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class RequestInActivity extends BlurrBaseActivity {
  public static final int DEFAULT_CODE3 = 0;

  public ProgressDialog progressDialog;

  public Relation relation;
  @Inject public ChatManager chatManager;
  public User targetUser;
  @Inject public UserInfo userInfo;
  public String roomId;
  @Inject public GroupService groupService;
  @Inject public AccountMissingHandler accountMissingHandler;

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that the injected fields are ready for the rest of
    // the setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blurr_request_in_activity);

    // The intent must carry a Relation under "room", and its target user must be in the cache,
    // because neither is null-checked before use.
    relation = (Relation) getIntent().getSerializableExtra("room");
    targetUser = chatManager.getCachedUser(relation.getTargetUserId());
    roomId = relation.getRoomId();

    BlurrAvatar requestInAvatar = (BlurrAvatar) findViewById(R.id.req_in_avatar);
    BlurrParticipant avatarParticipant = new BlurrParticipant()
        .setName(targetUser.getFirstName())
        .setAvatarUrl(targetUser.getProfileImage());

    requestInAvatar.setParticipant(avatarParticipant);
    requestInAvatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        userInfo.refresh();
        try {
          // A raw uid that is not numeric makes parseLong throw; the stack trace is printed and no
          // profile opens.
          NativeNavigatorUtil.openUserProfile(RequestInActivity.this, Long.parseLong(targetUser.getRawUid()));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    });

    ((TextView) findViewById(R.id.sender_name)).setText(targetUser.getFullName());

    TextView hitMessage = (TextView) findViewById(R.id.hit_msg);
    String src = getString(R.string.chat_req_in_src_discovery);
    // The hint is rendered as HTML, formatted with the sender's full name and the discovery source
    // string.
    hitMessage.setText(Html.fromHtml(getString(R.string.chat_req_in_hint, targetUser.getFullName(), src)));
    hitMessage.setOnClickListener(new RequestActionListener(this, 0));
    findViewById(R.id.confirm_btn).setOnClickListener(new RequestActionListener(this, 1));
    // Id 2 has no case of its own and falls to the listener's default branch, which is the block
    // flow.
    findViewById(R.id.block_btn).setOnClickListener(new RequestActionListener(this, 2));

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(targetUser.getFullName());
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    }
    enableHomeAsUp();

    // The dialog is not cancelable, so the user cannot dismiss it while an accept runs.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.chat_req_in_accepting));
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);

    Blaster.logEvent("page_impression_forum_response_chat_request", ImmutableMap.of("tgt_user_id", targetUser.getRawUid()));
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The home button, shown as a close icon, behaves like back; false is returned in every
      // case.
      onBackPressed();
    }
    return false;
  }
}
