/*
 * Supplies Train through the static provideTrain, which returns Train.getInstance() instead of
 * constructing a new object.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.trion.base.Train

import dagger.internal.Factory

class AppModule_ProvideTrainFactory(
    @JvmField val module: AppModule
) : Factory<Train> {
    override fun get(): Train {
        return provideTrain(module)
    }

    companion object {
        @JvmStatic
        fun provideTrain(module: AppModule): Train {
            // Whatever instance Train.getInstance returns is handed out unchanged.
            val train = Train.getInstance()
            return train
        }
    }
}
