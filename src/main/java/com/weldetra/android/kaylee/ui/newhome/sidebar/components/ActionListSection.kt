/*
 * Builds the action list shown in the new home sidebar drawer. ActionListSection reads the
 * UserPref major flag and the pregnancy status to decide which conditional rows appear, then lays
 * out the rows in a fixed order in groups separated by dividers. Most rows are ActionItemRow,
 * whose click handler receives the composition's Context. Handlers that need a fragment manager
 * cast that Context to BaseActivity and do nothing when the cast fails. The partner and baby
 * registry rows are separate composables because one branches on partner data and the other keeps
 * red-dot state. Export and partner invite show a warning dialog instead when the user's data
 * protection flag is on.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.api.ServerURLs
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.alert.AlertActivity
import com.weldetra.android.kaylee.ui.alert.AlertType
import com.weldetra.android.kaylee.ui.compose.theme.blush
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.me.ExportPDFFragment
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment
import com.weldetra.android.kaylee.ui.me.SettingsActivity
import com.weldetra.android.kaylee.ui.newhome.sidebar.DrawerViewModel
import com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity
import com.weldetra.android.kaylee.ui.widget.compose.UserAvatar
import com.weldetra.android.kaylee.utils.ClickUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.RatingFlow
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import app.chat.init.DialogClickHandler
import com.google.common.collect.ImmutableMap

/**
 * Generic drawer row with a 24dp icon, a weighted title, an optional red dot on the title and an
 * optional trailing 16dp alert icon; onClick receives the composition's Context so callers can
 * start activities or cast it to an activity.
 */
@Composable
fun ActionItemRow(@DrawableRes iconRes: Int, @StringRes titleRes: Int, onClick: (Context) -> Unit, showAlert: Boolean = false, showRedDot: Boolean = false) {
    // Captured during composition so the click lambda, which runs outside composition, can pass it
    // to onClick.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .clickable {
                onClick(context)
            }
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        // Wraps the title in a ConstraintLayout so the optional red dot can be positioned relative
        // to the text rather than the row.
        ConstraintLayout(modifier = Modifier
            .weight(1f)
            .padding(start = 24.dp))
        {
            // Each reference is bound to one child by constrainAs. The dot reference is left
            // unused when showRedDot is false.
            val (text, dot) = createRefs()
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                color = indigo,
                fontSize = 14.sp,
            )
            if (showRedDot) {
                // The red dot is pinned to the title's top and end edges and then shifted 4dp
                // right, so it overlaps the title's top-right corner.
                Image(
                    painter = painterResource(id = R.drawable.red_dot),
                    contentDescription = "red dot",
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(dot) {
                            top.linkTo(text.top)
                            end.linkTo(text.end)
                        }
                        .offset(x = 4.dp),
                )
            }
        }

        // Drawn after the weighted ConstraintLayout, so the alert icon sits at the far end of the
        // row. Settings uses it to flag online mode.
        if (showAlert) {
            val iconRes = com.weldetra.android.nurture.R.drawable.email_confirm_alert_red
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
// Action List
@Composable
fun ActionListSection(model: DrawerViewModel = viewModel(), status: Pregnancy.Status, offlineMode: Boolean, userInfo: DrawerViewModel.UserInfo) {
    // Row order is fixed: registry, partner, baby profile, health profile, export, reminders,
    // appointments, resources, then the community group, then settings, help, rating and share.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The major flag is read from UserPref as an Int; only the value 1 counts as major, and it
        // gates the registry, baby profile and health profile rows.
        val isMajor = UserPref.getMajor() == 1

        // Baby Registry
        if (status != Pregnancy.Status.MISCARRIAGE && UserPref.getMajor() == 1) {
            // Hidden after a miscarriage and for non-major users, using the same conditions as the
            // baby profile row.
            BabyRegistryRow()
        }

        // Partner
        val userManager = model.userManager
        // Receives the partner info from userInfo, not the current user. A null value switches
        // PartnerRow to its add-a-partner variant.
        PartnerRow(userInfo.partner, userManager)

        // Baby Profile
        val showBabyProfile = (isMajor && status != Pregnancy.Status.MISCARRIAGE)
        if (showBabyProfile) {
            // The title depends on status. PREGNANCY shows the due date wording and BORN shows the
            // baby profile wording, while both open the same DueDateBabyProfileActivity.
            val titleRes = when (status) {
                Pregnancy.Status.PREGNANCY -> {
                    R.string.due_date_baby_profile
                }
                Pregnancy.Status.BORN -> {
                    R.string.baby_profile
                }
                else -> 0
            }
            ActionItemRow(R.drawable.ic_baby_head, titleRes, onClick = {
                if (ClickUtil.allowClick()) {
                    Blaster.logEvent("button_click_baby_profile_cell", null)
                    it.startActivity(DueDateBabyProfileActivity.createIntent(it))
                }
            })
        }

        // Health Profile
        if (isMajor) {
            // Uses HealthProfileRow, which has no red-dot or alert slots.
            HealthProfileRow(R.drawable.ic_board_heart, R.string.profile_health_data_profile, onClick = {
                if (ClickUtil.allowClick()) {
                    Blaster.logEvent("button_click_me_page_health_profile_cell", null)
                    it.startActivity(
                        Intent(
                            it, HealthProfileActivity::class.java
                        )
                    )
                }
            })
        }

        // Export PDF
        val iconRes = R.drawable.ic_flie_download
        val titleRes = R.string.export_pdf
        // Export first checks the data protection flag. When it is on, a warning is logged and
        // shown and no export starts. Otherwise the export dialog opens with the user's
        // email-verified flag, but only if the Context is a BaseActivity.
        ActionItemRow(iconRes, titleRes, onClick = {
            val manager = model.userManager
            if (ClickUtil.allowClick()) {
                // The comparison with true treats a null user and a null flag as protection off.
                if (manager.user?.isDataProtectionOn == true) {
                    Blaster.logWithParam(
                        "page_impression_offline_mode_function_not_work", "action", "export pdf report"
                    )
                    AlertDialog.Builder(it).setMessage(R.string.data_protection_warning_change_not_support)
                        .setPositiveButton(R.string.normal_ok, null).show()
                } else {
                    Blaster.logEvent("button_click_export_pdf", null)
                    // The fragment manager comes from the hosting activity; any other Context
                    // makes the click a silent no-op after the event is logged.
                    val baseAct = it as? BaseActivity
                    if (baseAct != null) {
                        ExportPDFFragment.showExportDialog(
                            baseAct.supportFragmentManager,
                            null,
                            null,
                            manager.getUserOrDefault().isEmailVerified,
                            baseAct
                        )
                    }
                }
            }
        })

        // Reminders
        ActionItemRow(R.drawable.ic_alarmcock, R.string.alert_tab_title_reminder, onClick = {
            it.startActivity(
                AlertActivity.createIntent(
                    it, AlertType.REMINDER, null
                )
            )
        })
        // Appointments
        ActionItemRow(R.drawable.ic_appointments, R.string.alert_tab_title_appointment, onClick = {
            it.startActivity(
                AlertActivity.createIntent(
                    it, AlertType.APPOINTMENT, null
                )
            )
        })
        // Resources
        ActionItemRow(R.drawable.ic_book_24, R.string.premium_chapter_title, onClick = {
            Blaster.logEvent("button_click_me_resource", null)
            it.startActivity(Intent(it, PremiumChapterActivity::class.java))
        })
        // An 8dp gap followed by a blush divider separates the personal tools from the community
        // group; the same pattern follows the community group.
        Spacer(modifier = Modifier.height(8.dp))
        // Divider
        Divider(color = blush)

        // Community Profile
        ActionItemRow(R.drawable.ic_person, R.string.profile_community_profile, onClick = {
            if (ClickUtil.allowClick()) {
                // Opens the current user's own community profile; the stored id is converted to
                // Long for the navigator.
                val uid = UserPref.getUserId()
                NativeNavigatorUtil.openUserProfile(it, uid.toLong())
            }
        })
        // Community Bookmarks
        ActionItemRow(R.drawable.ic_bookmark, R.string.profile_community_bookmarks, onClick = {
            val params = Arguments.createMap()
            Arguments.createMap()
            RNShellActivity.start(
                it, "/community/bookmarks", null, params
            )

            Blaster.logEvent("button_click_me_community_bookmark", null)
        })
        // Closes the community group before the settings and support rows.
        Spacer(modifier = Modifier.height(8.dp))
        // Divider
        Divider(color = blush)

        // Settings
        ActionItemRow(R.drawable.setting, R.string.profile_settings, onClick = {
            Blaster.logEvent("button_click_me_go_settings", null)
            it.startActivity(Intent(it, SettingsActivity::class.java))
        }, showAlert = !offlineMode)
        // Help Center
        ActionItemRow(R.drawable.ic_help_circle, R.string.profile_help_center, onClick = {
            val manager = model.userManager
            if (ClickUtil.allowClick()) {
                // The email comes from getUserOrDefault while the id comes from the nullable user.
                // Without a user the help center therefore still gets a default email and an id of
                // 0.
                val email = manager.getUserOrDefault().email
                val currentUser = manager.user
                val baseAct = it as? BaseActivity
                if (baseAct != null) {
                    // Passes the premium state from Swerve's plan manager, so the help screen can
                    // tell premium and free users apart.
                    Ratchet.showRatchet(
                        baseAct.supportFragmentManager,
                        email,
                        currentUser?.id?.toLong() ?: 0,
                        Swerve.getUserPlanManager().isPremium
                    )
                }
            }
        })
        // Rate us
        ActionItemRow(R.drawable.ic_like_v2, R.string.share_rate_glow, onClick = {
            val baseAct = it as? BaseActivity
            if (baseAct != null) {
                // Rating needs a fragment manager, so it is skipped when the Context is not a
                // BaseActivity.
                RatingFlow.show(baseAct.supportFragmentManager)
            }
        })
        // share to others
        ActionItemRow(R.drawable.ic_heart,R.string.share_to_others, onClick = {
            UserPref(it.applicationContext)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                it.getString(R.string.share_to_friends_title, UserPref.getFirstName())
            );
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                it.getString(R.string.share_content, ServerURLs.downloadUrl)
            );
            it.startActivity(
                Intent.createChooser(shareIntent, it.getString(R.string.share_to_friends_chooser_title)),
            )
        })
        // Bottom spacing after the last row, matching the 8dp gaps before the dividers.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
/**
 * Baby registry row with a "new" red dot. The dot shows until the tutorial pref
 * hasShownBabyRegistryRedDot is true, and a click hides it for as long as this composition keeps
 * the remembered state.
 */
@Composable
fun BabyRegistryRow() {
    val context = LocalContext.current
    // The instance is discarded; only the constructor's side effects run before prefsSupplier is
    // read on the next lines.
    TutorialPrefs(context)
    // remember reads the pref once when the row enters composition. Clearing the value on click
    // changes only this in-memory state; the pref itself is not written in this function.
    val showRedDot = remember {
        mutableStateOf(!TutorialPrefs.prefsSupplier.get().getBoolean("hasShownBabyRegistryRedDot", false))
    }
    // On click, today's date is stored under lastOpenRecommendTabDate and the React Native
    // registry ideas route opens, with the same params map passed in both parameter slots and
    // page_source set to sidebar.
    ActionItemRow(R.drawable.icon_new_registry, R.string.profile_baby_registry, onClick = {
        showRedDot.value = false
        val dateStr = SimpleDate.getToday().toString()
        AppPrefs(it).putString("lastOpenRecommendTabDate", dateStr)
        val params = Arguments.createMap()
        params.putString("page_source", "sidebar")
        Arguments.createMap()
        RNShellActivity.start(
            it, "/baby-registry/registry-ideas", params, params
        )
        Blaster.logWithParam("button_click_go_glow_registry_home", "page_source", "morepage")
    }, showRedDot = showRedDot.value)
}
/**
 * Same layout as ActionItemRow without the ConstraintLayout, red dot or alert icon; the title
 * carries the weight, so the row fills the width.
 */
@Composable
fun HealthProfileRow(@DrawableRes iconRes: Int, @StringRes titleRes: Int, onClick: (Context) -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .clickable {
                onClick(context)
            }
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp),
            color = indigo,
            fontSize = 14.sp,
        )
    }
}
/**
 * userInfo is the partner's drawer info. When it is null, an add-a-partner action row appears.
 * When it is present, a row with the partner's avatar and name opens their profile.
 */
@Composable
fun PartnerRow(userInfo: DrawerViewModel.UserInfo?, userManager: UserManager) {
    // The add row still handles the case where userManager already holds a partner while the
    // drawer info is null, by opening that partner's profile instead of inviting.
    if (userInfo == null) {
        ActionItemRow(R.drawable.ic_person_add, R.string.profile_add_a_partner, onClick = {
            UserPref(it)
            if (userManager.user?.isDataProtectionOn == true) {
                Blaster.logWithParam(
                    "page_impression_offline_mode_function_not_work", "action", "invite partner"
                )
                AlertDialog.Builder(it).setMessage(R.string.data_protection_warning_change_not_support)
                    .setPositiveButton(R.string.normal_ok, null).show()
            } else {
                val activity = it as? BaseActivity;
                if (userManager.partner == null) {
                    val param = ImmutableMap.Builder<String, String>()
                    param.put("page_source", "me_photo")
                    Blaster.logEvent("button_click_invite_partner", param.build())

                    // Only the value 1 counts as verified. Unverified users see a prompt whose
                    // positive button is handled by DialogClickHandler instead of opening the
                    // invite dialog.
                    if (UserPref.getEmailVerified() == 1) {
                        if (activity != null) {
                            // The invite dialog is shown only when the Context is a BaseActivity
                            // and its fragment manager is present.
                            activity.supportFragmentManager?.let { fragmentManager ->
                                InvitePartnerDialogFragment.show2(fragmentManager, null)
                            }
                        }
                    } else {
                        // email not verified
                        if (activity != null) {
                            AlertDialog.Builder(activity)
                            .setMessage(R.string.message_verify_email_before_invite)
                            .setPositiveButton(R.string.button_verify_now,
                                DialogClickHandler(7, activity, it))
                            .show()

                        }
                    }
                } else {
                    // The partner's userID is converted to Long before opening the profile, and
                    // nothing happens when it is null.
                    val userId = userManager.partner?.userID
                    if (userId != null) {
                        NativeNavigatorUtil.openUserProfile(activity, userId.toLong())
                    }
                }
            }
        })
    } else {
        val context = LocalContext.current
        // Partner row shown when drawer info exists. Clicking opens the profile for
        // userInfo.userId, not userManager.partner.
        Row(
            modifier = Modifier
                .clickable {
                    NativeNavigatorUtil.openUserProfile(context, userInfo.userId)
                }
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The avatar is requested at size 64dp but clipped to a 24dp circle, matching the 24dp
            // icons in the other rows.
            UserAvatar(
                userInfo.userId, userInfo.userName, userInfo.userAvatar,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                size = 64.dp,
            )
            // The partner's name is formatted into the profile_partner_name string resource.
            Text(
                text = stringResource(id = R.string.profile_partner_name, userInfo.userName),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 24.dp),
                color = indigo,
                fontSize = 14.sp,
            )
        }
    }
}
