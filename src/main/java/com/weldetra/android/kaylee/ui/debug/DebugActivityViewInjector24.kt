/*
 * Opens the link typed into the linkEdit field by parsing it into a Uri and handing it to
 * LinkDispatcher, which builds the Intent that gets started.
 */
package com.weldetra.android.kaylee.ui.debug

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.nurture.R

class DebugActivityViewInjector24 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    val link = activity.findViewById<EditText>(R.id.linkEdit).text.toString()
    // An empty field does nothing, so a blank Uri is never dispatched.
    if (!TextUtils.isEmpty(link)) {
      activity.startActivity(LinkDispatcher.buildIntent(activity, Uri.parse(link)))
    }
  }

}
