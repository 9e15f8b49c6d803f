/*
 * A status option row whose selected state shows the current marker and changes the title color.
 * Its child view fields stay null until the ButterKnife injector fills them.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

public class StatusShortcutView extends FrameLayout {

  View body;
  TextView title;
  View current;
  View selector;

  public View getCurrentTextView() {
    return current;
  }

  /**
   * Selected shows current and colors the title black; unselected hides current and colors it
   * green. Both child views must already be injected.
   */
  @Override public void setSelected(boolean selected) {
    super.setSelected(selected);
    current.setVisibility(selected ? VISIBLE : GONE);
    title.setTextColor(
        getResources().getColor(selected ? R.color.black : R.color.green));
  }

  public void setTitle(CharSequence t) {
    title.setText(t);
  }

  protected StatusShortcutView() {
    super(null);
  }

  public StatusShortcutView(Context context) {
    super(context);
  }

  public StatusShortcutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
