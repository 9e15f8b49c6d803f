/*
 * Static setters that each assign one dependency directly to a field of a PackPickerView; each
 * call touches only its own field, so they can run in any order.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

public final class PackPickerView_MembersInjector {
  public static void injectUserInfo(PackPickerView instance, UserInfo userInfo) {
    // The target field is named user, not userInfo.
    instance.user = userInfo;
  }

  public static void injectAccountMissingHandler(PackPickerView instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  public static void injectPackManager(PackPickerView instance, PackManager packManager) {
    instance.packManager = packManager;
  }
}
