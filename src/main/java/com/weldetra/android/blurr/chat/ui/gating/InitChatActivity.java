/*
 * Shows a dialog fragment that asks ChatService whether chat is available for the participant
 * passed to launch, and hands the outcome to InitChatResultHandler. launch packs the participant
 * and a step number into the arguments. onCreateView inflates the layout and reads the participant
 * back, and onViewCreated starts the request, so the arguments from launch must be present before
 * the view is created. The request runs on the IO scheduler and is delivered on the main thread,
 * where handleError and showToast let the handler report back through this fragment.
 */
package com.weldetra.android.blurr.chat.ui.gating;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.chat.init.InitChatResultHandler;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rx.RetrofitException;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InitChatActivity extends BaseDialogFragment {
  public static final int DEFAULT_STEP = 0;
  private static final String KEY_COUNTERPART = "key_counterpart";
  private static final String KEY_LAST_STEP = "last_step_key";
  @Inject public ChatService chatService;
  @Inject public BuildInfo buildInfo;
  public BlurrParticipant counterpart;
  public TextView indicatorText;

  /**
   * Builds the fragment with its arguments and shows it on the activity's support fragment manager
   * with a fixed tag.
   */
  public static void launch(FragmentActivity activity,
                            BlurrParticipant contact,
                            int lastStep) {
    Bundle args = new Bundle();
    args.putParcelable(KEY_COUNTERPART, contact);
    args.putInt(KEY_LAST_STEP, lastStep);

    InitChatActivity fragment = new InitChatActivity();
    fragment.setArguments(args);
    fragment.show(activity.getSupportFragmentManager(), "InitChatActivity");
  }

  @Override public final void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so chatService and buildInfo are set before any later
    // lifecycle step uses them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable @Override
  public final View onCreateView(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.blurr_initchat_activity, container, false);
    indicatorText = (TextView) view.findViewById(R.id.indicator_text);

    Bundle bundle = getArguments();
    if (bundle != null) {
      counterpart = bundle.getParcelable(KEY_COUNTERPART);
    }
    return view;
  }

  @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // counterpart is dereferenced directly here, so it must have come from the arguments read in
    // onCreateView.
    long glowId = counterpart.getGlowId();

    // The same handler class serves as both the success and the error callback, told apart by its
    // second argument; the request is passed through bindUntilEvent with STOP before subscribing.
    Observable<ConversationsResponse> observable = chatService
        .checkAvailability(glowId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    ((Observable) this.<ConversationsResponse>bindUntilEvent(FragmentLifeCycleEvent.STOP).call(observable))
        .subscribe(new InitChatResultHandler(this, 0), new InitChatResultHandler(this, 1));
  }

  public final void handleError(String action, Throwable t) {
    // A RetrofitException is absorbed with no rethrow; any other throwable is rethrown as
    // IllegalStateException carrying its message.
    if (t instanceof RetrofitException) {
      buildInfo.isDebug();
    } else {
      throw new IllegalStateException("Unhandled throwable " + t.getMessage());
    }
  }

  public final void showToast(int duration, String text) {
    FragmentActivity activity = getActivity();
    // Returns quietly once the fragment is detached, since the toast needs an activity as its
    // context.
    if (activity == null) {
      return;
    }
    Toast.makeText(activity, text, duration).show();
  }
}
