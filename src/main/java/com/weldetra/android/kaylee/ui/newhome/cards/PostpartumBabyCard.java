/*
 * Holds the two text views bound by its injector, plus a Context and a UserManager, and adds no
 * behaviour of its own to BaseCard.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;
import android.widget.TextView;

import com.weldetra.android.kaylee.model.UserManager;

public class PostpartumBabyCard extends BaseCard {

  TextView titleView;


  TextView contentView;

  // Set by PostpartumBabyCard_MembersInjector.
  Context context;
  UserManager userManager;

}
