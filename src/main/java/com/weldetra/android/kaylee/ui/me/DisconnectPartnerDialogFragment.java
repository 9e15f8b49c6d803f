/*
 * Shows a confirmation dialog that unlinks the signed-in user from their partner. onCreate reads
 * isMajorPartner from the current user, and that flag picks the prompt text, the button text and
 * what happens after the server confirms. The positive button starts DisconnectTask. Its onSuccess
 * clears the stored and cached partner and posts PartnerChangeEvent. Then it either closes the
 * dialog (major user) or runs LogoutTask, which logs out off the main thread and restarts
 * RootActivity in a fresh task.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import retrofit2.Response;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.event.PartnerChangeEvent;
import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class DisconnectPartnerDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Inject
    public UserClient userClient;

    @Inject
    public UserManager userManager;

    /**
     * Starts true, but onCreate overwrites it from the current user's isMajor(), so the dialog
     * text and the success path follow the user.
     */
    public boolean isMajorPartner = true;

    @Override
    public final void onAttach(@NonNull Context context) {
        // Injecting before super.onAttach makes userClient and userManager ready before onCreate
        // reads userManager.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Partner partner = userManager.getPartner();
        if (partner == null) {
            dismiss();
        }
        isMajorPartner = userManager.getUserOrDefault().isMajor();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button gets a null listener here because its real handler is attached in
        // onShow.
        builder.setMessage(isMajorPartner ? R.string.partner_disconnect_prompt_major
                : R.string.partner_disconnect_prompt)
                .setPositiveButton(isMajorPartner ? R.string.normal_positive_yes
                        : R.string.normal_positive_confirm, null)
                .setNegativeButton(R.string.normal_cancel, null);
        final AlertDialog alertDialog = builder.create();
        // Setting the button's own OnClickListener replaces AlertDialog's default handler, so the
        // dialog does not close on click and stays open while the request runs. getButton only
        // returns a button once the dialog is shown, which is why this happens in onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DisconnectTask(DisconnectPartnerDialogFragment.this).execute();
                    }
                });
            }
        });
        return alertDialog;
    }

    /**
     * An inner class, so it can reach userClient, userManager and isMajorPartner of the enclosing
     * fragment.
     */
    public class DisconnectTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {

        public DisconnectTask(DisconnectPartnerDialogFragment fragment) {
            super(fragment.getActivity());
        }

        @Override
        public final void startRequest() {
            // enqueue runs the request asynchronously and hands the outcome to the base task's
            // callback.
            userClient.apiProvider.get()._disconnectPartner("").enqueue(getCallback());
        }

        @Override
        public final void onSuccess(NurtureDictionaryResponse response, Response rawResponse) {
            // The persisted Partner is removed first, then the in-memory copy, and only then is
            // the event posted, so listeners that re-read the partner see it gone.
            new SingleObjectStore(userManager.context).clear2(Partner.class);
            userManager.partner = null;
            Train.getInstance().postEvent(new PartnerChangeEvent());

            // A major user stays signed in and only the dialog closes. Any other user is logged
            // out entirely.
            if (isMajorPartner) {
                dismissAllowingStateLoss();
            } else {
                new LogoutTask(DisconnectPartnerDialogFragment.this,
                        DisconnectPartnerDialogFragment.this.getActivity()).execute();
            }
        }

        @Override
        public final void onFinish() {
            // dismissAllowingStateLoss is used because the response can arrive after the host
            // activity has saved its state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * A static nested class that holds the fragment explicitly instead of implicitly.
     */
    static class LogoutTask extends SafeLoadingAsyncTask {
        public final DisconnectPartnerDialogFragment fragment;
        private final Context appContext;

        public LogoutTask(DisconnectPartnerDialogFragment fragment, FragmentActivity activity) {
            super(activity);
            this.fragment = fragment;
            // Keeps the application context so the restart can be launched even if the activity is
            // gone by the time onResult runs.
            this.appContext = activity.getApplicationContext();
        }

        @Override
        public final void onResult(Object result) {
            // The base dismisses the loading dialog.
            super.onResult(result);
            Intent intent = new Intent(this.appContext, RootActivity.class);
            // NEW_TASK is required when starting from a non-activity context, and CLEAR_TASK
            // discards the whole back stack, so RootActivity becomes the only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.appContext.startActivity(intent);
            this.fragment.dismissAllowingStateLoss();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Logout runs in the background, so it finishes before onResult navigates.
            this.fragment.userManager.logout(null);
            // The result is ignored by onResult, so null is enough.
            return null;
        }
    }
}
