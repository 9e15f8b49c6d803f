/*
 * Turns one View.OnClickListener class into several different click handlers, with kind choosing
 * the branch that runs. The two untyped fields first and second hold that branch's captured
 * objects and are cast back to concrete types only when a click arrives. position is passed
 * through to pickers, indexes into adapter lists, or is used as the reinsertion slot. A mismatch
 * between kind and the objects passed in fails only at click time, as a ClassCastException.
 */
package app.chat.contact

import android.view.View
import androidx.core.view.inputmethod.SharedCallback
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem
import com.weldetra.android.kaylee.ui.dailydata.picker.ImageTextPicker
import com.weldetra.android.kaylee.ui.dailydata.picker.Option
import com.weldetra.android.kaylee.ui.dailydata.picker.TextPicker
import com.weldetra.android.kaylee.ui.timelapse.ShareListActivity
import com.weldetra.android.prime.community.rest.JsonResponse
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.log.Blaster
import rx.Observable
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// kind selects which of the captured click handlers runs
class SwitchClickListener(
    val first: Any,
    val second: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch casts first and second to the types that its kind expects. Kind 0 handles
     * contacts, kinds 1 and 2 handle pickers, 3 handles timelapse sharing, 4 handles the share
     * sheet, 5 handles topic checkboxes, and any other value handles a video menu.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = first as ContactActivity
                val item = second as BlurrUiConversationItem
                val position = position
                // The request runs on the io scheduler and delivers its result on the main thread,
                // so the callbacks may touch views.
                val observable: Observable<JsonResponse> =
                    activity.chatService.addContact(item.participant.glowId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // The subscription is released at the activity's STOP event. The two
                // ContactLoadCallback instances differ only in the number they are given, and one
                // serves success while the other serves failure.
                BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.STOP, observable)
                    .subscribe(
                        ContactLoadCallback(activity, 2),
                        ContactLoadCallback(activity, 3) as Action1<Throwable>
                    )
                // The item goes back into the list right away, without waiting for the response.
                // If items has 3 entries, position 1 inserts at index 1, while position 5 appends
                // and notifies index 3.
                activity.adapter.apply {
                    if (position in 0 until items.size) {
                        items.add(position, item)
                        notifyItemInserted(position)
                    } else {
                        items.add(item)
                        notifyItemInserted(items.size - 1)
                    }
                }
            }
            1 -> {
                val picker = first as ImageTextPicker
                @Suppress("UNCHECKED_CAST")
                val options = second as List<Option>
                // When no option listener is set, the click is silently ignored.
                picker.onOptionClickListener?.onOptionClick(position, options)
            }
            2 -> {
                val picker = first as TextPicker
                @Suppress("UNCHECKED_CAST")
                val options = second as List<Option>
                picker.onOptionClickListener?.onOptionClick(position, options)
            }
            3 -> {
                val activity = first as ShareListActivity
                val adapter = second as ShareListActivity.GroupAdapter
                val position = position
                // The group is stored before the title check, so both paths below see the chosen
                // group.
                activity.group = adapter.groups[position]
                activity.title.apply {
                    // A title of five or more characters creates the topic at once. A shorter one
                    // opens the title dialog, prefilled with the current title.
                    if (length >= 5) {
                        activity.createPhotoTopic(this)
                    } else {
                        ShareListActivity.PhotoTextInputPickerDialog().apply {
                            setSaveResultCallback(SharedCallback(activity, 7))
                            currentValue = activity.title
                            show(activity.supportFragmentManager, "TopicTitlePicker")
                        }
                    }
                }
                // The analytics event is sent on both paths.
                Blaster.dispatch("button_click_timelapse_upload_photo_share", null)
            }
            4 -> {
                val adapter = first as TopicShareSheet.AppAdapter
                val fragment = second as TopicShareSheet
                val position = position
                adapter.data[position].intent.apply {
                    // The sheet is dismissed after the launch. Losing its state is allowed, so a
                    // click that arrives after state is saved does not throw.
                    adapter.context.startActivity(this)
                    fragment.dismissAllowingStateLoss()
                }
            }
            5 -> {
                val holder = first as ChooseTopicActivity.TopicAdapter.ViewHolder
                val adapter = second as ChooseTopicActivity.TopicAdapter
                val position = position
                // isChecked is read from the checkbox before toggling, and it decides whether this
                // click checks or unchecks the box.
                var isChecked = holder.binding.check.isChecked
                val checkBox = holder.binding.check
                adapter.apply {
                    if (!isChecked) {
                        val item = dataList[position]
                        // The adapter's onChecked can refuse the check by returning false, in
                        // which case the box stays unchecked.
                        if (onChecked.invoke(item)) {
                            isChecked = true
                            checkBox.isChecked = isChecked
                        }
                    } else {
                        val item = dataList[position]
                        // Unchecking is never refused: the box is cleared no matter what
                        // onUnchecked does.
                        onUnchecked.invoke(item)
                        isChecked = false
                        checkBox.isChecked = isChecked
                    }
                }
            }
            else -> {
                val data = first as DailyMotionVideo
                val position = position
                (second as DailyMotionVideoItemBinding).apply {
                    // The event is posted with the buttonMore view as its anchor, so a receiver
                    // can place the menu at that button.
                    Train.getInstance().postEvent(
                        DailyMotionVideoListActionEvent(
                            data,
                            position,
                            VideoListActionType.MENU,
                            buttonMore
                        )
                    )
                }
            }
        }
    }

    /**
     * The secondary constructor takes position before second and only reorders the arguments for
     * the primary one.
     */
    constructor(
        first: Any,
        position: Int,
        second: Any,
        kind: Int
    ) : this(first, second, position, kind)
}
