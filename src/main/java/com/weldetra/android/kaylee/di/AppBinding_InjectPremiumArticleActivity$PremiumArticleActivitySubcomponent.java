/*
 * Declares the Dagger Android injector for PremiumArticleActivity, with a nested Factory that
 * builds one for a given activity.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectPremiumArticleActivity$PremiumArticleActivitySubcomponent extends AndroidInjector<PremiumArticleActivity> {
  interface Factory extends AndroidInjector.Factory<PremiumArticleActivity> {
  }
}
