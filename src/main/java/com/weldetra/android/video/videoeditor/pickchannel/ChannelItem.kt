/*
 * Pairs a channel with a mutable selection flag, which is unselected unless the constructor says
 * otherwise.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import com.weldetra.android.video.rest.Channel

class ChannelItem(val channel: Channel, selected: Boolean = false) {

  var selected = false

  init {
    this.selected = selected
  }
}
