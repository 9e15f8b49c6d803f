package com.weldetra.android.kaylee.di

import dagger.Module

/**
 * Dagger module that declares no bindings of its own; it is open so it can be subclassed.
 */
@Module
open class FreewayModule
