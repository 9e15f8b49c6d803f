/*
 * Single-click listener whose handler throws a NullPointerException on every click.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

import com.weldetra.android.prime.ui.widget.OnSingleClickListener;

class BaseViewHolderClickListener extends OnSingleClickListener {
  @Override
  public final void onSingleClick(View v) {
    throw null;
  }
}
