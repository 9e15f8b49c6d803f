/*
 * Wraps a GoogleApiClient with the credentials API to build, request and save credentials, show
 * the account hint picker and turn off automatic sign-in. The client exists only when Play
 * services report SUCCESS at construction. Otherwise apiClient stays null, and every call that
 * needs a connection does nothing or returns null. Work that needs a connection goes through
 * runWhenConnected, which queues it until onConnected runs the queue in order and empties it,
 * while suspension or failure drop it unrun.
 */
package com.weldetra.android.kaylee

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import timber.log.Timber
import rx.Observable
import java.util.concurrent.ArrayBlockingQueue

/**
 * Match this code in the activity's result handling to tell the save-resolution result apart from
 * other requests.
 */
const val RC_SAVE = 6666

class GoogleAuthManager(context: Context) : GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    /**
     * RequestCredentialCallback builds this with exactly one field set: the credential on success,
     * or a status that carries a resolution.
     */
    data class CredentialResult(val status: Status?, val credential: Credential?)

    val apiClient: GoogleApiClient?
    private val pendingActions = ArrayBlockingQueue<Runnable>(1024)
    val playServicesAvailable =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    private val hintPickerConfig: CredentialPickerConfig by lazy {
        CredentialPickerConfig.Builder().apply {
            setShowAddAccountButton(true)
        }.build()
    }

    companion object {
        fun buildCredential(
            context: Context,
            email: String,
            password: String,
            name: String
        ): Credential? {
            // Returns null when Play services are unavailable or the password is empty; a
            // non-empty password gives a credential with both name and password set.
            return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                if (password.isNotEmpty()) {
                    Credential.Builder(email)
                        .apply {
                            setName(name)
                            setPassword(password)
                        }
                        .build()
                } else null
            } else null

        }
    }

    fun disableAutoSignIn() {
        if (isConnected())
            // Once the disable call finishes, whatever its status, the client is disconnected, so
            // later calls see isConnected as false.
            Auth.CredentialsApi.disableAutoSignIn(apiClient!!).setResultCallback(object : ResultCallback<Status> {
                override fun onResult(p0: Status) {
                    if (isConnected()) apiClient!!.disconnect()
                }
            })
    }

    fun runWhenConnected(runnable: Runnable) {
        when {
            isConnected() -> runnable.run()
            // Without Play services the runnable is dropped silently; with them but unconnected it
            // waits for onConnected.
            playServicesAvailable -> pendingActions.add(runnable)
            else -> return
        }
    }

    fun isConnected() = apiClient?.isConnected ?: false

    /** The picker of the device's e-mail addresses, or null when not connected or there is none. */
    fun getHintIntent(): PendingIntent? = if (!isConnected()) null else
        Auth.CredentialsApi.getHintPickerIntent(apiClient!!, HintRequest.Builder()
            .setHintPickerConfig(hintPickerConfig).setEmailAddressIdentifierSupported(true).build())

    /** Asks for a saved password credential; the result comes as one CredentialResult or an error. */
    fun requestCredential(): Observable<CredentialResult> {
        val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        return Observable.create(CredentialRequestOnSubscribe(this, request)).cast(CredentialResult::class.java)
    }

    fun saveCredential(activity: Activity, credential: Credential) {
        // Unlike runWhenConnected, nothing is queued here: with an unconnected client this call
        // does nothing.
        if (isConnected()) {
            Auth.CredentialsApi.save(apiClient!!, credential)
                .setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(p0: Status) {
                        val status = p0 as Status
                        Timber.d(status.statusMessage)
                        // On this path the intent sender from status.resolution is launched, and its result
                        // returns to the activity under RC_SAVE.
                        if (!status.isSuccess) {
                            // A failed save that has no resolution is only logged.
                            status.resolution?.let {
                                try {
                                    activity.startIntentSenderForResult(
                                        it.intentSender, RC_SAVE, null, 0, 0, 0
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                    }
                })

        }
    }

    override fun onConnected(p0: Bundle?) {
        // Runs the queued actions in insertion order; they stay in the queue while running and are
        // cleared together afterwards.
        pendingActions.forEach {
            it.run()
        }
        pendingActions.clear()
    }

    override fun onConnectionSuspended(p0: Int) {
        // On suspension or failure the queued actions are dropped, not retried.
        pendingActions.clear()
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
        pendingActions.clear()
    }

    /**
     * Runs after the property initializers above it, so playServicesAvailable is already set;
     * apiClient is assigned on both branches.
     */
    init {
        if (playServicesAvailable) {
            apiClient = GoogleApiClient.Builder(context).apply {
                addConnectionCallbacks(this@GoogleAuthManager)
                addApi(Auth.CREDENTIALS_API)
                if (context is FragmentActivity) {
                    // enableAutoManage ties connecting and disconnecting to the FragmentActivity's
                    // lifecycle and reports failures to this listener; other contexts only get the
                    // listeners added.
                    enableAutoManage(context, this@GoogleAuthManager)
                } else {
                    addConnectionCallbacks(this@GoogleAuthManager)
                    addOnConnectionFailedListener(this@GoogleAuthManager)
                }
            }.build()
        } else apiClient = null
    }
}
