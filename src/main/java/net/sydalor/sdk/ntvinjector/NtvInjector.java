/*
 * Contract for injectors: bind ad data into a view, and expose the wrapped ad-view object that the
 * service matches classes against.
 */
package net.sydalor.sdk.ntvinjector;

import android.view.View;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;

public interface NtvInjector {

    void injectView(View view, NtvAdData ntvAdData, NtvSectionConfig ntvSectionConfig);

    NtvBaseInterface getBaseInterface();

}
