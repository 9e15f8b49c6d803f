/*
 * Builds the sign-up screen where a new user picks a password. The text field reads and writes the
 * password held in NewSignUpV2ViewModel, and a local flag controls whether the password is masked.
 * Below the field, five rule labels are split across two columns. Each label is recoloured on
 * every recomposition by checking whether its exact text appears in the model's passwordRules
 * collection.
 */
package com.weldetra.android.kaylee.ui.landing.flow

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.compose.theme.coral
import com.weldetra.android.kaylee.ui.compose.theme.navy
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel
import com.weldetra.android.kaylee.ui.landing.AutoFocusTextField
import com.weldetra.android.ui.cycleanalysis.compose.theme.captionStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle
import timber.log.Timber

/**
 * The model defaults to the viewModel() instance scoped to the current owner, so any other screen
 * that reads it gets the same password state.
 */
@Composable
fun NewUserPasswordV2(modifier: Modifier, model: NewSignUpV2ViewModel = viewModel()) {

    // Remembered only in this composition and never sent to the model, so the password starts
    // masked each time the screen enters the composition.
    var passwordVisible by remember { mutableStateOf(false) }

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "Secure your data with a\nstrong password",
            style = headlineStyle.copy(textAlign = TextAlign.Center)
        )
        // Takes fractions of the Column's remaining height rather than fixed dp, so the vertical
        // gaps shrink on shorter screens.
        Spacer(modifier = Modifier.fillMaxHeight(0.2f))
        AutoFocusTextField(modifier = Modifier.width(300.dp),
            value = model.password.value,
            onValueChange = { value ->
                Timber.d("new user password, changed")
                model.setPasswordStr(value)
            },
            placeholder = "at least 8 characters",
            keyboardType = KeyboardType.Password,
            trailingIcon = {
                val image = if (passwordVisible)
                    Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff

                // Please provide localized description for accessibility services
                val description = if (passwordVisible) "Hide password" else "Show password"


                IconButton(onClick = {
                    passwordVisible = !passwordVisible
                }) {
                    Icon(imageVector = image, description, tint = colorPrimary)
                }
            },
            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        )
        Spacer(modifier = Modifier.fillMaxHeight(0.08f))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            horizontalArrangement = Arrangement.Start
        ) {

            // A zero base width plus equal weight gives this column and its sibling half of the
            // padded Row each, whatever the label lengths.
            Column(modifier = Modifier.width(0.dp).weight(1f)) {
                val textList = listOf(
                    "8 characters or longer",
                    "Lower-case letter",
                    "Upper-case letter"
                )
                textList.forEach {
                    // An empty password shows every label in rose. Otherwise a label is coral when
                    // passwordRules contains that exact string, and navy when it does not. For
                    // example, if the model lists "Numeric" there, that label is coral and the
                    // rest are navy.
                    val color = if (TextUtils.isEmpty(model.password.value)) rose
                    else if (model.passwordRules.contains(it)
                    ) coral else navy

                    Text(
                        text = it,
                        style = captionStyle.copy(color = color),
                    )
                }
            }
            Column(modifier = Modifier.width(0.dp).weight(1f)) {
                // Matching is by exact text, so these strings, including the line break and
                // trailing space, must equal the entries the model puts in passwordRules.
                val textList = listOf(
                    "Numeric",
                    "Special character\n(e.g. ~ ! @ # \\$ % & *) "
                )
                textList.forEach {
                    // Uses the same three-colour rule as the first column.
                    val color = if (TextUtils.isEmpty(model.password.value)) rose
                    else if (model.passwordRules.contains(it)) coral else navy

                    Text(
                        text = it,
                        style = captionStyle.copy(color = color),
                    )
                }
            }
        }
    }
}
