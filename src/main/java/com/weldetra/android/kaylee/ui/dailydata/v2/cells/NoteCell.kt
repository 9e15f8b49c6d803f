/*
 * Binds a note cell whose count badge shows valInt, and whose icon gets a click listener that
 * carries this cell and the cell data.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.view.View
import androidx.viewbinding.ViewBinding
import ads.nimbus.video.MultiClickListener
import com.weldetra.android.databinding.NoteCellBinding
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData

class NoteCell(binding: NoteCellBinding) : BaseDailyDataViewHolder(binding) {

    private val binding = binding
    override fun getBinding(): ViewBinding {
        return binding
    }

    override fun bindCell(data: CellData) {
        super.bindCell(data)
        val photosCount = data.data.valInt
        val binding = binding
        // A count of zero or less hides the badge entirely instead of showing "0".
        if (photosCount <= 0) {
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.titleTextView.text = photosCount.toString()
            binding.titleTextView.visibility = View.VISIBLE
        }
        binding.iconImage.setOnClickListener(MultiClickListener(7, this, data))
    }
}
