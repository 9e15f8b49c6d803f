/*
 * Handles a failed Google sign-in task for the welcome view model. It clears the one-tap
 * in-progress flag, logs the error, records a failed onboarding sign-in event and closes the
 * producer scope with the exception.
 */
package app.landing;

import com.weldetra.android.kaylee.ui.landing.NewWelcomeViewModel;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.channels.ProducerScope;

import timber.log.Timber;

public final class SignInFailureListener implements OnFailureListener {
  public final NewWelcomeViewModel viewModel;
  public final ProducerScope scope;
  /**
   * 0 selects the sign-in log message and any other value selects the sign-up message; apart from
   * that, both branches do the same work.
   */
  public final int kind;

  public SignInFailureListener(NewWelcomeViewModel viewModel, ProducerScope scope, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.scope = scope;
  }

  @Override public void onFailure(Exception e) {
    switch (kind) {
      case 0:
        viewModel.oneTapInProgress = false;
        // String concatenation turns a null message into text, e.g. "launchOneTapSignIn fail
        // null".
        Timber.Forest.e("launchOneTapSignIn fail " + e.getLocalizedMessage());
        // Event params are type from loginType, success "0", and additional_info as the localized
        // message, or an empty string when that message is null.
        viewModel.logEventWithParams("page_impression_onboarding_google_signin",
            MapsKt.mapOf(new Pair[] {
                new Pair<>("type", viewModel.loginType),
                new Pair<>("success", "0"),
                new Pair<>("additional_info",
                    e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "")
            }));
        // Closing with e ends the channel with this exception as its cause, so collectors of the
        // producer see the failure.
        scope.close(e);
        break;
      default:
        viewModel.oneTapInProgress = false;
        Timber.Forest.e("launchOneTapSignup fail " + e.getLocalizedMessage());
        viewModel.logEventWithParams("page_impression_onboarding_google_signin",
            MapsKt.mapOf(new Pair[] {
                new Pair<>("type", viewModel.loginType),
                new Pair<>("success", "0"),
                new Pair<>("additional_info",
                    e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "")
            }));
        scope.close(e);
        break;
    }
  }
}
