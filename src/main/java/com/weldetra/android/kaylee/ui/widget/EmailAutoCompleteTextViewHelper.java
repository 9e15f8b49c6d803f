/*
 * Collects the names of the accounts of type "com.google" from AccountManager and offers them as
 * drop-down suggestions in the given field. useFirstEmail fills the field with the first of them.
 */
package com.weldetra.android.kaylee.ui.widget;

import static java.util.Objects.requireNonNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

public class EmailAutoCompleteTextViewHelper {
  public final Context context;
  public final AutoCompleteTextView autoCompleteView;

  public final String[] emails;

  public EmailAutoCompleteTextViewHelper(Context context, AutoCompleteTextView autoCompleteView) {
    this.context = requireNonNull(context);
    this.autoCompleteView = requireNonNull(autoCompleteView);

    AccountManager am = AccountManager.get(context);
    Account[] accounts = am.getAccountsByType("com.google");

    // A null account array yields an empty list, so the adapter has no suggestions.
    emails = new String[accounts != null ? accounts.length : 0];
    if (accounts != null) {
      for (int i = 0; i < accounts.length; i++) {
        emails[i] = accounts[i].name;
      }
    }

    this.autoCompleteView.setAdapter(new ArrayAdapter<String>(this.context,
        android.R.layout.simple_dropdown_item_1line, emails));
  }

  /**
   * Returns null and leaves the field unchanged when there are no accounts. Otherwise it sets the
   * text, reattaches the adapter and returns the address used.
   */
  public final String useFirstEmail() {
    if (emails == null || emails.length <= 0) {
      return null;
    }

    final String email = emails[0];

    autoCompleteView.setText(email);
    autoCompleteView.setAdapter(new ArrayAdapter<String>(context,
        android.R.layout.simple_dropdown_item_1line, emails));
    return email;
  }
}
