/*
 * Status row that adds an icon, which appears and disappears together with the selector.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

public class StatusItemWithIcon extends StatusItemView {

  public ImageView icon;

  public StatusItemWithIcon(Context context, AttributeSet attrs) {
    // The super constructor calls the overridden inflateViews, which assigns icon before this body
    // reads it. Because icon has no initializer, that assignment survives.
    super(context, attrs, 0);

    TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(attrs, com.weldetra.android.prima.R.styleable.secondAttrs, 0, 0);
    try {
      // Index 1 of the same styleable holds the icon drawable.
      int iconRes = typedArray.getResourceId(1, -1);
      icon.setImageResource(iconRes);
    } finally {
      typedArray.recycle();
    }
  }

  @Override public final void inflateViews() {
    inflate(getContext(), R.layout.prima_status_card_item_with_icon, this);
    title = (TextView) findViewById(R.id.title);
    desc = (TextView) findViewById(R.id.desc);
    selectorViewStub = (ViewStub) findViewById(R.id.selector_view_stub);
    icon = (ImageView) findViewById(R.id.icon);
  }

  @Override public final void showSelector() {
    super.showSelector();
    icon.setVisibility(VISIBLE);
  }

  @Override public final void hideSelector() {
    // The icon is hidden even when the selector was never inflated and super returned early.
    super.hideSelector();
    icon.setVisibility(GONE);
  }
}
