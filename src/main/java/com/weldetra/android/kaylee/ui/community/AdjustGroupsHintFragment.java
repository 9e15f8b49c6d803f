/*
 * Shows a dialog with a custom body, a yes button and a cancel button; yes opens the my-groups
 * route and closes the dialog, while cancel keeps AlertDialog's default dismiss. The yes handler
 * can only be attached after the dialog is shown, because the AlertDialog creates its buttons at
 * that point.
 */
package com.weldetra.android.kaylee.ui.community;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;

public class AdjustGroupsHintFragment extends BaseDialogFragment {

  /**
   * Set in onShow, so it stays null until the dialog has been shown once.
   */
  public Button positiveButton;

  @NonNull @Override public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = requireActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View view =
        LayoutInflater.from(activity).inflate(R.layout.adjust_groups_fragment, null, false);
    ButterKnife.inject(this, view);
    builder.setView(view)
        .setPositiveButton(R.string.community_status_change_hint_yes, null)
        .setNegativeButton(R.string.normal_cancel, null);
    AlertDialog alertDialog = builder.create();
    // The buttons exist only once the dialog is shown; getButton returns null before that.
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        final Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getClass() throws NullPointerException here if the dialog has no positive button.
        b.getClass();
        positiveButton = b;

        final Button cancelB = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelB.getClass();

        // Replacing the button's own click listener also removes AlertDialog's automatic dismiss,
        // so this handler has to close the dialog itself.
        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Open the "my groups" page in the React Native shell
            Context context = view.getContext();
            NativeNavigatorUtil navigatorUtil = NativeNavigatorUtil.INSTANCE;
            WritableMap map = Arguments.createMap();
            Arguments.createMap();
            RNShellActivity.start(context, "/community/my_groups", null, map);
            // Allows dismissal even after the activity has saved its state, where plain dismiss
            // would throw.
            AdjustGroupsHintFragment.this.dismissAllowingStateLoss();
          }
        });
      }
    });
    return alertDialog;
  }
}
