// Stand-in for Google Mobile Ads' InterstitialAd (ad service, not rebuilt): no network is reached.
// A load with a non-empty ad unit id reports loaded on the main looper, an empty one a load error;
// show on a loaded ad logs the ad unit (tag "AdMob"), reports it opened and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
  private String adUnitId;
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {}

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        listener.onAdFailedToLoad(1); // invalid request
      } else {
        loaded = true;
        listener.onAdLoaded();
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded) {
      loaded = false;
      Log.i("AdMob", "showed " + adUnitId);
      listener.onAdOpened();
    }
  }
}
