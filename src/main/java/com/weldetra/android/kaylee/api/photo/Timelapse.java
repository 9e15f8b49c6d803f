/*
 * Holds the single url string returned as the object of a timelapse/create reply.
 */
package com.weldetra.android.kaylee.api.photo;

import com.weldetra.android.trion.data.UnStripable;

public class Timelapse extends UnStripable {
  public String url;
}
