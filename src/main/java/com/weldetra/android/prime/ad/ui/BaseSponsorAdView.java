/*
 * Base for sponsor ad layouts: a LinearLayout whose public fields receive a link dispatcher
 * factory, ad prefs, an ad manager and a Thumbor URL builder.
 */
package com.weldetra.android.prime.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weldetra.android.prime.ad.AdManager;
import com.weldetra.android.prime.ad.AdPrefs;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.squareup.pollexor.Thumbor;

import javax.inject.Inject;

public abstract class BaseSponsorAdView extends LinearLayout
{
	/**
	 * May stay null, so subclasses must check before use.
	 */
	@Nullable @Inject public CommunityLinkDispatcher.PushLinkDispatcherFactory pushLinkDispatcherFactory;
	@Inject public AdPrefs adPrefs;
	@Inject public AdManager adManager;
	@Inject public Thumbor thumbor;

	/**
	 * Final, so subclasses cannot hook detachment; it only delegates to LinearLayout.
	 */
	@Override public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	protected BaseSponsorAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
