/*
 * Builds the pieces shared by the onboarding screens. There is a borderless text field that takes
 * focus and raises the keyboard when it first appears empty, and a thin progress bar that
 * highlights one segment of equal width. There are also two card-shaped buttons, one with a
 * gradient label and one white with an icon. The components share no state: the caller supplies
 * every value and callback. The buttons keep the card clickable and only skip the callback when
 * disabled.
 */
package com.weldetra.android.kaylee.ui.landing

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.salmon
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorSecondary
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorTertiary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.PlaceholderText
import androidx.compose.ui.ExperimentalComposeUiApi
import kotlinx.coroutines.delay

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AutoFocusTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Remembered, so the requester attached by the modifier and the one used in the effect stay
    // the same object across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Can be null when no keyboard controller is available, so it is only called through a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focus the field and show the keyboard only when it starts out empty.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when the field enters composition. It
        // checks the value captured at that moment and ignores later text changes.
        if (TextUtils.isEmpty(value))  {
            focusRequester.requestFocus()
            // Asks for the keyboard 100 ms after requesting focus. If the field leaves composition
            // during the wait, the effect's coroutine is cancelled and the keyboard request never
            // happens.
            delay(100)
            keyboardController?.show()
        }
    }
    // Every indicator color and the background are transparent, so no underline or fill shows in
    // any state. Only the cursor and the placeholder are colored.
    TextField(value,
        onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        textStyle = headlineStyle,
        placeholder = { PlaceholderText(placeholder) },
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = colorPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            placeholderColor = salmon
        ),
        visualTransformation = visualTransformation
    )
}

/**
 * Fills the full width with the background color, then paints one segment of width width/total
 * starting at index current. With a width of 300 px, total 3 and current 1, the segment spans x =
 * 100 to 200. The current index is not clamped, so it is expected to be between 0 and total - 1.
 */
@Composable
fun FlowIndicator(
    total: Int,
    current: Int = 0,
    height: Dp = 4.dp,
    color: Color = colorPrimary,
    backgroundColor: Color = Color.White
) {
    Canvas(Modifier.fillMaxWidth().height(height)) {
        drawRect(backgroundColor)
        // Skipping the highlight when total is zero or negative avoids dividing by zero. In that
        // case only the background is drawn.
        if (total > 0) {
            drawRect(
                color,
                Offset(size.width / total.toFloat() * current, 0f),
                Size(size.width/total.toFloat(), height.toPx())
            )
        }
    }
}

/**
 * A disabled button is drawn at 30% opacity but still receives clicks. The click handler just
 * doesn't forward them to onClick.
 */
@Composable
fun NurtureButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) {
    Card(modifier
        .fillMaxWidth()
        .alpha(if (enabled) 1f else 0.3f)
        .shadow(
            1.dp, RoundedCornerShape(8.dp)
        )
        .clickable { if (enabled) onClick() },
        RoundedCornerShape(8.dp),
        elevation = 1.dp
    ) {
        Text(
            text,
            Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(
                    listOf(colorTertiary, colorSecondary),
                    Offset(0f, Float.POSITIVE_INFINITY),
                    Offset(Float.POSITIVE_INFINITY, 0f)
                ))
                .padding(vertical = 16.dp, horizontal = 0.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Unlike the gradient button, being disabled here changes nothing visually. Only the onClick call
 * is suppressed.
 */
@Composable
fun NurtureWhiteButton(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
    text: String, enabled: Boolean = true,
    onClick: () -> Unit
) {
    Card(modifier
        .fillMaxWidth()
        .shadow(
            1.dp, RoundedCornerShape(8.dp)
        )
        .clickable { if (enabled) onClick() },
        RoundedCornerShape(8.dp),
        elevation = 1.dp
    ) {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Center,
            Alignment.Top
        ) {
            Image(
                painterResource(id),
                "icon welcome $id",
                Modifier.padding(vertical = 16.dp),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text,
                Modifier.padding(vertical = 16.dp),
                style = TextStyle(
                    color = indigo,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
