/*
 * One click listener class serves several home-screen views, and the type given at construction
 * decides which event is posted to the Train event bus. Types 0, 1, 3 and 4 each post their own
 * event, and type 3 also logs the click first. Type 2, together with every value outside 0 to 4,
 * shares the branch that posts SelectedChannelHistoryClearEvent.
 */
package app.home.action;

import android.view.View;

import com.weldetra.android.kaylee.event.BottomSheetStateEvent;
import com.weldetra.android.kaylee.event.GoRegistryTabEvent;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.insight.InsightContainerFragment;
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel;
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCard;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.video.events.SearchChannelEvent;
import com.weldetra.android.video.events.SelectedChannelHistoryClearEvent;
import com.weldetra.log.Blaster;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;

    public HomeClickListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Posts the tutorial's next-step event built with the arguments 4 and true.
                Train.getInstance().postEvent(new HomeTutorialViewModel.NextStepEvent(4, true));
                return;
            case 1:
                int i = InsightContainerFragment.initialTab;
                Train.getInstance().postEvent(new BottomSheetStateEvent(4));
                return;
            case 2:
            // Because default shares this branch, an unknown type clears channel history rather
            // than doing nothing.
            default:
                Train.getInstance().postEvent(new SelectedChannelHistoryClearEvent());
                return;
            case 3:
                // The click is logged with the registry entry card's page source before
                // GoRegistryTabEvent is posted.
                Blaster.logWithParam("button_click_go_glow_registry_home", "page_source", BabyRegistryEntryCard.Companion.getPageSource());
                Train.getInstance().postEvent(new GoRegistryTabEvent());
                return;
            case 4:
                Train.getInstance().postEvent(new SearchChannelEvent());
                return;
        }
    }
}
