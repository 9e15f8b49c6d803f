/*
 * Card whose text views are bound by its injector and whose userManager is read by its click
 * handlers.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import com.weldetra.android.kaylee.model.UserManager;

public class DownloadBabyCard extends BaseCard {

  TextView titleView;
  TextView contentView;
  TextView laterBtn;
  public UserManager userManager;
}
