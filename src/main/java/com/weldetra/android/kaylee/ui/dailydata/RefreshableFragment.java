package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.trion.base.BaseFragment;

/**
 * Abstract base over BaseFragment that declares nothing of its own.
 */
public abstract class RefreshableFragment extends BaseFragment {}
