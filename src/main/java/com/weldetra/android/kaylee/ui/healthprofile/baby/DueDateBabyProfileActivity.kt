/*
 * Shows the due date, baby count and per-baby details as rows of a list, and lets the user edit
 * them through pickers and dialogs. onResume and markDirty call rebuildItems, which reads
 * PregnancyCache, the HealthProfile singleton and UserPref and hands a fresh row list to the
 * adapter. A row click arrives as a HealthProfileItemClickEvent on onEventMainThread, which opens
 * the dialog matching the row's type. The inline dialog listeners write into HealthProfile, save
 * it and call markDirty. markDirty rebuilds the rows and sets needsPush, so onPause schedules one
 * PushService run for any number of edits.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.NumberPicker
import android.widget.Toast
import androidx.core.view.inputmethod.SharedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.healthprofile.duedate.BirthDateSetListener
import app.healthprofile.duedate.DueDateSetListener
import app.healthprofile.duedate.HeightWeightInputListener
import app.healthprofile.duedate.NicuDaysClearListener
import app.healthprofile.picker.BabyPickerClickListener
import app.rating.PickerCallback
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.BabyNameChanged
import com.weldetra.android.kaylee.event.HealthProfileItemClickEvent
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.sync.PushService
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.picker.BabyHeadCircumPicker
import com.weldetra.android.kaylee.ui.picker.BabyHeightPicker
import com.weldetra.android.kaylee.ui.picker.BabyWeightPicker
import com.weldetra.android.kaylee.ui.picker.DueDatePicker
import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import javax.inject.Inject

class DueDateBabyProfileActivity : BaseActivity() {

  @Inject lateinit var userManager: UserManager
  @Inject lateinit var dbModel: DbModel
  @Inject lateinit var app: Application
  @Inject lateinit var nurtureAccounts: NurtureAccounts
  @Inject lateinit var syncManager: SyncManager
  @Inject lateinit var userClient: UserClient

  private lateinit var recyclerView: RecyclerView

  /**
   * Built during construction with this activity; onCreate attaches it to the list and
   * rebuildItems replaces its items.
   */
  private val adapter = NewDueDateBabyProfileAdapter(this)

  /**
   * Set by markDirty and cleared in onPause once a push is scheduled, so several edits in one
   * visit lead to a single schedule.
   */
  private var needsPush = false

  /**
   * Maps a gender picker index to the stored label. The gender listener uses it forward, and
   * rebuildItems reverses it to index hp_baby_gender_values, so that array must list its entries
   * in the same order: boy, girl, unknown.
   */
  val genderLabelMap: Map<Int, String> = mapOf(0 to "boy", 1 to "girl", 2 to "unknown")

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are set before anything the
    // base class starts can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.health_profile_activity)
    recyclerView = findViewById<RecyclerView>(R.id.health_profile_list) as RecyclerView

    val userStatus = userManager.pregnancyStatus
    // Throws IllegalStateException with this message if the theme provides no action bar.
    val ab = checkNotNull(supportActionBar) { "supportActionBar cannot be null" }
    ab.setTitle(if (userStatus == Pregnancy.Status.PREGNANCY) R.string.due_date_baby_profile else R.string.baby_profile)
    ab.setDisplayHomeAsUpEnabled(true)
    ab.setDisplayShowHomeEnabled(false)

    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = adapter
    // No rows are built here; onResume always follows onCreate and fills the list.
    recyclerView.itemAnimator = FadeInAnimator()
  }


  /**
   * Branches on evt.type. The value 0 is the due date row, as set in rebuildItems, and the other
   * values are the *_TYPE constants. For per-baby rows, evt.subType indexes hp.babiesInfo, and get(idx)
   * throws if it is out of range.
   */
  public fun onEventMainThread(evt: HealthProfileItemClickEvent) {

    if (evt.type == 0) {
      val logKey = logPrefix + "due_date"
      HealthProfileLogging.logCellClick(logKey)
      val hp = HealthProfile.getInstance(app)
      val model = PregnancyCache(this)

      // Status is read from PregnancyCache. Once it is BORN, the due date is locked and only a
      // toast is shown.
      if (Pregnancy.Status.get(model.status) === Pregnancy.Status.BORN) {
        Toast.makeText(this, getString(R.string.setting_cannot_change_due_date), Toast.LENGTH_SHORT).show()
        return
      }
      val datePicker = DueDatePicker()
      // Seeds the picker with the stored due date, converted from Unix seconds.
      datePicker.initialDate = SimpleDate.fromUnixSeconds(model.dueDateTimestamp).toString()
      datePicker.userDateListener = DueDateSetListener(hp, model, logKey, this)
      datePicker.show(supportFragmentManager, "DueDatePicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_COUNT_TYPE) {
      val logKey = logPrefix + "BabyCount"
      HealthProfileLogging.logCellClick(logKey)
      val babyCountListPickerFragment = BabyCountListPickerFragment()
      val b = Bundle()
      b.putString("BabayCountListPickerFragment.key", logKey)
      babyCountListPickerFragment.arguments = b
      babyCountListPickerFragment.show(supportFragmentManager, "countBaby")
      babyCountListPickerFragment.setListener = SharedCallback(this, 5)
    } else if (evt.type == DueDateBabyProfileActivity.BABY_NICKNAME_TYPE || evt.type == DueDateBabyProfileActivity.BABY_NAME_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyNickname" + idx
      HealthProfileLogging.logCellClick(logKey)

      val hp = HealthProfile.getInstance(app)
      val curNickName = hp.babiesInfo.get(idx).babyInfoName
      // A null name becomes "", so the dialog's default text and the later change check both use
      // "".
      val nickNameDefault = if (curNickName == null) "" else curNickName
      val title: String
      if (evt.type == DueDateBabyProfileActivity.BABY_NAME_TYPE) {
        title = getString(R.string.hp_baby_name)
      } else {
        title = getString(R.string.hp_baby_nickname)
      }
      val bundleForTextInput = Bundle()
      bundleForTextInput.putString(HPTextInputDialog.ARG_TITLE, title)
      bundleForTextInput.putString(HPTextInputDialog.ARG_DEFAULT_VALUE, nickNameDefault)
      val textInputDialog = HPTextInputDialog()
      textInputDialog.setArguments(bundleForTextInput)
      textInputDialog.listener = HPTextInputDialog.HPInputOnSetListener { userInput ->
        if (!nickNameDefault.equals(userInput)) {
          // Reached only when the input differs from the default; for example, leaving "" as ""
          // writes, saves, logs and posts nothing. The save marks the profile as modified, and
          // BabyNameChanged tells other listeners about the new name.
          hp.babiesInfo.get(idx).babyInfoName = userInput
          hp.saveWithTimeModifiedSet(app)
          HealthProfileLogging.logTextItemUpdated(logKey, userInput)
          Train.instance.postEvent(BabyNameChanged())
          markDirty()
        }
      }
      textInputDialog.show(supportFragmentManager, "SimpleTextPicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_GENDER_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyGender" + idx
      HealthProfileLogging.logCellClick(logKey)
      val listPickerDialog = HPListPickerDialog()
      val b = Bundle()
      b.putInt(HPListPickerDialog.ARG_TITLE_RES_ID, R.string.hp_baby_gender)
      b.putInt(HPListPickerDialog.ARG_ITEMS_RES_ID, R.array.hp_baby_gender_values)
      listPickerDialog.setArguments(b)

      listPickerDialog.listener = HPListPickerDialog.HPListPickerOnSetListener { indexSelected ->
        val hp = HealthProfile.getInstance(app)
        val babiesInfo = hp.babiesInfo
        val curGender = babiesInfo.get(idx).babyInfoGender
        // getValue throws NoSuchElementException for any index other than 0, 1 or 2, so the
        // picker's array must not offer more than three items.
        val userInput = genderLabelMap.getValue(indexSelected)
        // Saves when no gender is stored yet or the chosen label differs; picking the current
        // gender again changes nothing.
        if (curGender == null || curGender != userInput) {
          hp.babiesInfo.get(idx).babyInfoGender = userInput
          hp.saveWithTimeModifiedSet(app)
          HealthProfileLogging.logTextItemUpdated(logKey, userInput)
          markDirty()
        }
      }
      listPickerDialog.show(supportFragmentManager, "ListPicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_BIRTHDAY_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyBirthday" + idx
      HealthProfileLogging.logCellClick(logKey)
      val datePicker = SimpleDatePicker.newInstance(SimpleDate.now(), userManager.getLastPeriodDate(),
        R.string.born_baby_birthday_title, SimpleDate.now().toString())
      datePicker.userDateListener = BirthDateSetListener(this, idx, logKey)
      datePicker.show(supportFragmentManager, "SimpleDatePicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_HEIGHT_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyHeight" + idx
      HealthProfileLogging.logCellClick(logKey)
      val heightPicker = BabyHeightPicker()
      val hp = HealthProfile.getInstance(app)
      heightPicker.initialValue = hp.babiesInfo.get(idx).birthHeight
      // Height and weight share one listener class; only its last argument tells them apart, 0
      // here and 1 for weight.
      heightPicker.resultListener = HeightWeightInputListener(this, idx, logKey, 0)
      heightPicker.show(supportFragmentManager, "BabyHeightPicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_WEIGHT_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyWeight" + idx
      HealthProfileLogging.logCellClick(logKey)
      val weightPicker = BabyWeightPicker()
      val hp = HealthProfile.getInstance(app)
      weightPicker.initialValue = hp.babiesInfo.get(idx).birthWeight
      weightPicker.resultListener = HeightWeightInputListener(this, idx, logKey, 1)
      weightPicker.show(supportFragmentManager, "BabyWeightPicker")
    } else if (evt.type == DueDateBabyProfileActivity.BABY_NICU_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyNICU" + idx
      HealthProfileLogging.logCellClick(logKey)
      val hp = HealthProfile.getInstance(app)

      val nicuBuilder = AlertDialog.Builder(this)
      nicuBuilder.setTitle(R.string.born_baby_nicu_detail)

      val root = View.inflate(this, R.layout.double_number_picker_dialog, null)
      val nicuPickerSingle = root.findViewById<View>(R.id.left) as NumberPicker
      nicuPickerSingle.minValue = 0
      nicuPickerSingle.maxValue = 365
      val curDays = hp.babiesInfo.get(idx).stayedInNICUDays
      // Only a stored value in 0..365 presets the picker. A null or out-of-range value, such as
      // 400, leaves it at minValue 0.
      if (curDays != null && curDays >= 0 && curDays <= 365) {
        nicuPickerSingle.value = curDays
      }
      nicuPickerSingle.performLongClick()
      (root.findViewById<View>(R.id.right) as NumberPicker).visibility = View.GONE
      nicuBuilder.setView(root)
      // The Set button passes the picker and the previous day count to BabyPickerClickListener.
      // The negative button passes the same previous value to NicuDaysClearListener.
      nicuBuilder.setPositiveButton(R.string.dlg_btn_set,
        BabyPickerClickListener(nicuPickerSingle, curDays, logKey, hp, idx, this))
        .setNegativeButton(R.string.dailydata_btn_startover,
          NicuDaysClearListener(curDays, logKey, hp, idx, this))
      val alertDialog = nicuBuilder.create()
      alertDialog.show()
    } else if (evt.type == DueDateBabyProfileActivity.BABY_HEAD_CIRCUM_TYPE) {
      val idx = evt.subType
      val logKey = logPrefix + "BabyHeadCircum" + idx
      HealthProfileLogging.logCellClick(logKey)
      val headCircumPicker = BabyHeadCircumPicker()
      val hp = HealthProfile.getInstance(app)
      headCircumPicker.initialValue = hp.babiesInfo.get(idx).headCircum
      // Head circumference uses PickerCallback rather than HeightWeightInputListener, and the
      // profile is passed in directly.
      headCircumPicker.resultListener = PickerCallback(hp, logKey, idx, this)
      headCircumPicker.show(supportFragmentManager, "BabyCircumPicker")
    }

  }


  /**
   * Rebuilds every row from scratch on each call. Rows come in this order: due date (type 0), baby
   * count, then for each baby a header followed by its detail rows. Each detail row carries the
   * baby's position as subType, which onEventMainThread uses to index babiesInfo.
   */
  fun rebuildItems() {
    val items = ArrayList<HealthProfileItem>()
    //rebuild from scratch
    val pregnancyModel = PregnancyCache(this)
    val hp = HealthProfile.getInstance(app)
    val up = UserPref(this)
    val role = UserPref.getMajor()
    // Only role 1 gets editable rows. For any other role, every empty value shows the "partner
    // can't edit" text in place of "choose".
    val isMajor = role == 1
    val placeHolder = if (isMajor) getString(R.string.choose) else getString(R.string.partner_cant_edit_baby_profile)

    //due date
    val dueDateTitle = getString(R.string.setting_due_date)
    val dueDateValue: String
    // A due date timestamp of 0 counts as unset and shows the placeholder.
    if (pregnancyModel.dueDateTimestamp == 0L) dueDateValue = placeHolder else dueDateValue = SimpleDate.fromUnixSeconds(pregnancyModel.dueDateTimestamp).formatDefault(this)
    val dueDateItem = HealthProfileItem(dueDateTitle, dueDateValue, isMajor, 0)
    items.add(dueDateItem)
    //how many baby
    val howManyBabyTitle: String
    if (Pregnancy.Status.get(pregnancyModel.status) === Pregnancy.Status.BORN)
      howManyBabyTitle = getString(R.string.settings_how_many_baby_this_pregnancy_postpartum)
    else
      howManyBabyTitle = getString(R.string.settings_how_many_baby_this_pregnancy)
    // The count both selects the plural form and fills the text; for example, two babies use the
    // quantity string for 2.
    val howManyBabyValue = resources.getQuantityString(R.plurals.baby_count, hp.babiesInfo.size, hp.babiesInfo.size)
    val babyCountItem = HealthProfileItem(howManyBabyTitle, howManyBabyValue, isMajor, DueDateBabyProfileActivity.BABY_COUNT_TYPE)
    items.add(babyCountItem)

    // This check reads status from userManager, while the title above uses PregnancyCache. With
    // MISCARRIAGE, only the due date and count rows remain.
    if (userManager.pregnancyStatus !== Pregnancy.Status.MISCARRIAGE) {
      var idx = 0
      for (babyInfo in hp.babiesInfo) {
        val babyTitle: String
        // A single baby gets the plain section title. With several babies the titles are numbered
        // from 1, so idx 0 shows "1".
        if (hp.babiesInfo.size <= 1) {
          babyTitle = getString(R.string.setting_section_baby_title)
        } else {
          babyTitle = getString(R.string.setting_section_baby_number_title, "" + (idx + 1))
        }
        // Section header row: it has an empty value, is built with false and no type, and so has
        // no per-baby subType.
        val babyItem = HealthProfileItem(babyTitle, "", false)
        items.add(babyItem)

        // The row type depends on status, but both types show the nickname title here. The click
        // branch picks the dialog title from the type.
        val nickNameType = if (userManager.pregnancyStatus === Pregnancy.Status.PREGNANCY) DueDateBabyProfileActivity.BABY_NICKNAME_TYPE else DueDateBabyProfileActivity.BABY_NAME_TYPE

        //name
        val nameTitle = getString(R.string.hp_baby_nickname)
        var nameValue = babyInfo.babyInfoName
        if (TextUtils.isEmpty(nameValue)) nameValue = placeHolder
        // The !! cannot throw here: TextUtils.isEmpty is true for null, so a null name has already
        // been replaced by placeHolder.
        val nameItem = HealthProfileItem(nameTitle, nameValue!!, isMajor, nickNameType, idx)
        items.add(nameItem)
        //gender
        val genderTitle = getString(R.string.hp_baby_gender)
        val genderArray = resources.getStringArray(R.array.hp_baby_gender_values)
        //key-value Reverse
        val reverseGenderLabelMap = LinkedHashMap<String, Int>()
        for ((key, value) in this.genderLabelMap) {
          reverseGenderLabelMap[value] = key
        }
        var genderValue = babyInfo.babyInfoGender
        if (TextUtils.isEmpty(genderValue)) genderValue = placeHolder else genderValue = genderArray[reverseGenderLabelMap[genderValue] ?: 0]
        val genderItem = HealthProfileItem(genderTitle, genderValue, isMajor, DueDateBabyProfileActivity.BABY_GENDER_TYPE, idx)
        items.add(genderItem)
        if (userManager.pregnancyStatus === Pregnancy.Status.BORN) {
          //birthday
          val birthdayTitle = getString(R.string.setting_baby_birthday)
          // A null timestamp becomes 0, so both a missing and a non-positive birthday show the
          // placeholder.
          var birthdayValue = babyInfo.birthTimestamp ?: 0L
          val birthdayStr: String
          birthdayStr = if (birthdayValue <= 0) placeHolder else SimpleDate.fromUnixSeconds(
            birthdayValue).formatDefault(this)
          val birthdayItem = HealthProfileItem(birthdayTitle, birthdayStr, isMajor, DueDateBabyProfileActivity.BABY_BIRTHDAY_TYPE, idx)
          items.add(birthdayItem)

          //birth weight
          val titleWeight = getString(R.string.setting_birth_weight)
          val valueWeight = babyInfo.birthWeight
          val valueWeightStr: String
          // Weight, height and head circumference show a formatted value only when greater than 0;
          // 0 or less shows the placeholder.
          if (valueWeight > 0.0f)
            valueWeightStr = UnitUtil.formatWeight(this, valueWeight)
          else
            valueWeightStr = placeHolder
          val weightItem = HealthProfileItem(titleWeight, valueWeightStr, isMajor,
            DueDateBabyProfileActivity.BABY_WEIGHT_TYPE, idx)
          items.add(weightItem)

          //birth height
          val titleHeight = getString(R.string.setting_birth_height)
          val valueHeight = babyInfo.birthHeight
          val valueHeightStr: String
          if (valueHeight > 0.0f) {
            valueHeightStr = UnitUtil.formatHeight(this, valueHeight)
          } else {
            valueHeightStr = placeHolder
          }
          val heightItem = HealthProfileItem(titleHeight, valueHeightStr, isMajor,
            DueDateBabyProfileActivity.BABY_HEIGHT_TYPE, idx)
          items.add(heightItem)

          //head circum.
          val titleHeadCircum = getString(R.string.hp_baby_head_circum)
          val valueHeadCircum = babyInfo.headCircum
          val valueHeadCircumStr: String
          if (valueHeadCircum > 0.0f) {
            // Head circumference is a length, so it goes through formatHeight, like birth height.
            valueHeadCircumStr = UnitUtil.formatHeight(this, valueHeadCircum)
          } else {
            valueHeadCircumStr = placeHolder
          }
          val headCircumItem = HealthProfileItem(titleHeadCircum, valueHeadCircumStr, isMajor,
            DueDateBabyProfileActivity.BABY_HEAD_CIRCUM_TYPE, idx)
          items.add(headCircumItem)

          //NICU days
          val titleNicu = getString(R.string.born_baby_nicu)
          // Null maps to -1, which gives three cases: 0 shows "no", a positive count such as 3
          // uses the day plural, and anything negative shows the placeholder.
          val valueNicu = babyInfo.stayedInNICUDays ?: -1
          val valueNicuStr: String
          if (valueNicu == 0) {
            valueNicuStr = getString(R.string.normal_negative_no)
          } else if (valueNicu > 0) {
            valueNicuStr = resources.getQuantityString(R.plurals.day, valueNicu, valueNicu)
          } else {
            valueNicuStr = placeHolder
          }
          val nicuItem = HealthProfileItem(titleNicu, valueNicuStr, isMajor,
            DueDateBabyProfileActivity.BABY_NICU_TYPE, idx)
          items.add(nicuItem)
        }


        // Advances once per baby, keeping subType equal to the baby's position in babiesInfo.
        idx++

      }
    }


    // The whole list is replaced and then fully redrawn; notifyDataSetChanged gives no per-row
    // change information.
    adapter.items = items

    adapter.notifyDataSetChanged()
  }


  /**
   * Rebuilds first so the edited value shows at once, then flags that a push is due when the
   * screen pauses.
   */
  fun markDirty() {
    rebuildItems()
    needsPush = true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // The action bar's up arrow behaves like the back button.
        onBackPressed()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    // Schedules only when something was edited since the last pause, then resets the flag.
    if (needsPush) {
      PushService.schedule(this)
      needsPush = false
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Rebuilt on every resume so the rows reflect the stored data each time the screen returns.
    rebuildItems()
    Blaster.dispatch("page_impression_baby_profile", null)
  }

  companion object {

    /**
     * Prefix for every log key built in onEventMainThread; for example, the second baby's gender
     * logs as "BabyProfile_BabyGender1".
     */
    @JvmField
    val logPrefix = "BabyProfile_"

    /**
     * Row type values. 0 is used directly for the due date row, so these constants start at 1.
     */
    @JvmField
    val BABY_COUNT_TYPE = 1
    @JvmField
    val BABY_NICKNAME_TYPE = 2
    @JvmField
    val BABY_NAME_TYPE = 3
    @JvmField
    val BABY_GENDER_TYPE = 4
    @JvmField
    val BABY_BIRTHDAY_TYPE = 5
    @JvmField
    val BABY_WEIGHT_TYPE = 6
    @JvmField
    val BABY_HEIGHT_TYPE = 7
    @JvmField
    val BABY_HEAD_CIRCUM_TYPE = 8
    @JvmField
    val BABY_NICU_TYPE = 9

    /**
     * Starts the screen with no extras; rebuildItems reads everything it shows from stored data.
     */
    fun createIntent(ctx: Context): Intent {
      val intent = Intent(ctx, DueDateBabyProfileActivity::class.java)
      return intent
    }
  }
}
