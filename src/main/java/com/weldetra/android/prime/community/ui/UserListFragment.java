/*
 * Lists Author items. It injects services in onAttach and builds a UserListAdapter from the
 * fragment's PageInfo and the injected user info and account handler.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.prime.community.adapter.UserListAdapter;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class UserListFragment extends ListItemLoaderFragment<Author> {
  @Inject public GroupService groupService;
  @Inject public AccountMissingHandler accountMissingHandler;
  @Inject public UserInfo userInfo;

  @Override public final void onAttach(Activity activity) {
    // Injection runs before super.onAttach, so the fields are set before createAdapter reads them
    // in onViewCreated.
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
  }

  @Override
  public final UserListAdapter createAdapter() {
    FragmentActivity activity = getActivity();
    Bundle args = getArguments();
    // Both the arguments and a PageInfo are required; missing either throws IllegalStateException
    // from onViewCreated.
    if (args == null) {
      throw new IllegalStateException("No arguments found");
    }
    PageInfo pageInfo = args.getParcelable("keyPageInfo");
    if (pageInfo == null) {
      throw new IllegalStateException("No page info set");
    }

    return new UserListAdapter(activity, this, pageInfo, userInfo, accountMissingHandler);
  }

}
