/*
 * Robolectric tests of the chat flows, driving the real screens against the chat and premium
 * records of server.StandIn. Users come from SignedIn.user, switchTo moves the device between
 * them, and next builds each screen from the intent the previous screen started, failing if it is
 * of another type. The main test follows one conversation through a premium user's request from a
 * forum profile, acceptance through the request link, a text and an image sent, unread then read
 * on the other side, contacts, reopening from the profile and hiding. The other tests cover
 * swiping a contact away, a room id with no room, subscriptions tied to a fragment's view, menu
 * actions with no target user, the premium gate and a failed token exchange.
 */
package com.weldetra.android.blurr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.contact.ContactRefreshListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.weldetra.android.blurr.chat.client.LayerAuthenticationProvider
import com.weldetra.android.blurr.chat.rest.ChatService
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import com.weldetra.android.blurr.chat.ui.contact.ContactAdapter
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.blurr.chat.ui.conversation.RoomAdapter
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity
import com.weldetra.android.blurr.chat.ui.message.BlurrMessagesAdapter
import com.weldetra.android.blurr.chat.ui.message.MessageActivity
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rn.ForumBridgeModule
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.layer.sdk.LayerClient
import com.layer.sdk.exceptions.LayerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.SignedIn

/** Private chat between two users, against ChatEndpoints and the Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * Getters, so each use reads SignedIn.app and the backend's chat record at that moment, after
   * any switchTo or new sign-in.
   */
  private val app get() = SignedIn.app
  private val chat get() = server.StandIn.start().chat

  /** The device's user becomes [user] (signed out of the chat first, as the app's sign-out does). */
  private fun switchTo(user: User) {
    // Signs the current user out before the new account is created and logged in, so no chat
    // session of the previous user carries into the next one.
    app.userManager.signOut()
    app.nurtureAccounts.createAccount(user.email, user.encryptedToken, user.firstName)
    app.userManager.login(user)
  }

  /** A forum profile's "chat" button: the JS side calls ForumBridge.chatWithUser on the forum page. */
  private fun chatFromProfile(with: User): RNShellActivity {
    // Opens the forum profile path in the React Native shell; the ForumBridge module is taken from
    // the shell's current React context after setup().
    val shell = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community/profile")).setup().get()
    val bridge = (shell.getReactInstanceManager().currentReactContext as ReactApplicationContext)
      .getNativeModule(ForumBridgeModule::class.java)!!
    // Passes what the forum page passes: the user id as a string, the first name, and a null
    // profile image.
    bridge.chatWithUser(Arguments.createMap().apply {
      putString("id", with.id.toString()); putString("first_name", with.firstName); putString("profile_image", null)
    })
    return shell
  }

  private fun dialogTitle() = (ShadowAlertDialog.getLatestDialog() as AlertDialog)
    .findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

  /**
   * Measures and lays out conv_list at 1080x1920 on every call, so view holders exist for the rows
   * the adapter holds right now; without a layout findViewHolderForAdapterPosition returns null.
   */
  private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.conv_list).also {
    it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    it.layout(0, 0, 1080, 1920)
  }

  /**
   * Null when position 0 has no holder, as when the list is empty.
   */
  private fun row(screen: Activity) = rows(screen).findViewHolderForAdapterPosition(0) as RoomAdapter.ViewHolder?

  /** Waits until the list shows one conversation with its user's name. */
  private fun oneRow(screen: Activity): RoomAdapter.ViewHolder {
    // The row counts only once its name has text, so later reads of the preview or unread mark do
    // not see a row that is bound but not yet filled.
    SignedIn.waitFor("the conversation row") { rows(screen).adapter?.itemCount == 1 && row(screen)?.nameView?.text?.isNotEmpty() == true }
    return row(screen)!!
  }

  /** Robolectric hands started screens back newest first and keeps those never taken (the image chooser's). */
  private fun startedLast(type: Class<out Activity>) = shadowOf(app).peekNextStartedActivity()?.component?.className == type.name

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    // nextStartedActivity hands each started intent out once, so successive calls walk through the
    // screens in turn.
    val started = shadowOf(from).nextStartedActivity
    assertEquals(type.name, started.component!!.className)
    return Robolectric.buildActivity(type, started).setup().get()
  }

  @Test @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
  fun requestAcceptedThenTextAndImageArriveUnreadUntilOpened() {
    val bea = SignedIn.user()
    val ann = SignedIn.user()
    // Expiry in epoch seconds, one day ahead; only Ann gets a plan, so only she can send the
    // request.
    server.StandIn.start().premium.grantPlan(ann.id.toString(), "premium", System.currentTimeMillis() / 1000 + 86400)

    // Ann (premium) asks Bea from Bea's forum profile and confirms the request.
    chatFromProfile(bea)
    // The dialog follows the bridge call asynchronously, so the test polls for it before reading
    // its title.
    SignedIn.waitFor("the request dialog") { ShadowAlertDialog.getLatestDialog() is AlertDialog }
    assertEquals(app.getString(R.string.blurr_send_request_dlg_title, bea.firstName), dialogTitle())
    (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // chat.rooms gains the room once the confirmed request reaches the backend; the toast is
    // checked only after that.
    SignedIn.waitFor("the chat request on the stand-in") { chat.rooms.isNotEmpty() }
    SignedIn.waitFor("the request-sent toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.blurr_request_sent) }

    // Bea opens the chat-request link: the request waits in her conversations; she accepts it.
    switchTo(bea)
    // Opened through LinkDispatcher as a tapped link would be; startedLast then waits until the
    // newest started screen is the conversation list.
    val link = Intent(app, LinkDispatcher::class.java).setData(Uri.parse("https://mainsite.example/chat/request"))
    Robolectric.buildActivity(LinkDispatcher::class.java, link).setup()
    SignedIn.waitFor("the link to open the conversations") { startedLast(ConversationActivity::class.java) }
    val beaList = Robolectric.buildActivity(ConversationActivity::class.java,
      shadowOf(app).nextStartedActivity.also { assertEquals(ConversationActivity::class.java.name, it.component!!.className) }).setup().get()
    // A pending request shows the new_chat_request text as the row's preview.
    assertEquals(app.getString(R.string.new_chat_request), oneRow(beaList).previewView.text.toString())
    // isShown is false here because the list holds the request's row.
    assertFalse(beaList.findViewById<View>(R.id.conv_empty_btn).isShown) // the empty view shows only with no conversation
    SignedIn.tap(oneRow(beaList).itemView)
    val request = next(beaList, RequestInActivity::class.java)
    request.findViewById<View>(R.id.confirm_btn).performClick()
    SignedIn.waitFor("the request screen to close") { request.isFinishing }
    assertEquals(3, chat.rooms.values.single().status)

    // The conversation opens; an empty field sends nothing, then a text and a picked image go.
    SignedIn.waitFor("the accepted conversation") { row(beaList)?.previewView?.text?.isEmpty() == true }
    SignedIn.tap(oneRow(beaList).itemView)
    val talk = next(beaList, MessageActivity::class.java)
    // Waits for the input field to be enabled before any text is set.
    SignedIn.waitFor("the message composer") { talk.messageComposer.inputField.isEnabled }
    val send = talk.findViewById<View>(R.id.send)
    talk.findViewById<EditText>(R.id.edittext).setText("")
    // An empty field hides the send button, so nothing can be sent.
    assertEquals(View.GONE, send.visibility)
    talk.findViewById<EditText>(R.id.edittext).setText("Hello Ann")
    // The send, attach and sticker buttons each show a picture, each its own.
    assertEquals(3, listOf(R.id.send, R.id.attachment, R.id.emoji).map {
      (talk.findViewById<ImageView>(it).drawable as GradientDrawable).run { shape to color!!.defaultColor } }.toSet().size)
    SignedIn.tap(send)
    // The storage permission is granted before the attach tap, which starts the image source
    // chooser for a result.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    talk.findViewById<View>(R.id.attachment).performClick()
    val choose = shadowOf(talk).nextStartedActivityForResult
    val chooser = Robolectric.buildActivity(ImageSourceChooser::class.java, choose.intent).setup().get()
    val picture = SignedIn.picture()
    // The chooser's own picker request is answered with the picture's file URI; the chooser's
    // result code and intent are then handed back to the message screen as the answer to
    // choose.intent.
    shadowOf(chooser).receiveResult(shadowOf(chooser).nextStartedActivityForResult.intent, Activity.RESULT_OK,
      Intent().setData(Uri.fromFile(picture)))
    shadowOf(talk).receiveResult(choose.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    // Two messages, each with a positive creation time, show both the text and the image were
    // stored; chat.images then holds the single upload.
    SignedIn.waitFor("the text and the image sent") { talk.messagesAdapter.messages.size == 2 && talk.messagesAdapter.messages.all { it.timeCreated > 0 } }
    assertEquals(1, chat.images.size)

    // Ann's conversations (the forum's chat entry) show them unread, then read once opened.
    switchTo(ann)
    val annShell = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community")).setup().get()
    (annShell.getReactInstanceManager().currentReactContext as ReactApplicationContext)
      .getNativeModule(ForumBridgeModule::class.java)!!.openChat()
    val annList = next(annShell, ConversationActivity::class.java)
    // Ann has not opened the conversation, so its row carries the unread mark, and the latest
    // message, the image, previews as "[Photo]".
    assertEquals(View.VISIBLE, oneRow(annList).unreadIndicator.visibility)
    assertEquals("[Photo]", oneRow(annList).previewView.text.toString())
    SignedIn.tap(oneRow(annList).itemView)
    val annTalk = next(annList, MessageActivity::class.java)
    SignedIn.waitFor("Ann's two messages") { annTalk.messagesAdapter.messages.size == 2 }
    // The image message has no body; its picture is reached through imageUrlCache instead.
    assertEquals(listOf("Hello Ann", null), annTalk.messagesAdapter.messages.map { it.body })
    val images = annTalk.messagesAdapter.imageUrlCache
    SignedIn.waitFor("the image's URL") { images.size() == 1 }
    // Opening the messages marks the conversation read, which makes the indicator INVISIBLE rather
    // than GONE.
    SignedIn.waitFor("the conversation read") { row(annList)?.unreadIndicator?.visibility == View.INVISIBLE }
    assertEquals(View.INVISIBLE, oneRow(annList).unreadIndicator.visibility)

    // Her contacts (the list's menu) hold Bea now.
    shadowOf(annList).clickMenuItem(R.id.menu_contact)
    val contacts = next(annList, ContactActivity::class.java)
    // A missing first item falls back to 0, so the poll keeps going until the first contact's
    // glowId is Bea's id.
    SignedIn.waitFor("Bea among the contacts") { (contacts.adapter.items.firstOrNull()?.participant?.glowId ?: 0L) == bea.id.toLong() }
    assertEquals(listOf(bea.id.toLong()), contacts.adapter.items.map { it.participant.glowId })

    // Chat from Bea's profile now opens the conversation itself.
    val fromProfile = chatFromProfile(bea)
    // With the conversation in place, the same bridge call now starts MessageActivity directly
    // instead of showing a request dialog.
    SignedIn.waitFor("the conversation to open") { startedLast(MessageActivity::class.java) }
    val again = next(fromProfile, MessageActivity::class.java)
    SignedIn.waitFor("the messages again") { again.messagesAdapter.messages.size == 2 }
    // The reopened screen must use the one room whose recipient is Bea.
    assertEquals(chat.rooms.values.single { it.to == bea.id }.id, again.roomId)

    // Hiding the conversation takes it off her list.
    oneRow(annList).deleteView.performClick()
    // Tapping delete removes the row; the test polls until the adapter is empty.
    SignedIn.waitFor("the conversation hidden") { rows(annList).adapter!!.itemCount == 0 }
    assertEquals(0, rows(annList).adapter!!.itemCount)
    // The empty view shows once the last conversation is gone.
    assertTrue(annList.findViewById<View>(R.id.conv_empty_btn).isShown)
  }

  @Test fun afterAContactIsSwipedAwayTappingTheRowBelowOpensThatContact() {
    val bea = SignedIn.user()
    val cal = SignedIn.user()
    // The last user made is the signed-in one, who adds Bea and Cal as contacts.
    SignedIn.user()
    val contacts = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
    // Each addContact is awaited with toBlocking().single(), so both contacts exist before
    // loadContacts runs.
    for (other in listOf(bea, cal)) contacts.chatService.addContact(other.id.toLong()).toBlocking().single()
    contacts.loadContacts()
    // Also waits for a holder at position 1, so both rows are bound before the swipe.
    SignedIn.waitFor("both contacts") { contacts.adapter.items.size == 2 && rows(contacts).findViewHolderForAdapterPosition(1) != null }

    // Bea's row is swiped away; Cal's row moves up and is tapped.
    ContactAdapter.ContactTouchHelperCallback(ContactRefreshListener(contacts))
      .onSwiped(rows(contacts).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
    // After the swipe, position 0 holds Cal's row; tapping it must open the chat with Cal, not
    // with the removed Bea.
    SignedIn.tap(rows(contacts).findViewHolderForAdapterPosition(0)!!.itemView)
    SignedIn.waitFor("the chat with the tapped contact") { contacts.supportFragmentManager.findFragmentByTag("InitChatActivity") != null }
    // InitChatActivity is looked up as a fragment under that tag.
    val chat = contacts.supportFragmentManager.findFragmentByTag("InitChatActivity") as InitChatActivity
    assertEquals(cal.id.toLong(), chat.counterpart.glowId)
  }

  /** A conversation opened by the id of a room that is not there (the room-id start). */
  private fun missingRoom(): MessageActivity = Robolectric.buildActivity(MessageActivity::class.java,
    Intent(app, MessageActivity::class.java).putExtra("room_id", "no-such-room")).setup().get().also { talk ->
    SignedIn.idleUntil { !talk.progressDialog.isShowing }
  }

  @Test fun aMissingRoomClosesTheLoadingDialog() {
    SignedIn.user()
    // missingRoom already waited for the dialog to stop showing; this confirms it stayed closed.
    assertFalse(missingRoom().progressDialog.isShowing)
  }

  @Test fun chatRelationsStayUntilTheAttachedFragmentsViewIsDestroyed() {
    SignedIn.user()
    val chatManager = missingRoom().chatManager
    // Relations are subscribed before the lifecycle manager is attached.
    chatManager.subscribeRelations()
    // Waits for a chat uid, so sign-in has finished before the subscriptions are checked.
    SignedIn.waitFor("the chat sign-in") { AuthenticationHandler.getUid().isNotEmpty() }
    val lifecycle = ChatLifecycleManager()
    // Puts this screen's chatManager into the lifecycle manager by reflection, so the fragment's
    // events act on the subscriptions checked below.
    ChatLifecycleManager::class.java.getDeclaredField("chatManager").apply { isAccessible = true }.set(lifecycle, chatManager)
    val fragment = BaseFragment()
    lifecycle.attachFragment(fragment)
    assertFalse(chatManager.subscriptions.isEmpty())
    // Only the destroy-view event is emitted; after it the subscriptions must be empty.
    fragment.lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY_VIEW)
    assertTrue(chatManager.subscriptions.isEmpty())
  }

  @Test fun reportAndBlockWithNoTargetUserToastInsteadOfCrashing() {
    SignedIn.user()
    val talk = missingRoom()
    for (item in listOf(R.id.menu_report_contact, R.id.menu_block_contact)) {
      // Reset each round so the assert reads this menu item's toast, not the previous one's.
      ShadowToast.reset()
      shadowOf(talk).clickMenuItem(item)
      assertEquals(app.getString(R.string.target_user_missing), ShadowToast.getTextOfLatestToast())
    }
  }

  @Test fun anUnpaidUserMeetsThePremiumGateAndNoRequestIsMade() {
    val bea = SignedIn.user()
    // The signed-in user has no plan, so the profile's chat button brings the premium dialog.
    SignedIn.user()
    chatFromProfile(bea)
    SignedIn.waitFor("the premium dialog") { ShadowAlertDialog.getLatestDialog() is AlertDialog }
    assertEquals(app.getString(R.string.blurr_dlg_premium_need_title, bea.firstName), dialogTitle())
    // The gate leaves the backend with no room addressed to Bea.
    assertTrue(chat.rooms.values.none { it.to == bea.id.toString() })
  }

  @Test fun aFailedLayerTokenExchangeReachesTheAuthCallback() {
    // Every chat server call fails as with no network.
    val offline = java.lang.reflect.Proxy.newProxyInstance(ChatService::class.java.classLoader,
      arrayOf(ChatService::class.java)) { _, _, _ -> rx.Observable.error<Any>(java.io.IOException("no network")) } as ChatService
    var error: LayerException? = null
    val auth = LayerAuthenticationProvider(offline).setCallback(object : LayerAuthenticationProvider.Callback {
      override fun onError(provider: LayerAuthenticationProvider, e: LayerException) { error = e }
      override fun onAuthenticated(provider: LayerAuthenticationProvider, userId: String) {}
    })
    // The provider is registered for both connection and authentication events, so
    // connectAndAuthenticate drives it through the token exchange.
    val client = LayerClient.newInstance(app, "layer:///apps/staging/test", LayerClient.Options())
      .registerConnectionListener(auth).registerAuthenticationListener(auth)
    auth.connectAndAuthenticate(client)
    SignedIn.idleUntil { error != null }
    // The IOException's message reaches onError as the LayerException's message.
    assertEquals("no network", error?.message)
  }
}
