package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

/**
 * Card whose two text fields are filled by its view injector.
 */
public class PostpartumBabyCard extends BaseCard {

  TextView titleView;


  TextView contentView;

}
