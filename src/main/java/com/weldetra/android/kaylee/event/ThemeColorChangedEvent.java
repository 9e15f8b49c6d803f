package com.weldetra.android.kaylee.event;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/**
 * Sent when theme color changes. Light (the default, with no background image) means a light
 * background under dark text; Dark, a dark background image under light text.
 */
public class ThemeColorChangedEvent {
  public enum ColorStyle { Light, Dark }

  private ColorStyle colorStyle = ColorStyle.Light;

  public ThemeColorChangedEvent() {
  }

  /** The style that the background image's dominant colour calls for. */
  public ThemeColorChangedEvent(Palette palette) {
    Palette.Swatch swatch = palette.getDominantSwatch();
    if (swatch != null && ColorUtils.calculateLuminance(swatch.getRgb()) < 0.5) {
      colorStyle = ColorStyle.Dark;
    }
  }

  public ColorStyle getColorStyle() {
    return colorStyle;
  }
}
