/*
 * Converts an input value for a view model, choosing one of two paths by kind. For kind 0 it
 * passes through a date-keyed chart map, unless the view model's chart cache holds no items; then
 * it builds random sample entries for each day of the view model's fetch range and returns those
 * instead. For other kinds it turns a playlist list into one flat list of adapter items: an
 * optional top loading item, then for each playlist an optional title item followed by its video
 * items. The view model is only read here, for its cache, fetch params, app and previous page.
 */
package app.brasavia

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.brasavia.ChartLog
import com.weldetra.android.kaylee.ui.brasavia.ChartLogRawData
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaData
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaViewModel
import com.weldetra.android.kaylee.ui.brasavia.SampleDataBuilder
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter
import com.weldetra.android.video.dailymotion.DailyMotionVideoListViewModel
import com.weldetra.android.video.dailymotion.DailyMotionVideoPlayList
import kotlin.random.Random

/**
 * Kind 0 maps chart data for a BrasaViaViewModel, and any other kind maps playlists for a
 * DailyMotionVideoListViewModel. If the pairing is wrong, the cast of u throws.
 */
class ChartMapper(val u: AndroidViewModel, val kind: Int) : Function<Any?, Any?> {
    /**
     * Returns either the chart map, possibly replaced by sample data, or a new list of adapter
     * items; with Any? on both sides, the caller must know which kind it built.
     */
    override fun apply(from: Any?): Any? {
        val t = u
        when (kind) {
            0 -> {
                t as BrasaViaViewModel
                // A null map passes through as null while the cache has items; it is replaced only
                // when the cache is empty.
                var cObj = from as Map<SimpleDate, BrasaViaData>?
                val cache = t.chartCache.cache
                // The cache object itself is the lock, and only the emptiness check is guarded;
                // the sample building below runs without it.
                val isEmpty = synchronized(cache) { cache.items.isEmpty() }
                // Without cached chart data, fill the requested range with random sample data
                if (isEmpty) {
                    val tmpMap = LinkedHashMap<SimpleDate, BrasaViaData>()
                    // With no fetch params, tmpMap stays empty, and an empty map, not the input,
                    // is returned.
                    t.chartFetchParams?.let { fetchParam ->
                        val startDate = fetchParam.anchorDate.addDays(-fetchParam.count)
                        var d = startDate
                        while (d.localDate <= fetchParam.anchorDate.localDate) {
                            val dailyDataList = mutableListOf<DailyDataCompat>()
                            val r = Random
                            // Kotlin's % keeps the sign of nextInt(), so only non-negative odd
                            // values give 1; each of these checks passes about one time in four,
                            // independently of the others.
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.WATER.string, d, 5, 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.KEGEL.string, d, SampleDataBuilder.pickRandom(listOf(1, 6)), 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.VITAMIN.string, d, SampleDataBuilder.pickRandom(listOf(1, 2)), 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.MORNING.string, d, 6, 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.SLEEP.string, d, 390, 30f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.CRAMP.string, d, 10, 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.WEIGHT.string, d, 0, SampleDataBuilder.pickRandom(listOf(164.2f, 155.8f)), null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.BH.string, d, 6, 0f, null))
                            }
                            if (r.nextInt() % 2 == 1) {
                                val exerciseItem = SampleDataBuilder.pickRandom(listOf("{\"5\":100}", "{\"1\":30,\"2\":30}"))
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.EXERCISE.string, d, 2, 0f, exerciseItem))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.UNUSUAL_T3.string, d, 2, 0f, "{\"intCheck\":0,\"symptoms\":{\"16\":3}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.UNUSUAL_T1.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"16\":2}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.GENERAL_DISCOMFORT.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"4\":2,\"128\":3,\"8\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.UNUSUAL_T2.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"4\":2}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.T2.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"16\":2}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.T3.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"16\":0,\"8\":1,\"32\":2}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.GI_T3.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"8\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.UNUSUAL_T3.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"4\":1,\"32\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.VAGINAL_DISCHARGE_T1.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"8\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.VAGINAL_DISCHARGE_T2.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"4\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.VAGINAL_DISCHARGE_T3.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"8\":1}}"))
                            }
                            if (r.nextInt() % 2 == 1) {
                                dailyDataList.add(SampleDataBuilder.createDailyData(DdConfMgr.DataKey.GI.string, d, 2, 0f, "{\"intCheck\":2,\"symptoms\":{\"4\":1}}"))
                            }
                            // Grouping by ChartLog keeps categories in the order they first
                            // appear, which follows the order of the checks above.
                            val categoryMap = LinkedHashMap<ChartLog, MutableList<DailyDataCompat>>()
                            dailyDataList.forEach {
                                // The !! throws if a data key has no ChartLog in byDataKey, so
                                // every key used above needs an entry there.
                                val chartLog = ChartLog.byDataKey.value[it.key]!!
                                val dailyDataList1 =
                                    categoryMap.getOrPut(chartLog) { mutableListOf() }
                                dailyDataList1.add(it)
                            }
                            val rawDataList =
                                categoryMap.map { entry -> ChartLogRawData(entry.key, entry.value) }
                            // Dates are inserted in ascending order, and the LinkedHashMap keeps
                            // that order in the returned map.
                            tmpMap[d] = BrasaViaData.createBrasaViaData(
                                t.app,
                                d,
                                rawDataList
                            )
                            // The loop compares localDate values, so stepping one day at a time
                            // ends it right after the anchor date.
                            d = d.addDays(1)
                        }
                    }
                    // The sample map replaces the input entirely, even when the input was
                    // non-null.
                    cObj = tmpMap
                }
                return cObj
            }
            else -> {
                t as DailyMotionVideoListViewModel
                // The generic cast is unchecked, so a list of another element type only fails once
                // an element is read during sorting.
                val list = from as List<DailyMotionVideoPlayList>
                // sortedByDescending is stable, so playlists of equal priority keep their input
                // order.
                val sortedList = list.sortedByDescending { it.priority }
                val items = mutableListOf<Any>()
                // A previous page puts a loading item first, before any playlist content.
                if (t.prevPage != null) {
                    items.add(DailyMotionVideoAdapter.DailyMotionTopLoadingItem())
                }

                // Each playlist becomes its title item and then its videos, and flatten joins
                // these lists in sorted order; an empty input yields only the optional loading
                // item.
                val videoList = sortedList.map { playList ->
                    val all = mutableListOf<Any>()
                    // TextUtils.isEmpty is true for null as well as empty, so such a playlist gets
                    // no title item and its videos follow the previous playlist's directly.
                    if (!TextUtils.isEmpty(playList.title)) {
                        all.add(
                            DailyMotionVideoAdapter.DailyMotionTitleItem(
                                playList.title, playList.titleHtml, playList.titleColor, playList.description, playList.titleBg
                            )
                        )
                    }
                    // Each video item carries its playlist's title, even when no title item was
                    // added for it.
                    all.addAll(playList.playList.map { video ->
                        DailyMotionVideoAdapter.DailyMotionVideoItem(
                            video, playList.title
                        )
                    })
                    all
                }.flatten()
                items += videoList

                return items
            }
        }
    }
}
