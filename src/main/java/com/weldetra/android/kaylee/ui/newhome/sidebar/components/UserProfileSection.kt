/*
 * Draws the sidebar header row for the given user: an avatar with a premium badge, the user's name
 * and a member-since line, and a trailing arrow. Tapping the row opens that user's community
 * profile in RNShellActivity, using a route that carries the user id and a sidebar page source.
 * Tapping the badge dispatches a Blaster event and opens the premium screen with the source
 * "sidebar". The isPremium flag only chooses which badge image is drawn and how it is sized. All
 * text comes from the UserInfo passed in, and no state is kept between recompositions.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.newhome.sidebar.DrawerViewModel
import com.weldetra.android.kaylee.ui.widget.compose.UserAvatar
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

@Composable
fun UserProfileSection(userProfile: DrawerViewModel.UserInfo, isPremium: Boolean) {
    val context = LocalContext.current
    // The creation time goes through SimpleDate and is formatted with this context's default
    // format. The result fills the placeholder of the member-since string resource below.
    val memberSinceText = SimpleDate.fromUnixSeconds(userProfile.userCreatedTime)
        .formatDefault(context)

    // in-app user profile
    Row(
            Modifier
                    .clickable {
                        // The route embeds the user id directly. Together with the page_source
                        // query it tells the profile page that it was opened from the sidebar.
                        val uri = "/community/user/${userProfile.userId}?page_source=sidebar"
                        val params = Arguments.createMap()
                        Arguments.createMap()
                        // The map handed to the activity is empty, so the route string is the only
                        // data the profile page receives.
                        RNShellActivity.start(
                                context,
                                uri,
                                null,
                                params)
                    }
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(16.dp)
            , verticalAlignment = Alignment.CenterVertically
    ) {
        // Box stacks the badge on top of the avatar. Each badge aligns to BottomEnd, which places
        // it over the avatar's lower-right corner.
        Box {
            // The modifier size and the size argument are both 64dp, so the layout bounds match
            // the size the avatar is drawn at.
            UserAvatar(
                    userId = userProfile.userId,
                    userName = userProfile.userName,
                    avatarUrl = userProfile.userAvatar,
                    modifier = Modifier.size(64.dp),
                    size = 64.dp)
            // Both branches run the same click action. Only the drawable, the badge size (24dp or
            // 30dp), the 4dp offset and the content scale differ.
            if (isPremium) {
                // This clickable is nested inside the row's clickable, so a tap on the badge goes
                // to the premium screen instead of opening the profile.
                Image(
                        painter = painterResource(id = R.drawable.premium_diamond),
                        modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.BottomEnd)
                                .clickable {
                                    Blaster.dispatch("button_click_sidebar_head_premium", null)
                                    PremiumManager.startPremiumActivity(
                                            context,
                                            "sidebar"
                                    )
                                }
                        , contentDescription = null
                )
            } else {
                // After BottomEnd alignment, the 4dp x-offset shifts the larger 30dp badge past
                // the avatar's right edge. FillBounds stretches the drawable to exactly 30dp by
                // 30dp.
                Image(
                        painter = painterResource(id = R.drawable.sidebar_premium),
                        modifier = Modifier
                                .size(30.dp)
                                .offset(x = 4.dp)
                                .align(Alignment.BottomEnd)
                                .clickable {
                                    Blaster.dispatch("button_click_sidebar_head_premium", null)
                                    PremiumManager.startPremiumActivity(
                                            context,
                                            "sidebar"
                                    )
                                }
                        , contentScale = ContentScale.FillBounds
                        , contentDescription = null
                )
            }
        }
        // weight(1f) gives this column the width left over after the avatar and the arrow. Long
        // names are then cut off with an ellipsis rather than pushing the arrow out of the row.
        Column(
            Modifier
                .padding(start = 16.dp)
                .weight(1f)
            , verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = userProfile.userName,
                color = indigo,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Both text lines are limited to one line with an ellipsis, so the row keeps the same
            // height whatever the name or locale.
            Text(
                text = stringResource(R.string.user_profile_member_since, memberSinceText),
                color = rose,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The arrow is decorative, so its content description is null. Its drawable is tinted with
        // rose through the color filter.
        Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_purple),
                modifier = Modifier
                        .align(Alignment.CenterVertically),
                contentDescription = null,
                colorFilter = ColorFilter.tint(rose)
        )
    }
}
