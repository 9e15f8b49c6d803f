/*
 * Home card that first asks whether the user enjoys the app, then asks for either a store rating
 * or feedback. stage holds the current step; the button handlers change it, call updateLabels to
 * show the matching text, and call dismissPrompt when the flow ends. dismissPrompt hides the card,
 * stores that the prompt was dismissed and reports the ending path to the server.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.kaylee.api.base.APIParameter;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.nurture.R;

import org.json.JSONException;

public class RatingCard extends BaseCard {

  TextView negativeButton;

  TextView positiveButton;

  TextView text;

  public Context context;

  public EmailUsHelper emailUsHelper;

  public UserClient userClient;

  public Stage stage = Stage.STAGE_INIT;

  public enum Stage {
    STAGE_INIT, STAGE_RATE, STAGE_FEEDBACK;
  }

  public final void updateLabels() {
    // Cases follow the declaration order of Stage.
    switch (stage.ordinal()) {
      case 0: // STAGE_INIT
        text.setText(R.string.rate_card_enjoy);
        negativeButton.setText(R.string.rate_card_notreally);
        positiveButton.setText(R.string.rate_card_yes);
        break;
      case 1: // STAGE_RATE
        text.setText(R.string.rate_card_rating);
        negativeButton.setText(R.string.rate_card_nothanks);
        positiveButton.setText(R.string.rate_card_oksure);
        break;
      case 2: // STAGE_FEEDBACK
        text.setText(R.string.rate_card_feedback);
        negativeButton.setText(R.string.rate_card_nothanks);
        positiveButton.setText(R.string.rate_card_oksure);
        break;
    }
  }

  /**
   * The button handlers pass these paths: 1 after rating, 2 on declining to rate, 3 after
   * feedback, 4 on declining feedback. The request is enqueued and its result ignored, so the card
   * is hidden and the dismissed flag is saved even if the call fails.
   */
  public final void dismissPrompt(int endedPath) {
    setVisibility(View.GONE);

    new RatingPref(getActivity());
    SharedPreferences.Editor editor = RatingPref.prefs.get().edit();
    editor.putBoolean("promptDismissed", true);
    editor.apply();

    RatingCard$1 callback = new RatingCard$1();
    APIParameter.Builder builder = new APIParameter.Builder();
    Integer endedPathValue = endedPath;
    if (endedPathValue != null) {
      try {
        builder.params.put("ended_path", endedPathValue);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    userClient.api.get().dismissRatingPrompt(new APIParameter(builder).body()).enqueue(callback);
  }

}
