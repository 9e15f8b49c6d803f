package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the search screen's views. separator is typed as a plain View, so only base View methods
 * apply to it.
 */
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

    /**
     * Fields are set from the arguments once and never reassigned, so the binding keeps pointing
     * at these exact views.
     */
    public FragmentSearchChannelBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView itemsRecyclerView, @NonNull ImageView searchIcon,
                                         @NonNull View separator, @NonNull EditText userInput) {
        this.rootView = rootView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.searchIcon = searchIcon;
        this.separator = separator;
        this.userInput = userInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
