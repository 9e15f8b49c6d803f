/*
 * Binds HomeFragment's view fields to views looked up by id in the inflated layout and attaches
 * click handlers to three of them; reset later clears the same fields. ButterKnife's
 * findRequiredView throws an exception naming the field when an id is absent, so every id used
 * here must exist in the layout. Each nested listener holds a strong reference to the fragment and
 * forwards a debounced click to one of its public methods.
 */
package com.weldetra.android.kaylee.ui.home;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    target.daysContainer = (ViewGroup) finder.findRequiredView(source, R.id.days, "field 'daysContainer'");
    target.babyContainer = (ViewGroup) finder.findRequiredView(source, R.id.baby_animation, "field 'babyContainer'");
    target.gradientView = finder.findRequiredView(source, R.id.gradient, "field 'gradientView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.backToTodayGroup = (ViewGroup) finder.findRequiredView(source, R.id.back_to_today_container, "field 'backToTodayGroup'");
    // The view is kept in a local so that one lookup both fills the field and receives its
    // listener. The cast to TextView fails if the layout places another view type under that id.
    View view;
    view = finder.findRequiredView(source, R.id.left_back_to_today, "field 'leftBackToToday' and method 'backToToday'");
    target.leftBackToToday = (TextView) view;
    // Both back-to-today buttons call backToToday, and HomeFragment.refreshBackToToday decides
    // which of the two is visible.
    view.setOnClickListener(new LeftBackToTodayClickListener(target));
    view = finder.findRequiredView(source, R.id.right_back_to_today, "field 'rightBackToToday' and method 'backToToday'");
    target.rightBackToToday = (TextView) view;
    view.setOnClickListener(new RightBackToTodayClickListener(target));
    view = finder.findRequiredView(source, R.id.show_weekly, "field 'showWeeklyButton' and method 'showWeeklyButtonClicked'");
    target.showWeeklyButton = view;
    view.setOnClickListener(new ShowWeeklyClickListener(target));
  }

  /**
   * Nulls only the fields; the listeners stay on the views. HomeFragment.onDestroyView() calls this through
   * ButterKnife.reset, and handlers touching these fields afterwards would fail.
   */
  public static void reset(HomeFragment target) {
    target.daysContainer = null;
    target.babyContainer = null;
    target.gradientView = null;
    target.toolbar = null;
    target.backToTodayGroup = null;
    target.leftBackToToday = null;
    target.rightBackToToday = null;
    target.showWeeklyButton = null;
  }

  /**
   * DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
   * view, so a quick double tap reaches doClick once.
   */
  static final class LeftBackToTodayClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;

    LeftBackToTodayClickListener(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    @Override public void doClick(View view) {
      fragment.backToToday();
    }
  }

  static final class RightBackToTodayClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;

    RightBackToTodayClickListener(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    @Override public void doClick(View view) {
      fragment.backToToday();
    }
  }

  static final class ShowWeeklyClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;

    ShowWeeklyClickListener(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    @Override public void doClick(View view) {
      fragment.showWeeklyButtonClicked();
    }
  }
}
