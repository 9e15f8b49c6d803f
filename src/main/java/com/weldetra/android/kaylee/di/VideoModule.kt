package com.weldetra.android.kaylee.di

import dagger.Module

/**
 * Dagger module whose provider is VideoModule_ProvideVideoConfigFactory.
 */
@Module
class VideoModule
