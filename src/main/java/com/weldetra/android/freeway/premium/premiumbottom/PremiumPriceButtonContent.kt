/*
 * Lays out the premium purchase panel: a row of plan blocks, a go button, a cancellation note, and
 * a loading spinner over everything while the view model's purchasing value is true. The row
 * depends on the plan count. Exactly one plan gets a plain block whose click buys that plan, and
 * any other count draws one selectable block per plan. Highlighting reads selectedIndex, while
 * each block's click action is given selectedIndexState, the coroutine scope and the view model.
 * The go button takes its discount and lifetime flag from the second plan when one exists.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun PremiumPriceButtonContent(
  viewModel: PremiumPriceButtonBaseViewModel,
  backgroundColorLight: Color,
  priceList: List<PremiumPlan>,
  selectedIndexState: MutableState<Int>,
  buttonPrimaryLabel: String?,
  buttonSecondaryLabel: String?,
  mainColor: String,
  subColor: String,
  discount: Int,
  trialDays: Int,
  activity: Activity?,
  params: Map<String, String>,
  priceBlockColor: String,
  priceBlockSubColor: String,
  selectedIndex: State<Int>,
  coroutineScope: CoroutineScope,
) {
  Box {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColorLight)
        .padding(horizontal = 12.dp, vertical = 8.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Row(
        modifier = Modifier
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        // An empty list goes to the else branch and draws no blocks, leaving only the go button
        // and the note.
        if (priceList.size == 1) {
          // Selection state is not used here: the block shows trialDays and the first plan's
          // second and third lines.
          PremiumPricePlain(
            Modifier.weight(1f),
            days = trialDays,
            yrPrice = priceList[0].secondLine,
            moPrice = priceList[0].thirdLine,
            onClick = PurchaseFirstPlanAction(activity, viewModel, priceList, params)
          )
        } else {
          // Weight 1f gives every block an equal share of the row width, whatever its text length.
          priceList.forEachIndexed { index, plan ->
            PremiumPriceBlock(
              modifier = Modifier.weight(1f),
              firstLine = plan.firstLine,
              secondLine = plan.secondLine,
              thirdLine = plan.thirdLine,
              additionalTextStrikeThrough = (plan.isLifetime && plan.tag != null),
              tag = plan.tag,
              isSelected = index == selectedIndex.value,
              startColor = mainColor.toColor(),
              endColor = subColor.toColor(),
              bgColorAndroid = priceBlockColor.toColor(),
              priceColor = priceBlockSubColor.toColor(),
              onClick = PurchaseClickAction(plan, index, coroutineScope, viewModel, activity, params, selectedIndexState))
            // Spacers go only between blocks, so three plans get spacers after indices 0 and 1 but
            // not after 2.
            if (index != priceList.size - 1) {
              Spacer(modifier = Modifier.width(8.dp))
            }
          }
        }
      }
      // With zero or one plan, getOrNull(1) is null, so the button gets discount 0 and
      // isYearlyLifetime false.
      Spacer(modifier = Modifier.height(8.dp))
      // the go button takes the second plan's discount and purchase state, if there is a second plan
      PremiumGoButton(discount = priceList.getOrNull(1)?.discount ?: 0,
                      days = trialDays,
                      isYearlyLifetime = (priceList.getOrNull(1)?.isLifetime ?: false),
                      primaryLabel = buttonPrimaryLabel,
                      secondaryLabel = buttonSecondaryLabel,
                      goPremium = PurchaseFallbackAction(activity, viewModel, priceList, params),
                      startColor = mainColor.toColor(),
                      endColor = subColor.toColor()
      )
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = "Cancel up to 24 hours before the ${if (trialDays > 0) "current period" else "trial"} ends.",
        style = captionTextStyle.copy(color = textColorLight)
      )
      Spacer(modifier = Modifier.height(16.dp))
    }

    // The spinner is drawn after the Column in the same Box, so it sits centered on top of the
    // panel.
    if (viewModel.purchasing.value) {
      CircularProgressIndicator(
        color = Color.LightGray,
        modifier = Modifier.size(40.dp).align(Alignment.Center))
    }
  }

}
