/*
 * Fills a home content card from a GlowPagesCardItem. The card is hidden when there is no item or
 * the item says not to show; otherwise title, content and extra each appear only when non-empty.
 * Clicks are attached through bindAction at three indices: 0 for the whole card, and 1 and 2 for
 * the two action buttons. Once both actions are set up, an impression event carrying the card
 * type, target id and pack id is sent through Blaster.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.kaylee.model.GlowPagesCardItem;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import app.home.clicks.GlowPagesCardClickListener;

public class GlowPagesCard extends BaseCard {
  public static final int DEFAULT_INDEX = 0;
  TextView title;
  TextView content;
  TextView extra;
  TextView action0TextView;
  TextView action1TextView;

  private void setContent(final GlowPagesCardItem item) {
    if (item == null || !item.isShouldShow()) {
      this.setVisibility(GONE);
      return;
    }

    this.setVisibility(VISIBLE);

    if (TextUtils.isEmpty(item.getTitle())) {
      title.setVisibility(GONE);
    } else {
      title.setVisibility(VISIBLE);
      title.setText(item.getTitle());
    }
    if (TextUtils.isEmpty(item.getContent())) {
      content.setVisibility(GONE);
    } else {
      content.setVisibility(VISIBLE);
      content.setText(item.getContent());
    }
    if (TextUtils.isEmpty(item.getExtra())) {
      extra.setVisibility(GONE);
    } else {
      extra.setVisibility(VISIBLE);
      extra.setText(item.getExtra());
    }

    bindAction(DEFAULT_INDEX, this, item, item.getAction());

    GlowPagesCardItem.Action[] actions = item.getActions();
    // A null actions array hides both buttons and returns before the impression log, so such a
    // card sends no impression event.
    if (actions == null) {
      action0TextView.setVisibility(GONE);
      action1TextView.setVisibility(GONE);
      return;
    }

    // Example: a one-element array shows action0 bound at index 1 and hides action1; a null
    // element is handled like a missing one.
    if (actions.length > 0 && actions[0] != null) {
      action0TextView.setVisibility(VISIBLE);
      action0TextView.setText(actions[0].getText());
      bindAction(DEFAULT_INDEX + 1, action0TextView, item, actions[0].getAndroidLink());
    } else {
      action0TextView.setVisibility(GONE);
    }

    if (actions.length > 1 && actions[1] != null) {
      action1TextView.setVisibility(VISIBLE);
      action1TextView.setText(actions[1].getText());
      bindAction(DEFAULT_INDEX + 2, action1TextView, item, actions[1].getAndroidLink());
    } else {
      action1TextView.setVisibility(GONE);
    }

    // log the card impression
    HashMap<String, String> logData = new HashMap<>();
    logData.put("card_type", item.getCardType());
    logData.put("tgt_uuid", item.getTgtUUID());
    logData.put("pack_id", item.getPackId());

    Blaster.dispatch("page_impression_home_content_card", logData);
  }

  public final void bindAction(final int index, View view, final GlowPagesCardItem item, final
  String deepLink) {
    // With an empty link or a null item, any earlier listener on the view stays in place, since
    // nothing is cleared here.
    if (TextUtils.isEmpty(deepLink) || item == null) {
      return;
    }

    view.setOnClickListener(new GlowPagesCardClickListener(this, deepLink, item, index));
  }
}
