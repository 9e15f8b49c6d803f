/*
 * Binds a form whose ConstraintLayout root holds sixteen views. Among them are two
 * NurtureDatePickers, name, email and password inputs, three TextInputLayouts, two CheckBoxes
 * paired with HTMLTextViews, and several TextViews. inflate creates new_user_info_fragment and
 * hands the root to bind, which searches sixteen ids one by one and stops at the first missing.
 * The root is cast and the constructor called only once every child is found, so bind never
 * returns a partly filled binding.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;
import com.weldetra.android.kaylee.ui.widget.NurtureDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NewUserInfoFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goMFALink;

  @NonNull
  public final NurtureDatePicker birthdayPicker;

  /**
   * email is an AutoCompleteTextView while name is a TextInputEditText, so completion-related
   * calls apply only to this field.
   */
  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final CheckBox gdprCheckBox;

  /**
   * gdprCheckBox1 and gdprText1 have ids separate from gdprCheckBox and gdprText. The suffix is
   * part of each id name, so keep each field paired with its own R.id constant in bind.
   */
  @NonNull
  public final CheckBox gdprCheckBox1;

  @NonNull
  public final HTMLTextView gdprText1;

  @NonNull
  public final HTMLTextView gdprText;

  @NonNull
  public final TextView doNotKnowDueDate;

  @NonNull
  public final NurtureDatePicker dueDatePicker;

  @NonNull
  public final TextView passwordHint;

  /**
   * password is a plain EditText, not a TextInputEditText like name, so
   * TextInputEditText-specific calls do not apply to it.
   */
  @NonNull
  public final EditText password;

  /**
   * nameSection, emailSection and passwordSection are found by their own ids, not derived from the
   * inputs they may wrap.
   */
  @NonNull
  public final TextInputLayout nameSection;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout emailSection;

  @NonNull
  public final TextInputLayout passwordSection;

  @NonNull
  public final TextView nextButton;

  /**
   * Seventeen parameters with repeated types: two NurtureDatePickers, two CheckBoxes, two
   * HTMLTextViews, three TextInputLayouts and four TextViews. AutoCompleteTextView and EditText
   * also extend TextView, so any TextView slot accepts them. The order matches no field order, so
   * a same-type swap compiles and can wire gdprCheckBox to the news box.
   */
  public NewUserInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NurtureDatePicker birthdayPicker, @NonNull TextView goMFALink,
      @NonNull NurtureDatePicker dueDatePicker, @NonNull AutoCompleteTextView email,
      @NonNull TextInputLayout nameSection, @NonNull CheckBox gdprCheckBox,
      @NonNull CheckBox gdprCheckBox1, @NonNull HTMLTextView gdprText1,
      @NonNull HTMLTextView gdprText, @NonNull TextView doNotKnowDueDate,
      @NonNull EditText password, @NonNull TextInputLayout emailSection,
      @NonNull TextView passwordHint, @NonNull TextInputEditText name,
      @NonNull TextView nextButton, @NonNull TextInputLayout passwordSection) {
    this.rootView = rootView;
    this.goMFALink = goMFALink;
    this.birthdayPicker = birthdayPicker;
    this.email = email;
    this.gdprCheckBox = gdprCheckBox;
    this.gdprCheckBox1 = gdprCheckBox1;
    this.gdprText1 = gdprText1;
    this.gdprText = gdprText;
    this.doNotKnowDueDate = doNotKnowDueDate;
    this.dueDatePicker = dueDatePicker;
    this.passwordHint = passwordHint;
    this.password = password;
    this.nameSection = nameSection;
    this.name = name;
    this.emailSection = emailSection;
    this.passwordSection = passwordSection;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false, so this call returns the form root. Adding it to parent happens next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.new_user_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserInfoFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Sixteen lookups run in constructor order, and id is reassigned before each one. For example,
    // a layout without gdprCheckBox1 fails on the seventh search after six successes, and
    // gdprText1 through passwordSection are skipped.
    missingId: {
      id = R.id.birthday_picker;
      NurtureDatePicker birthdayPicker = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPicker == null) {
        break missingId;
      }

      id = R.id.goMFALink;
      TextView goMFALink = ViewBindings.findChildViewById(rootView, id);
      if (goMFALink == null) {
        break missingId;
      }

      id = R.id.dueDatePicker;
      NurtureDatePicker dueDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dueDatePicker == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name_section;
      TextInputLayout nameSection = ViewBindings.findChildViewById(rootView, id);
      if (nameSection == null) {
        break missingId;
      }

      // gdprCheckBox is searched before gdprCheckBox1, and gdprText1 before gdprText. Each result
      // is kept in its own local, so reordering these blocks changes only which id a failure
      // reports, but mixing up the locals would wire views to the wrong fields.
      id = R.id.gdprCheckBox;
      CheckBox gdprCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox == null) {
        break missingId;
      }

      id = R.id.gdprCheckBox1;
      CheckBox gdprCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox1 == null) {
        break missingId;
      }

      id = R.id.gdprText1;
      HTMLTextView gdprText1 = ViewBindings.findChildViewById(rootView, id);
      if (gdprText1 == null) {
        break missingId;
      }

      id = R.id.gdprText;
      HTMLTextView gdprText = ViewBindings.findChildViewById(rootView, id);
      if (gdprText == null) {
        break missingId;
      }

      id = R.id.doNotKnowDueDate;
      TextView doNotKnowDueDate = ViewBindings.findChildViewById(rootView, id);
      if (doNotKnowDueDate == null) {
        break missingId;
      }

      // password is looked up as an EditText, so a TextInputEditText in the layout would also
      // satisfy this, because it extends EditText.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.email_section;
      TextInputLayout emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }

      id = R.id.passwordHint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      // name is typed TextInputEditText, so the view with this id must be that class or a
      // subclass. Otherwise, assigning the generic lookup result throws ClassCastException instead
      // of the missing-view message.
      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.passwordSection;
      TextInputLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter list, not the field order. This call is the
      // only place in bind where each found view reaches its field, so a same-type mix-up here is
      // not caught by the compiler.
      return new NewUserInfoFragmentBinding((ConstraintLayout) rootView, birthdayPicker, goMFALink,
          dueDatePicker, email, nameSection, gdprCheckBox, gdprCheckBox1, gdprText1,
          gdprText, doNotKnowDueDate, password, emailSection, passwordHint, name,
          nextButton, passwordSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
