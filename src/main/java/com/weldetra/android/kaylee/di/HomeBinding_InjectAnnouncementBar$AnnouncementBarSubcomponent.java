/*
 * Declares the Dagger Android injector for AnnouncementBar, with a nested Factory that builds one
 * for each bar.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.newhome.cards.AnnouncementBar;

import dagger.android.AndroidInjector;

public interface HomeBinding_InjectAnnouncementBar$AnnouncementBarSubcomponent extends AndroidInjector<AnnouncementBar> {
  interface Factory extends AndroidInjector.Factory<AnnouncementBar> {
  }
}
