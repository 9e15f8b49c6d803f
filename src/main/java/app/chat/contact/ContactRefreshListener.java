/*
 * Forwards a pull-to-refresh gesture on the contact list to ContactActivity.loadContacts; the same
 * object is also typed as the adapter's touch-helper swipe listener.
 */
package app.chat.contact;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldetra.android.blurr.chat.ui.contact.ContactActivity;
import com.weldetra.android.blurr.chat.ui.contact.ContactAdapter;

public final class ContactRefreshListener implements
    SwipeRefreshLayout.OnRefreshListener,
    ContactAdapter.ContactTouchHelperCallback.SwipeListener {

  public final ContactActivity contactActivity;

  public ContactRefreshListener(ContactActivity contactActivity) {
    this.contactActivity = contactActivity;
  }

  @Override
  public final void onRefresh() {
    int noResult = ContactActivity.NO_RESULT;
    // Each pull reloads the whole contact list.
    this.contactActivity.loadContacts();
  }
}
