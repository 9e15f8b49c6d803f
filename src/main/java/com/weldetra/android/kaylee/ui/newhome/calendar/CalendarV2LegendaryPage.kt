/*
 * Shows a fixed legend screen that explains the calendar's markers, built entirely in Compose from
 * onCreate with no state or data input. A white header holds a close control, which ends the
 * activity, a centred title and two full-width illustrations. Below it a peach panel fills the
 * rest of the screen and lists six marker rows, each drawn by LegendaryLine as an icon beside a
 * label. The rows appear in the order they are written and their texts are literal strings.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.R as KayleeR
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.peach
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity

class CalendarV2LegendaryPage: BaseActivity() {

    /**
     * Draws one legend row: the caller's icon sits in a fixed 24dp square, then a 12dp gap, then
     * the label in indigo at 16sp. The fixed square keeps every label starting at the same x
     * offset even when icon drawables differ in size.
     */
    @Composable
    fun LegendaryLine(text: String, icon: @Composable BoxScope.() -> Unit) {
        // Vertical centring lines the label's middle up with the icon's middle rather than its
        // top.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                // The icon lambda runs with BoxScope as receiver, so a caller could call align
                // inside it; the Box centres it by default.
                icon()
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = text, style = TextStyle(color = indigo, fontSize = 16.sp))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Super runs before setContent, and the whole screen is this composition, so the activity
        // uses no XML layout.
        setContent {
            // The outer column fills the screen, so the weighted peach panel below can take
            // whatever height the header leaves.
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Column(modifier = Modifier.fillMaxWidth().background(Color.White), verticalArrangement = Arrangement.Top) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // A 48dp size with 12dp padding on every side leaves a 24dp area for the
                        // close drawable; tapping it calls finish() and returns to the previous
                        // screen.
                        Image(
                            painter = painterResource(R.drawable.ic_close_black_24dp),
                            contentDescription = "close button",
                            modifier = Modifier.size(48.dp).padding(12.dp).clickable { finish() }
                        )
                        // The title is aligned to the Box's centre on its own, so the close icon
                        // at the start edge does not push it off centre.
                        Text(text = "How to use calendar", modifier = Modifier.align(Alignment.Center), style = TextStyle(color = indigo, fontSize = 16.sp, fontWeight = FontWeight.SemiBold))
                    }
                    // The fixed spacers (60, 16 and 56dp) set the header's height, since the two
                    // images only fill width and keep their own aspect.
                    Spacer(modifier = Modifier.height(60.dp))
                    Image(painter = painterResource(KayleeR.drawable.legendary_pic_1), contentDescription = "legendary pic 1", modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp))
                    Spacer(modifier = Modifier.height(16.dp))
                    Image(painter = painterResource(KayleeR.drawable.legendary_pic_2), contentDescription = "legendary pic 2", modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp))
                    Spacer(modifier = Modifier.height(56.dp))
                }
                // weight(1f) gives this column all height left after the header, so the peach
                // background reaches the bottom of the screen.
                Column(modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).background(peach).padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // Each row is followed by an 18dp spacer except the last, giving even spacing
                    // down the panel.
                    LegendaryLine(text = "12 weeks pregnant", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_1), contentDescription = "Legendary 1")
                    })
                    Spacer(modifier = Modifier.height(18.dp))
                    LegendaryLine(text = "Today", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_2), contentDescription = "Legendary 2")
                    })
                    Spacer(modifier = Modifier.height(18.dp))
                    LegendaryLine(text = "Logged", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_3), contentDescription = "Legendary 2")
                    })
                    Spacer(modifier = Modifier.height(18.dp))
                    LegendaryLine(text = "Appointment", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_4), contentDescription = "Legendary 2")
                    })
                    Spacer(modifier = Modifier.height(18.dp))
                    LegendaryLine(text = "Reminder", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_5), contentDescription = "Legendary 2")
                    })
                    Spacer(modifier = Modifier.height(18.dp))
                    LegendaryLine(text = "Baby's born", icon = {
                        Image(painter = painterResource(id = KayleeR.drawable.legendary_icon_6), contentDescription = "Legendary 2")
                    })
                }
            }
        }
    }
}
