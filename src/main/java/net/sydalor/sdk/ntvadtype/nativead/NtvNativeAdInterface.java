/*
 * View holder contract read by NtvNativeAdInjector: any view getter may return null to omit that
 * element, and a null formatDate result selects the yyyy-MM-dd fallback.
 */
package net.sydalor.sdk.ntvadtype.nativead;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvNativeAdInterface extends NtvBaseInterface {
    public TextView getTitle();

    public TextView getBody();

    public ImageView getIcon();

    public TextView getDate();

    public String formatDate(Date date);

    public TextView getSponsor();

    public void setAdShown(boolean adShown);

    public ImageView getAdChoicesIcon();

    public ImageView getMainImage();
}
