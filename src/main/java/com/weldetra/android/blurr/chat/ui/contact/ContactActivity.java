/*
 * Lists the user's chat contacts. Each onResume calls loadContacts, which shows the refresh
 * spinner, fetches contacts on an IO thread and hands the reply or error to ContactLoadCallback on
 * the main thread, with the subscription dropped once the activity stops. Tapping a row opens
 * InitChatActivity for its participant, and a left swipe is handled by ContactAdapter's touch
 * callback, which reaches back to this activity's adapter, chatService and swipeRefresh through
 * the ContactRefreshListener it is given.
 */
package com.weldetra.android.blurr.chat.ui.contact;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import app.chat.contact.ContactLoadCallback;
import app.chat.contact.ContactRefreshListener;

public class ContactActivity extends BlurrBaseActivity {
    public static final int NO_RESULT = 0;

  public ContactAdapter adapter;

  public SwipeRefreshLayout swipeRefresh;

  public ScrollView emptyScroll;
  public TextView emptyText;
  public TextView emptyButton;

  public final void loadContacts() {
    Timber.Forest.d(
        "zx debug #CnctAct loadContacts", new Object[0]);
    // The spinner is turned on before the request starts; nothing in this method clears it.
    swipeRefresh.setRefreshing(true);
    Observable<ConversationsResponse>
        conversations =
        chatService.getContacts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    // In RxJava 1 subscribe(onNext, onError) gets two ContactLoadCallback instances, told apart by
    // 0 for the reply and 1 for the error; bindUntilEvent with STOP ends the subscription when the
    // activity stops, so a later reply is not delivered.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP, conversations).subscribe(new
        ContactLoadCallback(this, 0), new ContactLoadCallback(this, 1));
  }

  public final void showEmptyState() {
    // The empty view is hidden in onCreate and shown only through this method; its button gets a
    // SharedClickListener built with code 4.
    emptyScroll.setVisibility(View.VISIBLE);
    emptyText.setText(R.string.chat_contact_empty_text);
    emptyButton.setText(R.string.chat_conv_empty_btn);
    emptyButton.setOnClickListener(new androidx.navigation.SharedClickListener(this, 4));
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forum_contact_activity);

    RecyclerView list = (RecyclerView) findViewById(R.id.conv_list);

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    swipeRefresh.setOnRefreshListener(new ContactRefreshListener(this));
    swipeRefresh.setColorSchemeResources(R.color.spin_red, R.color.spin_salmon,
        R.color.spin_yellow,
        R.color.spin_green, R.color.spin_blue, R.color.spin_purple);

    emptyScroll = (ScrollView) findViewById(R.id.conv_empty);
    emptyScroll.setVisibility(View.GONE);
    ImageView emptyImg = (ImageView) findViewById(R.id.conv_empty_img);
    emptyText = (TextView) findViewById(R.id.conv_empty_text);
    emptyButton = (TextView) findViewById(R.id.conv_empty_btn);

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
    list.setLayoutManager(layoutManager);

    adapter = new ContactAdapter(this, new ContactAdapter.ContactActionListener() {
      @Override
      public void onContactClick(BlurrUiConversationItem item) {
        // Rows with no item or no participant are ignored; otherwise the participant goes to
        // InitChatActivity with request code 10.
        if (item != null && item.participant != null) {
          InitChatActivity.launch(ContactActivity.this, item.participant, 10);
        }
      }
    });
    list.setAdapter(adapter);

    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
    list.setItemAnimator(itemAnimator);

    // The pull-to-refresh listener and this swipe listener are two separate ContactRefreshListener
    // instances, both holding this activity.
    ContactRefreshListener
        swipeListener =
        new ContactRefreshListener(this);
    ContactAdapter.ContactTouchHelperCallback
        swipeHelperCallback =
        new ContactAdapter.ContactTouchHelperCallback(swipeListener);

    ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeHelperCallback);
    swipeHelper.attachToRecyclerView(list);

    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setTitle(R.string.chat_contact_action_title);
    }
    enableHomeAsUp();
    // A page impression event is sent on every onCreate, including each recreation of the
    // activity.
    Blaster.dispatch("page_impression_forum_contacts_list", null);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
    }
    // Returns false even after handling home, so the selection is reported as not consumed.
    return false;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Reloading on every resume also refreshes the list after returning from a chat opened from a
    // row.
    loadContacts();
  }
}
