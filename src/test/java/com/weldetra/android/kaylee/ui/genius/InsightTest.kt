package com.weldetra.android.kaylee.ui.genius

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.newhome.Analysis
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server's insights arrive with Home's pull and show from the Analysis tab; a like reaches the server. */
@RunWith(RobolectricTestRunner::class)
class InsightTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun aDaysInsightsShowAndALikeReachesTheServer() {
    val standIn = server.StandIn.start()
    val db = (RuntimeEnvironment.getApplication() as NurtureApplication).userManager.dbModel
    val user = server.SignedIn.user(major = 1)
    // The list opens on today and covers the nights before it.
    val yesterday = SimpleDate.now().minusDays(1)
    standIn.insights.publish(user.email, JsonParser.parseString(
      """{"id":41,"date":"$yesterday","time_created":1,"title":"Sleep and swelling","body":"Rest with your feet up.",
        "grouped_by":"sleep","type":41,"like_count":2}""").asJsonObject)

    val home = AnalysisTab.open(Analysis.Insight) { db.getInsightsOnDate(yesterday).isNotEmpty() }
    lateinit var list: RecyclerView
    AnalysisTab.idleUntil {
      val page = home.supportFragmentManager.findFragmentByTag("insight") as InsightFragment?
      page?.binding?.dailyInsightList?.also { list = it }?.findViewHolderForAdapterPosition(0) != null
    }
    val card = list.findViewHolderForAdapterPosition(0)!!.itemView
    assertEquals("Sleep and swelling", card.findViewById<TextView>(R.id.viewTitle).text.toString())
    assertEquals("Rest with your feet up.", card.findViewById<TextView>(R.id.viewContent).text.toString())
    assertTrue(card.findViewById<Button>(R.id.buttonShare).text.isNotEmpty()) // the share button has a word

    card.findViewById<Button>(R.id.buttonLike).performClick()
    AnalysisTab.idleUntil { standIn.insights.likes[user.id]?.contains(41L) == true }
    assertTrue(db.getInsightsOnDate(yesterday).single().isLiked)
    // The card is rebound after the like: wait for the rebind, whose label says it is liked.
    fun label() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<Button>(R.id.buttonLike)?.text.toString()
    runCatching { AnalysisTab.idleUntil { label() == "Liked" } }
    assertEquals("Liked", label())
  }
}
