package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldetra.android.prime.R;

import java.util.ArrayList;

/**
 * The answers of a poll being written: one text field per answer. Typing into the last field adds
 * a new empty one below it, so there is always room for one more answer.
 */
public class PollCreationForm extends LinearLayout {

  public interface OnDataChangeListener {
    void onAnswerChanged();

    void onNewAnswer();
  }

  private OnDataChangeListener listener;

  public PollCreationForm(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // A poll needs two answers, so two fields are there from the start.
    addAnswerField("");
    addAnswerField("");
  }

  public void setOnDataChangeListener(OnDataChangeListener listener) {
    this.listener = listener;
  }

  /**
   * The answers written so far, trimmed, without the empty fields.
   */
  public String[] getOptions() {
    ArrayList<String> options = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      String text = ((EditText) getChildAt(i)).getText().toString().trim();
      if (!text.isEmpty()) {
        options.add(text);
      }
    }
    return options.toArray(new String[options.size()]);
  }

  /**
   * Shows the given answers, followed by one empty field. Null keeps the fields as they are.
   */
  public void setOptions(String[] options) {
    if (options == null) {
      return;
    }
    removeAllViews();
    for (String option : options) {
      addAnswerField(option);
    }
    addAnswerField("");
    while (getChildCount() < 2) {
      addAnswerField("");
    }
  }

  private void addAnswerField(String text) {
    final EditText field = new EditText(getContext());
    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    field.setSingleLine(true);
    field.setHint(getContext().getString(R.string.poll_answer_hint, getChildCount() + 1)); // says what goes in it
    field.setText(text);
    field.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (listener != null) {
          listener.onAnswerChanged();
        }
        // Writing into the last field opens the next one.
        if (s.length() > 0 && indexOfChild(field) == getChildCount() - 1) {
          addAnswerField("");
          if (listener != null) {
            listener.onNewAnswer();
          }
        }
      }
    });
    addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }
}
