/*
 * Injector contract for VerifyCodeView, whose nested Factory produces an AndroidInjector that sets
 * the injectable members of one VerifyCodeView.
 */
package com.weldetra.android.prime.di;

import com.weldetra.android.prime.ui.widget.VerifyCodeView;

import dagger.android.AndroidInjector;

public interface PrimeBinding_InjectVerifyCodeView$VerifyCodeViewSubcomponent extends AndroidInjector<VerifyCodeView> {
  interface Factory extends AndroidInjector.Factory<VerifyCodeView> {
  }
}
