/*
 * Lists the four related apps with their numeric code, display name, account provider URI, package
 * name, and resources for name, description, logo and colour. AppAccountManager uses the display
 * name as the system account type and the URI to query each app's account provider.
 * AbstractAccountProvider returns the code as appId.
 */
package com.weldetra.android.prima;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldetra.android.nurture.R;

public enum App {
    EMMA(1, "Glow", "content://com.weldetra.android.sync/account", "com.weldetra.android",
            R.string.prima_glow_name,
            R.string.prima_glow_desc,
            R.drawable.prima_ic_glow_logo,
            R.color.prima_glow_color),


    /**
     * KAYLEE is the constant AppAccountManager always uses, so accounts it creates carry this
     * display name as their type.
     */
    KAYLEE(2, "Glow Nurture", "content://com.weldetra.android.nurture.sync/account",
            "com.weldetra.android.nurture",
            R.string.prima_nurture_name,
            R.string.prima_nurture_desc,
            R.drawable.prima_ic_nurture_logo,
            R.color.prima_nurture_color),


    NOAH(3, "Glow Baby", "content://com.weldetra.android.baby.sync/account", "com.weldetra.android.baby",
            R.string.prima_baby_name,
            R.string.prima_baby_desc,
            R.drawable.prima_ic_baby_logo,
            R.color.prima_baby_color),


    LEXIE(4, "Glow Eve", "content://com.weldetra.android.eve.sync/account", "com.weldetra.android.eve",
            R.string.prima_eve_name,
            R.string.prima_eve_desc,
            R.drawable.prima_ic_eve_logo,
            R.color.prima_eve_color)
    ;

    public final String displayName;
    public final String packageName;
    public final int nameRes;

    @StringRes
    public final int descRes;

    @DrawableRes
    public final int iconRes;

    @ColorRes
    public final int colorRes;

    public final String accountUri;
    public final int code;

    /**
     * The arguments run code, display name, URI and package, then the four resources. This order
     * differs from the field declarations, so a new constant must follow this parameter list.
     */
    App(int code, String displayName, String accountUri, String packageName, @StringRes int nameRes, @StringRes int desc, @DrawableRes int logoRes, @ColorRes int colorRes) {
        this.code = code;
        this.displayName = displayName;
        this.accountUri = accountUri;
        this.packageName = packageName;
        this.nameRes = nameRes;
        this.descRes = desc;
        this.iconRes = logoRes;
        this.colorRes = colorRes;
    }
}
