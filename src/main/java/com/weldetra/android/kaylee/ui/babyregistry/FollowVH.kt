/*
 * Holds one FollowAdapter row's binding together with the image loaders and link callback used
 * when binding it.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldetra.android.kaylee.utils.PixelUtil
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

class FollowVH(
    val binding: ViewBinding,
    val picasso: Picasso,
    val thumbor: Thumbor,
    val linkCallback: (String, String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The 56dp icon edge in pixels, computed from the row's context on first access and reused on
     * later binds.
     */
    val iconSize = lazy { PixelUtil.dpToPx(56, binding.root.context).toInt() }

}
