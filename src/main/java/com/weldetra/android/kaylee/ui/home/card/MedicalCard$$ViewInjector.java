/*
 * Binds MedicalCard's views and click handlers. It delegates to TitledCard$$ViewInjector first for
 * the inherited title views, then binds the card's own hint, countdown, appointment list and log
 * row views. The medical-data and add-log containers serve as both fields and click targets, so
 * each is looked up once, stored, and given a debounced listener that calls the matching card
 * method. reset mirrors inject, clearing the parent's bindings and then each field.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class MedicalCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MedicalCard target, Object source) {
    // The parent binding runs first so inherited fields exist before this card's own views are
    // bound.
    TitledCard$$ViewInjector.inject(finder, target, source);
    target.hint = (TextView) finder.findRequiredView(source, R.id.hint, "field 'hint'");
    // A single lookup serves both the field and the listener. The description names both because a
    // missing id breaks both.
    View myMedicalDataView = finder.findRequiredView(source, R.id.my_medical_data, "field 'myMedicalData' and method 'myMedicalData'");
    target.myMedicalData = (ViewGroup) myMedicalDataView;
    myMedicalDataView.setOnClickListener(new MyMedicalDataClickListener(target));
    View addMedicalLogView = finder.findRequiredView(source, R.id.add_medical_log, "field 'addMedicalLog' and method 'addMedicalLog'");
    target.addMedicalLog = (ViewGroup) addMedicalLogView;
    addMedicalLogView.setOnClickListener(new AddMedicalLogClickListener(target));
    // CountdownView is cast directly, so the layout element must be that class.
    target.countdownView = (CountdownView) finder.findRequiredView(source, R.id.countdown, "field 'countdownView'");
    target.appointmentList = (LinearLayout) finder.findRequiredView(source, R.id.appointment_list, "field 'appointmentList'");
    target.logTitle = (TextView) finder.findRequiredView(source, R.id.log_title, "field 'logTitle'");
    target.logIcon = (ImageView) finder.findRequiredView(source, R.id.log_icon, "field 'logIcon'");
  }

  public static void reset(MedicalCard target) {
    // Parent fields are cleared first, matching the order used by inject.
    TitledCard$$ViewInjector.reset(target);
    target.hint = null;
    target.myMedicalData = null;
    target.addMedicalLog = null;
    target.countdownView = null;
    target.appointmentList = null;
    target.logTitle = null;
    target.logIcon = null;
  }

  /**
   * Forwards debounced clicks on the medical-data row to MedicalCard.myMedicalData.
   */
  static final class MyMedicalDataClickListener extends DebouncingOnClickListener {
    final MedicalCard card;

    MyMedicalDataClickListener(MedicalCard card) {
      this.card = card;
    }

    @Override
    public void doClick(View view) {
      card.myMedicalData();
    }
  }

  /**
   * Forwards debounced clicks on the add-log row to MedicalCard.addMedicalLog.
   */
  static final class AddMedicalLogClickListener extends DebouncingOnClickListener {
    final MedicalCard card;

    AddMedicalLogClickListener(MedicalCard card) {
      this.card = card;
    }

    @Override
    public void doClick(View view) {
      card.addMedicalLog();
    }
  }
}
