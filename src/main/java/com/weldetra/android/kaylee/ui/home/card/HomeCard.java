/*
 * Contract each home-screen card meets so the home list can configure it for a focused date,
 * identify its type, reuse it, stop any subscription it holds, and place its view.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import com.weldetra.android.trion.data.SimpleDate;

public interface HomeCard {

    void configureWithDate(SimpleDate focused);

    /**
     * @return the type of the card
     */
    BaseCard.CardType cardType();

    void prepareForReuse();

    View getCard();

    boolean shouldHaveTriangleWhenOnTop();

    void stopSubscriptionIfAny();

    void notifyPlaceTop(boolean isTop);
}
