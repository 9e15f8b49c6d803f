/*
 * Exposes an ad service and ad preferences as public fields set by injection.
 */
package com.weldetra.android.prime.ad;

import com.weldetra.android.prime.ad.network.AdService;

import javax.inject.Inject;

public class AdManager
{
	@Inject public AdService adService;
	@Inject public AdPrefs adPrefs;
}
