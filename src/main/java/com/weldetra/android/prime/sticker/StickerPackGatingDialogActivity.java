/*
 * Shows a screen that offers a locked sticker pack. onCreate reads the pack id, sticker id and
 * logging source from the intent and wires the premium button. It then loads the pack and fills in
 * the preview, the texts and, for ALC packs, a buy button. The premium button and the buy button
 * start screens for a result with request codes 710 and 709. An OK result from either refreshes
 * the packs and closes this screen. Each button tap and each resume logs an event with the same
 * three values.
 */
package com.weldetra.android.prime.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import timber.log.Timber;

public class StickerPackGatingDialogActivity extends Activity {

  @Inject public PackManager packManager;

  public static final int DEFAULT_GATING_CODE = 0;

  /**
   * Extras read in onCreate and reused in every logged event.
   */
  public String packId;

  public String stickerId;

  public String loggingSource;

  /**
   * The extras read in onCreate.
   */
  public static Intent createIntent(Context context, String packId, String stickerId,
      String loggingSource) {
    Intent intent = new Intent(context, StickerPackGatingDialogActivity.class);
    intent.putExtra("pack_id", packId);
    intent.putExtra("sticker_id", stickerId);
    intent.putExtra("logging_source", loggingSource);
    return intent;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the buy request (709) and the premium request (710) started here are
    // handled.
    if (709 != requestCode &&
        710 != requestCode) return;

    // On success, packManager refreshes its packs before the screen closes; any other result
    // leaves the screen open.
    if (RESULT_OK == resultCode ) {
      packManager.refreshPacks();
      finish();
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so packManager is set before anything below uses it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    packId = intent.getStringExtra("pack_id");
    stickerId = intent.getStringExtra("sticker_id");
    loggingSource = intent.getStringExtra("logging_source");
    setContentView(R.layout.sticker_pack_gating_dlg);

    // The premium button is wired before the pack loads because it needs only the extras.
    TextView buyPremiumView = ButterKnife.findById(this, R.id.buy_premium);
    buyPremiumView.setOnClickListener(
        new OnSingleClickListener() {
          @Override public final void onSingleClick(View view) {
            StickerPackGatingDialogActivity.this.startActivityForResult(
                NativeNavigatorUtil.premiumHomeIntent(StickerPackGatingDialogActivity.this,
                    "sticker",
                    "stickerPack Purchase"),
                710);
            Blaster.logEvent("button_click_sticker_gating_dlg_go_premium",
                "pack_id", packId,
                "sticker_id", stickerId,
                "source", loggingSource);
          }
        });

    // Errors go to RxErrorHandler code 4, which leaves the screen open without pack details.
    packManager.observePack(packId)
        .compose(RXUtils.applySchedulers())
        .subscribe(packInfo -> {
          // An unknown pack id closes the screen after a debug log.
          if (packInfo == null) {
            Timber.d("StickerPackGatingDialogActivity Cannot get packInfo from packId %s by queryPackInfo()",
                packId);
            finish();
          } else {
            ImageView previewImageView = findViewById(R.id.sticker_pack_gating_preview_image);
            TextView titleView = findViewById(R.id.sticker_pack_gating_title);
            TextView descriptionView = findViewById(R.id.sticker_pack_gating_description);
            TextView buyPackView = findViewById(R.id.buy_pack);
            TextView nameView = findViewById(R.id.sticker_pack_gating_name);

            Picasso.with(StickerPackGatingDialogActivity.this)
                .load(packInfo.getBanner())
                .into(previewImageView, null);

            final String titleText = packInfo.getPackGatingTitle();
            final String descText = packInfo.getPackGatingDesc();

            // the texts come with escaped line breaks
            titleView.setText(titleText == null ? "" : titleText.replace("\\n", "\n"));
            descriptionView.setText(descText != null ? descText.replace("\\n", "\n") : "");
            nameView.setText(packInfo.getName());

            // Only ALC packs get a priced buy button; for other types the button is hidden and
            // only the premium button is offered.
            if (PackInfo.StickerPackPurchaseType.ALC == packInfo.getPurchaseType()) {
              buyPackView.setVisibility(View.VISIBLE);
              buyPackView.setText(
                  getString(R.string.pack_iap_dialog_price, packInfo.getPrice()));

              buyPackView.setOnClickListener(new OnSingleClickListener() {
                @Override public final void onSingleClick(View view) {
                  // Product ids come from the loaded pack, which this listener captures.
                  String productId = packInfo.getProductId();
                  String glowProductId = packInfo.getAlcGlowId();
                  startActivityForResult(
                      Swerve.INSTANCE.createIntent(StickerPackGatingDialogActivity.this, productId, glowProductId, loggingSource),
                      709);
                  Blaster.logEvent("button_click_sticker_gating_dlg_buy_alc",
                      "pack_id", packId,
                      "sticker_id", stickerId,
                      "source", loggingSource);
                }
              });
            } else {
              buyPackView.setVisibility(View.GONE);
            }
          }
        }, new RxErrorHandler(4));
  }

  @Override public final void onResume() {
    super.onResume();

    Blaster.logEvent("page_impression_sticker_gating_dlg",
        "pack_id", packId,
        "sticker_id", stickerId,
        "source", loggingSource);
  }
}
