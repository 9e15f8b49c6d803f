/*
 * Renders a baby growth card showing the current week's fruit size comparison and, when a next
 * fruit is given, a covered preview of the next week. bind fills the texts, sets visibility and
 * stores the week and image size in the holder. onBindComplete then decodes the fruit images from
 * those stored values, so it depends on bind having run first for the same data. Fruit drawables
 * are found by a resource name built from the week number.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

import ads.menu.ActionClickListener

class BabyGrowthCard(data: BabyGrowthData?)
  : BaseCard(CardType.BABY_GROWTH, data, R.layout.card_baby_growth) {
  override fun createViewHolder(parent: ViewGroup)
      : BaseCardHolder {
    return object : BaseCardHolder(parent) {
      /**
       * Carries the week and pixel size from bind to onBindComplete; both stay 0 until bind
       * receives BabyGrowthData.
       */
      private var week: Int = 0
      private var imageSize: Int = 0
      public override fun bind(object_: Any?) {
        // Any other payload, including null, returns early and leaves the views as an earlier
        // binding left them.
        val data = object_ as? BabyGrowthCard.BabyGrowthData
        if (data == null) {
          return
        }
        val root = itemView
        val context = root.context
        // The name gets an upper-case first character here but is passed unchanged to the
        // next-week text below.
        root.findViewById<TextView>(R.id.yourBabyText).setText(context.getString(
            R.string.your_baby_is,
            data.babyName.replaceFirstChar { it.uppercase() }
        ))
        root.findViewById<TextView>(R.id.sizeText).setText(data.sizeString)
        root.findViewById<TextView>(R.id.currentText).setText(context.getString(
            R.string.about_the_size_of,
            data.aForCurrent
        ))
        root.findViewById<TextView>(R.id.currentFruitName).setText(data.currentFruit)
        week = data.week
        // The decode target in pixels from PixelUtil.dpToPx(160, ...), used as both width and
        // height for each fruit image.
        imageSize = PixelUtil.dpToPx(160, context).toInt()
        val nextFruit = root.findViewById<ImageView>(R.id.nextFruit)
        val nextCover = root.findViewById<View>(R.id.nextCover)
        val nextGuessView = root.findViewById<View>(R.id.nextGuessView)
        val nextContentView = root.findViewById<View>(R.id.nextContentView)
        // TextUtils.isEmpty is true for an empty string. In that case the dots and every next-week
        // view are hidden, which also makes onBindComplete skip decoding the next image.
        if (TextUtils.isEmpty(data.nextFruit)) {
          root.findViewById<View>(R.id.dots).setVisibility(View.GONE)
          nextFruit.setVisibility(View.GONE)
          nextCover.setVisibility(View.GONE)
          nextGuessView.setVisibility(View.GONE)
          nextContentView.setVisibility(View.GONE)
        } else {
          // Visibility is set in both branches because the same holder may be bound again with
          // different data and must not keep an earlier GONE state.
          root.findViewById<View>(R.id.dots).setVisibility(View.VISIBLE)
          nextFruit.setVisibility(View.VISIBLE)
          nextCover.setVisibility(View.VISIBLE)
          nextGuessView.setVisibility(View.VISIBLE)
          nextContentView.setVisibility(View.VISIBLE)
          // One listener instance handles taps on both the cover and the guess view.
          val revealClick = ActionClickListener(nextCover,nextGuessView,5,context)
          nextCover.setOnClickListener(revealClick)
          nextGuessView.setOnClickListener(revealClick)
          root.findViewById<TextView>(R.id.nextText).setText(context.getString(
              R.string.next_week_your_baby_size,
              data.babyName,
              data.aForNext
          ))
          root.findViewById<TextView>(R.id.nextFruitName).setText(data.nextFruit)
        }
      }

      public override fun onBindComplete() {
        val root = itemView
        val currentFruit = root.findViewById<ImageView>(R.id.currentFruit)
        currentFruit.setImageBitmap(ImageLoadUtil
            .decodeSampledBitmap(
                root.resources,
                getFruitDrawableId(week,root.context),
                imageSize,
                imageSize
            ))
        val nextFruit = root.findViewById<ImageView>(R.id.nextFruit)
        // The visibility set in bind decides whether this runs, so the image for week + 1 is
        // decoded only when a next fruit was given.
        if (nextFruit.visibility == View.VISIBLE) {
          nextFruit.setImageBitmap(ImageLoadUtil
              .decodeSampledBitmap(
                  root.resources,
                  getFruitDrawableId(
                      week + 1,
                      root.context
                  ),
                  imageSize,
                  imageSize
              ))
        }
      }

      /**
       * Formats R.string.fruit_week_name with the week and resolves the result as a drawable in
       * the app package; getIdentifier returns 0 when no drawable has that name, for example for a
       * week + 1 with no image.
       */
      private fun getFruitDrawableId(week: Int, context: Context): Int {
        val resources = context.resources
        return resources.getIdentifier(resources.getString(R.string.fruit_week_name,week),"drawable",context.packageName)
      }
    }
  }
  /**
   * Display payload for one week: the strings are already in display form for the text views, and
   * an empty nextFruit turns the whole next-week section off.
   */
  data class BabyGrowthData(val week: Int, val babyName: String, val sizeString: String,
                            val currentFruit: String, val aForCurrent: String,
                            val nextFruit: String, val aForNext: String)
}
