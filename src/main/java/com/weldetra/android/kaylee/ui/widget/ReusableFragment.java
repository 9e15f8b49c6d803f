/*
 * Hook that ReuseViewPagerAdapter calls when it detaches a fragment.
 */
package com.weldetra.android.kaylee.ui.widget;

public interface ReusableFragment {

	void reset();
}
