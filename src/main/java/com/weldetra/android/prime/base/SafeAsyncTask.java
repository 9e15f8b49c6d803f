package com.weldetra.android.prime.base;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;

/**
 * Every task that runs onPreExecute must be a SafeLoadingAsyncTask, because the cast below
 * requires it.
 */
public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public final FragmentActivity activity;

	public SafeAsyncTask(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
		// With a null or destroyed activity, no loading dialog is shown; only loading tasks show one.
		super.onPreExecute();
		if (this instanceof SafeLoadingAsyncTask && (this.activity != null ? !this.activity.isDestroyed() : false)) {
			// shows the loading dialog of the loading task
			SafeLoadingAsyncTask<Params, Progress, Result> task = (SafeLoadingAsyncTask<Params, Progress, Result>) this;
			FragmentActivity taskActivity = task.activity;
			FragmentManager fragmentManager = taskActivity != null ? taskActivity.getSupportFragmentManager() : null;

			if (fragmentManager != null) {
				task.loadingFragment = new LoadingFragment();
				fragmentManager
						.beginTransaction()
						.add(task.loadingFragment, "LoadingFragment")
						.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public final void onPostExecute(Result result) {

		// With a null or destroyed activity the result is dropped, so onResult and its dialog
		// dismissal never run.
		if (this.activity != null ? !this.activity.isDestroyed() : false) {
			onResult(result);
		}
	}

	/**
	 * Whether the activity can still take results: it exists and is not destroyed.
	 */
	public static boolean isActivityValid(android.app.Activity activity) {
		return activity != null && !activity.isDestroyed();
	}

	public abstract void onResult(Result result);
}
