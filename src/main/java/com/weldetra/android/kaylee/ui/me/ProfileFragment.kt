/*
 * Drives the "me" page: a collapsing header that switches between free and premium cards, shortcut
 * buttons for changing pregnancy status, partner, registry, baby-profile and health-profile rows,
 * a list of companion apps, an optional promotion stub, an ad card, and rows that open other
 * screens. onCreate injects dependencies and builds the preference wrappers and StatusChanger.
 * onViewCreated binds the click handlers, creates ProfileCardHelper, wires observers and lists,
 * and ends with refreshProfile. refreshProfile re-reads user state and runs every update* method.
 * It runs again after a pull completes or on resume when data changed. Every view accessor at the
 * bottom calls requireView(), so these methods are only valid while the fragment's view exists.
 */
package com.weldetra.android.kaylee.ui.me

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import butterknife.OnClick
import com.facebook.react.bridge.Arguments
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.premium.`Constants$FeatureTag` as FeatureTag
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.ServerURLs
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.APIFailEvent
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent
import com.weldetra.android.kaylee.event.PullCompleted
import com.weldetra.android.kaylee.event.UserPrefChanged
import com.weldetra.android.kaylee.model.Partner
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.SyncPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileCompletionRate
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity
import com.weldetra.android.kaylee.ui.home.HomeViewModel
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper
import com.weldetra.android.kaylee.utils.ClickUtil
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.kaylee.utils.RoundImageViewHelper
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.App
import com.weldetra.android.prima.PrimaIntentUtils
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.android.trion.rx.WebSuccessAction
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.common.collect.ImmutableMap
import com.squareup.picasso.Picasso
import dagger.android.support.AndroidSupportInjection
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlin.math.roundToInt
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ProfileFragment : BaseFragment() {
    companion object

    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var syncManager: SyncManager
    @Inject
    lateinit var nurtureAccounts: NurtureAccounts
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var dbModel: DbModel
    @Inject
    lateinit var photoStore: PhotoStore
    @Inject
    lateinit var emailUsHelper: EmailUsHelper
    @Inject
    lateinit var adsManager: DFPAdsManager
    @Inject
    lateinit var application: Application

    /**
     * These wrappers are built from the application context in onCreate, so they do not keep the
     * activity alive.
     */
    private lateinit var syncPrefs: SyncPrefs
    private lateinit var userPref: UserPref
    private lateinit var tutorialPrefs: TutorialPrefs
    private lateinit var pregnancyCache: PregnancyCache
    /**
     * Needs the injected dbModel and userManager, so it is only created after injection in
     * onCreate.
     */
    private lateinit var statusChanger: StatusChanger

    /**
     * Created in onViewCreated, so refreshProfile, onPhotoPicked and the 30002 result path must
     * not run before the view exists.
     */
    lateinit var profileCardHelper: ProfileCardHelper
    /**
     * Obtained through the parent activity's ViewModelProvider, so the same instance and its chat
     * badge state are shared with anything else in that activity using HomeViewModel.
     */
    private lateinit var appbarViewModel: HomeViewModel


    /**
     * List order is display order: onViewCreated shows only index 0 by default, and
     * onClickAppViewMore uses size - 1 to decide which row hides its divider.
     */
    private val appResources = listOf(
            AppResource(
                    App.NOAH,
                    R.drawable.logo_baby,
                    R.string.prima_baby_name,
                    R.string.profile_section_glow_app_baby,
                    R.color.profile_baby
            ),
            AppResource(
                    App.EMMA,
                    R.drawable.logo_glow,
                    R.string.prima_glow_name,
                    R.string.profile_section_glow_app_glow,
                    R.color.profile_glow
            ),
            AppResource(
                    App.LEXIE,
                    R.drawable.logo_eve,
                    R.string.prima_eve_name,
                    R.string.profile_section_glow_app_eve,
                    R.color.profile_eve
            )
    )

    /**
     * Marks the period-again flag and then re-renders the goal buttons with that flag. For
     * example, with status BORN the call becomes updateTrackingGoals(BORN, true), which switches
     * to bindGoalButtons. HomeNeedARefreshEvent lets the home screen redraw as well.
     */
    private fun trackPeriodAgain() {
        pregnancyCache.periodAgain = 1
        Blaster.logEvent("button_click_me_shortcut_period_again", "current_status", userManager.pregnancyStatus.ordinal.toString())
        TimeToGlowPopup.showPopup(childFragmentManager, userManager.pregnancyStatus)
        Train.getInstance().post(HomeNeedARefreshEvent())
        updateTrackingGoals(userManager.pregnancyStatus, pregnancyCache.periodAgain == 1)
    }

    /**
     * The inverse of trackPeriodAgain. With status BORN it re-renders through
     * updateTrackingGoals(BORN, false), which restores the baby and period buttons.
     */
    private fun clearPeriodAgain() {
        pregnancyCache.periodAgain = 0
        Train.getInstance().post(HomeNeedARefreshEvent())
        updateTrackingGoals(userManager.pregnancyStatus, pregnancyCache.periodAgain == 1)
    }

    /**
     * Used once the period-again flag is set. The period button only clears that flag, while the
     * pregnancy button either starts a new sign-up, when StatusChanger reports that pregnancy
     * cannot be selected, or switches the status to PREGNANCY and refreshes the whole page on
     * success.
     */
    private fun bindGoalButtons() {
        profile_section_goal_button_prima_app_track_period.setText(R.string.profile_section_goal_track_period)
        profile_section_goal_button_prima_app_track_period.setOnClickListener { clearPeriodAgain() }
        if (!statusChanger.canSelectPregnancy()) {
            profile_section_goal_button_prima_app_track_pregnancy.setText(R.string.profile_section_goal_track_pregnancy_new)
            profile_section_goal_button_prima_app_track_pregnancy.setOnClickListener {
                statusChanger.startSignUp()
                Blaster.logEvent("button_click_me_shortcut_new_pregnancy", "current_status", userManager.pregnancyStatus.ordinal.toString())
            }
        } else {
            profile_section_goal_button_prima_app_track_pregnancy.setText(R.string.profile_section_goal_track_pregnancy)
            profile_section_goal_button_prima_app_track_pregnancy.setOnClickListener {
                // Passes null as the source tag, unlike the BORN switch in updateTrackingGoals,
                // which passes "morepage".
                statusChanger.changeStatus(Pregnancy.Status.PREGNANCY, { refreshProfile() }, null)
            }
        }
    }

    private fun updatePregnancyViews(status: Pregnancy.Status, isMajorUser: Boolean) {
        // The "pregnant since" header and value are shown only for major users whose status is not
        // MISCARRIAGE. Both views always share the same visibility.
        if (isMajorUser && status != Pregnancy.Status.MISCARRIAGE) {
            textViewPregnancySinceHeader.visibility = View.VISIBLE
            textViewPregnancySince.visibility = View.VISIBLE
        } else {
            textViewPregnancySinceHeader.visibility = View.GONE
            textViewPregnancySince.visibility = View.GONE
        }
    }

    /**
     * For major users the label depends on status. PREGNANCY shows the due-date label, BORN shows
     * the baby label, and MISCARRIAGE hides the row. PERIOD only logs an error and leaves the row
     * as it was.
     */
    private fun updateBabyProfileButton(status: Pregnancy.Status, isMajorUser: Boolean) {
        if (isMajorUser) {
            when (status) {
                Pregnancy.Status.PREGNANCY -> {
                    babyProfileView.setText(R.string.due_date_baby_profile)
                    babyProfileView.visibility = View.VISIBLE
                }
                Pregnancy.Status.BORN -> {
                    babyProfileView.setText(R.string.baby_profile)
                    babyProfileView.visibility = View.VISIBLE
                }
                Pregnancy.Status.MISCARRIAGE -> {
                    babyProfileView.visibility = View.GONE
                }
                Pregnancy.Status.PERIOD -> Timber.e("Period is not a real status")
            }
        } else {
            babyProfileView.visibility = View.GONE
        }
    }

    private fun updateRegistryPromo(status: Pregnancy.Status, isMajorUser: Boolean) {
        if (status != Pregnancy.Status.MISCARRIAGE && isMajorUser) {
            glowRegistryRecommendationCard.visibility = View.VISIBLE
            imageViewGoTabRegistryLayout.visibility = View.VISIBLE
            // The red dot stays until the entry is tapped once, because the click stores that
            // state in tutorialPrefs.
            imageViewRegistryRedDot.visibility = if (tutorialPrefs.isShownBabyRegistryRedDot) View.GONE else View.VISIBLE
            imageViewGoTabRegistryLayout.setOnClickListener {
                tutorialPrefs.setIsShownBabyRegistryRedDot(true)
                imageViewRegistryRedDot.visibility = View.GONE
                Blaster.logEvent("button_click_go_glow_registry_home", "page_source", "morepage")
                // Switching to the registry tab is left to whichever Train subscriber handles
                // GoRegistryTabEvent.
                Train.getInstance().post(GoRegistryTabEvent())
            }
        } else {
            glowRegistryRecommendationCard.visibility = View.GONE
            imageViewGoTabRegistryLayout.visibility = View.GONE
        }
    }

    /**
     * The percentage is recomputed synchronously on the calling thread every time the profile
     * refreshes. For example, a result of 40 is shown as "40%".
     */
    private fun updateCompletionRate(isMajorUser: Boolean) {
        if (isMajorUser) {
            val completionRate = HealthProfileCompletionRate.computeCompletionPercent(
                    activity as BaseActivity?,
                    nurtureAccounts,
                    userManager,
                    userClient,
                    syncManager,
                    dbModel
            )
            textViewHealthProfileCompletionPercentage.text = "$completionRate%"
            healthProfileCompletionRateLayout.visibility = View.VISIBLE
        } else {
            healthProfileCompletionRateLayout.visibility = View.GONE
        }
    }

    /**
     * Callers pass the period-again flag (pregnancyCache.periodAgain == 1) as isMajorUser, not
     * UserPref's major value. PREGNANCY relabels the two buttons as pregnancy and baby, leaves the
     * first one inert, and has the second move the status to BORN. BORN with the flag delegates to
     * bindGoalButtons. BORN without the flag shows baby and period labels, and the second button
     * calls trackPeriodAgain. MISCARRIAGE hides the layout, and PERIOD leaves it untouched.
     */
    private fun updateTrackingGoals(status: Pregnancy.Status, isMajorUser: Boolean) {
        when (status) {
            Pregnancy.Status.PREGNANCY -> {
                trackingGoalLayout.visibility = View.VISIBLE
                profile_section_goal_button_prima_app_track_period.setText(R.string.profile_section_goal_track_pregnancy)
                profile_section_goal_button_prima_app_track_pregnancy.setText(R.string.profile_section_goal_track_baby)
                profile_section_goal_button_prima_app_track_period.setOnClickListener(null)
                profile_section_goal_button_prima_app_track_pregnancy.setOnClickListener {
                    statusChanger.changeStatus(Pregnancy.Status.BORN, { refreshProfile() }, "morepage")
                    Blaster.logEvent("button_click_me_shortcut_born", "current_status", userManager.pregnancyStatus.ordinal.toString())
                }
            }
            Pregnancy.Status.BORN -> {
                trackingGoalLayout.visibility = View.VISIBLE
                if (isMajorUser) {
                    bindGoalButtons()
                } else {
                    profile_section_goal_button_prima_app_track_period.setText(R.string.profile_section_goal_track_baby)
                    profile_section_goal_button_prima_app_track_pregnancy.setText(R.string.profile_section_goal_track_period)
                    profile_section_goal_button_prima_app_track_period.setOnClickListener(null)
                    profile_section_goal_button_prima_app_track_pregnancy.setOnClickListener { trackPeriodAgain() }
                }
            }
            Pregnancy.Status.MISCARRIAGE -> trackingGoalLayout.visibility = View.GONE
            else -> {
            }
        }
    }

    private fun updatePartner(partner: Partner?) {
        if (partner != null) {
            // Hands the add-partner drawable and the partner's image URL to RoundImageViewHelper
            // to draw the round portrait.
            RoundImageViewHelper.loadRoundImage(R.drawable.ic_add_partner, imageViewPartnerPortrait, partner.profileImageUrl)
            textViewPartnerName.text = partner.firstName
        } else {
            imageViewPartnerPortrait.setImageResource(R.drawable.ic_add_partner)
            textViewPartnerName.setText(R.string.profile_add_a_partner)
        }
    }

    /**
     * Refreshes the header cards first, then reads status, the major flag and the period-again
     * flag once, and passes them to each update method. A major value of 1 counts as a major user,
     * and periodAgain of 1 means period-again mode.
     */
    fun refreshProfile() {
        profileCardHelper.refreshCards()
        val status = userManager.pregnancyStatus
        val isMajorUser = UserPref.getMajor() == 1
        val isMECPUser = pregnancyCache.periodAgain == 1
        updateTrackingGoals(status, isMECPUser)
        updatePartner(userManager.partner)
        updateRegistryPromo(status, isMajorUser)
        updateBabyProfileButton(status, isMajorUser)
        updateCompletionRate(isMajorUser)
        updatePregnancyViews(status, isMajorUser)
    }

    /**
     * Loads the picked image with a size argument of 1024, uploads its local file URI as the new
     * profile image, and unsubscribes on pause. The returned "path" is stored as the profile image
     * URL only while a user is logged in, and then the header cards redraw. Any failure in loading
     * or uploading is posted as an APIFailEvent.
     */
    private fun onPhotoPicked(uri: Uri) {
        photoStore.loadPhotoAsync(uri, 1024)
                .flatMap { info -> userClient.updateProfileImage(info.fileUri.toString()) }
                .compose(RXUtils.applySchedulers())
                .compose(bindToLifecycle(FragmentLifeCycleEvent.PAUSE))
                .subscribe(object : WebSuccessAction<NurtureDictionaryResponse>() {
                    override fun onSuccess(response: NurtureDictionaryResponse) {
                        if (userManager.user != null) {
                            UserPref.setProfileImageUrl(response.dict["path"] as String?)
                            profileCardHelper.refreshCards()
                        }
                    }
                }) { e -> EventBus.getDefault().post(APIFailEvent(0, e, true)) }
    }

    @OnClick
    fun onClickHealthProfile() {
        // Many handlers start with this ClickUtil gate, which drops a click when it returns false.
        // It comes on top of the listener debouncing used in inject.
        if (!ClickUtil.isClickAllowed()) return

        Blaster.logEvent("button_click_me_page_health_profile_cell")
        val i = Intent(activity, HealthProfileActivity::class.java)
        startActivity(i)
    }

    @OnClick
    fun onClickKickCounter() {
        Blaster.logEvent("button_click_kick_counter", "page_source", "morepage")
        // The intent comes from the kick counter's contract object, with a "morepage" to false
        // pair as input.
        startActivity(KickCounterActivity.EditKicksContact().createIntent(activity as Context, "morepage" to false))
    }

    @OnClick
    fun onClickMyGoalViewMore() {
        if (!ClickUtil.isClickAllowed()) return
        Blaster.logEvent("button_click_me_journey_page")
        startActivity(Intent(activity, StatusChangeActivity::class.java))
    }

    @OnClick
    fun onClickMyOffers() {
        // Opens the in-app shell screen at the "/offers/my_coupons" route instead of a native
        // activity.
        val shellIntent = NativeNavigatorUtil.createShellIntent(context, "/offers/my_coupons")
        startActivity(shellIntent)
    }

    @OnClick
    fun onClickMyPremium() {
        if (!ClickUtil.isClickAllowed()) return

        PremiumManager.launchPremium(requireActivity(), FeatureTag.GENERAL.value, "me")
    }

    @OnClick
    fun onClickTryPremium() {
        if (!ClickUtil.isClickAllowed()) return

        PremiumManager.launchPremiumTrigger(requireActivity(), FeatureTag.GENERAL.value, "me")
    }

    @OnClick
    fun onExportPdfClick() {
        if (!ClickUtil.isClickAllowed()) return

        Blaster.logEvent("button_click_export_pdf")
        // Passes the user's email-verified state so the export dialog can account for it; the two
        // null arguments are passed through unchanged.
        ExportPDFFragment.showExportDialog(childFragmentManager, null, null, userManager.getUserOrDefault().isEmailVerified, activity)
    }

    @OnClick
    fun openHelpCenter() {
        if (!ClickUtil.isClickAllowed()) return

        val email = userManager.getUserOrDefault().email
        val user = userManager.user
        // When no user is loaded, both values fall back: the email comes from getUserOrDefault and
        // the id becomes 0.
        val userId = user?.id?.toLong() ?: 0L
        Ratchet.showRatchet(requireActivity().supportFragmentManager, email, userId, PremiumManager.isPremium())
    }

    @OnClick
    fun openSettingActivity() {
        if (!ClickUtil.isClickAllowed()) return

        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    @OnClick
    fun shareToFriends() {
        if (!ClickUtil.isClickAllowed()) return

        Blaster.logEvent("button_click_share_app")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The subject is formatted with the user's email and the body with the download URL, and
        // the chooser lets the user pick any app that accepts plain text.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_to_friends_title, UserPref.getEmail()))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, ServerURLs.downloadUrl.toString()))
        startActivity(Intent.createChooser(intent, resources.getString(R.string.share_to_friends_chooser_title)))
    }

    @OnClick
    fun checkListClicked() {
        Blaster.logEvent("button_click_me_checklist")
        // This hides the dot only in the current view. tutorialPrefs is not updated here, so
        // onViewCreated decides the dot's visibility again next time.
        imageViewChecklistRedDot!!.visibility = View.GONE
        startActivity(Intent(activity, ChecklistsActivity::class.java))
    }

    @OnClick
    fun giveFiveStarts() {
        if (!ClickUtil.isClickAllowed()) return

        Blaster.logEvent("button_click_me_rate_app")
        IntentUtils.openOwnMarket(activity, "profile")
    }

    @OnClick
    fun logout() {
        // The confirmation message depends on whether multi-factor authentication is enabled in
        // MFAPrefs.
        val activity = requireActivity()
        val mfaPrefs = MFAPrefs(activity)
        AlertDialog.Builder(activity)
                .setTitle(R.string.settings_logout_message)
                .setMessage(if (mfaPrefs.isMfaEnabled) R.string.settings_logout_message_for_mfa_on else R.string.settings_logout_message_for_mfa_off)
                .setPositiveButton(R.string.settings_logout_confirm) { _, _ ->
                    Completable.fromAction { userManager.logout(null) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Looked up again after the background logout finishes, because
                                // the fragment may have been detached meanwhile. When it has been,
                                // nothing is started.
                                val activity = getActivity()
                                if (activity != null) {
                                    val i = Intent(activity, RootActivity::class.java)
                                    // CLEAR_TASK with NEW_TASK removes every activity in the task,
                                    // so RootActivity becomes the only screen after logout.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(i)
                                }
                            },
                                    WebFailAction(getActivity(), false))
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Request code 30000 expects a picked image whose URI is in data.data, and a missing intent or
     * URI is ignored. Code 30002 only refreshes the header cards after an OK result. Other codes
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            30000 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val photoUri = data.data
                if (photoUri != null) {
                    onPhotoPicked(photoUri)
                }
            }
            30002 -> if (resultCode == Activity.RESULT_OK) {
                profileCardHelper.refreshCards()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the StatusChanger below is built, which
        // reads dbModel and userManager.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val appContext = requireContext().applicationContext
        userPref = UserPref(appContext)
        syncPrefs = SyncPrefs(appContext)
        tutorialPrefs = TutorialPrefs(appContext)
        pregnancyCache = PregnancyCache(appContext)
        statusChanger = StatusChanger(activity, dbModel, userManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    /**
     * greenrobot EventBus delivers events to methods with this name on the main thread, so
     * refreshProfile can touch views directly.
     */
    fun onEventMainThread(event: PullCompleted) {
        refreshProfile()
    }

    /**
     * pausedAtMillis is converted to seconds before being compared with lastSyncTime. For example,
     * a pause at 120000 ms gives 120, and a last sync at 150 triggers a refresh. A value of 0
     * skips that branch. Otherwise the isMePageNeedUpdate flag is cleared before refreshing, so it
     * only causes one refresh.
     */
    override fun onResume() {
        super.onResume()
        val pausedTime = pausedAtMillis / 1000
        if (pausedTime > 0 && syncPrefs.lastSyncTime > pausedTime) {
            refreshProfile()
        } else if (AppPrefs.create(context).isMePageNeedUpdate) {
            AppPrefs.create(context).isMePageNeedUpdate = false
            refreshProfile()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any click can arrive, because it attaches every click handler listed in
        // the view injector.
        ButterKnife.inject(this, view)
        val parentActivity = requireActivity()
        // Scoped to the activity, so the chat badge LiveData observed below reflects state that
        // other screens using the same HomeViewModel can change.
        appbarViewModel = ViewModelProvider(parentActivity).get(HomeViewModel::class.java)
        actionBarAvatar.setOnClickListener {
            NativeNavigatorUtil.openUserProfile(activity, UserPref.getUserId().toLong())
        }
        chatButton.setOnClickListener {
            appbarViewModel.onChatClicked()
            startActivity(Intent(requireContext(), ConversationActivity::class.java))
        }

        appbarViewModel.chatBadgeVisible().observe(viewLifecycleOwner, Observer {
            chatRedDot.visibility = if (it) View.VISIBLE else View.GONE
        })

        ProfileCardHelper.loadAvatar(actionBarAvatar, Picasso.with(requireContext()),
                UserPref.getProfileImageUrl(), PixelUtils.dipToPixels(resources, 1).roundToInt())
        actionBarName.text = UserPref.getFirstName()

        // Built after the view exists because it receives the two header containers. It must exist
        // before the offset listener reads detailContainers and before refreshProfile runs.
        profileCardHelper = ProfileCardHelper(
                containerHeaderFree,
                containerHeaderPremium,
                requireActivity(),
                userManager
        )

        appbarLayout.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    if (!isVisible) {
                        return@OnOffsetChangedListener
                    }
                    // An offset of 0 means the app bar is fully expanded: the fake toolbar hides
                    // and the detail containers fade in. Any other offset shows the toolbar and
                    // fades the details out.
                    if (verticalOffset == 0) {
                        toolbar_fake.visibility = View.GONE
                        toolbar_fake.alpha = 0f
                        for (view in profileCardHelper.detailContainers) {
                            view.animate().alpha(1.0f).start()
                        }
                    } else {
                        toolbar_fake.visibility = View.VISIBLE
                        toolbar_fake.animate().alpha(1f).start()
                        for (view in profileCardHelper.detailContainers) {
                            view.animate().alpha(0f).start()
                        }
                    }
                })

        // A positive discount is formatted into the label. For example, 20 selects the discount
        // string with 20, while 0 or less uses the plain label.
        val status = Swerve.requireUserPlanManager().getPremiumDiscountPercent()
        if (status > 0) {
            tryPremiumText.text = getString(R.string.profile_get_premium_with_discount, status)
        } else {
            tryPremiumText.text = getString(R.string.profile_get_premium)
        }

        // gradient text color for the premium text
        val paint = requireView().findViewById<TextView>(R.id.myPremiumText).paint
        // The gradient width is estimated as 10 dp per character minus 5. For example, a
        // 7-character label gives 65 dp, converted to pixels. Text past that width keeps the end
        // colour because of CLAMP.
        val width = (requireView().findViewById<TextView>(R.id.myPremiumText).text.toString().length * 10 - 5)
        val widthDP = PixelUtils.dipToPixels(resources, width)
        val linearGradient = LinearGradient(
                0f,
                0f,
                widthDP.toFloat(),
                0f,
                intArrayOf(Color.parseColor("#2530dd"), Color.parseColor("#c688f6")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
        )
        paint.shader = linearGradient

        // A null value is ignored. true shows the premium header and label and the edit icon and
        // sets a black scrim. false shows the free header and try-premium label and sets a green
        // scrim.
        PremiumManager.getPremiumLiveData().observe(viewLifecycleOwner, Observer { isPaid ->
            if (isPaid != null) {
                if (isPaid) {
                    requireView().findViewById<View>(R.id.containerHeaderPremium).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.containerHeaderFree).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tryPremiumText).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.myPremiumText).visibility = View.VISIBLE
                    requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setContentScrimColor(Color.BLACK)
                    requireView().findViewById<ImageView>(R.id.editImageView).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.containerHeaderPremium).visibility = View.GONE
                    requireView().findViewById<View>(R.id.containerHeaderFree).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tryPremiumText).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.myPremiumText).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.editImageView).visibility = View.GONE
                    requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).setContentScrimColor(
                            ContextCompat.getColor(requireContext(), R.color.green))
                }
            }
        })

        // apps in glow family view
        for ((index, appResource) in appResources.withIndex()) {
            // Inflated without attaching so the row can be filled in before addView adds it to
            // containerApps.
            val itemView = layoutInflater.inflate(
                    R.layout.profile_item_app,
                    containerApps,
                    false
            )
            itemView.imageViewAppLogo.setImageResource(appResource.logoRes)
            itemView.textViewAppName.setTextColor(ContextCompat.getColor(itemView.context, appResource.colorRes))
            val appName = getString(appResource.name)
            itemView.textViewAppName.text = appName
            itemView.textViewAppDescription.text = getString(appResource.descriptionRes)

            val clickListener: View.OnClickListener
            // Installed apps get an open label and launch by package name, while missing ones get
            // the download label and open the store listing. The same listener is attached to the
            // row and its launch text.
            if (IntentUtils.isAppInstalled(itemView.context, appResource.app.packageName)) {
                itemView.textViewLaunch.text = getString(R.string.prima_open)
                clickListener = View.OnClickListener {
                    Blaster.logEvent("button_click_launch_app", "app_name", appName, "page_source", "morepage")
                    PrimaIntentUtils.launchApp(itemView.context, appResource.app.packageName)
                }
            } else {
                itemView.textViewLaunch.text = getString(R.string.profile_section_glow_app_cta)
                clickListener = View.OnClickListener {
                    Blaster.logEvent("button_click_download_app", "app_name", appName, "page_source", "morepage")
                    PrimaIntentUtils.openMarket(itemView.context, appResource.app.packageName)
                }
            }

            itemView.setOnClickListener(clickListener)
            itemView.textViewLaunch.setOnClickListener(clickListener)
            containerApps.addView(itemView)

            // Starts collapsed: only the first row is visible, and every divider is invisible
            // until onClickAppViewMore expands the list.
            if (index == 0) {
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
            }
            itemView.divider.visibility = View.INVISIBLE
        }

        // aeroflow
        if (UserPref.getMajor() == 1 && !userManager.isBeforeMiscarriage(SimpleDate.today())) {
            requireView().findViewById<ViewStub>(R.id.aeroflowStub).inflate().setOnClickListener {
                val appPrefs = AppPrefs.create(context)
                val navParams = Arguments.createMap()
                navParams.putString("page_source", "more_page")
                // aeroflowInfo may be null, in which case both destination values are passed as
                // null.
                navParams.putString("dst_token", appPrefs.aeroflowInfo?.dst_token)
                navParams.putString("dst_url", appPrefs.aeroflowInfo?.dst_url)
                RNShellActivity.start(context, "/aeroflow/promotion", navParams, Arguments.createMap())
            }
        }

        // ads
        if (!adsManager.shouldSkipAds()) {
            adsManager.getUnitId(DFPAdsManager.AdUnit.ME_PAGE.path)
                    .compose(RXUtils.applySchedulers())
                    .compose(bindToLifecycle(FragmentLifeCycleEvent.PAUSE))
                    .subscribe({ response ->
                        val config = response.createAdRequestConfig("" + System.currentTimeMillis() / 10000, true)
                        requireView().findViewById<ProfileAdsCard>(R.id.adsCard).setData(config)
                    }) { Timber.e("Load ads failed") }

        }

        // Unlike the registry dot, this one is read from tutorialPrefs but never written back in
        // this class.
        imageViewChecklistRedDot.visibility = if (tutorialPrefs.isShouldShowChecklistRedDot) View.VISIBLE else View.GONE
        refreshProfile()
        // Every scroll step restarts the ad card's animation, and the scroll offsets are ignored.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int -> adsCard.startAnimation() })
    }

    /**
     * Without a partner, a verified email opens the invite dialog and an unverified one asks the
     * user to verify first through the profile screen. With a partner, it opens the partner's
     * profile and does nothing if the partner has no userID. If the fragment has no activity, it
     * returns early.
     */
    @OnClick
    fun onClickAddPartner() {
        if (!ClickUtil.isClickAllowed()) return
        val p = userManager.partner
        if (p == null) {
            Blaster.logEvent("button_click_invite_partner", ImmutableMap.builder<String, String>().put("page_source", "me_photo").build())
            if (UserPref.getEmailVerified() == 1) {
                val activity = activity ?: return
                InvitePartnerDialogFragment.show2(activity.supportFragmentManager, null)
            } else {
                val activity = activity ?: return
                AlertDialog.Builder(activity)
                        .setMessage(R.string.message_verify_email_before_invite)
                        .setPositiveButton(R.string.button_verify_now) { _: DialogInterface?, _: Int ->
                            val intent = UserProfileActivity.createIntent(requireContext())
                            activity.startActivity(intent)
                        }
                        .show()
            }
        } else {
            val userId = userManager.partner?.userID ?: return

            NativeNavigatorUtil.openUserProfile(activity, userId.toLong())
        }
    }

    @OnClick
    fun onClickCommunityBookmarks() {
        if (!ClickUtil.isClickAllowed()) return

        NativeNavigatorUtil.openBookmarks(context)
    }

    @OnClick
    fun onClickCommunityProfile() {
        if (!ClickUtil.isClickAllowed()) return

        NativeNavigatorUtil.openUserProfile(activity, UserPref.getUserId().toLong())
    }

    @OnClick
    fun onClickContractionTimer() {
        Blaster.logEvent("button_click_contraction_timer", "page_source", "morepage")
        startActivity(ContractionTimerActivity.EditContractionsContact().createIntent(activity as Context, "morepage" to false))

    }

    @OnClick
    fun onClickDebug() {
        startActivity(Intent(activity, DebugActivity::class.java))
    }

    @OnClick
    fun onClickDueDateBabyProfile() {
        if (!ClickUtil.isClickAllowed()) return

        Blaster.logEvent("button_click_baby_profile_cell")
        startActivity(DueDateBabyProfileActivity.createIntent(requireActivity()))
    }

    @OnClick
    fun onClickEditProfile() {
        if (!ClickUtil.isClickAllowed()) return

        startActivity(UserProfileActivity.createIntent(activity!!))
    }

    @OnClick
    fun onClickAppViewMore() {
        if (!ClickUtil.isClickAllowed()) return

        // More than one visible row means the list is expanded, so the click collapses it back to
        // the first row. Otherwise it expands. With three apps, expanding shows dividers under
        // rows 0 and 1 and hides the one under row 2.
        val visible = containerApps.children.count { it.visibility == View.VISIBLE }
        if (visible > 1) {
//          only show first
            containerApps.children.forEachIndexed { index, view ->
                if (index > 0) view.visibility = View.GONE
                view.divider.visibility = View.INVISIBLE
            }
            textViewViewMore.text = getString(R.string.view_more)
            Blaster.logEvent("button_click_app_family", "type", "show_less")
        } else {
//          show all
            containerApps.children.forEachIndexed { index, view ->
                if (index > 0) view.visibility = View.VISIBLE
                if (index < appResources.size - 1) {
                    view.divider.visibility = View.VISIBLE
                } else {
                    view.divider.visibility = View.INVISIBLE
                }
            }
            textViewViewMore.text = getString(R.string.show_less)
            Blaster.logEvent("button_click_app_family", "type", "view_more")
        }
    }

    /**
     * Skipped when the fragment is detached or has no view, because the avatar and name accessors
     * call requireView().
     */
    fun onEventMainThread(event: UserPrefChanged) {
        val context = context
        if (context != null) {
            if (view == null) {
                return
            }
            val picasso = Picasso.with(requireContext())
            ProfileCardHelper.loadAvatar(actionBarAvatar, picasso,
                    UserPref.getProfileImageUrl(), PixelUtils.dipToPixels(context.resources, 1).roundToInt())
            actionBarName.text = UserPref.getFirstName()
        }
    }

    /**
     * Each accessor runs findViewById on every read and keeps nothing. Using one while the
     * fragment has no view throws IllegalStateException from requireView().
     */
    private val profile_section_goal_button_prima_app_track_period get() = requireView().findViewById<TextView>(R.id.profile_section_goal_button_prima_app_track_period)
    private val profile_section_goal_button_prima_app_track_pregnancy get() = requireView().findViewById<TextView>(R.id.profile_section_goal_button_prima_app_track_pregnancy)
    private val textViewPregnancySinceHeader get() = requireView().findViewById<TextView>(R.id.textViewPregnancySinceHeader)
    private val textViewPregnancySince get() = requireView().findViewById<TextView>(R.id.textViewPregnancySince)
    private val babyProfileView get() = requireView().findViewById<TextView>(R.id.babyProfileView)
    private val glowRegistryRecommendationCard get() = requireView().findViewById<View>(R.id.glowRegistryRecommendationCard)
    private val imageViewGoTabRegistryLayout get() = requireView().findViewById<View>(R.id.imageViewGoTabRegistryLayout)
    private val imageViewRegistryRedDot get() = requireView().findViewById<ImageView>(R.id.imageViewRegistryRedDot)
    private val textViewHealthProfileCompletionPercentage get() = requireView().findViewById<TextView>(R.id.textViewHealthProfileCompletionPercentage)
    private val healthProfileCompletionRateLayout get() = requireView().findViewById<View>(R.id.healthProfileCompletionRateLayout)
    private val trackingGoalLayout get() = requireView().findViewById<View>(R.id.trackingGoalLayout)
    private val imageViewPartnerPortrait get() = requireView().findViewById<ImageView>(R.id.imageViewPartnerPortrait)
    private val textViewPartnerName get() = requireView().findViewById<TextView>(R.id.textViewPartnerName)
    private val imageViewChecklistRedDot get() = requireView().findViewById<ImageView>(R.id.imageViewChecklistRedDot)
    private val actionBarAvatar get() = requireView().findViewById<ImageView>(R.id.actionBarAvatar)
    private val chatButton get() = requireView().findViewById<View>(R.id.chatButton)
    private val chatRedDot get() = requireView().findViewById<View>(R.id.chatRedDot)
    private val actionBarName get() = requireView().findViewById<TextView>(R.id.actionBarName)
    private val containerHeaderFree get() = requireView().findViewById<FrameLayout>(R.id.containerHeaderFree)
    private val containerHeaderPremium get() = requireView().findViewById<ConstraintLayout>(R.id.containerHeaderPremium)
    private val appbarLayout get() = requireView().findViewById<AppBarLayout>(R.id.appbarLayout)
    private val toolbar_fake get() = requireView().findViewById<View>(R.id.toolbar_fake)
    private val tryPremiumText get() = requireView().findViewById<TextView>(R.id.tryPremiumText)
    private val containerApps get() = requireView().findViewById<ViewGroup>(R.id.containerApps)
    private val scrollView get() = requireView().findViewById<NestedScrollView>(R.id.scrollView)
    private val adsCard get() = requireView().findViewById<ProfileAdsCard>(R.id.adsCard)
    private val textViewViewMore get() = requireView().findViewById<TextView>(R.id.textViewViewMore)
    /**
     * These extensions search within one inflated app row rather than the fragment root, so the
     * same ids resolve per row.
     */
    private val View.imageViewAppLogo get() = findViewById<ImageView>(R.id.imageViewAppLogo)
    private val View.textViewAppName get() = findViewById<TextView>(R.id.textViewAppName)
    private val View.textViewAppDescription get() = findViewById<TextView>(R.id.textViewAppDescription)
    private val View.textViewLaunch get() = findViewById<TextView>(R.id.textViewLaunch)
    private val View.divider get() = findViewById<View>(R.id.divider)

    /**
     * Holds one companion-app row: the App whose packageName is checked and launched, plus the
     * logo, name, description and colour resources used to fill it.
     */
    class AppResource(
            val app: App,
            @DrawableRes val logoRes: Int,
            @StringRes val name: Int,
            @StringRes val descriptionRes: Int,
            val colorRes: Int)
}
