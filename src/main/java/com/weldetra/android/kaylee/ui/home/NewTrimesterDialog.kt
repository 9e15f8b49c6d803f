/*
 * Shows a congratulation dialog for a new trimester, driven by the three integers newInstance
 * stores in its arguments bundle. onViewCreated reads them back, picks an illustration by a
 * resource name built from the baby week, and picks title and content strings from a per-trimester
 * table. Views come from findCachedViewById, whose map is emptied in onDestroyView so a recreated
 * view is searched afresh. An impression is logged on each resume, and the action button logs a
 * click, opens daily data for today and closes the dialog.
 */
package com.weldetra.android.kaylee.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class NewTrimesterDialog : BaseDialogFragment() {

    companion object {

        /**
         * Pairs of title and content string ids, indexed by trimester minus one, so only
         * trimesters 1 to 3 are valid.
         */
        private val trimesterTexts = arrayOf(
            R.string.title_t1 to R.string.content_t1,
            R.string.title_t2 to R.string.content_t2,
            R.string.title_t3 to R.string.content_t3
        )

        fun newInstance(trimester: Int, week: Int, realWeek: Int) = NewTrimesterDialog().apply {
            arguments = Bundle().apply {
                putInt("key.trimester", trimester)
                putInt("key.week", week)
                putInt("key.baby.week", realWeek)
            }
        }
    }

    // Views already looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_new_trimester, container)
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_congrats_popup_to_log")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val trimester = arguments?.getInt("key.trimester") ?: 1
        val week = arguments?.getInt("key.baby.week") ?: 0

        val res = resources
        (findCachedViewById(com.weldetra.android.R.id.image) as ImageView).setImageResource(
            res.getIdentifier(
                res.getString(R.string.baby_week_name, week),
                "drawable",
                requireContext().packageName
            )
        )

        // Trimester 2 gives index 1, the second trimester's pair; a value outside 1..3 throws an
        // out-of-bounds exception.
        val texts = trimesterTexts[trimester - 1]
        (findCachedViewById(com.weldetra.android.R.id.title) as TextView).text = if (trimester == 1)
            // Only the first-trimester title takes a format argument, the week stored under
            // key.week.
            getString(texts.first, arguments?.getInt("key.week") ?: 1) else getString(texts.first)

        (findCachedViewById(com.weldetra.android.R.id.content) as TextView).text = getString(texts.second)
        (findCachedViewById(com.weldetra.android.R.id.action) as TextView).setOnClickListener {
            Blaster.logEvent("button_click_congrats_popup_to_log")
            startActivity(
                DailyDataActivity.createIntent(activity, SimpleDate.today(), "new_trimester_reminder")
            )
            dismiss()
        }
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // Missing ids are cached as null, so they are looked up again on the next call; with no
        // view yet, nothing is cached.
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById<View>(id)
            cache[id] = found
        }
        return found
    }
}
