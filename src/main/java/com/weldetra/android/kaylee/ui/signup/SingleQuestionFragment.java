/*
 * Shows one onboarding question with its current answer and a submit button, taking its behavior
 * from a static table keyed by the tag in the fragment arguments. Each table entry knows its
 * question text, hint, error text, how to read and clear its stored answer in OnboardingPref, and
 * how to build its picker. onViewCreated reads the tag, labels and wires the submit button, then
 * bindQuestion shows the question; pickers report back through onValueSet, which refreshes the
 * answer line. Submitting moves on through actionListener only when the answer is non-empty or the
 * question is optional; otherwise a toast shows the error text.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.DueDatePicker;
import com.weldetra.android.kaylee.ui.picker.HowPregnantPicker;
import com.weldetra.android.kaylee.ui.picker.LastCycleDurationPicker;
import com.weldetra.android.kaylee.ui.picker.LastCycleStartDatePicker;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import app.signup.CycleDurationClickListener;
import app.signup.DateSetListener;

public class SingleQuestionFragment extends BaseSignUpFragment implements BasePickerSetListener {

  /**
   * Keyed by question tag, filled once in the static block and shared by every instance. A tag
   * missing from the map leaves question null, and then bindQuestion, onValueSet and submit do
   * nothing.
   */
  public static final HashMap<String, SignUpSingleQuestion> questions = new HashMap<>();

  static {
    // The answer is the due date string as stored; null means unanswered.
    questions.put("enter_due_date", new SignUpSingleQuestion(R.string.sign_up_question_due_date, "DueDatePicker") {
      @Override
      public int getErrorRes() {
        return R.string.due_date_error;
      }

      @Override
      public int getHintRes() {
        return R.string.due_date_hint;
      }

      @Override
      public void clearAnswer(OnboardingPref onboardingPref) {
        onboardingPref.setDueDate(null);
      }

      @Override
      public String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity) {
        return onboardingPref.getDueDate();
      }

      @Override
      public BasePickerFragment createPicker(OnboardingPref onboardingPref, SingleQuestionFragment setListener) {
        Blaster.logWithParam("button_click_onboarding_due_date_input_due_date", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        DueDatePicker picker = new DueDatePicker();
        picker.setListener = setListener;
        String initialDate = onboardingPref.getDueDate();
        // With no saved due date the picker starts 267 days after today.
        if (initialDate == null) {
          initialDate = SimpleDate.now().addDays(267).toString();
        }
        picker.initialDate = initialDate;
        // The picker gets two callbacks: this fragment as setListener, whose onValueSet refreshes
        // the answer line, and a DateSetListener bound to onboardingPref with mode 0.
        picker.userDateListener = new DateSetListener(onboardingPref, 0);
        return picker;
      }
    });

    questions.put("enter_last_period", new SignUpSingleQuestion(R.string.sign_up_question_period, "LastCycleStartDate") {
      @Override
      public int getErrorRes() {
        return R.string.last_period_begin_date_error;
      }

      @Override
      public int getHintRes() {
        return R.string.last_period_begin_date_hint;
      }

      @Override
      public void clearAnswer(OnboardingPref onboardingPref) {
        // Clearing the last period start also clears the due date, so neither survives when this
        // question is reset.
        onboardingPref.setLastCycleDate(null);
        onboardingPref.setDueDate(null);
      }

      @Override
      public String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity) {
        return onboardingPref.getLastCycleDate();
      }

      @Override
      public BasePickerFragment createPicker(OnboardingPref onboardingPref, SingleQuestionFragment setListener) {
        Blaster.logWithParam("button_click_onboarding_due_date_input_period", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        LastCycleStartDatePicker picker = new LastCycleStartDatePicker();
        picker.setListener = setListener;
        String initialDate = onboardingPref.getLastCycleDate();
        if (initialDate == null) {
          // With no saved start date the picker starts seven days before today.
          initialDate = SimpleDate.now().addDays(-7).toString();
        }
        picker.initialDate = initialDate;
        picker.userDateListener = new DateSetListener(onboardingPref, 1);
        return picker;
      }
    });

    questions.put("enter_last_circle", new SignUpSingleQuestion(R.string.sign_up_question_cycles, "LastCycleDuration") {
      @Override
      public int getErrorRes() {
        return R.string.average_circle_length_error;
      }

      @Override
      public int getHintRes() {
        return R.string.average_circle_length_hint;
      }

      @Override
      public void clearAnswer(OnboardingPref onboardingPref) {
        onboardingPref.setLastCycleLength(0);
      }

      @Override
      public String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity) {
        int cycleLength = onboardingPref.getLastCycleLength();
        // A stored length of 0 counts as unanswered and maps to null; 28 would give "28".
        return cycleLength == 0 ? null : String.valueOf(cycleLength);
      }

      @Override
      public BasePickerFragment createPicker(OnboardingPref onboardingPref, SingleQuestionFragment setListener) {
        Blaster.logWithParam("button_click_onboarding_due_date_input_period_length", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        LastCycleDurationPicker picker = new LastCycleDurationPicker();
        picker.setListener = setListener;
        picker.userClickListener = new CycleDurationClickListener(picker, onboardingPref);
        return picker;
      }
    });

    questions.put("how_get_pregnant", new SignUpSingleQuestion(R.string.sign_up_question_how_get_pregnant, "LastCycleDuration") {

      @Override
      public int getErrorRes() {
        return R.string.how_get_pregnant_error;
      }

      @Override
      public int getHintRes() {
        return R.string.how_get_pregnant_hint;
      }

      @Override
      public void clearAnswer(OnboardingPref onboardingPref) {
        // -1 marks no choice; getAnswer treats any negative value as unanswered.
        onboardingPref.setHowPregnant(-1);
      }

      @Override
      public String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity) {
        int position = onboardingPref.getHowPregnant();
        // A stored position indexes how_pregnant_options, so 1 returns the second option. With no
        // activity to load the array from, the answer is empty and so counts as unanswered.
        if (position < 0) {
          return "";
        }
        if (activity != null) {
          String[] options = activity.getResources().getStringArray(R.array.how_pregnant_options);
          return options[position];
        }
        return "";
      }

      @Override
      public BasePickerFragment createPicker(OnboardingPref onboardingPref, SingleQuestionFragment setListener) {
        Blaster.logWithParam("button_click_onboarding_input_how_pregnant", "is_onboarding",
            String.valueOf(!onboardingPref.isNewPregnancy()));
        HowPregnantPicker picker = new HowPregnantPicker();
        picker.setListener = setListener;
        picker.userClickListener = new OptionClickListener(onboardingPref, 0);
        return picker;
      }
    });

    // The no-argument constructor supplies the clinic question text and makes this entry optional,
    // so submit proceeds even with no clinic chosen.
    questions.put("which_clinic", new SignUpSingleQuestion() {
      @Override
      public int getErrorRes() {
        return R.string.how_get_pregnant_error;
      }

      @Override
      public int getHintRes() {
        return R.string.which_clinic_hint;
      }

      @Override
      public void clearAnswer(OnboardingPref onboardingPref) {
        // The clinic is kept as two raw preference strings, the uuid under whichClinic and the
        // display name under whichClinicName; both are cleared here.
        androidx.core.content.ContentHelpers.putStringAndApply(OnboardingPref.preferences.get(), "whichClinic", null);
        androidx.core.content.ContentHelpers.putStringAndApply(OnboardingPref.preferences.get(), "whichClinicName", null);
      }

      @Override
      public String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity) {
        // The display name is the answer, so a stored uuid with no name reads as unanswered.
        return OnboardingPref.preferences.get().getString("whichClinicName", null);
      }

      @Override
      public BasePickerFragment createPicker(OnboardingPref onboardingPref, SingleQuestionFragment setListener) {
        // This entry builds no picker; WhichClinicFragment stores the clinic from
        // onActivityResult.
        return null;
      }
    });
  }

  /**
   * Set from the arguments in onViewCreated; it stays null when there are no arguments.
   */
  public String questionTag;

  /**
   * Looked up from questions by questionTag in onViewCreated.
   */
  public SignUpSingleQuestion question;

  View backButton;
  TextView questionTextView;
  TextView answerTextView;
  TextView submitBtn;

  public SingleQuestionFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_up_due_date, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs a page impression for each question tag. is_onboarding is the negation of
    // isNewPregnancy, and the clinic screen logs with no parameters.
    if ("enter_due_date".equals(questionTag)) {
      Blaster.logWithParam("page_impression_onboarding_due_date_input_due_date", "is_onboarding",
          String.valueOf(!onboardingPref.isNewPregnancy()));
    } else if ("enter_last_period".equals(questionTag)) {
      Blaster.logWithParam("page_impression_onboarding_due_date_input_period", "is_onboarding",
          String.valueOf(!onboardingPref.isNewPregnancy()));
    } else if ("enter_last_circle".equals(questionTag)) {
      Blaster.logWithParam("page_impression_onboarding_due_date_input_period_length", "is_onboarding",
          String.valueOf(!onboardingPref.isNewPregnancy()));
    } else if ("how_get_pregnant".equals(questionTag)) {
      Blaster.logWithParam("page_impression_onboarding_how_pregnant", "is_onboarding",
          String.valueOf(!onboardingPref.isNewPregnancy()));
    } else if ("which_clinic".equals(questionTag)) {
      Blaster.dispatch("page_impression_onboarding_clinic", null);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves only whether an answer exists. onViewCreated passes this flag to bindQuestion, so a
    // recreated screen keeps the stored answer instead of clearing it.
    outState.putBoolean("key_is_filled", !TextUtils.isEmpty(question.getAnswer(onboardingPref, getActivity())));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    // The back button is wired before the arguments check, so it works even when the screen has no
    // arguments.
    backButton.setOnClickListener(new SignUpClickListener(this, 1));
    if (getArguments() == null) {
      return;
    }
    // A missing tag falls back to the due date question.
    questionTag = getArguments().getString("single_question_tag", "enter_due_date");
    // A null next step means this is the last question: the button reads done for a new pregnancy
    // and sign me up otherwise. Any other case reads continue.
    String nextStep = SignUpFlowManager.nextStep(questionTag, onboardingPref);
    if (nextStep == null) {
      if (onboardingPref.isNewPregnancy()) {
        submitBtn.setText(R.string.sign_up_done);
      } else {
        submitBtn.setText(R.string.sign_me_up_button);
      }
    } else {
      submitBtn.setText(R.string.normal_continue);
    }

    question = questions.get(questionTag);
    submitBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Clicks are ignored while the fragment is detached or while the isPaused flag is set.
        if (isDetached() || isPaused) {
          return;
        }
        // Submit is logged for four tags only; enter_last_period sends no click event here.
        if ("enter_due_date".equals(questionTag)) {
          Blaster.logWithTwoParams("button_click_onboarding_finish_at_input_due_date", "is_onboarding",
              String.valueOf(!onboardingPref.isNewPregnancy()), "button_text", submitBtn.getText().toString());
        } else if ("enter_last_circle".equals(questionTag)) {
          Blaster.logWithTwoParams("button_click_onboarding_finish_at_input_period_length", "is_onboarding",
              String.valueOf(!onboardingPref.isNewPregnancy()), "button_text", submitBtn.getText().toString());
        } else if ("how_get_pregnant".equals(questionTag)) {
          Blaster.logWithTwoParams("button_click_onboarding_finish_at_how_pregnant", "is_onboarding",
              String.valueOf(!onboardingPref.isNewPregnancy()), "button_text", submitBtn.getText().toString());
        } else if ("which_clinic".equals(questionTag)) {
          Blaster.logWithParam("button_click_onboarding_clinic_continue", "entity_uuid",
              OnboardingPref.preferences.get().getString("whichClinic", null));
        }
        // The question is fetched again from the map at click time. isAdded is checked so that
        // getActivity returns the host for getAnswer.
        SignUpSingleQuestion question = questions.get(questionTag);
        if (question == null || !isAdded()) {
          return;
        }
        String answer = question.getAnswer(onboardingPref, getActivity());
        // An empty or null answer advances only for optional questions, such as the clinic entry;
        // otherwise the question's error text is toasted. Nothing happens if actionListener is
        // unset.
        if (!TextUtils.isEmpty(answer) || question.optional) {
          if (actionListener != null) {
            actionListener.onNextAction();
          }
        } else {
          Toast.makeText(getActivity(), question.getErrorRes(), Toast.LENGTH_SHORT).show();
        }
      }
    });
    bindQuestion(savedInstanceState == null ? false : savedInstanceState.getBoolean("key_is_filled", false));
  }

  @Override
  public void onValueSet() {
    if (question == null || !isAdded()) {
      return;
    }
    if (!TextUtils.isEmpty(question.getAnswer(onboardingPref, getActivity()))) {
      answerTextView.setText(question.getAnswer(onboardingPref, getActivity()));
      submitBtn.setEnabled(true);
    }
  }

  /**
   * Shows the question text and hint, then the stored answer. With isFilled false, the stored
   * answer is cleared first. For example, on first creation there is no saved state, so isFilled
   * is false and a previously picked due date is wiped.
   */
  public void bindQuestion(boolean isFilled) {
    if (question == null || !isAdded()) {
      return;
    }
    questionTextView.setText(question.questionTextRes);
    answerTextView.setHint(question.getHintRes());
    if (!isFilled) {
      question.clearAnswer(onboardingPref);
    }
    String answer = question.getAnswer(onboardingPref, getActivity());
    if (!TextUtils.isEmpty(answer)) {
      answerTextView.setText(answer);
    }
    // Every click on the answer line goes to SignUpClickListener with kind 4; WhichClinicFragment
    // overrides this with kind 5.
    answerTextView.setOnClickListener(new SignUpClickListener(this, 4));
  }

  /**
   * One question's text and behavior. Subclasses supply the error and hint text, how to clear and
   * read the answer, and a picker.
   */
  public abstract static class SignUpSingleQuestion {
    public final int questionTextRes;
    public final String pickerName;

    /**
     * This indicates if the user can skip this question
     */
    public boolean optional;

    public abstract int getErrorRes();

    public abstract int getHintRes();

    public abstract void clearAnswer(OnboardingPref onboardingPref);

    public abstract String getAnswer(OnboardingPref onboardingPref, FragmentActivity activity);

    public abstract BasePickerFragment createPicker(OnboardingPref pref, SingleQuestionFragment listeners);

    /**
     * Builds the clinic question: its text and picker name are fixed, and optional ends up true.
     */
    public SignUpSingleQuestion() {
      optional = false;
      this.questionTextRes = R.string.sign_up_question_which_clinic;
      this.pickerName = "ClinicPicker";
      this.optional = true;
    }

    /**
     * Questions built this way are required, since optional stays false.
     */
    public SignUpSingleQuestion(int questionTextRes, String pickerName) {
      optional = false;
      this.questionTextRes = questionTextRes;
      this.pickerName = pickerName;
    }
  }
}
