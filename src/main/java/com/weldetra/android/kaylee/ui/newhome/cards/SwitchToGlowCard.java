/*
 * Card holding the install button and content text that its injector binds.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

public class SwitchToGlowCard extends BaseCard {
  TextView install;

  TextView text;
}
