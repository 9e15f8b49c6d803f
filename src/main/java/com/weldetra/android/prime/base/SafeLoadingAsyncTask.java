/*
 * Async task paired with SafeAsyncTask.onPreExecute, which adds a LoadingFragment for this type;
 * this class removes that fragment on result or on cancellation.
 */
package com.weldetra.android.prime.base;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;

public abstract class SafeLoadingAsyncTask<Params, Progress, Result> extends SafeAsyncTask<Params, Progress, Result> {
	public LoadingFragment loadingFragment;

	public SafeLoadingAsyncTask(FragmentActivity activity) {
		super(activity);
	}

	/**
	 * Reached only through onPostExecute while the activity is alive. Overrides must call super,
	 * or the fragment stays shown.
	 */
	@Override public void onResult(Result result)
	{
		if (this.loadingFragment != null)
		{
			this.loadingFragment.dismissAllowingStateLoss();
			this.loadingFragment = null;
		}
	}

	@Override
	public final void onCancelled(Result result) {
		super.onCancelled(result);

		// Dismisses the fragment even if its show transaction has not yet made it visible.
		if (this.loadingFragment != null) {
			this.loadingFragment.dismissAllowingStateLoss();
			this.loadingFragment = null;
		}
	}
}
