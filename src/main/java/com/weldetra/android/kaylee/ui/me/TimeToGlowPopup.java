/*
 * Shows a dialog offering to open the main app or its market page, with the message chosen by
 * pregnancy status. showPopup creates the fragment, sets the status and shows it. onCreateDialog
 * then inflates time_to_glow, binds the views through ButterKnife, adjusts the button label and
 * the message, and makes the close button cancel the dialog through PopupClickListener mode 1.
 * onResume logs an impression and posts ActionRunnable mode 1, which sizes and loads the header
 * image once the view has been laid out. Cancelling logs a cancel event.
 */
package com.weldetra.android.kaylee.ui.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.log.Blaster;

public class TimeToGlowPopup extends BaseDialogFragment {
    TextView download;
    ImageView glowImageView;
    TextView msgText;
    View buttonClose;
    public Pregnancy.Status pregnancyStatus;

    public static void showPopup(androidx.fragment.app.FragmentManager fm, Pregnancy.Status status) {
        TimeToGlowPopup popup = new TimeToGlowPopup();
        // The status is set on the instance before show(), so onCreateDialog can read it. A null
        // or non-miscarriage status keeps the layout's default message.
        popup.pregnancyStatus = status;
        popup.show(fm, "TimeToGlowPopup");
    }

    @Override public final void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Blaster.logEvent("button_click_glow_popup_cancel", null);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        @SuppressLint("InflateParams")
        View contentView = inflater.inflate(R.layout.time_to_glow, null, false);
        // Injection must come before any use of download, msgText or buttonClose below.
        ButterKnife.inject(this, contentView);

        builder.setView(contentView);
        if (IntentUtils.isMainAppInstalled(getActivity())) {
            download.setText(R.string.open_glow);
        }
        if (Pregnancy.Status.MISCARRIAGE == pregnancyStatus) {
            msgText.setText(R.string.popup_use_glow_msg_miscarriage);
        }
        AlertDialog dialog = builder.create();
        // Mode 1 cancels this dialog, which reaches onCancel and logs the cancel event.
        buttonClose.setOnClickListener(new PopupClickListener(dialog, 1));
        return dialog;
    }

    @Override public final void onResume() {
        super.onResume();

        Blaster.logEvent("page_impression_glow_popup_card", null);

        // Posting to the view waits until layout, so ActionRunnable reads the measured width
        // instead of 0.
        glowImageView.post(new ActionRunnable(this, 1));
    }


}
