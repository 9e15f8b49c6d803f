package app.genius

import androidx.compose.ui.node.d
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.genius.InsightAdapter
import com.weldetra.android.kaylee.ui.genius.InsightViewModel
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import rx.Observable
import rx.functions.Func0

// Loads the insights of a range of days and turns them into list items, each day headed by a date item.
class InsightListSupplier(
    private val viewModel: InsightViewModel,
    private val startDate: SimpleDate,
    private val getLoadingDays: Int,
    private val tempDate: SimpleDate,
) : Func0<Observable<MutableList<InsightAdapter.BaseItem>>> {
    override fun call(): Observable<MutableList<InsightAdapter.BaseItem>> {
        val v = viewModel
        // Only checks whether any insight exists before startDate (limit 1); none means paging
        // stops.
        val recentInsights = Processor.readAll(
            v.dbModel.get().query("insight", null, "date<?", arrayOf(startDate.toString()), null, null, null, "1"),
            Insight::class.java,
        )
        if (recentInsights.isEmpty()) {
            v.canLoad = false  // no older data -> stop paging
        }
        val sdList = ArrayList<List<InsightAdapter.BaseItem>>()
        // One day per p from 0 to getLoadingDays - 1; zero or fewer days yields an empty list.
        for (p in 0 until getLoadingDays) {
            val everyDate = tempDate.minusDays(p)  // one day in this page
            // At most 100 insights per day are read, newest first.
            val dayInsights = Processor.readAll(
                v.dbModel.get().query(
                    "insight", null, "date==?", arrayOf(everyDate.toString()), null, null,
                    "time_created DESC", "100",
                ),
                Insight::class.java,
            )
            // on the selected day, split off the insights created since they were last seen
            val splitInsight = if (v.selectedDate == everyDate) {
                val lastTime = AppPrefs(v.application).getLong("lastSeeInsightTimeMilliSec")
                val recentInsight = ArrayList<Insight>()
                val oldInsight = ArrayList<Insight>()
                for (insight in dayInsights) {  // partition insights
                    // Strictly greater, so an insight created exactly at lastTime counts as old.
                    if (insight.timeCreated > lastTime) {  // new since last seen
                        recentInsight.add(insight)
                    } else {  // older
                        oldInsight.add(insight)
                    }
                }
                Pair<List<Insight>, List<Insight>>(recentInsight, oldInsight)
            } else {  // other days: nothing is "recent"
                Pair<List<Insight>, List<Insight>>(emptyList(), dayInsights)
            }
            val recent = splitInsight.first
            val oldInsight = splitInsight.second
            // group recent insights by category, then order the groups and each group's insights
            val newInsight = recent.groupBy { it.groupedBy }.values.sortedWith(d(2)).map { group ->
                group.sortedBy { it.timeCreated }
            }
            // On today, and for premium users, locked insights stay in the list.
            val oldGroups = oldInsight.filter {
                // locked insights of other days are hidden without premium
                !(!v.isPremium && everyDate != SimpleDate.now() && it.isLocked)
            }.groupBy { it.groupedBy }.values.map { group ->
                group.sortedBy { it.timeCreated }
            }
            // Taken over all of the day's insights, hidden locked ones included; an empty day
            // gives 0.
            val latestTime = dayInsights.maxByOrNull { it.timeCreated }?.timeCreated ?: 0L  // newest insight of this day
            // Only ever raised, never lowered, across days and calls.
            if (latestTime > v.lastSeenTimeSec) {  // advance "last seen" high-water mark
                v.lastSeenTimeSec = latestTime
            }
            // groupBy never yields empty groups, so first() is safe; it is each group's earliest
            // insight, and groups with later ones come first.
            val sortedOld = oldGroups.sortedByDescending { group -> group.first().timeCreated }
            // assemble UI items: recent block, older block, then date header
            val arrayList = ArrayList<InsightAdapter.BaseItem>()
            // A day with no groups gets no date header and adds an empty list.
            if (sortedOld.size + newInsight.size > 0) {
                InsightViewModel.buildItems(everyDate, newInsight, arrayList)
                InsightViewModel.buildItems(everyDate, sortedOld, arrayList)
                // The header count covers only insight items the user can open, not other item
                // types.
                val visibleItems = arrayList.filter {
                    it is InsightAdapter.InsightItem && (v.isPremium || !it.insight.isLocked)  // insights that are not locked
                }
                val visibleCount = visibleItems.size
                val formatShort = everyDate.toShortUIString(v.application)
                // Inserted at index 0 after building, so the header precedes the day's items.
                arrayList.add(0, InsightAdapter.DateItem(everyDate, formatShort, visibleCount))
            }
            sdList.add(arrayList)  // one day's item list
        }
        // Days keep loop order in the flattened list.
        return Observable.just(sdList.flatten().toMutableList())
    }
}
