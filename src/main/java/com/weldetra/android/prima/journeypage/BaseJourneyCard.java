/*
 * Builds a card describing one companion app. The constructor reads the title, icon and header
 * background from XML attributes and inflates a shared card layout. It then asks the subclass for
 * its package id to decide whether the button opens the installed app or its store page. The
 * subclass's content layout is inflated into the card's content area, and initContentViews then
 * binds its views. Every abstract method is called inside this constructor, before any subclass
 * constructor body or field initializer runs, so none may depend on subclass state.
 * setIsCurrentApp later swaps the button and icon for a current-app tag.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.PrimaIntentUtils;
import com.weldetra.log.Blaster;

import java.util.Objects;

public abstract class BaseJourneyCard extends CardView {

  public View header;
  public ImageView icon;
  public TextView title;
  public View currentAppTag;
  public Button button;

  public BaseJourneyCard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseJourneyCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attribute indexes follow the styleable's order: 2 is the title text, 1 the icon drawable and
    // 0 the header background. A value of -1 marks a missing resource, so the matching setter
    // below is skipped.
    TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(attrs, com.weldetra.android.prima.R.styleable.firstAttrs, 0, 0);

    int headerRes, iconRes;
    String titleRes;
    try {
      CharSequence titleText = typedArray.getText(2);
      titleRes = titleText != null ? titleText.toString() : null;
      iconRes = typedArray.getResourceId(1, -1);
      headerRes = typedArray.getResourceId(0, -1);
    } finally {
      typedArray.recycle();
    }

    inflate(getContext(), R.layout.prima_journey_card, this);
    title = (TextView) findViewById(R.id.header_title);
    icon = (ImageView) findViewById(R.id.header_icon);
    header = findViewById(R.id.header);
    currentAppTag = findViewById(R.id.current_app_tag);
    button = (Button) findViewById(R.id.button);

    title.setText(titleRes != null ? titleRes : "");

    if (iconRes != -1) {
      icon.setImageResource(iconRes);
    }

    if (headerRes != -1) {
      header.setBackgroundResource(headerRes);
    }

    // check whether the app is installed
    Objects.requireNonNull(getAppPackageId());
    boolean installed = false;
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
      // next line means the app is installed. A null package id has already failed at
      // requireNonNull.
      getContext().getPackageManager().getPackageInfo(getAppPackageId(), PackageManager.GET_ACTIVITIES);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      // not installed
    }

    if (installed) {
      button.setText(R.string.prima_open);
      button.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          // The label and listener are chosen once, at construction, so installing or removing the
          // app later does not change them. The package id itself is read again at click time.
          Blaster.logWithParam("button_click_journey_open", "app_name", getAppName());
          PrimaIntentUtils.launchApp(getContext(), getAppPackageId());
        }
      });
    } else {
      button.setText(R.string.prima_download);
      button.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          Blaster.logWithParam("button_click_journey_download", "app_name", getAppName());
          PrimaIntentUtils.openMarket(getContext(), getAppPackageId());
        }
      });
    }

    ViewGroup contentContainer = (ViewGroup) findViewById(R.id.content);
    inflate(getContext(), getContentViewResId(), contentContainer);
    initContentViews();
  }

  public abstract int getContentViewResId();

  public abstract void initContentViews();

  public abstract String getAppName();

  public abstract String getAppPackageId();

  public void setIsCurrentApp(boolean isCurrentApp) {
    if (isCurrentApp) {
      button.setVisibility(GONE);
      icon.setVisibility(GONE);
      currentAppTag.setVisibility(VISIBLE);
    } else {
      button.setVisibility(VISIBLE);
      icon.setVisibility(VISIBLE);
      currentAppTag.setVisibility(GONE);
    }
  }
}
