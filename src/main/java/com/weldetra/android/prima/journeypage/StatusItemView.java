/*
 * A row with an optional title and description read from XML, plus a selector inflated from a
 * ViewStub only the first time showSelector is called. Until then, hiding, click listeners,
 * selection and enabling do nothing, so callers must show the selector first. inflateViews is
 * called from the constructor and can be overridden to use another layout.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

public class StatusItemView extends RelativeLayout {

  public TextView title;
  public TextView desc;
  public ViewStub selectorViewStub;
  public View selectorView;

  public StatusItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StatusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, R.style.Prima_StatusCardItem);
    // Index 2 is the title and index 0 the description. Null or empty text hides the matching
    // view.
    TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(attrs, com.weldetra.android.prima.R.styleable.secondAttrs, 0, 0);

    String titleRes, descRes;
    try {
      CharSequence titleText = typedArray.getText(2);
      titleRes = titleText != null ? titleText.toString() : null;
      CharSequence descText = typedArray.getText(0);
      descRes = descText != null ? descText.toString() : null;
    } finally {
      typedArray.recycle();
    }

    inflateViews();

    if (TextUtils.isEmpty(titleRes)) {
      title.setVisibility(GONE);
    } else {
      title.setText(titleRes);
      title.setVisibility(VISIBLE);
    }
    if (TextUtils.isEmpty(descRes)) {
      desc.setVisibility(GONE);
    } else {
      desc.setText(descRes);
      desc.setVisibility(VISIBLE);
    }
  }

  public void inflateViews() {
    inflate(getContext(), R.layout.prima_status_card_item, this);
    title = (TextView) findViewById(R.id.title);
    desc = (TextView) findViewById(R.id.desc);
    selectorViewStub = (ViewStub) findViewById(R.id.selector_view_stub);
  }

  public void showSelector() {
    // A ViewStub can be inflated only once, so the inflated view is kept and later calls only
    // change its visibility.
    if (selectorView == null) {
      selectorView = selectorViewStub.inflate();
    }
    selectorView.setVisibility(VISIBLE);
  }

  public void hideSelector() {
    if (selectorView == null) return;
    selectorView.setVisibility(GONE);
  }

  public void setOnSelectorClickListener(OnClickListener listener) {
    if (selectorView == null) return;
    selectorView.setOnClickListener(listener);
  }

  /**
   * Only the selector's selected state changes. Super is not called, so this row's own selected
   * state stays as it was.
   */
  @Override public void setSelected(boolean selected) {
    if (selectorView == null) return;
    selectorView.setSelected(selected);
  }

  public void setCanSelected(boolean canSelected) {
    if (selectorView == null) return;
    selectorView.setEnabled(canSelected);
    // A disabled item is dimmed to half opacity as a whole, not just its selector.
    this.setAlpha(canSelected ? 1f : 0.5f);
  }
}
