package com.weldetra.android.kaylee.ui.newhome

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetra.android.trion.di.Injection

class HomeToolViewModel(app: Application) : AndroidViewModel(app) {
  private val cardsLiveData = MutableLiveData<List<CardData>>()

  /**
   * Injection runs when the view model is constructed.
   */
  init {
    Injection.inject(app, this)
  }
}
