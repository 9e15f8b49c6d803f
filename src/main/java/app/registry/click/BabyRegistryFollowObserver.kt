/*
 * Feeds LiveData values into three baby registry follow screens, and type chooses both the target
 * and how the value is read. The follow activity gets an optional bitmap that becomes the window
 * background. Step 2A gets a list of recommendations that fill its view pager, tabs and title.
 * Step 2B gets a Follow that drives the step list adapter, header text and call-to-action button;
 * each cast is unchecked, so the observer must watch the matching LiveData.
 */
package app.registry.click

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2APageChangeListener
import com.weldetra.android.kaylee.ui.babyregistry.Follow
import com.weldetra.android.kaylee.ui.babyregistry.RegistryClickListener
import com.weldetra.android.kaylee.ui.babyregistry.RecommendRegistryData

// type selects the target: 0 the follow activity, 1 follow step 2A, anything else follow step 2B
class BabyRegistryFollowObserver(
  val target: Any,
  val type: Int
) : Observer<Any?> {

  override fun onChanged(it: Any?) {
    when (type) {
      0 -> {
        val activity = target as BabyRegistryFollowActivity
        // launch() clears the last background (null) before the new one is blurred and posted.
        val bitmap = it as Bitmap? ?: return
        activity.window.decorView.background = BitmapDrawable(activity.resources, bitmap)
      }
      1 -> {
        val fragment = target as BabyRegistryFollowStep2A
        it as List<RecommendRegistryData>
        // The fragment's list is refilled in place before the adapter is created, so the adapter
        // below sees the new items.
        fragment.recommendations.clear()
        fragment.recommendations.addAll(it)

        // Tabs show only for two or more pages; with one recommendation they are hidden.
        if (it.size > 1) {
          fragment.binding!!.tabLayout.visibility = View.VISIBLE
          fragment.binding!!.tabLayout.setupWithViewPager(fragment.binding!!.viewPager)
        } else {
          fragment.binding!!.tabLayout.visibility = View.GONE
        }

        fragment.binding!!.viewPager.adapter = fragment.BabyRegistryPopupPagerAdapter()
        fragment.binding!!.viewPager.addOnPageChangeListener(
          BabyRegistryFollowStep2APageChangeListener(
            fragment
          )
        )

        val lastClickedType = fragment.viewModel.lastClickedType
        val typeList = it.map { data ->
          data.channelType
        }
        // indexOf returns -1 when the type is absent. Example: types [3, 5, 7] with
        // lastClickedType 5 give index 1, so the pager opens on page 1; a lastClickedType of 9
        // gives -1, and the pager stays on page 0.
        val firstTabIndex = typeList.indexOf(lastClickedType)
        fragment.binding!!.viewPager.currentItem =
          if (lastClickedType <= 0 || firstTabIndex <= 0) {
            0
          } else {
            firstTabIndex
          }

        // The impression is logged here only when the pager starts on page 0.
        if (fragment.binding!!.viewPager.currentItem == 0) {
          fragment.logImpression()
        }

        // The title comes from the page the pager settled on; an empty list throws here.
        fragment.binding!!.titleText.text =
          it[fragment.binding!!.viewPager.currentItem].title
      }
      else -> {
        val fragment = target as BabyRegistryFollowStep2B
        it as Follow
        fragment.adapter.follow = it

        // With a step title the range is shifted by one: 3 steps give 1..3 with a title and 0..2
        // without.
        fragment.adapter.indexRange = if (it.stepTitle.isNotEmpty()) {
          1..it.steps.size
        } else {
          it.steps.indices
        }

        fragment.adapter.notifyDataSetChanged()

        fragment.binding!!.textView.text = it.head
        // On API 24 and later HtmlTextConverter converts the markup, and older releases use the
        // one-argument Html.fromHtml.
        fragment.binding!!.button.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          HtmlTextConverter.convert(it.cta)
        } else {
          Html.fromHtml(it.cta)
        }
        // The listener is rebuilt for each Follow, so a click always acts on the latest content.
        fragment.binding!!.button.setOnClickListener(RegistryClickListener(fragment, it, 1))
      }
    }
  }
}
