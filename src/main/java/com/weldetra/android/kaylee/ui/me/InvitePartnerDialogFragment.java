/*
 * Presents a dialog for inviting a partner by email and name, or, when a partner with an email
 * already exists, goes straight to instructions for that partner. When the dialog is shown, the
 * positive button gets a handler that depends on whether such a partner exists. showInviteState
 * replaces the input form with the instructions view and turns the same button into a share
 * action. Email and name are checked as they change, but only while validationEnabled is true.
 * InviteFailAction restores the button after a failed web call. A dismiss listener handed to show2
 * is called after every dismissal.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.kaylee.utils.TextWatcherWrapper;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import app.appointments.LinkDismissListener;
import app.settings.AnalyticsFocusChangeListener;
import app.settings.InvitePartnerShareClickListener;
import dagger.android.support.AndroidSupportInjection;

public class InvitePartnerDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Inject
    public UserClient userClient;

    @Inject
    public UserManager userManager;

    public View infoForm;

    public TextView titleView;

    public TextView subtitleView;

    public View instructionsView;

    public TextView instruction1View;

    public TextView instruction2View;

    public TextView instruction3View;

    public View instruction3Layout;

    public EditText emailField;

    public TextInputLayout emailSection;

    public TextInputLayout nameSection;

    public EditText nameField;

    public Button inviteButton;

    public UserPref userPref;

    /**
     * Starts false, so both text watchers do nothing until it is set.
     */
    public boolean validationEnabled = false;

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Stores the listener directly on the new instance before showing it under a fixed fragment
     * tag.
     */
    public static void show2(FragmentManager fragmentManager, DialogInterface.OnDismissListener dismissListener) {
        InvitePartnerDialogFragment dialog = new InvitePartnerDialogFragment();
        dialog.dismissListener = dismissListener;
        dialog.show(fragmentManager, "InvitePartnerDialogFragment");
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection before super.onCreate means userManager is set when onCreateDialog and onShow
        // use it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, including when the fragment is recreated.
        Blaster.dispatch("page_impression_invite_partner_dialog", null);
        userPref = new UserPref(getActivity());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity owner = requireActivity();
        // The theme wrapper styles only the dialog's own frame; the content view below is inflated
        // with the activity's inflater, so it uses the activity theme.
        Context context = new ContextThemeWrapper(getActivity(),
                R.style.NurtureDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater)
                owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null parent is used because the AlertDialog, not a layout, becomes the view's
        // container.
        View v = inflater.inflate(R.layout.invite_partner_dialog, null, false);
        builder.setView(v);

        // find views
        infoForm = v.findViewById(R.id.info_form);
        titleView = v.findViewById(com.facebook.R.id.title);
        subtitleView = v.findViewById(R.id.sub_title);
        instructionsView = v.findViewById(R.id.instructions);
        instruction1View = v.findViewById(R.id.instruction1);
        instruction2View = v.findViewById(R.id.instruction2);
        instruction3View = v.findViewById(R.id.instruction3);
        instruction3Layout = v.findViewById(R.id.instruction3_layout);

        emailField = v.findViewById(R.id.partner_email);
        emailSection = v.findViewById(R.id.email_section);
        emailField.addTextChangedListener(new EmailTextWatcher(this));
        // The two fields share one focus listener type, told apart by the argument: 0 for email, 1
        // for name.
        emailField.setOnFocusChangeListener(new AnalyticsFocusChangeListener(0));

        nameField = v.findViewById(R.id.partner_name);
        nameSection = v.findViewById(R.id.name_section);
        nameField.addTextChangedListener(new NameTextWatcher(this));
        nameField.setOnFocusChangeListener(new AnalyticsFocusChangeListener(1));

        SimpleDraweeView imageView = v.findViewById(R.id.bannerImage);

        // Fresco loads the banner from a res: URI whose path is a resource id written as a decimal
        // string.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(2131230883))
                .build();

        imageView.setImageURI(uri);

        // set up dialog
        builder.setPositiveButton(R.string.invite_partner_text, null);

        final AlertDialog alertDialog = builder.create();
        // The button is looked up here because getButton returns a button only after the dialog is
        // shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {

                Partner partner = userManager.getPartner();

                // A partner counts as already invited only when it exists and has a non-empty
                // email. Otherwise the form stays visible for a new invitation.
                if (partner != null && !TextUtils.isEmpty(partner.email)) {
                    String partnerEmail = partner.email;
                    // Built as first name, a space, then last name, for example "Ann Lee".
                    String partnerName = partner.firstName + " " + partner.lastName;
                    inviteButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    showInviteState(partnerName, partnerEmail, true);

                } else {
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    inviteButton = b;
                    b.setOnClickListener(new PopupClickListener(InvitePartnerDialogFragment.this, 0));
                }
            }
        });
        return alertDialog;
    }

    /**
     * super runs first so the fragment is fully dismissed before the caller's listener runs.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }


    /**
     * With existingPartner true, the texts describe the linked partner and the third instruction
     * row is hidden. With false, the texts confirm a sent invitation and that row is shown with
     * the email. In both cases the form is hidden and the button becomes a share button. The
     * button is enabled again in case it was disabled while a request ran.
     */
    public final void showInviteState(String partnerName, String partnerEmail, boolean existingPartner) {
        if (existingPartner) {
            titleView.setText(R.string.invitation_exist_partner_title);
            subtitleView.setText(getString(R.string.invitation_exist_partner_subtitle, partnerName));
            instruction1View.setText(R.string.invitation_exist_partner_instructions1);
            instruction2View
                    .setText(getString(R.string.invitation_exist_partner_instructions2,
                            partnerEmail));
            instruction3Layout.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.invitation_sent_title);
            subtitleView.setText(getString(R.string.invitation_sent_instructions_title, partnerName));
            instruction1View.setText(getString(R.string.invitation_instructions1, partnerName));
            instruction3View.setText(getString(R.string.invitation_instructions3, partnerEmail));
            instruction3Layout.setVisibility(View.VISIBLE);
        }

        infoForm.setVisibility(View.GONE);
        instructionsView.setVisibility(View.VISIBLE);
        inviteButton.setText(R.string.share_instructions_button);
        inviteButton.setOnClickListener(
                new InvitePartnerShareClickListener(this, partnerName,
                        partnerEmail,
                        existingPartner));
        inviteButton.setEnabled(true);
    }

    static class EmailTextWatcher extends TextWatcherWrapper {
        public final InvitePartnerDialogFragment fragment;

        public EmailTextWatcher(InvitePartnerDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Email validity and the invalid-email message are both passed, so ErrorMsgUtil can
            // decide whether the layout shows the error.
            if (this.fragment.validationEnabled) {
                boolean bool = EmailAddressUtil.isValidEmail(editable.toString());
                InvitePartnerDialogFragment invitePartnerDialogFragment = this.fragment;
                ErrorMsgUtil.setLayoutError(invitePartnerDialogFragment.emailSection, bool, invitePartnerDialogFragment.getString(R.string.invite_partner_invalid_email));
            } 
        }
    }

    static class NameTextWatcher extends TextWatcherWrapper {
        public final InvitePartnerDialogFragment fragment;

        public NameTextWatcher(InvitePartnerDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            if (this.fragment.validationEnabled) {
                // XOR with true negates isEmpty, so the name is valid whenever it is non-empty.
                // For example "" gives true ^ true = false, and "Ann" gives false ^ true = true.
                boolean bool = TextUtils.isEmpty(editable.toString()) ^ true;
                InvitePartnerDialogFragment invitePartnerDialogFragment = this.fragment;
                ErrorMsgUtil.setLayoutError(invitePartnerDialogFragment.nameSection, bool, invitePartnerDialogFragment.getString(R.string.invite_partner_invalid_name));
            } 
        }
    }

    /**
     * The button is reset to its enabled invite state before the base failure handling runs.
     */
    static class InviteFailAction extends WebFailAction {
        public final InvitePartnerDialogFragment fragment;

        public InviteFailAction(InvitePartnerDialogFragment fragment, FragmentActivity activity) {
            super(activity, false);
            this.fragment = fragment;
        }

        @Override
        public final void call(Throwable throwable) {
            this.fragment.inviteButton.setEnabled(true);
            this.fragment.inviteButton.setText(R.string.invite_partner_text);
            super.call(throwable);
        }
    }
}
