package com.weldetra.android.prime.base;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;

public abstract class SafeLoadingAsyncTask<Params, Progress, Result> extends SafeAsyncTask<Params, Progress, Result> {
	public LoadingFragment loadingFragment;

	public SafeLoadingAsyncTask(FragmentActivity activity) {
		super(activity);
	}

	/**
	 * Subclasses that override this should call super, or the loading dialog stays up.
	 */
	@Override public void onResult(Result result)
	{
		// The null check and reset make a second call a no-op.
		if (this.loadingFragment != null)
		{
			this.loadingFragment.dismissAllowingStateLoss();
			this.loadingFragment = null;
		}
	}

	@Override
	public final void onCancelled(Result result) {
		super.onCancelled(result);

		// Dismisses only a visible fragment. A fragment not yet visible keeps its reference.
		if (this.loadingFragment != null && this.loadingFragment.isVisible()) {
			this.loadingFragment.dismissAllowingStateLoss();
			this.loadingFragment = null;
		}
	}
}
