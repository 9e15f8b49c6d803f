/*
 * Shows a poll as a home-feed card by hosting Jetpack Compose content inside an inflated view
 * binding. The view holder calls setPollData, which first makes sure a first-seen date is stored
 * in AppPrefs. It then logs an impression and builds the Compose tree: a title and subtitle
 * header, followed by one ChoiceItem per choice. The chosen choice id lives in Compose state keyed
 * on the poll. A vote updates that state and posts a FakePollVoteEvent, which switches every row
 * to a layout with PercentageLine bars and a button that opens the choice's CTA link. The stored
 * first-seen date feeds the day number in both the impression log and the click log.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.databinding.EmptyComposeViewBinding
import com.weldetra.android.kaylee.event.FakePollVoteEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.Choice
import com.weldetra.android.kaylee.model.FakePoll
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.compose.theme.apricot
import com.weldetra.android.kaylee.ui.compose.theme.blush
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.teal
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import kotlin.math.roundToInt

class FakePollCard(context: Context): BaseFeedCard(context) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = FakePollCardViewHolder(this)


  /**
   * Holds the "first_see_fake_poll" date that setPollData writes once and that both log calls read
   * back to compute order_id.
   */
  private val appPrefs = AppPrefs(context)
  /**
   * Inflated and attached to this card; its innerContent receives the Compose tree on every
   * setPollData call.
   */
  private val binding = EmptyComposeViewBinding.inflate(LayoutInflater.from(context), this, true)

  @Composable
  fun ChoiceItem(choice: Choice, userChoice: String?, onClaimed: (String) -> Unit) {
    // A null or empty userChoice means no vote yet. Any other value switches every row, not only
    // the chosen one, into voted mode.
    val hasUserChoice = !TextUtils.isEmpty(userChoice)
    val context = LocalContext.current
    val choiceNameStyle = TextStyle(
      color = indigo,
      fontSize = 16.sp,
      fontWeight = FontWeight.Medium
    )
    val votedStyle = choiceNameStyle.copy(fontSize = 12.sp)
    val buttonStyle = TextStyle(
        color =  if (hasUserChoice) Color.White else teal,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
      )

    Row(
      Modifier
        .fillMaxWidth()
        .padding(horizontal= 12.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {

      AsyncImage(
        modifier = Modifier.size(32.dp),
        model = ImageRequest.Builder(context)
          .data(choice.icon)
          .build(),
        contentDescription = "choice icon"
      )

      Spacer(Modifier.width(6.dp))

      // In voted mode each row shows its name plus a percentage bar, and only the row whose id
      // equals userChoice gets the "·voted" suffix.
      if (hasUserChoice) {
        // Zero width with weight 1 makes this column take the space left between the 32dp icon and
        // the 108dp button; the unvoted Text below does the same.
        Column(
          Modifier
            .width(0.dp)
            .weight(1f)
        ) {
          Text(
            text = if (userChoice == choice.id) {
              choice.name + "·voted"
            } else choice.name,
            style = votedStyle
          )

          PercentageLine(
            Modifier.fillMaxWidth(),
            choice.percentage
          )
        }
      } else {
        Text(
          text = choice.name,
          Modifier
            .width(0.dp)
            .weight(1f),
          style = choiceNameStyle
        )
      }

      // Before a vote the button shows textVote. After a vote it shows textClaimed when
      // choice.isClaimed is true, and textClaim otherwise.
      Text(
        modifier = Modifier
          .width(108.dp)
          .height(36.dp)
          .background(
              if (hasUserChoice) teal else teal.copy(alpha = 0.2f),
              RoundedCornerShape(8.dp)
          )
          .padding(top = 9.dp)
          .clickable {
            // order_id is the number of the day since the poll was first seen, starting at 1
            Blaster.logWithThreeParams(
                "button_click_dynamic_ad_poll",
                "target_type", choice.name,
                "button_type", if (hasUserChoice) "claim" else "vote",
                "order_id", (
                    SimpleDate.now().daysBetween(
                      SimpleDate.parse(
                        appPrefs.getString("first_see_fake_poll", "")
                      )
                    ) + 1
                  ).toString()
            )
            // A tap records a vote only while no choice is set. Once one is set, every row's
            // button opens its link, so this card offers no way to change a vote.
            if (!hasUserChoice) {
              onClaimed(choice.id)
            } else {
              // Uses the composition's LocalContext to start the intent that LinkDispatcher builds
              // from the choice's CTA url.
              context.startActivity(
                (LinkDispatcher.buildIntent(
                  context,
                  Uri.parse(choice.cta.url),
                  false,
                  0,
                ))
              )
            }
          },
        text =
          if (hasUserChoice) {
            if (choice.isClaimed) choice.cta.textClaimed else choice.cta.textClaim
          } else choice.cta.textVote,
        style = buttonStyle
      )
    }
  }

  @Composable
  fun PercentageLine(modifier: Modifier, percentage: Float) {
    // percentage is a fraction, so 0.42 is shown as "42%".
    Text(
      "${(percentage * 100).roundToInt()}%",
      modifier = modifier
        .drawWithContent {
          // The bar keeps the full height but only that share of the width; on a 200px-wide line
          // with 0.42 it is 84px wide. This local size shadows the draw scope's size.
          val size = androidx.compose.ui.geometry.Size(size.width * percentage, size.height)
          drawRoundRect(
            color = blush,
            topLeft = Offset.Zero,
            size = size,
            cornerRadius = CornerRadius(4.dp.toPx())
          )
          // Drawn after the rounded rect so the percentage text sits on top of the bar.
          drawContent()
        }
        .padding(start = 6.dp, bottom = 2.dp)
    )
  }

  fun setPollData(poll: FakePoll) {

    // Remember the day the poll was first shown
    if (SimpleDate.parse(
        appPrefs.getString(
            "first_see_fake_poll",
            ""
        )
      ) == null) {
      // Written only when the stored value does not parse to a date, so later binds keep the
      // original day and order_id keeps counting from it.
      appPrefs.putString(
        "first_see_fake_poll",
        SimpleDate.now().toString()
      )
    }
    // Logged on every setPollData call, so each rebind counts as an impression. target_type is all
    // choice names joined with ", ".
    Blaster.logWithTwoParams("page_impression_dynamic_ad_poll",
        "target_type", poll.choices.joinToString{ it.name },
        "order_id", (SimpleDate.now().daysBetween(
            SimpleDate.parse(appPrefs.getString("first_see_fake_poll", ""))) + 1).toString())

    binding.innerContent.setContent {
      // Seeded from poll.userChoice and reset when the poll key changes. Writing it recomposes
      // every ChoiceItem into voted mode.
      val userChoice = remember(poll) { mutableStateOf(poll.userChoice) }
      Column(
        Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .padding(12.dp, 12.dp, 12.dp)
          .clip(RoundedCornerShape(8.dp))
          .background(Color.White)
      ) {
        Column(
          Modifier
            .fillMaxWidth()
            .background(
              Brush.verticalGradient(
                listOf(
                  Color(0xFFFFF6E0),
                  Color.White
                )
              )
            )
            .padding(12.dp)
        ) {
          Text(
              text = poll.title,
              style = TextStyle(
                  color = indigo,
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Bold,
                  lineHeight = 22.sp,
              )
          )
          Spacer(Modifier.height(8.dp))
          Text(
              text = poll.subTitle,
              style = TextStyle(
                  color = rose,
                  fontSize = 14.sp,
                  lineHeight = 27.sp,
              )
          )
        }

        // Thin divider separating the gradient header from the list of choices.
        Divider(color = apricot, thickness = 0.5.dp)

        Spacer(Modifier.height(15.dp))
        // Choices render in list order, and every one, including the last, is followed by a 20dp
        // spacer. The callback sets local state first, so the card flips at once, then posts the
        // poll id and the chosen id through Train.
        poll.choices.forEach { choice ->
          ChoiceItem(choice, userChoice.value, onClaimed = {
            userChoice.value = it
            Train.getInstance()
              .postEvent(
                FakePollVoteEvent(
                  poll.fakePollId,
                  it
                )
              )
          })
          Spacer(Modifier.height(20.dp))
        }
      }
    }
  }

  /**
   * The view holder matches on this wrapper type to decide whether to call setPollData.
   */
  data class FakePollCardData(val poll: FakePoll): CardData()
}
