/*
 * Reacts to network type changes by updating an ExoPlayer DefaultBandwidthMeter under the meter's
 * own lock. For most new types it also restarts the running measurement and empties its sliding
 * percentile.
 */
package bandwidth;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.SlidingPercentile;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {

  public final DefaultBandwidthMeter bandwidthMeter;

  public BandwidthNetworkListener(DefaultBandwidthMeter appBandwidthMeter) {
    this.bandwidthMeter = appBandwidthMeter;
  }

  @Override
  public void onNetworkTypeChanged(int networkType) {
    DefaultBandwidthMeter bandwidthMeter = this.bandwidthMeter;
    // Locking on the meter itself keeps this update from interleaving with any other code that
    // synchronizes on the same meter.
    synchronized (bandwidthMeter) {
      int currentType = bandwidthMeter.i;
      // Proceeds only when the stored type i is 0 or e is set, and the incoming type differs;
      // types 0, 1 and 8 update i but skip the reset.
      if ((currentType == 0 || bandwidthMeter.e) && currentType != networkType) {
        bandwidthMeter.i = networkType;
        if (networkType != 1 && networkType != 0 && networkType != 8) {
          // Restart the estimate from the initial value for the new network type.
          bandwidthMeter.l = bandwidthMeter.k(networkType);
          long nowMs = bandwidthMeter.d.a();
          // The elapsed time since g is passed only when f is positive, otherwise 0; g then moves
          // to now and h, k and j restart at zero.
          bandwidthMeter.l(bandwidthMeter.f > 0 ? (int) (nowMs - bandwidthMeter.g) : 0,
              bandwidthMeter.h, bandwidthMeter.l);
          bandwidthMeter.g = nowMs;
          bandwidthMeter.h = 0L;
          bandwidthMeter.k = 0L;
          bandwidthMeter.j = 0L;
          SlidingPercentile percentile = bandwidthMeter.c;
          // Emptying b and resetting d, e and f on the percentile keeps earlier entries from
          // carrying into the new network type.
          percentile.b.clear();
          percentile.d = -1;
          percentile.e = 0;
          percentile.f = 0;
        }
      }
    }
  }
}
