/*
 * Maps the numeric button codes on in-app notifications to Action values and carries out the
 * chosen action for a given notification and activity. A caller turns a code into an Action with
 * fromCode, then calls performAction, which checks isActionAllowed before switching on the action.
 * Depending on the action, it starts an activity, shows a toast or dialog, logs an event, or
 * switches the home tab. Nothing in this class assigns dbModel, emailUsHelper or userManager, so
 * they must be set before use, and isActionAllowed reads userManager for every known action.
 */
package com.weldetra.android.kaylee.link;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Notification;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.kaylee.ui.me.StatusChanger;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.GroupDetailActivity;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;

public class NotificationButtonActionDispatcher {
    
    /**
     * Each constant pairs a numeric code with the string resource for its button label; the codes
     * have gaps, so the position in the enum says nothing about the code.
     */
    public static enum Action {
        UNKNOWN(-1, null),
        SEND_SMS(2, R.string.notification_action_2),
        CHECK_IT_OUT(8, R.string.notification_action_8),
        CHECK_THEM_OUT(9, R.string.notification_action_9),
        RESPONSE_NOW(11, R.string.notification_action_11),
        INVITE_PARTNER(15, R.string.notification_action_15),
        RATE_US(16, R.string.notification_action_16),
        FEEDBACK(17, R.string.notification_action_17),
        DOWNLOAD(18, R.string.notification_action_18),
        CHECK_OUT_GROUP(19, R.string.notification_action_19),
        SWITCH_TO_POSTPARTUM(20, R.string.notification_action_20_switch_to_postpartum),
        LOG_DAILY_LOG(22, R.string.notification_action_22),
        CHECK_FORUM_PROFILE(24, R.string.notification_action_24),
        UPGRADE(25, R.string.notification_action_25),
        CHAT_REQUEST(30, R.string.notification_action_8), //same label as CHECK_IT_OUT.
        CHAT_REQUEST_ACCEPTED(31, R.string.notification_action_chat_general);

        /**
         * Java's values() returns a new array on each call, so keeping one copy avoids an
         * allocation on every fromCode lookup.
         */
        private static Action[] cachedValues = values();

        private int code;
        /**
         * Boxed so that UNKNOWN can carry null; callers must check for null before using
         * getLabelRes as a resource id.
         */
        private Integer labelRes;

        private Action(int code, Integer labelRes) {
            this.code = code;
            this.labelRes = labelRes;
        }

        public Integer getLabelRes() {
            return labelRes;
        }

        /**
         * Linear scan that returns the first constant with a matching code; for example, 19 yields
         * CHECK_OUT_GROUP, while any unlisted code such as 3 yields UNKNOWN rather than null.
         */
        public static Action fromCode(int actionType) {
            for (Action a : cachedValues) {
                if (a.code == actionType) {
                    return a;
                }
            }
            return UNKNOWN;
        }
    }

    DbModel dbModel;
    EmailUsHelper emailUsHelper;
    UserManager userManager;

    /**
     * UNKNOWN is always rejected. When the user's isMajor is false, SWITCH_TO_POSTPARTUM,
     * INVITE_PARTNER and LOG_DAILY_LOG are also rejected, and every other action is allowed.
     */
    public boolean isActionAllowed(Action action, Notification notification) {
        return action != Action.UNKNOWN &&
            (userManager.getUser().isMajor() || !EnumSet.of(Action.SWITCH_TO_POSTPARTUM, Action.INVITE_PARTNER, Action.LOG_DAILY_LOG).contains(action));
    }

    /**
     * Disallowed actions return without any feedback, so the button simply does nothing.
     */
    public void performAction(Action action, final Notification notification, final BaseActivity activity) {
        if (!isActionAllowed(action, notification)) {
            return;
        }
        switch (action) {
            case SEND_SMS: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // An sms URI with no recipient lets the messaging app open with the recipient left
                // blank.
                intent.setData(Uri.parse("sms:"));
                activity.startActivity(intent);
            }
            break;
            case CHECK_IT_OUT:
            case UPGRADE:
            case RESPONSE_NOW:
            case CHECK_FORUM_PROFILE: {
                String link = notification.getLink();
                // A null or empty link falls back to the community tab, but only when the host is
                // a HomeActivity; from any other activity, the tap does nothing.
                if (TextUtils.isEmpty(link)) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).navigateToTab(HomeActivity.BottomTab.COMMUNITY);
                    }
                } else {
                    Intent intent = LinkDispatcher.createIntent(activity, Uri.parse(link), true, -1L);
                    activity.startActivity(intent);
                }
            }
            break;
            case CHECK_THEM_OUT:
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).navigateToTab(HomeActivity.BottomTab.COMMUNITY);
                }
                break;
            case INVITE_PARTNER: {
                // An existing partner ends the flow with a toast, and no click event is logged in
                // that case.
                if (userManager.getPartner() != null) {
                    Toast.makeText(activity, R.string.ready_have_partner, Toast.LENGTH_SHORT).show();
                } else {
                    Blaster.logEvent("android button clicked - invite partner",
                        ImmutableMap.<String, String>builder().
                            put("page_source", "notification").
                            build());
                    UserPref userPref = new UserPref(activity);
                    // Only the stored value 1 counts as verified; any other value shows a dialog
                    // whose button opens SettingsActivity instead of the invite.
                    if (userPref.getEmailVerified() == 1) {
                        InvitePartnerDialogFragment.show2(activity.getSupportFragmentManager(), null);
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.message_verify_email_before_invite)
                                .setPositiveButton(R.string.button_verify_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(activity, SettingsActivity.class);
                                        activity.startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }
            }
            break;
            case RATE_US:
                IntentUtils.openOwnMarket(activity, "notification");
                break;
            case FEEDBACK:
                emailUsHelper.emailUs(activity);
                break;
            case DOWNLOAD:
                IntentUtils.openBabyAppInMarket(activity, "notification");
                break;
            case CHECK_OUT_GROUP: {
                String actionContext = notification.getActionContext();
                // A null context ends the case quietly. Malformed JSON or a missing group key
                // throws JSONException, which is caught, so no screen opens; a context of
                // {"group": 42} opens group 42.
                if (actionContext == null) break;
                try {
                    JSONObject actionContextJson = new JSONObject(actionContext);
                    long groupId = actionContextJson.getLong("group");
                    activity.startActivity(GroupDetailActivity.createIntent(activity, groupId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case SWITCH_TO_POSTPARTUM: {
                Blaster.logEvent("android button clicked - switch postpartum in app notification");
                StatusChanger switcher = new StatusChanger(activity, dbModel, userManager);
                // The already-born check comes before canSelectPostpartum, so a user who is
                // already postpartum sees the "already" message rather than the "cannot" one.
                if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
                    Toast.makeText(activity, R.string.notification_action_20_switch_to_postpartum_already, Toast.LENGTH_SHORT).show();
                } else if (!switcher.canSelectPostpartum()) {
                    Toast.makeText(activity, R.string.notification_action_20_switch_to_postpartum_cannot, Toast.LENGTH_SHORT).show();
                } else {
                    // Only reached when the status is not BORN and the StatusChanger permits it,
                    // so changeStatus is never asked to repeat the current status.
                    switcher.changeStatus(Pregnancy.Status.BORN, null, null);
                }
            }
            break;
            case LOG_DAILY_LOG:
                // Major users get today's daily data screen; the other branch only switches tabs,
                // and only from a HomeActivity.
                if (userManager.getUser().isMajor()) {
                    activity.startActivity(DailyDataActivity.createIntent(activity, SimpleDate.today()));
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).navigateToTab(HomeActivity.BottomTab.HOME);
                }
                break;
            case CHAT_REQUEST:
            case CHAT_REQUEST_ACCEPTED:
                // Both chat actions open the conversation screen without extras and ignore the
                // notification's link and context.
                activity.startActivity(new Intent(activity, ConversationActivity.class));
                break;
        }
    }
}
