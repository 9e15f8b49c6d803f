/*
 * Reads a pack id and logging source from its intent and looks the pack up through the injected
 * PackManager. When the pack arrives, it opens the screen whose intent Swerve builds from the
 * pack's product id and glow id, with request code 709. When a 709 or 710 request returns, the
 * activity refreshes the packs on RESULT_OK and then finishes either way. A null pack is logged
 * and also ends the activity.
 */
package com.weldetra.android.prime.community.ui;

import app.analytics.ErrorReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.utils.RXUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

public class AlcPricingTransparentActivity extends Activity {

  @Inject public PackManager packManager;

  /**
   * The extras read in onCreate.
   */
  public static Intent createIntent(Context context, String packId, String stickerId,
      String loggingSource) {
    Intent intent = new Intent(context, AlcPricingTransparentActivity.class);
    intent.putExtra("pack_id", packId);
    intent.putExtra("sticker_id", stickerId);
    intent.putExtra("logging_source", loggingSource);
    return intent;
  }

  public static final int defaultResult = 0;
  public String loggingSource;
  public String packId;

  @Override public final void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for any other request code are ignored and leave the activity open.
    if (requestCode != 709 && requestCode != 710) {
      return;
    }
    if (resultCode == RESULT_OK) {
      packManager.refreshPacks();
    }

    finish();
  }

  @Override public final void onCreate(final Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that packManager is set before the lookup below uses
    // it.
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    packId = i.getStringExtra("pack_id");
    i.getStringExtra("sticker_id");

    loggingSource = i.getStringExtra("logging_source");

    // A missing "pack_id" extra throws NullPointerException here, before any lookup is started.
    packId.getClass();
    Observable<PackInfo> packInfo = packManager.observePack(packId);
    packInfo.compose(RXUtils.<PackInfo>applySchedulers())
        .subscribe(new Action1<PackInfo>() {
          @Override public final void call(PackInfo packInfo) {
            if (packInfo == null) {
              Timber.Forest.e("StickerPackGatingDialogActivity Cannot get packInfo from "
                  + "packId %s", packId);
              finish();
            } else {
              Intent intent = Swerve.INSTANCE.createIntent(
                  AlcPricingTransparentActivity.this,
                  packInfo.getProductId(),
                  packInfo.getAlcGlowId(),
                  loggingSource);
              // The result of this screen comes back to onActivityResult under 709, which then
              // finishes the activity.
              startActivityForResult(intent, 709);
            }
          }
        }, new ErrorReporter(5));
  }
}
