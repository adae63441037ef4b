// Stand-in for Unity Ads (ad service, not rebuilt): no network is reached. isReady is false until
// initialize with a non-empty game id; then each placement asked about is reported ready to that
// listener on the main looper and reads ready. show on a ready placement logs it (tag "UnityAds")
// and reports start and finish COMPLETED to the last listener; on any other, an error.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
  public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

  public enum FinishState { ERROR, SKIPPED, COMPLETED }

  private static final Set<String> asked = new LinkedHashSet<>();
  private static final Set<String> ready = new HashSet<>();
  private static IUnityAdsListener listener;

  private UnityAds() {}

  public static boolean isReady(String placementId) {
    if (placementId == null || placementId.isEmpty()) {
      return false;
    }
    asked.add(placementId);
    return ready.contains(placementId);
  }

  public static void initialize(Activity activity, String gameId, IUnityAdsListener newListener,
      boolean testMode) {
    Handler main = new Handler(Looper.getMainLooper());
    if (gameId == null || gameId.isEmpty()) {
      main.post(() -> newListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id"));
      return;
    }
    listener = newListener;
    for (String placementId : asked) {
      main.post(() -> {
        if (ready.add(placementId)) {
          newListener.onUnityAdsReady(placementId);
        }
      });
    }
  }

  public static void show(Activity activity, String placementId) {
    if (listener == null) {
      return;
    }
    if (!ready.contains(placementId)) {
      listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready: " + placementId);
      return;
    }
    Log.i("UnityAds", "showed " + placementId);
    listener.onUnityAdsStart(placementId);
    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
  }
}
