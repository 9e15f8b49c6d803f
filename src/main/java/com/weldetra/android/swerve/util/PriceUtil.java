package com.weldetra.android.swerve.util;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.freeway.premium.model.IapProduct;

import java.util.Currency;

public class PriceUtil {

  /**
   * A null product prints "-.--". Currency.getInstance throws IllegalArgumentException for an
   * unknown code.
   */
  public static String formatPrice(@Nullable IapProduct iapProduct) {
    String result;
    if (iapProduct == null) {
      result = "-.--";
    } else {
      Currency currency = Currency.getInstance(iapProduct.getPriceCurrencyCode());
      int fractionDigits = currency.getDefaultFractionDigits();
      // Currencies with no fixed minor unit report -1 and are formatted with two digits.
      if (fractionDigits < 0) {
        fractionDigits = 2;
      }
      // round down the amount
      long numericalCurrencyFactor = 1;
      for (int i = 0; i < fractionDigits; i++) {
        numericalCurrencyFactor *= 10;
      }
      // Truncates to whole minor units (what getDefaultFractionDigits is based on) rather than rounds:
      // 3,759,000 micros in USD is 375 cents, printed as "$3.75" in a US locale.
      double currencyValue =
          (double) (iapProduct.getPriceAmountMicros() * numericalCurrencyFactor / 1000000) / numericalCurrencyFactor;
      result = String.format("%s%." + String.valueOf(fractionDigits) + "f", currency.getSymbol(), currencyValue);
    }
    return result;
  }

  /**
   * The Play listing price, truncated to the currency's minor unit as formatPrice(IapProduct)
   * does. A null listing prints "-.--".
   */
  public static String formatPrice(@Nullable SkuDetails sku) {
    if (sku == null) {
      return "-.--";
    }
    return formatAmount(Currency.getInstance(sku.currency), sku.priceValue);
  }

  /**
   * The listing price spread over [months], e.g. 59.99 over 12 months prints "$4.99".
   */
  public static String formatMonthlyPrice(@Nullable SkuDetails sku, int months) {
    if (sku == null || months <= 0) {
      return "-.--";
    }
    return formatAmount(Currency.getInstance(sku.currency), sku.priceValue / months);
  }

  public static String getSymbol(SkuDetails sku) {
    return Currency.getInstance(sku.currency).getSymbol();
  }

  public static String getCurrencySymbol(SkuDetails sku) {
    return getSymbol(sku);
  }

  private static String formatAmount(Currency currency, double amount) {
    int fractionDigits = currency.getDefaultFractionDigits();
    if (fractionDigits < 0) {
      fractionDigits = 2;
    }
    long numericalCurrencyFactor = 1;
    for (int i = 0; i < fractionDigits; i++) {
      numericalCurrencyFactor *= 10;
    }
    double currencyValue =
        Math.floor(amount * numericalCurrencyFactor) * 1.0 / numericalCurrencyFactor;
    return String.format("%s%." + String.valueOf(fractionDigits) + "f", currency.getSymbol(), currencyValue);
  }
}
