package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.DailydataCellUltrasoundPhotoBinding
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.nurture.R
import com.squareup.picasso.Picasso

class UltrasoundPhotoCell(private val binding: DailydataCellUltrasoundPhotoBinding) :
  BaseDailyDataViewHolder(binding) {
  /**
   * This assumes the view was inflated with an Activity context, and the cast throws otherwise.
   */
  private val activity: Activity = binding.root.context as Activity

  override fun getBinding(): ViewBinding {
    return binding
  }

  override fun bindCell(data: CellData) {
    super.bindCell(data)
    // let the user pick an ultrasound photo
    binding.container.setOnClickListener {
      // The picked image comes back to the activity's content launcher, whose callback uploads it
      // (it went to onActivityResult with request code 0, which the log does not handle).
      (activity as DailyLogActivity).contentLauncher.launch("image/*")
    }
    val ultrasoundUri = data.data!!.valStr
    val photo = binding.photo
    val caption = binding.captionText
    // The photo is shown only for a non-empty URI; otherwise it is hidden and the caption asks for
    // an upload.
    if (ultrasoundUri != null && !ultrasoundUri.isNullOrEmpty()) {
      caption.setText(R.string.edit)
      photo.visibility = View.VISIBLE
      val creator = Picasso
        .with(activity)
        .load(ultrasoundUri)
      creator.fit()
      creator.centerCrop()
      creator.into(photo, null)
    } else {
      caption.setText(R.string.upload)
      photo.setVisibility(View.GONE)
    }
  }
}
