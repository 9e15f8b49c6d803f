/*
 * Runs the chat screen for one conversation. onCreate takes the room either from a Relation passed
 * in the intent, in which case it calls init at once, or by fetching it from the "room_id" extra
 * behind a progress dialog, in which case init runs from the fetch callback. onCreate also wires
 * the composer's buttons and input and leaves the composer disabled; init enables it only when the
 * availability check succeeds, and it subscribes to the room's message stream to refill the
 * adapter. Photo results, permission results and the delete, report and block menu actions are all
 * handled through the composer and the current targetUser. The notification checker is registered
 * in onResume and removed in onPause.
 */
package com.weldetra.android.blurr.chat.ui.message

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.blurr.chat.rest.ChatService
import com.weldetra.android.blurr.chat.rest.ConversationsResponse
import com.weldetra.android.blurr.chat.rest.UploadImageResponse
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback
import com.weldetra.android.blurr.chat.ui.operator.ReportUserSender
import com.weldetra.android.chat.ChatManager
import com.weldetra.android.chat.data.Message
import com.weldetra.android.chat.data.Relation
import com.weldetra.android.chat.data.Room
import com.weldetra.android.chat.data.User
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.user.AccountMissingHandler
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.utils.NotificationHelper
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjection

import javax.inject.Inject

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Activity for chat message screen.
 */
open class MessageActivity : BlurrBaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_CODE2 = 0
    }

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var groupService: GroupService

    @Inject
    lateinit var chatService2: ChatService

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var accountMissingHandler2: AccountMissingHandler

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var photoStore: PhotoStore

    /**
     * Assigned at the end of onCreate, so it is set before onResume and onPause use it.
     */
    lateinit var notificationChecker: NotificationHelper.NotificationChecker

    /**
     * Non-null only when the launching intent carried a serialized Relation under "room".
     */
    var room: Relation? = null

    /**
     * Taken from the Relation, or from the "room_id" extra when no Relation was passed, and then
     * given to the composer and the message stream.
     */
    var roomId: String? = null

    /**
     * Stays null when neither the user cache nor the intent extra supplies a user, which is why
     * the menu handlers check it before acting.
     */
    var targetUser: User? = null

    lateinit var messageComposer: BlurrMessageComposer

    lateinit var messagesAdapter: BlurrMessagesAdapter

    lateinit var loadingFrame: FrameLayout

    lateinit var errLockView: TextView

    lateinit var progressDialog: ProgressDialog

    private var picasso: Picasso? = null

    /**
     * Needs targetUser and roomId to be set, and is called either from onCreate or from the room
     * fetch callback.
     */
    fun init() {
        val rawUid = targetUser!!.getRawUidLong()
        // On the Relation path init runs before onCreate assigns messageComposer, so this guard
        // skips that case and onCreate sets the id itself afterwards; on the fetch path the
        // composer already exists and receives the id here.
        if (::messageComposer.isInitialized) messageComposer.targetUserId = rawUid
        val observable: Observable<ConversationsResponse> = chatService.checkAvailability(rawUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The availability check is bound to DESTROY. The composer is enabled only on success. On
        // failure the loading frame is hidden and the lock message is shown instead.
        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, observable)
            .subscribe({ _ ->
                loadingFrame.setVisibility(View.GONE)
                messageComposer.setEnabled(true)
            }, { _ ->
                loadingFrame.setVisibility(View.GONE)
                errLockView.setVisibility(View.VISIBLE)
            })

        title = targetUser!!.getFirstName()

        targetUser!!.getEntityId()
        // Shuts down any Picasso built by an earlier init call before replacing it; onDestroy
        // shuts down the one that is current.
        this.picasso?.shutdown()
        val picasso = Picasso.Builder(this).build()
        this.picasso = picasso
        messagesAdapter =
            BlurrMessagesAdapter(this, chatService2, chatManager, picasso, userInfo, accountMissingHandler2)

        val messagesList = findViewById<View>(R.id.messages_list) as BlurrMessagesRecyclerView
        messagesList.bindAdapter(messagesAdapter)
        // The stream is bound to DESTROY, so the subscription ends with the activity, and results
        // are delivered on the main thread because they touch the adapter and the list.
        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, ChatManager.observeMessages(roomId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(o: Any) {
                    val messages = o as List<*>
                    // Empty emissions are ignored, so an empty update never clears messages
                    // already on screen.
                    if (!messages.isEmpty()) {
                        // Each non-empty emission replaces the adapter contents in full rather
                        // than appending to them.
                        val holder = messagesAdapter.messages
                        holder.clear()
                        holder.addAll(messages as List<Message>)
                        messagesAdapter.notifyDataSetChanged()

                        // keep the list pinned to the newest message while the user is near the bottom
                        val listener = messagesAdapter.appendListener
                        if (listener != null) {
                            val recyclerView = messagesList
                            // Despite its name this is the index of the last item. With 20 items
                            // it is 19; if the last visible position is 16 or more, the list
                            // scrolls to 19.
                            val totalItemCount = recyclerView
                                .adapter
                                .itemCount
                                .minus(1)
                            // With one item the index is 0, so no scroll is attempted.
                            if (totalItemCount > 0) {
                                val lastVisibleItem = recyclerView
                                    .layoutManager
                                    .findLastVisibleItemPosition()
                                if (lastVisibleItem >= totalItemCount - 3) {
                                    recyclerView.scrollToPosition(totalItemCount)
                                }
                            }
                        }

                        // Runs after every non-empty update, so messages that arrive while the
                        // screen is open do not add to the unread count.
                        ChatManager.resetUnreadCount(targetUser!!.getEntityId())
                    }
                }
            })

        // log page impression
        Blaster.dispatch(
            "page_impression_forum_conversation",
            ImmutableMap.of("tgt_user_id", "" + targetUser!!.getRawUid())
        )
    }

    /**
     * Only a RESULT_OK with non-null data and a "photo_uri" extra is processed. A missing
     * "photo_src" reads as -1 and falls through to the empty else branch. super is called at the
     * end in every case.
     */
    public override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        val composer = messageComposer
        Timber.d("onActivityResult reqCode:%d resultCode:%d", reqCode, resultCode)
        when (resultCode) {
            Activity.RESULT_OK -> when {
                data != null -> {
                    if (data.getParcelableExtra<Uri?>("photo_uri") != null) {
                        when (data.getIntExtra(
                            "photo_src",
                            -1
                        )) {
                            // Going by its log label this is the camera result, and this branch
                            // only logs and records the send event.
                            302 -> {
                                Timber.d(
                                    "sendImageFromCamera uri:%s",
                                    data.getParcelableExtra<Uri?>("photo_uri")!!.toString()
                                )
                                Blaster.dispatch(
                                    "button_click_forum_click_conversation_msg_send",
                                    ImmutableMap.of("tgt_user_id", "" + composer.targetUserId, "photos", "1")
                                )
                            }
                            // Going by its log label this is the file result: the photo is loaded
                            // and uploaded, and the uploaded path is then sent as an image
                            // message.
                            301 -> {
                                val uri = data.getParcelableExtra<Uri>("photo_uri")
                                Timber.d("sendImageFromFile uri:%s", uri!!.toString())
                                // The attach button stays disabled and the progress view visible
                                // until the upload either succeeds or fails, so a second pick
                                // cannot start meanwhile.
                                composer.attachButton.setEnabled(false)
                                composer.progressView.setVisibility(View.VISIBLE)
                                // Loading runs on the io scheduler and its result goes straight
                                // into the composer's upload, so the subscriber below receives the
                                // upload response.
                                val observable = composer.photoStore.loadPhotoAsync(uri, 1280)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap { image -> composer.uploadPhoto(image) }
                                (RXUtils.applySchedulers<Any?>().call(observable as Observable<Any?>))
                                    .subscribe({ response ->
                                        composer.attachButton.setEnabled(true)
                                        composer.progressView.setVisibility(View.GONE)
                                        // The uploaded image is sent as a message, as the composer's own upload does.
                                        val path = (response as UploadImageResponse?)?.path
                                        // A message is pushed only when rc is 0 and a non-empty
                                        // path came back; any other response just restores the
                                        // controls, and a failed push shows the network error.
                                        if (response?.rc == 0 && !TextUtils.isEmpty(path)) {
                                            Message.generateImage(roomId, path).push().subscribe({ _ -> }, { _ -> postOnUiThreadIntPair(R.string.common_network_error, 1) })
                                        }
                                    }, { _ ->
                                        composer.attachButton.setEnabled(true)
                                        composer.progressView.setVisibility(View.GONE)
                                    })
                                // Dispatched as soon as the upload starts, whatever its outcome.
                                Blaster.dispatch(
                                    "button_click_forum_click_conversation_msg_send",
                                    ImmutableMap.of("tgt_user_id", "" + composer.targetUserId, "photos", "1")
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
                else -> Timber.d("#MsgCps no data; image choose cancelled")
            }
            else -> Timber.d("#MsgCps result NOT OK; image choose cancelled")
        }

        super.onActivityResult(reqCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are ready before anything
        // in the activity uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blurr_chat_msg_activity)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        enableHomeAsUp()
        loadingFrame = findViewById<View>(R.id.msg_loading) as FrameLayout
        loadingFrame.setVisibility(View.VISIBLE)
        errLockView = findViewById<View>(R.id.err_lock) as TextView
        errLockView.setVisibility(View.GONE)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.chat_common_init_messenger))
        progressDialog.setIndeterminate(false)
        // The dialog cannot be cancelled, so it stays up until the room fetch calls back.
        progressDialog.setCancelable(false)
        room = getIntent().getSerializableExtra("room") as Relation?
        if (room != null) {
            roomId = room!!.getRoomId()
            targetUser = chatManager.getCachedUser(room!!.getTargetUserId())
            // A cache miss is recorded in Crashlytics as a non-fatal exception, with a message
            // that says whether the target id was empty, and the "target_user" extra is then used
            // as a fallback.
            if (targetUser == null) {
                val targetUserId = room!!.getTargetUserId()
                val errorMessage: String
                if (TextUtils.isEmpty(targetUserId)) {
                    errorMessage = "targetUser MUST NOT be null. Target user id is empty."
                } else {
                    errorMessage = "targetUser MUST NOT be null. Target user id is " + targetUserId
                }

                FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
                targetUser = getIntent().getSerializableExtra("target_user") as User?
            }

            // Runs before the composer below is wired up; see the guard at the top of init.
            init()
        } else {
            // Without a Relation, the room is fetched by id and init is deferred until the fetch
            // delivers a Room.
            roomId = getIntent().getStringExtra("room_id")
            if (!progressDialog.isShowing()) {
                progressDialog.show()
            }

            chatManager.fetchRoom(roomId).subscribe(object : Subscriber<Any>() {
                override fun onCompleted() {
                    // Hidden only if still showing, because onNext has normally hidden it already.
                    if (progressDialog.isShowing()) {
                        progressDialog.hide()
                    }
                }

                // A failed fetch shows the same lock view as a failed availability check, and init
                // never runs.
                override fun onError(e: Throwable) {
                    progressDialog.hide()
                    loadingFrame.setVisibility(View.GONE)
                    errLockView.setVisibility(View.VISIBLE)
                }

                override fun onNext(o: Any) {
                    val room = o as Room
                    progressDialog.hide()
                    // targetUser comes only from the cache here, with no intent fallback as on the
                    // Relation path.
                    targetUser = chatManager.getCachedUser(room.getTargetUserId())
                    init()
                }
            })
        }

        val progressBar = findViewById<View>(R.id.uploadImageProgressBar)
        val composer = findViewById<View>(R.id.message_composer) as BlurrMessageComposer
        // Inflates the composer layout into the composer view itself, so every findViewById below
        // searches that inflated content.
        LayoutInflater.from(composer.getContext()).inflate(R.layout.blurr_msg_composer, composer)
        composer.roomId = roomId
        composer.photoStore = photoStore
        composer.chatService = chatService2
        composer.progressView = progressBar
        // Is 0 when the target is not known yet; init overwrites it once it runs.
        composer.targetUserId = targetUser?.getRawUidLong() ?: 0L
        composer.sendButton = composer.findViewById<View>(R.id.send) as ImageView
        // The send button starts hidden and is shown only while the input is non-empty, as the
        // watcher below does.
        composer.sendButton.setVisibility(View.GONE)
        composer.sendButton.setOnClickListener { composer.sendTextMessage(composer.targetUserId, it) }
        composer.inputField = composer.findViewById<View>(R.id.edittext) as EditText
        composer.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so clearing the field hides the button again.
                composer.sendButton.setVisibility(if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE)
            }
        })
        composer.attachButton = composer.findViewById<View>(R.id.attachment) as ImageView
        composer.attachButton.setOnClickListener { composer.openImageChooser() }
        composer.stickerToggle = composer.findViewById<View>(R.id.emoji) as ImageView
        composer.stickerPicker = composer.findViewById<View>(R.id.pack_picker) as PackPickerView
        composer.stickerPicker.setVisibility(View.GONE)
        // Each tap flips the sticker picker between shown and hidden.
        composer.stickerToggle.setOnClickListener {
            composer.stickerPicker.setVisibility(
                if (composer.stickerPicker.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE
            )
        }
        messageComposer = composer
        // Kept disabled until init's availability check succeeds; a failed check leaves it
        // disabled with the lock view shown.
        composer.setEnabled(false)

        // An anonymous checker that overrides nothing; what matters is the instance itself being
        // added to and removed from the helper's list.
        notificationChecker = object : NotificationHelper.NotificationChecker {}
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        getMenuInflater().inflate(R.menu.blurr_msg, menu)
        return true
    }

    public override fun onDestroy() {
        // dismiss rather than hide, because the dialog must not stay attached to a destroyed
        // window.
        progressDialog.dismiss()
        picasso?.shutdown()
        super.onDestroy()
    }

    /**
     * Home is checked first but does not return, so the later checks still run. The method returns
     * false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }

        if (item.itemId == R.id.menu_delete_contact) {
            Blaster.dispatch("button_click_forum_click_conversation_delete_user", null)

            // With no known target, the contact is treated as already gone: refreshNeeded is set
            // and the screen closes without a dialog.
            if (targetUser == null) {
                postOnUiThreadIntPair(R.string.chat_msg_toast_contact_deleted, 0)
                refreshNeeded = true
                finish()
            } else {
                val fullName = targetUser!!.getFullName()
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.chat_msg_dlg_msg_delete_contact, fullName))
                    .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.chat_common_delete) { _, _ ->
                        ChatManager.setRelationHidden(targetUser!!.getEntityId()).subscribe({ _ -> }, { e -> Timber.e(e as Throwable) })
                        finish()
                    }
                    .create()
                    .show()
            }
        } else if (targetUser == null && (item.itemId == R.id.menu_report_contact || item.itemId == R.id.menu_block_contact)) {
            postOnUiThreadIntPair(R.string.target_user_missing, 0)
        } else if (item.itemId == R.id.menu_report_contact) {
            val createOperator = ReportUserSender()
            createOperator.activity = this
            createOperator.chatService = chatService
            createOperator.userId = targetUser!!.getRawUidLong()
            val callback = object : OperatorCallback {
                override fun onSuccess() {
                    // The confirmation message is shown only while resumed, so a result that
                    // arrives after the user has left shows nothing.
                    if (isResumed) {
                        postOnUiThreadIntPair(R.string.blurr_report_user_done, 0)
                    }
                }

                override fun onError(t: Throwable) {
                    handleError("#MsgAct report user", t)
                }
            }

            Blaster.dispatch(
                "button_click_forum_click_conversation_report_user",
                ImmutableMap.of("tgt_user_id", "" + createOperator.userId)
            )

            // The text of the chosen reason, not its index, is passed to reportUser.
            val reasons = createOperator.activity.getResources().getStringArray(R.array.blurr_report_user_reason)
            AlertDialog.Builder(createOperator.activity)
                .setTitle(R.string.blurr_report_user_dlg_title)
                .setItems(reasons) { _, which -> createOperator.reportUser(reasons[which], callback) }
                .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        } else if (item.itemId == R.id.menu_block_contact) {
            val uop = BlockUserSender()
            uop.activity = this
            uop.groupService = groupService
            uop.userId = targetUser!!.getRawUidLong()
            val fullName = targetUser!!.getFullName()
            val callback = object : OperatorCallback {
                override fun onSuccess() {
                    if (isResumed) {
                        postOnUiThreadIntPair(R.string.blurr_block_user_done, 0)
                    }
                }

                override fun onError(t: Throwable) {
                    handleError("#MsgAct block user", t)
                }

            }

            Blaster.dispatch(
                "button_click_forum_click_conversation_block_user",
                ImmutableMap.of("tgt_user_id", "" + uop.userId)
            )

            // Blocking waits for explicit confirmation; cancelling only dismisses the dialog.
            androidx.appcompat.app.AlertDialog.Builder(uop.activity)
                .setTitle(R.string.community_block_dialog_title)
                .setMessage(uop.activity.getString(R.string.community_block_dialog_content, fullName))
                .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.normal_ok) { _, _ -> uop.blockUser(callback) }
                .create()
                .show()
        }

        return false
    }

    public override fun onPause() {
        super.onPause()
        // Removes the checker so that it stays registered only while the screen is resumed.
        notificationHelper.notifications.remove(notificationChecker)
    }

    override fun onRequestPermissionsResult(reqCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val composer = messageComposer
        when (reqCode) {
            // Only request code 23 is handled; every other code goes straight to super.
            23 -> when {
                // An empty result array is treated as denied, the same as a first result other
                // than PERMISSION_GRANTED.
                grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED -> Timber.w("#MsgCps Gallery permission denied")
                else -> {
                    Timber.d("#MsgCps Gallery permission granted")
                    // The chooser is opened only when the composer's context can be cast to a
                    // non-null Activity.
                    val activity = composer.getContext() as Activity?
                    if (activity != null) {
                        composer.openImageChooser()
                    }
                }
            }
        }

        super.onRequestPermissionsResult(reqCode, permissions, grantResults)
    }

    public override fun onResume() {
        super.onResume()
        // Locks on the helper while checking and adding, and the contains check keeps repeated
        // resumes from adding the same checker twice.
        synchronized(notificationHelper) {
            if (!notificationHelper.notifications.contains(notificationChecker)) {
                notificationHelper.notifications.add(notificationChecker)
            }
        }
    }
}
