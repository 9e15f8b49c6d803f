/*
 * Sign-up screen for a user who arrived through a partner invitation. It shows the stored email
 * and the inviter's name, and offers back, continue and confirm-email buttons. Views are bound in
 * onViewCreated, and each continue or confirm tap and each resume sends an analytics event through
 * Blaster before acting.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

public class InvitedPartnerFragment extends BaseSignUpFragment {

  View backButton;

  TextView continueButton;

  TextView descTextView;

  TextView doNotKnowTextView;

  View confirmMailBtn;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
    return inflater.inflate(R.layout.fragment_sign_up_invited_partner, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.dispatch("page_impression_onboarding_partner", null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    backButton.setOnClickListener(new SignUpClickListener(this, 1));
    continueButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        Blaster.dispatch("button_click_onboarding_partner_create_own", null);
        // actionListener may be null, in which case a continue tap only logs the event.
        if (actionListener != null) {
          actionListener.onNextAction();
        }
      }
    });
    // set content
    String email = onboardingPref.getEmail();
    // Read directly from the shared preferences under momName; if absent it is null, which the
    // format strings below print as null.
    String inviter = OnboardingPref.preferences.get().getString("momName", null);
    String desc = getString(R.string.sign_up_invited_partner_desc, email, inviter);
    // The formatted description is parsed as HTML, so markup in the resource or in the email and
    // inviter values is rendered.
    descTextView.setText(Html.fromHtml(desc));

    String doNotKnow = getString(R.string.sign_up_do_not_know_inviter, inviter);
    doNotKnowTextView.setText(doNotKnow);

    confirmMailBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Taps are ignored once the fragment is detached or isPaused is set.
        if (!isDetached() && !isPaused) {
          Blaster.dispatch("button_click_onboarding_partner_confirm_email", null);
          IntentUtils.openEmailClients(getActivity());
        }
      }

    });

  }
}
