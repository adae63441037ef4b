// Stand-in for Facebook Audience Network's InterstitialAd (ad service, not rebuilt): no network is
// reached. A load with a non-empty placement id reports loaded on the main looper, an empty one an
// error; show on a loaded ad logs the placement (tag "FacebookAds"), reports it displayed and uses
// the ad up; destroy unloads it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
  private final String placementId;
  private InterstitialAdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (placementId == null || placementId.isEmpty()) {
        listener.onError(this, new AdError("empty placement id"));
      } else {
        loaded = true;
        listener.onAdLoaded(this);
      }
    });
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public boolean show() {
    if (!loaded) {
      return false;
    }
    loaded = false;
    Log.i("FacebookAds", "showed " + placementId);
    listener.onInterstitialDisplayed(this);
    listener.onLoggingImpression(this);
    return true;
  }

  public void destroy() {
    loaded = false;
  }
}
