/*
 * Shows a scrolling consent screen built with Compose: a greeting, a paragraph with two tappable
 * links, three optional data-sharing switches and one switch for sensitive data. Each switch keeps
 * its own remembered MutableState, which the small getter functions read back when the screen
 * recomposes. Only the sensitive-data switch reports to the caller, through onAgree, and only when
 * the user toggles it. Taps on the links go through Context.openLink, which builds a view intent
 * for the address and logs, rather than throws, any failure to start it.
 */
package com.weldetra.android.prima.gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import timber.log.Timber

/**
 * The opt-in is required because withAnnotation, used to tag the link text, is an experimental
 * text API.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun ExtraTermsForEve(modifier: Modifier=Modifier,
                     onAgree:(Boolean)->Unit
) {
    // The context is read here, during composition, so the click handler below can open links with
    // it later.
    val context = LocalContext.current
    val normalText = TextStyle(
        color = Color(0xFF333333),
        fontSize = 14.sp
    )
    // Copying normalText keeps its color and changes only the size and weight for the headings.
    val boldText = normalText.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
    val scrollState = rememberScrollState()

    // All four switches start off. The values survive recomposition, but remember does not keep
    // them if the activity is recreated.
    val shareWithAd = remember { mutableStateOf(false)}
    val shareWithAna = remember { mutableStateOf(false)}
    val shareWithSocial = remember { mutableStateOf(false)}
    val isAgreeForSensitiveCollection = remember { mutableStateOf(false)}
    // A plain float turned into dp at each use, so every gap on the screen is 16dp.
    val spacerHeight = 16f

    Column(
            modifier = modifier
                .verticalScroll(scrollState)
    ) {
        Text(
                text = "Thank you for downloading Eve",
                style = normalText
        )

        Spacer(modifier = Modifier.height(spacerHeight.dp))

        val boldBlueText = "https://corvana.example/privacy/eve_europe"
        val cookiePolicyUrl = "https://sandbox-wp.corvana.example/cookie-notice/"
        val privacyAnnotation = "privacy policy"
        val cookieAnnotation = "cookie notice"
        // Each link's tag is the same as its visible words, so the click handler finds a link by
        // tag alone.
        val policyCookieText = buildAnnotatedString {
            append("Your privacy is important to us. Please read our ")

            withStyle(style = SpanStyle(
                    color = Color(0xFF5B62D2),
                    textDecoration = TextDecoration.Underline
            )) {
                withAnnotation(tag = privacyAnnotation, annotation = privacyAnnotation) {
                    append(privacyAnnotation)
                }
            }
            append(" and ")

            withStyle(style = SpanStyle(
                    color = Color(0xFF5B62D2),
                    textDecoration = TextDecoration.Underline
            )) {
                withAnnotation(tag = cookieAnnotation, annotation = cookieAnnotation) {
                    append(cookieAnnotation)
                }
            }
            append(" for more detailed information about our data processing activities.")
        }
        // The offset is the character the user tapped. Asking for annotations over the range
        // offset to offset returns the one covering that character. A tap on the words " and "
        // matches neither tag, so nothing opens.
        ClickableText(
                text = policyCookieText,
                modifier = Modifier.fillMaxWidth(),
                style = normalText,
                onClick = { offset ->
                    val policyUrls = policyCookieText.getStringAnnotations(privacyAnnotation, offset, offset).firstOrNull()
                    if (policyUrls != null) {
                        // The privacy annotation only marks a range; the address to open is taken
                        // from the constant, not from the annotation.
                        context.openLink(boldBlueText)
                    }
                    val cookiesUrls = policyCookieText.getStringAnnotations(cookieAnnotation, offset, offset).firstOrNull()
                    if (cookiesUrls != null) {
                        context.openLink(cookiePolicyUrl)
                    }
                }
        )

        Spacer(modifier = Modifier.height(spacerHeight.dp))

        Text(
                text = "Trackers",
                style = boldText
        )

        Text(
                text = "With your consent, Corvana and its partners will collect technical information about your device, including your advertising ID. Your data will be specifically collected by Corvana and its partners for the following purposes:",
                style = normalText
        )
        Spacer(modifier = Modifier.height(spacerHeight.dp))
        // Giving the Text zero width and weight 1 lets it take whatever width the Switch leaves,
        // so long labels wrap beside the switch.
        Row(modifier = Modifier.fillMaxSize()) {
            // The switch is controlled: it shows the state's value, and the callback writes the
            // new value. Without that write, recomposition would show the old value and the switch
            // would snap back.
            Switch(
                    isShareWithAdChecked(shareWithAd),
                    { shareWithAd.value = it })
            Text(
                    text = "Advertising: To offer you personalized advertising",
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    style = normalText
            )
        }
        Row(modifier = Modifier.fillMaxSize()) {
            Switch(
                    isShareWithAnaChecked(shareWithAna),
                    { shareWithAna.value = it })
            Text(
                    text = "Analytics: To measure the performance of the content and enhance Corvana apps",
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    style = normalText
            )
        }
        Row(modifier = Modifier.fillMaxSize()) {
            Switch(
                    isShareWithSocial(shareWithSocial),
                    { shareWithSocial.value = it })
            Text(
                    text = "Social: To log into the app through your social media account or share content with our third party social media providers",
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    style = normalText
            )
        }
        Spacer(modifier = Modifier.height(spacerHeight.dp))

        Text(
                text = "Sensitive Data",
                style = boldText
        )

        Text(
                text = "We need your explicit consent to collect sensitive data about you. This includes information relating to your period, which we need to offer you our service, or information relating to your sex life, if you wish to keep track of it. You are free to make other sensitive information public on the Community Forum (such as your political opinions and religious beliefs) but remember that this information is visible to other users.",
                style = normalText
        )

        Spacer(modifier = Modifier.height(spacerHeight.dp))

        Row(modifier = Modifier.fillMaxSize()) {
            // Unlike the three switches above, this one also reports each change outward.
            Switch(
                    isSensitiveDataChecked(isAgreeForSensitiveCollection),
                    {
                        // The local state is set before onAgree runs, so the switch shows the new
                        // value whatever the caller does. Turning it off calls onAgree(false).
                        isAgreeForSensitiveCollection.value = it
                        onAgree(it)},
                    )
            Text(
                    text = "I agree to the collection and the processing of my sensitive data",
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    style = normalText
            )
        }
    }
}
/**
 * Reading .value during composition subscribes the screen to this state, so a change causes
 * recomposition.
 */
fun isShareWithAdChecked(isShareWithAd: MutableState<Boolean>):Boolean  {
    return isShareWithAd.value
}
fun isSensitiveDataChecked(isAgreeForSensitiveCollection: MutableState<Boolean>):Boolean  {
    return isAgreeForSensitiveCollection.value
}
fun isShareWithAnaChecked(isShareWithAna: MutableState<Boolean>):Boolean  {
    return isShareWithAna.value
}
fun isShareWithSocial(isShareWithSocial: MutableState<Boolean>):Boolean  {
    return isShareWithSocial.value
}

// Opens the url in an external app; a missing scheme becomes https and an upper-case scheme is lower-cased.
fun Context.openLink(url: String) {
    // Uri.parse does not check the text, so the code must cope below with a null or empty scheme.
    var uri = Uri.parse(url)
    val scheme = uri.scheme
    // A scheme-less address such as a bare host and path gets https set as its scheme.
    if (scheme == null || scheme.isEmpty()) {
        uri = uri.buildUpon().scheme("https").build()
    }
    // After the step above the scheme is not null. Lower-casing is applied only when its first
    // letter is upper case, so "Https" becomes "https".
    if (uri.scheme!![0].isUpperCase()) {
        uri = uri.buildUpon().scheme(uri.scheme!!.lowercase(Locale.getDefault())).build()
    }

    // ACTION_VIEW lets the system choose which installed app handles the address.
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // If starting the activity throws, for example when no app can handle the intent, the
    // exception is logged at debug level and the call returns normally.
    runCatching {
        startActivity(intent)
    }.onFailure {
        Timber.d("openExternalLink $it")
    }
}
