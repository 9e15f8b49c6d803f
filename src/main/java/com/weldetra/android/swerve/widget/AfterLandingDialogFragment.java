/*
 * Shows a frameless onboarding dialog that promotes premium, with a bobbing diamond animation and
 * two tap targets that open the premium home screen. The static show methods check the user's
 * plans and add the dialog only when that check emits true and the fragment manager can still
 * commit, passing the button text and optional badge background as arguments. onCreate reads those
 * arguments, onViewCreated binds views and clicks, and onResume and onPause start and cancel the
 * animation.
 */
package com.weldetra.android.swerve.widget;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.R;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.freeway.premium.prefs.AfterLandingPrefs;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;

import rx.functions.Action1;

import timber.log.Timber;

public class AfterLandingDialogFragment extends DialogFragment {
  private TextView unlockButton;

  /**
   * Set in onViewCreated and read by the animation started in onResume.
   */
  View diamondImage;
  View diamondShadow;

  /**
   * Recreated on every onResume and cancelled in onPause.
   */
  private ValueAnimator animator;

  private int unlockButtonTextId;
  private int premiumBadgeBackgroundId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.Theme_Swerve_Dialog);
    Blaster.logEvent("page_impression_iap_onboarding");
    // Keys must match those written in show, and getArguments() must be non-null, which show
    // guarantees.
    unlockButtonTextId = getArguments().getInt(
        "unlock button text id", R.string.swerve_onboarding_unlock);
    // 0 means no custom badge background was given.
    premiumBadgeBackgroundId =
        getArguments().getInt("premium badge background drawable id", 0);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                        final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.swerve_premium_onboarding_popup, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    diamondImage = view.findViewById(R.id.diamond_image);
    diamondShadow = view.findViewById(R.id.diamond_shadow);

    view.findViewById(R.id.dismiss_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        Blaster.logEvent("button_click_iap_onboarding_keep_free");
      }
    });

    unlockButton = (TextView) view.findViewById(R.id.unlock_button);
    unlockButton.setText(unlockButtonTextId);
    unlockButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        purchasePremium("button_click_iap_onboarding_get_premium");
      }
    });

    view.findViewById(R.id.top_part).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        purchasePremium("button_click_iap_onboarding_image");
      }
    });

    // A custom drawable replaces the default badge view on the top part; otherwise the default
    // badge shows and any top background is removed.
    if (premiumBadgeBackgroundId > 0) {
      view.findViewById(R.id.premium_badge_background).setVisibility(View.GONE);
      view.findViewById(R.id.top_part).setBackgroundResource(premiumBadgeBackgroundId);
    } else {
      view.findViewById(R.id.premium_badge_background).setVisibility(View.VISIBLE);
      view.findViewById(R.id.top_part).setBackgroundResource(0);
    }
  }

  /**
   * Shared by the unlock button and the top image, which differ only in the logged event name.
   */
  void purchasePremium(String blastEvent) {
    Intent intent = NativeNavigatorUtil.INSTANCE.premiumHomeIntent(getActivity(), Constants.FeatureTag.GENERAL.getLabel(), "onboarding");
    startActivity(intent);
    dismiss();
    Blaster.logEvent(blastEvent);
  }

  @Override
  public void onResume() {
    super.onResume();
    /* Wire up the animation */

    animator = ValueAnimator.ofFloat(0f, 1f);
    // Reverse mode with infinite repeats runs the value from 0 to 1 and back endlessly, 1600 ms
    // each way.
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(ValueAnimator.INFINITE);

    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(final ValueAnimator animation) {
        // Posting queues the update on the image's view, and the animated value is read when the
        // runnable runs.
        diamondImage.post(new Runnable() {
          @Override
          public void run() {
            float f = (float) animation.getAnimatedValue();
            int height = diamondImage.getHeight();
            float absf = Math.abs(f);
            // With a 150 px image, f = 0 lifts it 5 px and f = 1 lowers it 5 px, since 150 *
            // (±0.5) / 15 = ±5; the shadow scales from 0.8 when lifted to 1.0 when lowered.
            diamondImage.setTranslationY(height * (absf - 0.5f) / 15);
            float scale = .8f + .2f * absf;
            diamondShadow.setScaleX(scale);
            diamondShadow.setScaleY(scale);
          }
        });
      }
    });

    animator.setDuration(1600).start();
  }

  @Override
  public void onPause() {
    // animator is null if onPause() runs before onResume() has created it.
    if (animator != null) {
      animator.cancel();
    }
    super.onPause();
  }

  public static void show(final BaseActivity activity, int unlockButtonTextId) {
    show(activity, unlockButtonTextId, 0);
  }

  public static void show(final BaseActivity activity, int unlockButtonTextId,
                          final int premiumBadgeBackgroundId) {

    // Non-positive ids fall back to the default unlock text.
    if (unlockButtonTextId <= 0) {
      unlockButtonTextId = R.string.swerve_onboarding_unlock;
    }

    final int textId = unlockButtonTextId;
    final AfterLandingPrefs prefs = new AfterLandingPrefs(activity.getApplicationContext());
    // Emits whether the current plans count as premium; the subscription ends at the activity's
    // STOP event.
    Swerve.getUserPlanManager().getUserPlansObservable().map(Swerve.getUserPlanManager()::isPremiumPlan)
        .compose(activity.bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean hasSubscribedPremium) {
            // The dialog is added only for a true value and only while the fragment manager's
            // state is unsaved, since committing after state is saved throws.
            if (hasSubscribedPremium) {
              FragmentManager fm = activity.getSupportFragmentManager();
              if (!(fm.isStateSaved())) {
                prefs.setDialogShown(true);
                Bundle arg = new Bundle();
                arg.putInt("unlock button text id", textId);
                // Left out when not positive, so onCreate reads 0 and keeps the default badge.
                if (premiumBadgeBackgroundId > 0) {
                  arg.putInt("premium badge background drawable id", premiumBadgeBackgroundId);
                }
                AfterLandingDialogFragment dialog = new AfterLandingDialogFragment();
                dialog.setArguments(arg);
                dialog.show(fm, "afterLandingDialogFragment");
              }
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Errors are only logged at debug level and no dialog is shown.
            Timber.d(throwable.getMessage());
          }
        });

  }
}
