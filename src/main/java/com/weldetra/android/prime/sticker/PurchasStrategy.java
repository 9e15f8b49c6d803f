/*
 * Handle behavior for a sticker whose pack may have to be bought. The constructor injects the
 * dependencies and ties event bus registration to the view's attachment. Loading a sticker or a
 * pack update event looks the pack up and hands it to the view's purchase tip. Tapping the handle
 * checks the account first. If the account check passes, the pack is looked up again, and when
 * needsPurchase holds, the tap is logged with the source and a gating dialog, pricing screen or
 * premium screen opens. Pack lookups run through the shared scheduler transform, and their errors
 * are dropped.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

public class PurchasStrategy extends AbsStickerHandleStrategy {
  @Inject PackManager packManager;
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;

  /**
   * Where the sticker was seen, for the purchase logs and pages.
   */
  private String source;

  public void setSource(String source) {
    this.source = source;
  }

  public PurchasStrategy(StickerWrapperView view) {
    super(view);

    // Must run before any handle tap or sticker load, since both use the injected packManager.
    CommunityComponentGetter.getComponent(view.getContext()).inject(this);

    // Registration follows attachment, so pack updates arrive only while the view is in a window.
    // The listener itself is what gets registered, which is why onEvent is declared on it.
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override public void onViewAttachedToWindow(View v) {
        try {
          EventBus.getDefault().register(this);
        } catch (Exception e) {
          Timber.e("Register event bus fail");
        }
      }

      @Override public void onViewDetachedFromWindow(View v) {
        try {
          EventBus.getDefault().unregister(this);
        } catch (Exception e) {
          Timber.e("Unregister event bus fail");
        }
      }

      public void onEvent(PackManager.PackUpdatedEvent event) {
        // Posting moves the update onto the view's thread and defers it. The sticker may be gone
        // by the time it runs, hence the check inside.
        view.post(new Runnable() {
          @Override public void run() {

            if (PurchasStrategy.this.view == null || PurchasStrategy.this.view.sticker == null) {
              return;
            }

            onStickerLoaded();
          }
        });
      }
    });
  }

  @Override public void onHandleClick() {
    if (view.sticker == null) {
      return;
    }
    if (!GuestChecker.checkAccount(userInfo, accountMissingHandler, view.getContext())) {
      return;
    }

    packManager.observePack(view.sticker.getPackId())
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<PackInfo>() {
          @Override public void call(PackInfo packInfo) {

            // Taps on enabled or free packs do nothing. The same goes for ALC packs that lack a
            // product or glow id.
            if (!needsPurchase(packInfo)) {
              return;
            }

            Blaster.logEvent("button_click_sticker_get_your_own", "sticker_id", view.sticker.getId(), "source", source);
            Context context = view.getContext();
            // With the tip hidden, every purchasable pack goes to the gating dialog whatever its
            // type. With it shown, ALC opens pricing, PREMIUM opens the premium screen, and any
            // other type opens nothing.
            if (!view.getShowPurchaseTip()) {
              context.startActivity(StickerPackGatingDialogActivity.createIntent(
                  context, packInfo.getPid(), view.sticker.getId(), source));
            } else if (PackInfo.StickerPackPurchaseType.ALC == packInfo.getPurchaseType()) {
              context.startActivity(
                  AlcPricingTransparentActivity.createIntent(context, packInfo.getPid(), view.sticker.getId(), source)
              );
            } else if (PackInfo.StickerPackPurchaseType.PREMIUM == packInfo.getPurchaseType()) {
              context.startActivity(
                  PremiumManager.createPremiumIntent2(context, Constants.FeatureTag.STICKER.getLabel(),
                      "stickerPack Purchase")
              );
            }
          }
        }, PurchasStrategy::onPurchaseError);
  }

  /**
   * Given as the error callback so a failed lookup is swallowed rather than sent to RxJava's
   * default error handling. The tap then has no effect.
   */
  static void onPurchaseError(Throwable e) {
    // ignore
  }

  @Override public void onContentClick() {

  }

  @Override public void onStickerLoaded() {
    // Reads view.sticker with no null check, so a sticker must be set. The event path above checks
    // for it before calling.
    packManager.observePack(view.sticker.getPackId())
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<PackInfo>() {
          @Override public void call(PackInfo packInfo) {
            view.setHandleDrawable(0);
            view.setPurchaseTip(packInfo);
          }
        }, PurchasStrategy::onLoadError);
  }

  static void onLoadError(Throwable e) {
    //ignore
  }

  /**
   * Examples: a disabled PREMIUM pack gives true whatever its ids. A disabled ALC pack with an
   * empty product id gives false. A null or enabled pack always gives false.
   */
  public static boolean needsPurchase(PackInfo packInfo) {
    return  packInfo != null &&
        !packInfo.isEnable() &&
        packInfo.getPurchaseType() != PackInfo.StickerPackPurchaseType.FREE &&
        (
            packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.PREMIUM ||
            (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.ALC &&
                !TextUtils.isEmpty(packInfo.getProductId()) &&
                !TextUtils.isEmpty(packInfo.getAlcGlowId()))
        );
  }

  @Override public void onStickerCleared() {
    // ignore
  }
}
