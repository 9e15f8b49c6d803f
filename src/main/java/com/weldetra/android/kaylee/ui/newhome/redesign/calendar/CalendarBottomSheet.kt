package com.weldetra.android.kaylee.ui.newhome.redesign.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.newhome.calendar.CalendarV2ViewModel
import timber.log.Timber

/**
 * Compose view that shows the calendar bottom sheet content, sliding it in and out vertically
 * depending on the view model's state.
 */
class CalendarBottomSheet(context: Context,
                          attributeSet: AttributeSet?) : AbstractComposeView(context, attributeSet) {

    @Composable
    override fun Content() {
        // Throws IllegalStateException when no owner is provided, so this view needs a host that
        // supplies one.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Falls back to empty extras when the owner supplies no defaults.
        val defaultViewModelCreationExtras =
            (owner as? HasDefaultViewModelProviderFactory)?.let {
                it.defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
        // Scoped to that owner, so other screens using the same owner share this instance.
        val viewModel = viewModel<CalendarV2ViewModel>(
            viewModelStoreOwner = owner,
            extras = defaultViewModelCreationExtras
        )
        Timber.d("calendar bottom sheet view model in view: $viewModel, owner: ${LocalViewModelStoreOwner.current}")
        // Offsets equal the full content height, so the sheet slides wholly in from, and out past,
        // its bottom edge.
        AnimatedVisibility(
            visible = viewModel.hasCards.value,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween(300)
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
                animationSpec = tween(300)
            )
        ) {
            calendarBottomSheetInnerContent()
        }
    }
}
