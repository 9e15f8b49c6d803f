/*
 * Card holding one text view, filled by its injector.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

public class FutureCard extends BaseCard {
  TextView cannotLog;
}
