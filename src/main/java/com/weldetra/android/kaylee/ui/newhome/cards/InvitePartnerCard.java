/*
 * Card holding a banner image bound by its injector.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.ImageView;

public class InvitePartnerCard extends BaseCard {
  ImageView bannerImage;
}
