/*
 * Combines three component interfaces, adding a method that accepts a CardsSwitchAdapter and one
 * that returns a PregnancyStatusManager.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.ui.me.CardsSwitchAdapter;

public interface UserComponent extends GGComponent, HomeComponent, ProfileComponent {

  void inject(CardsSwitchAdapter switchAdapter);

  PregnancyStatusManager pregnancyStatusManager();
}
