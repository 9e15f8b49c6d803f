/*
 * Binds the fragment_search_channel layout: a ConstraintLayout root with a list, a search field, a
 * separator and two icons. inflate creates the layout and feeds its root to bind, which resolves
 * five ids in order. The binding exists only when every id resolves; otherwise bind throws
 * NullPointerException naming the first id it could not find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchChannelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final View separator;

    @NonNull
    public final EditText userInput;

    @NonNull
    public final ImageView clearButton;

    public FragmentSearchChannelBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView itemsRecyclerView, @NonNull ImageView searchIcon,
                                         @NonNull View separator, @NonNull EditText userInput,
                                         @NonNull ImageView clearButton) {
        this.rootView = rootView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.searchIcon = searchIcon;
        this.separator = separator;
        this.userInput = userInput;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentSearchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root, which bind requires. With
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_search_channel, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation. A null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChannelBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The labeled block lets each null check break straight to the throw while id still holds the
    // id just tried. For example, a missing search_icon leaves id at R.id.search_icon.
    missingId: {
      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is taken as a plain View, so the layout may use any View type for it.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.user_input;
      // The view with id user_input must be an EditText or a subclass. A view of another type
      // throws ClassCastException at this assignment.
      EditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      return new FragmentSearchChannelBinding((ConstraintLayout) rootView, itemsRecyclerView,
          searchIcon, separator, userInput, clearButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
