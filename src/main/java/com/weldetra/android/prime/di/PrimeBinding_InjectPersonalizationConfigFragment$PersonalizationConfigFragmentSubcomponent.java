/*
 * Injector contract for PersonalizationConfigFragment: the AndroidInjector fills the fragment's
 * injectable members, and the nested Factory builds an injector for each fragment instance.
 */
package com.weldetra.android.prime.di;

import com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment;

import dagger.android.AndroidInjector;

public interface PrimeBinding_InjectPersonalizationConfigFragment$PersonalizationConfigFragmentSubcomponent extends AndroidInjector<PersonalizationConfigFragment> {
  interface Factory extends AndroidInjector.Factory<PersonalizationConfigFragment> {
  }
}
