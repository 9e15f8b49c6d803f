/*
 * Declares what the injection component provides: injection into HomeAdsCard, plus the disk cache,
 * link intent factory, home-ads stream and Thumbor builder.
 */
package com.weldetra.android.trion.di;

import com.weldetra.android.trion.file.DiskLruCache;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.squareup.pollexor.Thumbor;

import rx.Observable;

public interface TrionComponent {
  void inject(HomeAdsCard homeAdsCard);

  DiskLruCache getDiskLruCache();

  LinkDispatcherIntentFactory getLinkDispatcherIntentFactory();

  Observable<HomeAdsCard.HomeAds> getHomeAds();

  Thumbor getThumbor();
}
