/*
 * Hosts the daily log editor for one date. The view model supplies two lists of cells, shown as
 * two fixed pages in a ViewPager2 with one tab each, and a week strip chooses which date is
 * loaded. Close, back, the save button and picking another date in the strip all go through
 * saveChanges. saveChanges compares cells against their loaded values, records newly logged
 * symptoms as unread insight data, optionally asks whether to save, and hands the changes to the
 * view model. The supplied SaveCallBack then finishes the screen or switches the date. Results
 * from launched screens return through DailyLogResultCallback or go straight into the view model.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.DailylogActivityBinding
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogViewModel.SaveCallBack
import com.weldetra.android.kaylee.ui.home.NoteActivity
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity
import com.weldetra.android.kaylee.ui.widget.WeekView
import com.weldetra.android.kaylee.ui.widget.WeekViewPager
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.AndroidInjection
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.HashSet
import javax.inject.Inject
import timber.log.Timber

class DailyLogActivity : BaseActivity() {

  companion object {
    const val INIT_TAB_KEY = "tab"
    const val TAB_LOG = 0

    private const val DATE_KEY = "date"

    /**
     * Builds the launch intent. The date extra is left out when date is null, and onCreate then
     * opens today. tab picks the initial pager page.
     */
    fun newIntent(
      context: Context,
      date: SimpleDate?,
      tab: Int,
      pageSource: String?
    ): Intent {
      val intent = Intent(context, DailyLogActivity::class.java)
      date?.let {
        intent.putExtra(DATE_KEY, date)
      }
      intent.putExtra(INIT_TAB_KEY, tab)
      intent.putExtra("page_source", pageSource)
      return intent
    }

    /**
     * Opens the log page. When keys is non-empty, their key strings are stored so that the first
     * matching cell is scrolled to when the cells first load. An empty set adds no extra.
     */
    fun newIntentScrollTo(
      context: Context,
      date: SimpleDate?,
      pageSource: String?,
      keys: Set<DdConfMgr.DataKey>
    ): Intent {
      val intent = newIntent(context, date, TAB_LOG, pageSource)
      if (keys.isNotEmpty()) {
        intent.putStringArrayListExtra(
          "init_scroll_to_first_of_data_key_strings",
          ArrayList<String>().apply { addAll(keys.map { it.string }) }
        )
      }
      return intent
    }

    /**
     * Launch contract for editing one date's log with a page source. The result is the saved date,
     * or null when the screen ended without RESULT_OK or without an intent.
     */
    class EditDailyLogContact() :
      ActivityResultContract<Pair<SimpleDate, String?>, SimpleDate?>() {
      override fun createIntent(context: Context, input: Pair<SimpleDate, String?>): Intent {
        return newIntent(context, input.first, TAB_LOG, input.second)
      }

      override fun parseResult(resultCode: Int, intent: Intent?): SimpleDate? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
          intent.getParcelableExtra("saved_date")
        } else {
          null
        }
      }
    }
  }

  @Inject lateinit var userManager: UserManager

  lateinit var binding: DailylogActivityBinding

  val viewModel: DailyLogViewModel by viewModels()

  val pagerAdapter = DailyDataPagerAdapter()

  /**
   * Each launcher ignores a null result and passes a non-null one to DailyLogResultCallback along
   * with its own integer.
   */
  val medicationLauncher = registerForActivityResult(
    MedicationDetailActivity.EditMedicationContact()
  ) { r ->
    if (r == null) return@registerForActivityResult
    DailyLogResultCallback(this, 0).onActivityResult(r)
  }

  val noteLauncher = registerForActivityResult(
    NoteActivity.EditNoteContact()
  ) { r ->
    if (r == null) return@registerForActivityResult
    DailyLogResultCallback(this, 1).onActivityResult(r)
  }

  /** The breastfeed or pumping summary hands back the day's records, which replace the cell's value. */
  val editBreastfeedLauncher = registerForActivityResult(
    BreastfeedSummaryActivity.EditBreastFeedingContract()
  ) { r ->
    if (r == null) return@registerForActivityResult
    viewModel.updateCell(viewModel.cellsLiveData, r.date, r.type.dataKey, r.breastfeedsJson, null)
  }

  val contentLauncher = registerForActivityResult(
    ActivityResultContracts.GetContent()
  ) { r ->
    if (r == null) return@registerForActivityResult
    // GetContent returns a Uri, which the callback's photo branch uploads.
    DailyLogResultCallback(this, 2).onActivityResult(r)
  }

  /**
   * Collects edits from both cell lists and persists them. It prompts first only when
   * shouldPromptSave is true and something changed. back is handed to viewModel.save, or is called
   * right away with an empty Bundle when the user discards, so the caller's next step runs either
   * way.
   */
  fun saveChanges(back: SaveCallBack, shouldPromptSave: Boolean) {
    val model = viewModel
    val cells = model.cellsSource.value ?: emptyList()
    val allCells = (model.medicalCellsSource.value ?: emptyList()) + cells
    // Only cells whose current value differs from the value they were loaded with
    val changes = allCells.filter { cell ->
      !model.excludedKeys.contains(cell.dataKey) && !(
        DailyData.readValInt(cell.data) == cell.originValue.intValue &&
          DailyData.readValFloat(cell.data) == cell.originValue.floatValue &&
          DailyData.readValStr(cell.data) == cell.originValue.stringValue
        )
    }.map { cell -> Pair(cell.dataKey, DailyData.DailyDataValueCopy(cell.data)) }.toMap()

    // The view model's symptom key sets are cleared on every call, so they describe only this save
    // attempt, even when nothing changed.
    val changedSymptomDataKeys = model.changedSymptomDataKeys
    changedSymptomDataKeys.clear()
    val updatedSymptomKeys = model.updatedSymptomKeys
    updatedSymptomKeys.clear()
    val date = model.dateSource.value!!
    // Pregnancy week is one-based: 20 days since conception gives 20 / 7 + 1 = 3.
    val week = model.pregnancyStatusManager.getDaysSinceConception(date) / 7 + 1
    // Only changed keys that are symptom keys for this week's stage take part in the
    // unread-insight bookkeeping.
    val symptomDataKeys = changes.keys.intersect(SymptomsCard.dataKeysForStage(week).toSet())
    changedSymptomDataKeys.addAll(symptomDataKeys)
    val appPrefs = model.appPrefs
    if (symptomDataKeys.isNotEmpty()) {
      val now = System.currentTimeMillis() / 1000L
      symptomDataKeys.map { key ->
        val value = changes[key]!!
        // Old and new values are decoded into maps from each symptom to the first element of its
        // third component, or -1 when there is none. A symptom counts when its new value is not -1
        // and differs from the old one, with a missing old entry counting as -1. So going from -1
        // to 2 counts, while clearing 2 back to -1 does not.
        val newSymptoms = SymptomsCard.createSymptomTriples(date, key.string, value.intValue, value.stringValue ?: "")
          .map { Pair(it.second.second, it.third.getOrNull(0) ?: -1) }
          .toMap()
        // Origin values come from the first cell with this key. With no such cell, every set
        // symptom counts as new.
        val cell = allCells.firstOrNull { it.dataKey == key }
        val oldSymptoms = if (cell != null) {
          SymptomsCard.createSymptomTriples(
            date,
            key.string,
            cell.originValue.intValue,
            cell.originValue.stringValue ?: ""
          ).map { Pair(it.second.second, it.third.getOrNull(0) ?: -1) }
        } else {
          emptyList()
        }.toMap()
        // Symptoms that are set now and differ from what was logged before
        newSymptoms.keys.filter { symptom ->
          newSymptoms[symptom] != -1 && newSymptoms[symptom] != (oldSymptoms[symptom] ?: -1)
        }
      }.flatten().forEach { symptomKey ->
        val unread = appPrefs.getStringSet("insight_v2_symptom_unread", HashSet())
        unread.add("${week}_${symptomKey.stringKey}")
        appPrefs.putStringSet("insight_v2_symptom_unread", unread)
        appPrefs.putLong(now, "insight_v2_symptom_last_update_${symptomKey.name}_$week")
        updatedSymptomKeys.add(symptomKey)
      }
    }
    // The week's symptoms insight card is marked unread only when at least one symptom was newly
    // logged.
    if (updatedSymptomKeys.isNotEmpty()) {
      appPrefs.addUnreadInsightCard(week, BaseInsightCard.InsightCardType.SYMPTOMS)
    }

    val savedDate = viewModel.dateSource.value!!
    // Both branches put saved_date on the result intent before saving, and EditDailyLogContact
    // reads it back. The dialog appears only when there are changes to lose.
    if (changes.isNotEmpty() && shouldPromptSave) {
      val builder = AlertDialog.Builder(this)
      builder.setMessage(R.string.dailydata_dlg_unsave)
      builder.setPositiveButton(R.string.dailydata_btn_confirm_save) { _, _ ->
        intent.putExtra("saved_date", savedDate)
        setResult(Activity.RESULT_OK, intent)
        binding.loadingView.visibility = View.VISIBLE
        viewModel.save(savedDate, changes, back, WeakReference(this))
      }
      // Discarding skips both saving and setting the result, yet still runs back.
      builder.setNegativeButton(R.string.dailydata_btn_discard) { _, _ ->
        back.onSaveComplete(Bundle())
      }
      builder.create().show()
    } else {
      intent.putExtra("saved_date", savedDate)
      setResult(Activity.RESULT_OK, intent)
      // The loading view stays visible until the callback hides it.
      binding.loadingView.visibility = View.VISIBLE
      viewModel.save(savedDate, changes, back, WeakReference(this))
    }
  }

  /**
   * Back and the close button prompt before saving, then copy the save's bundle into the result
   * intent and finish.
   */
  override fun onBackPressed() {
    saveChanges(
      object : SaveCallBack() {
        override fun onSaveComplete(data: Bundle) {
          binding.loadingView.visibility = View.GONE
          val intent = intent
          SaveCallBack.copyBundleToIntent(intent, data)
          setResult(Activity.RESULT_OK, intent)
          finish()
        }
      },
      true
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    val user = userManager.getUserOrDefault()
    if (!user.isMajor()) {
      Timber.d("Daily log is unavailable for non major user!")
      finish()
    }

    binding = DailylogActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The greeting hint is shown only when the screen was launched with show_hint_today.
    if (intent.getBooleanExtra("show_hint_today", false)) {
      binding.textViewHint.text = HtmlCompat.fromHtml(getString(
        R.string.daily_log_hint,
        userManager.getUser()?.firstName ?: "there"
      ), HtmlCompat.FROM_HTML_MODE_LEGACY)
      binding.textViewHint.visibility = View.VISIBLE
    }
    val intent = intent
    val tab = intent.getIntExtra(INIT_TAB_KEY, TAB_LOG)
    val date = intent.getParcelableExtra<SimpleDate>(DATE_KEY) ?: SimpleDate.now()
    // Selecting the date starts loading, and the cell observers below fill the pages.
    viewModel.selectDate(date)

    binding.logPager.adapter = pagerAdapter
    // Each tab's icon is taken from TAB_ICON by page position, so TAB_ICON needs an entry for each
    // of the adapter's two pages.
    TabLayoutMediator(
      binding.logTabLayout,
      binding.logPager,
      TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.icon = ContextCompat.getDrawable(this, DailyLogViewModel.TAB_ICON[position])
      }
    ).attach()

    // The selected tab's icon is tinted green and unselected ones grey. SRC_IN keeps the icon's
    // shape and replaces its colours with the tint.
    binding.logTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab?) {}

      override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
          tab.icon!!.setColorFilter(
            PorterDuffColorFilter(
              ContextCompat.getColor(this@DailyLogActivity, R.color.action_green),
              PorterDuff.Mode.SRC_IN
            )
          )
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) {
          tab.icon!!.setColorFilter(
            PorterDuffColorFilter(
              ContextCompat.getColor(this@DailyLogActivity, R.color.tab_unselected_grey),
              PorterDuff.Mode.SRC_IN
            )
          )
        }
      }
    })

    binding.logPager.setCurrentItem(tab)

    binding.closeButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        onBackPressed()
      }
    })
    // The save button saves without asking, shows a toast, and then finishes with the same result
    // as back.
    binding.saveButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        saveChanges(object : SaveCallBack() {
          override fun onSaveComplete(data: Bundle) {
            binding.loadingView.visibility = View.GONE
            Toast.makeText(this@DailyLogActivity, R.string.log_result_saved, Toast.LENGTH_SHORT).show()
            val intent = intent
            SaveCallBack.copyBundleToIntent(intent, data)
            setResult(Activity.RESULT_OK, intent)
            finish()
          }
        }, false)
      }
    })

    binding.datePicker.setOnClickListener {
      noteLauncher.launch(viewModel.dateSource.value!!)
    }

    val weekViewPager = binding.weekView
    val latestDate = userManager.pregnancyEndDate
    val earliestDate = userManager.anchorDate
    // Pages run from the week of the earliest date through the week after the latest date
    val firstWeekStart = earliestDate.addDays(-(earliestDate.toCalendar().get(Calendar.DAY_OF_WEEK) - 1))
    // The same step is applied to the latest date, plus 7 days, which gives the Sunday of the
    // following week.
    val lastWeekEnd = latestDate.addDays(-(latestDate.toCalendar().get(Calendar.DAY_OF_WEEK) - 1) + 7)
    val weekAdapter = WeekViewPager.WeekAdapter(
      weekViewPager.context,
      weekViewPager.innerClickCallback,
      firstWeekStart,
      lastWeekEnd,
      date
    )
    weekViewPager.weekAdapter = weekAdapter
    weekViewPager.viewPager.adapter = weekAdapter
    weekViewPager.setSelectedDate(date)

    // Tapping another date saves the current one first, with the prompt, and loads the new date
    // only inside the callback.
    binding.weekView.dateClickListeners.add(object : WeekView.OnDateClickListener {
      override fun onDateClick(newDate: SimpleDate) {
        saveChanges(object : SaveCallBack() {
          override fun onSaveComplete(data: Bundle) {
            binding.loadingView.visibility = View.GONE
            viewModel.selectDate(newDate)
          }
        }, true)
      }
    })

    // Keeps the strip's highlighted day in step with the view model's date, whatever changed it.
    viewModel.dateSource.observe(this) { newDate ->
      binding.weekView.setSelectedDate(newDate)
    }

    // The scroll target is read once. Removing the extra on the first cells emission stops later
    // emissions, such as after a date change, from scrolling again.
    val keyStrings = intent.getStringArrayListExtra("init_scroll_to_first_of_data_key_strings")
    viewModel.cellsSource.observe(this) { cells ->
      pagerAdapter.items = cells
      pagerAdapter.notifyItemChanged(0)
      if (keyStrings != null && intent.hasExtra("init_scroll_to_first_of_data_key_strings")) {
        intent.removeExtra("init_scroll_to_first_of_data_key_strings")
        // The observer waits for the adapter to publish page 0's RecyclerView.
        pagerAdapter.recyclerLiveData.observe(
          this,
          ScrollToObserver(binding.logPager, pagerAdapter, keyStrings)
        )
      }
    }
    // Medical cells always go to the second page.
    viewModel.medicalCellsSource.observe(this) { cells ->
      pagerAdapter.otherItems = cells
      pagerAdapter.notifyItemChanged(1)
    }

  }

  /**
   * Runs on every resume, so an impression is logged each time the screen comes back. A missing
   * source is stored as an empty string.
   */
  override fun onResume() {
    super.onResume()
    val page_source = intent.getStringExtra("page_source")
    viewModel.pageSource = page_source ?: ""
    Blaster.logWithParam("page_impression_daily_log", "page_source", page_source)
  }

  /**
   * Pager adapter with exactly two pages, each a vertical RecyclerView: page 0 shows items and
   * page 1 shows otherItems.
   */
  class DailyDataPagerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<CellData> = emptyList()
    var otherItems: List<CellData> = emptyList()
    val recyclerLiveData = MutableLiveData<WeakReference<RecyclerView>>()

    override fun getItemCount(): Int {
      return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val v = (holder as RecyclerViewHolder)
      if (position == 0) {
        v.bindItems(items)
        if (items.isNotEmpty()) {
          // Page 0's list is published only once it has cells, so ScrollToObserver never searches
          // an empty list.
          recyclerLiveData.value = WeakReference(v.itemView as RecyclerView)
        }
      } else {
        v.bindItems(otherItems)
      }
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      // Pages are built in code with no layout file, and every view type gets the same kind of
      // page.
      val recyclerView = RecyclerView(parent.context).apply {
        layoutParams =
          ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
      val layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
      recyclerView.layoutManager = layoutManager
      recyclerView.addItemDecoration(DividerItemDecoration(parent.context, layoutManager.orientation))
      return RecyclerViewHolder(recyclerView)
    }
  }

  class RecyclerViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {
    /**
     * Reuses the list's DailyDataAdapter, or creates one on first bind. The diff is computed
     * against the adapter's old items before they are replaced.
     */
    fun bindItems(data: List<CellData>) {
      var pagerAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
      if (pagerAdapter == null) {
        pagerAdapter = DailyDataAdapter(LayoutInflater.from(recyclerView.context))
        recyclerView.adapter = pagerAdapter
      }
      check(pagerAdapter is DailyDataAdapter)
      val result = DiffUtil.calculateDiff(DailyDataDiffCallback(pagerAdapter.items, data))
      pagerAdapter.apply {
        items = data
        notifyDataSetChanged()
      }
      result.dispatchUpdatesTo(pagerAdapter)
    }
  }
}
