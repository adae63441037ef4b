/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the network
 * on each call by matching the lowercased networkName against names read from the "dehabhuj"
 * preferences. loadAndShow loads a primary ad and shows it once it is ready, while preload loads a
 * secondary ad that isPreloadReady polls and showPreloaded displays. Both show paths raise daily
 * "download" counters for the placement and for the overall id stored under "troubles". They then
 * either call showPending at once or start igor, and onResult turns a RESULT_OK from igor into
 * showPending. All state is static and shared, so the latest load or show call decides which
 * activity, placement and ad object later callbacks use.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static state for one interstitial flow over AdMob, Facebook Audience Network and Unity Ads. The
 * network is chosen by comparing networkName with the three names loaded in loadSettings, so
 * selectNetwork and loadSettings must both run before any load or show call.
 */
public class directing {

	/**
	 * Primary Facebook ad, replaced on each Facebook loadAndShow; showPending uses it only when
	 * autoShow is true, and releaseAds destroys it.
	 */
	private static InterstitialAd fbInterstitial;
	/**
	 * Secondary Facebook ad from preload; it is shown only by showPending with autoShow false.
	 */
	private static InterstitialAd fbInterstitialSecondary;
	/**
	 * Primary AdMob ad; its onAdLoaded hands off to showAutoAd rather than calling show itself.
	 */
	private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * Secondary AdMob ad from preload; isPreloadReady reports its isLoaded state.
	 */
	public static com.google.android.gms.ads.InterstitialAd adMobInterstitialSecondary;
	/**
	 * Activity last passed to showPreloaded; it starts igor and supplies appContext.
	 */
	private static Activity hostActivity;
	/**
	 * Last activity passed to loadAndShow or preload. isPreloadReady and showPreloaded compare its
	 * local class name with the caller's, and Unity shows on it.
	 */
	private static Activity currentActivity;
	/**
	 * Same activity as currentActivity; load callbacks toast on it and showAutoAd builds the igor
	 * intent from it.
	 */
	private static Context toastContext;
	/**
	 * Set only in showPreloaded, yet isPreloadReady, showPending and the catch blocks toast with
	 * it.
	 */
	private static Context appContext;
	private static String networkName;
	/**
	 * True after showAutoAd and false after showPreloaded; showPending reads it to choose primary
	 * or secondary objects.
	 */
	private static boolean autoShow;
	/**
	 * unityGameId and unityPlacement come from loadAndShow's "gameId#placement" credentials; a
	 * Unity-branch isPreloadReady resets both to "".
	 */
	public static String unityGameId = "";
	public static String unityPlacement = "";
	/**
	 * Set only by preload, so polling and showing the secondary Unity ad never reads the primary
	 * ids.
	 */
	public static String unityPreloadGameId = "";
	public static String unityPreloadPlacement = "";
	/**
	 * Rebuilt for every AdMob load on either path.
	 */
	private static AdRequest adRequest;
	/**
	 * Read by loadSettings, and also the guard that makes its reads run only once.
	 */
	private static String fbNetworkName;
	private static String adMobNetworkName;
	private static String unityNetworkName;
	/**
	 * dash and empty are set only in loadSettings; every daily key strips dash from the date
	 * string, and empty is the default for every getString here.
	 */
	private static String dash;
	private static String empty;
	/**
	 * Shared handle on the "dehabhuj" store. Nearly every method reassigns it from its activity
	 * argument, and each counter write reassigns it again, so callbacks read through whichever
	 * activity assigned it last.
	 */
	private static SharedPreferences prefs;
	/**
	 * Set to 0 by the first loadSettings and raised by each loadAndShow and preload call.
	 */
	private static int loadCount;
	/**
	 * Appended to AdMob error codes and to secondary-path error messages in logs and toasts.
	 */
	private static String errorSuffix;
	/**
	 * Request code for starting igor; onResult ignores any other code. It is parsed from
	 * "nityananda", falling back to the string under "erected".
	 */
	private static int requestCode;
	private static String requestCodeDefault;
	public static String shownPlacement;
	public static String autoPlacement;
	public static String preloadPlacement;
	public static String lastPlacement;

	/**
	 * The name is lowercased before it is stored, so it only matches network names that are stored
	 * in lowercase; a null name throws NullPointerException.
	 */
	public static void selectNetwork(String name) {
		networkName = name.toLowerCase();
	}

	public static void loadSettings(Activity activity) {

		// Runs only on the first call: getString falls back to empty rather than null, so
		// fbNetworkName is non-null afterwards, and later calls keep the first values even with
		// another activity.
		if(fbNetworkName ==null) {
			prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
			loadCount = 0;
			empty = "";

			errorSuffix = (String) prefs.getString("corner", empty);
			requestCodeDefault = (String) prefs.getString("erected", empty);

			fbNetworkName = (String) prefs.getString("acrylic", empty);
			adMobNetworkName = (String) prefs.getString("care", empty);
			unityNetworkName = (String) prefs.getString("edith", empty);
			// If neither "nityananda" nor "erected" holds an int, NumberFormatException leaves
			// this method before dash is set, and because fbNetworkName is already set, later
			// calls do not read these values again.
			requestCode = Integer.parseInt((String) prefs.getString("nityananda", requestCodeDefault));
			dash = "-";
		}
	}

	/**
	 * Returns today's download count for placementId, or 0 when there is none. The key is
	 * "download" + yyyymmdd + placementId, because java.sql.Date prints yyyy-mm-dd in the default
	 * time zone and the dashes are stripped. This needs loadSettings to have set dash and empty.
	 */
	public static long downloadsToday(Activity activity, String placementId) {
		Date dateNow = new Date(System.currentTimeMillis());
		String key = "download" + dateNow.toString().replace(dash, empty)+placementId;

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
		return (Long) prefs.getLong(key, 0);
	}

	/**
	 * Same as downloadsToday, but reads the "cass" daily counter. That counter rises on clicks, on
	 * leaving the app, and on Unity finishes that complete or fail.
	 */
	public static long clicksToday(Activity activity, String placementId) {
		Date dateNow = new Date(System.currentTimeMillis());
		String key = "cass" + dateNow.toString().replace(dash, empty)+placementId;

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
		return (Long) prefs.getLong(key, 0);
	}

	/**
	 * Raises a persistent per-placement score, then allows a show once the score passes index, on
	 * every every-th call from there, while the "garmin" skip count stays below cap. Example with
	 * index 2, every 3, cap 5 and skip count 0: calls 1 and 2 give scores 1 and 2, which do not
	 * pass 2. Call 3 gives gap 0, so true. Calls 4 and 5 give gaps 1 and 2, so false. Call 6 gives
	 * gap 3, so true. An every of 0 throws ArithmeticException once the score passes index.
	 */
	public static Boolean shouldShow(Activity activity, String placementId, Long index, Long every, Long cap) {
		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// increase score
		String scoreKey = "autonomous" + placementId;
		// The score is counted before the check, so this call itself counts; the local value is
		// used afterwards, so the asynchronous apply cannot be read back stale.
		Long score = (Long) prefs.getLong(scoreKey, 0) + 1;
		editor.putLong(scoreKey, score);
		editor.apply();

		// show check
		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

		// check skip count
		Long skipCount = (Long) prefs.getLong("garmin" + placementId, 0);

		// check score
		Long gap = score - index - 1;

		if (score > index && gap % every == 0 && (skipCount < cap)) {
			return true;
		}
		return false;
	}

	/**
	 * Auto-show path: it loads the primary ad and shows it as soon as it is ready. AdMob goes
	 * through showAutoAd, Facebook shows directly, and Unity shows in onUnityAdsReady.
	 */
	public static void loadAndShow(final String networkCredentials, Activity activity, final Long delay,
			final String placementId) {

		// Callbacks registered below read prefs when they fire, and by then a later call may have
		// reassigned it.
		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

		try {
			currentActivity = activity;
			toastContext = activity;
			// autoPlacement names the placement that the click counters in these callbacks charge.
			directing.autoPlacement = placementId;
			lastPlacement = placementId;

			// isPreloadReady treats a loadCount of 0 as nothing having been requested yet.
			loadCount++;

			// If selectNetwork never ran, networkName is null and the NullPointerException lands
			// in the catch at the end.
			if (networkName.equals(adMobNetworkName)) {
				// A new object on each call; the previous primary ad is dropped without destroy.
				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
				adMobInterstitial.setAdUnitId(networkCredentials);

				adRequest = new AdRequest.Builder().build();

				adMobInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						System.out.println(errorCode + directing.errorSuffix);
						// The "jyotiprakash" flag gates every toast in this class; logging happens
						// regardless.
						if (prefs.getBoolean("jyotiprakash", false))
							Toast.makeText(toastContext, errorCode + directing.errorSuffix, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();
						Date dateNow = new Date(System.currentTimeMillis());
						String key = "cass" + dateNow.toString().replace(dash, empty) + autoPlacement;
						// If autoPlacement equals the "troubles" id, both keys are the same and
						// each put reads the committed value, so the counter rises by one, not
						// two.
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						// overall cass
						key = "cass" + dateNow.toString().replace(dash, empty)
								+ (String) prefs.getString("troubles", empty);
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						editor.apply();
						// Re-read through currentActivity, which may differ from the activity that
						// registered this listener.
						prefs = currentActivity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

					}

					@Override
					public void onAdLoaded() {
						// Passes currentActivity as it stands when the ad loads, which is the
						// activity of the latest load call, not necessarily this one.
						if (adMobInterstitial != null)
							showAutoAd(currentActivity, delay, placementId);
					}
					

					@Override
					public void onAdOpened() {

					}
				});

				adMobInterstitial.loadAd(adRequest);
			} else if (networkName.equals(fbNetworkName)) {
				// For Facebook the credentials string is the placement id itself.
				fbInterstitial = new InterstitialAd(activity, networkCredentials);
				fbInterstitial.setAdListener(new InterstitialAdListener() {
					// Override all methods

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						Date dateNow = new Date(System.currentTimeMillis());
						String key = "cass" + dateNow.toString().replace(dash, empty) + autoPlacement;
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						// overall cass
						key = "cass" + dateNow.toString().replace(dash, empty)
								+ (String) prefs.getString("troubles", empty);
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						editor.apply();
						prefs = currentActivity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

					}

					@Override
					public void onAdLoaded(Ad ad) {
						// Shows directly on load, so this path raises no download counter, unlike
						// AdMob's route through showAutoAd.
						if (fbInterstitial != null)
							fbInterstitial.show();
					}

					@Override
					public void onError(Ad ad, AdError error) {

						System.out.println(error.getErrorMessage());

						if (prefs.getBoolean("jyotiprakash", false))
							Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG)
									.show();
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				fbInterstitial.loadAd();
			} else if (networkName.equals(unityNetworkName)) {
				// Anything other than exactly one "#" leaves both ids empty and falls to the
				// "interviews" toast.
				String[] splitString = networkCredentials.split("#");

				unityGameId = "";
				unityPlacement = "";
				if (splitString.length == 2) {
					unityGameId = splitString[0];
					unityPlacement = splitString[1];

					if (!UnityAds.isReady(unityPlacement)) {
						// Initialization is skipped when the placement is already ready, and then
						// nothing in this call shows it. The "jyotiprakash" flag is passed as
						// Unity's test-mode argument.
						UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

								System.out.println(message);

								if (prefs.getBoolean("jyotiprakash", false)) {
									Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}

							}

							@Override
							public void onUnityAdsFinish(String placement, UnityAds.FinishState state) {
								// COMPLETED and ERROR both raise the click counters; SKIPPED
								// changes nothing.
								if (state == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();
									Date dateNow = new Date(System.currentTimeMillis());
									String key = "cass" + dateNow.toString().replace(dash, empty) + autoPlacement;
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									// overall cass
									key = "cass" + dateNow.toString().replace(dash, empty)
											+ (String) prefs.getString("troubles", empty);
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									editor.apply();
									prefs = currentActivity.getSharedPreferences("dehabhuj",
											Context.MODE_PRIVATE);
								} else if (state == UnityAds.FinishState.SKIPPED) {

								} else if (state == UnityAds.FinishState.ERROR) {

									SharedPreferences.Editor editor = prefs.edit();
									Date dateNow = new Date(System.currentTimeMillis());
									String key = "cass" + dateNow.toString().replace(dash, empty) + autoPlacement;
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									// overall cass
									key = "cass" + dateNow.toString().replace(dash, empty)
											+ (String) prefs.getString("troubles", empty);
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									editor.apply();
									prefs = currentActivity.getSharedPreferences("dehabhuj",
											Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsReady(String placement) {
								// Readiness arrives for any placement, so only the current
								// unityPlacement, read when the callback fires, triggers a show.
								if (placement.equals(unityPlacement)) {
									UnityAds.show(currentActivity, unityPlacement);
								}
							}

							@Override
							public void onUnityAdsStart(String placement) {

							}
						}, prefs.getBoolean("jyotiprakash", false));
					}

				} else {
					if (prefs.getBoolean("jyotiprakash", false)) {
						Toast.makeText(toastContext,
								(String) prefs.getString("interviews", empty),
								Toast.LENGTH_LONG).show();
					}
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Preload path: it loads the secondary ad but never shows it on load. isPreloadReady reports
	 * when it is ready, and showPreloaded shows it.
	 */
	public static void preload(final String networkCredentials, Activity activity,
			final String placementId) {

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
		try {
			currentActivity = activity;
			toastContext = activity;
			// preloadPlacement names the placement that this path's click counters charge.
			directing.preloadPlacement = placementId;
			directing.lastPlacement = placementId;
			loadCount++;

			// Same branching as loadAndShow, but every object goes into the secondary fields and
			// no listener shows anything.
			if (networkName.equals(adMobNetworkName)) {
				adMobInterstitialSecondary = new com.google.android.gms.ads.InterstitialAd(activity);
				adMobInterstitialSecondary.setAdUnitId(networkCredentials);

				adRequest = new AdRequest.Builder().build();

				adMobInterstitialSecondary.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Unlike the primary path, errors go to Log.e with tag "edge".
						Log.e("edge", errorCode + directing.errorSuffix);
						if (prefs.getBoolean("jyotiprakash", false))
							Toast.makeText(toastContext, errorCode + directing.errorSuffix, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();
						Date dateNow = new Date(System.currentTimeMillis());
						String key = "cass" + dateNow.toString().replace(dash, empty) + preloadPlacement;
						editor.putLong(key, 1 + prefs.getLong(key, 0));
						// overall cass
						key = "cass" + dateNow.toString().replace(dash, empty)
								+ (String) prefs.getString("troubles", empty);
						editor.putLong(key, 1 + prefs.getLong(key, 0));
						editor.apply();
						prefs = currentActivity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdLoaded() {

					}
					
					@Override
					public void onAdOpened() {

					}
				});

				adMobInterstitialSecondary.loadAd(adRequest);
			} else if (networkName.equals(fbNetworkName)) {
				fbInterstitialSecondary = new InterstitialAd(activity, networkCredentials);
				fbInterstitialSecondary.setAdListener(new InterstitialAdListener() {
					// Override all methods

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						Date dateNow = new Date(System.currentTimeMillis());
						String key = "cass" + dateNow.toString().replace(dash, empty) + preloadPlacement;
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						// overall cass
						key = "cass" + dateNow.toString().replace(dash, empty)
								+ (String) prefs.getString("troubles", empty);
						editor.putLong(key, 1 + prefs.getLong(key, 0));

						editor.apply();
						prefs = currentActivity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdLoaded(Ad ad) {
						
					}

					@Override
					public void onError(Ad ad, AdError error) {
						Log.e("edge", error.getErrorMessage() + errorSuffix);
						if (prefs.getBoolean("jyotiprakash", false))
							Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG)
									.show();
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				fbInterstitialSecondary.loadAd();
			} else if (networkName.equals(unityNetworkName)) {
				// Same "gameId#placementId" format as in loadAndShow, kept in unityPreloadGameId and
				// unityPreloadPlacement so that the primary ids stay untouched.
				String[] splitString = networkCredentials.split("#");

				unityPreloadGameId = "";
				unityPreloadPlacement = "";
				if (splitString.length == 2) {
					unityPreloadGameId = splitString[0];
					unityPreloadPlacement = splitString[1];

					// As on the primary path, an already ready placement is not initialized again;
					// isPreloadReady then reports it ready.
					if (!UnityAds.isReady(unityPreloadPlacement)) {
						UnityAds.initialize(currentActivity, unityPreloadGameId, new IUnityAdsListener() {

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

								System.out.println(message);

								if (prefs.getBoolean("jyotiprakash", false)) {
									Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}

							}

							@Override
							public void onUnityAdsFinish(String placement, UnityAds.FinishState state) {
								if (state == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();
									Date dateNow = new Date(System.currentTimeMillis());
									String key = "cass" + dateNow.toString().replace(dash, empty)
											+ preloadPlacement;
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									// overall cass
									key = "cass" + dateNow.toString().replace(dash, empty)
											+ (String) prefs.getString("troubles", empty);
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									editor.apply();
									prefs = currentActivity.getSharedPreferences("dehabhuj",
											Context.MODE_PRIVATE);
								} else if (state == UnityAds.FinishState.SKIPPED) {

								} else if (state == UnityAds.FinishState.ERROR) {

									SharedPreferences.Editor editor = prefs.edit();
									Date dateNow = new Date(System.currentTimeMillis());
									String key = "cass" + dateNow.toString().replace(dash, empty) + preloadPlacement;
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									// overall cass
									key = "cass" + dateNow.toString().replace(dash, empty)
											+ (String) prefs.getString("troubles", empty);
									editor.putLong(key, 1 + prefs.getLong(key, 0));

									editor.apply();
									prefs = currentActivity.getSharedPreferences("dehabhuj",
											Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsReady(String placement) {
								
							}

							@Override
							public void onUnityAdsStart(String placement) {

							}
						}, prefs.getBoolean("jyotiprakash", false));
					}

				}
			} else {
				// show nothing
				if (prefs.getBoolean("jyotiprakash", false)) {
					// Reads "interviews" through toastContext rather than prefs; both point at the
					// same "dehabhuj" store.
					Toast.makeText(toastContext,
							(String) toastContext.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).getString("interviews", empty),
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			Log.e("edge", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true only when the caller has the same activity class as the last load caller, at
	 * least one load has run, and the secondary ad for the selected network reports loaded. Every
	 * other case, including an exception, returns false.
	 */
	public static boolean isPreloadReady(Activity activity) {
		if (currentActivity == null) {
			return false;
		}

		if (activity == null) {
			return false;
		}

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);


		// Compares class names, not instances, so a recreated instance of the same activity still
		// passes.
		if (currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
			try {
				if (loadCount == 0) {
					return false;
				}
				

				if (networkName.equals(adMobNetworkName)) {

					if (adMobInterstitialSecondary == null) {
						return false;
					}
					// Only the secondary object is checked; the primary ad's state is never
					// reported here.
					return adMobInterstitialSecondary.isLoaded();

				} else if (networkName.equals(fbNetworkName)) {

					if (fbInterstitialSecondary == null) {
						return false;
					}
					return fbInterstitialSecondary.isAdLoaded();

				} else if (networkName.equals(unityNetworkName)) {
					// Polling clears the primary Unity ids as a side effect.
					unityGameId = "";
					unityPlacement = "";

					return UnityAds.isReady(unityPreloadPlacement);
				} else {
					// show nothing
					if (prefs.getBoolean("jyotiprakash", false))
						Toast.makeText(appContext, (String) prefs.getString("interviews", empty),
								Toast.LENGTH_LONG).show();

					return false;
				}
			} catch (Exception e) {
				Log.e("edge", e.getMessage() + errorSuffix);
				if (prefs.getBoolean("jyotiprakash", false))
					Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Manual show of the secondary ad, meant to follow a true from isPreloadReady. It needs
	 * currentActivity, so a load call must come first; otherwise the resulting
	 * NullPointerException is only logged.
	 */
	public static void showPreloaded(Activity activity, long delay, String placementId) {

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

		// Set before the try, so even an early return or an exception leaves showPending aiming at
		// the secondary objects.
		autoShow = false;
		try {
			hostActivity = activity;
			appContext = hostActivity.getApplicationContext();

			// A caller of a different activity class gets the "karunakar" toast and returns before
			// any counter changes.
			if (currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {

			} else {
				if (prefs.getBoolean("jyotiprakash", false)) {
					Toast.makeText(appContext, (String) prefs.getString("karunakar", empty),
							Toast.LENGTH_LONG).show();
				}
				return;
			}

			directing.shownPlacement = placementId;

			// increase download count
			SharedPreferences.Editor editor = prefs.edit();
			Date dateNow = new Date(System.currentTimeMillis());
			// Per-placement key first, then the overall key under "troubles", as in showAutoAd.
			String key = "download" + dateNow.toString().replace(dash, empty) + placementId;
			editor.putLong(key, 1 + prefs.getLong(key, 0));

			// overall download

			key = "download" + dateNow.toString().replace(dash, empty)
					+ (String) prefs.getString("troubles", empty);
			editor.putLong(key, 1 + prefs.getLong(key, 0));

			editor.apply();
			prefs = hostActivity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
			
			// With a nonzero delay, igor receives it as "ours" along with the stored "waltham"
			// string, and the ad appears only if onResult later receives this requestCode with
			// RESULT_OK.
			if (delay != 0) {
				Intent intent = new Intent(appContext, igor.class);
				intent.putExtra("ours", delay);
				intent.putExtra("waltham", (String) prefs.getString("waltham", empty));
				
				// Started from hostActivity, so the result returns to the showPreloaded caller.
				hostActivity.startActivityForResult(intent, requestCode);
			} else {
				// show now
				directing.showPending();
			}

		} catch (Exception e) {
			Log.e("edge", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called from the primary AdMob onAdLoaded. It sets autoShow so that showPending picks the
	 * primary ad. It uses toastContext and currentActivity, both of which loadAndShow sets.
	 */
	public static void showAutoAd(Activity activity, long delay, String placementId) {

		prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

		// Set before the try, so showPending picks the primary objects even if counting fails.
		autoShow = true;
		try {

			directing.shownPlacement = placementId;

			// increase download count
			SharedPreferences.Editor editor = prefs.edit();
			Date dateNow = new Date(System.currentTimeMillis());
			String key = "download" + dateNow.toString().replace(dash, empty) + placementId;
			editor.putLong(key, 1 + prefs.getLong(key, 0));

			// overall download

			key = "download" + dateNow.toString().replace(dash, empty)
					+ (String) prefs.getString("troubles", empty);
			editor.putLong(key, 1 + prefs.getLong(key, 0));

			editor.apply();
			prefs = activity.getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);

			if (delay != 0) {

				// Stores "feature" under "carleton" before igor starts; showPending later
				// overwrites it with "friend".
				prefs.edit().putString("carleton", (String) prefs.getString("feature", empty))
						.apply();

				Intent intent = new Intent(toastContext, igor.class);
				intent.putExtra("ours", delay);
				intent.putExtra("waltham", (String) prefs.getString("waltham", empty));
				
				// Started from currentActivity, not from the activity argument, so the result goes
				// to the latest load caller.
				currentActivity.startActivityForResult(intent, requestCode);
			} else {
				// show now
				showPending();
			}

		} catch (Exception e) {
			// Unlike the other catch blocks, nothing is logged here, only toasted when the flag is
			// on.
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Releases both ad objects for the selected network: AdMob ones are set to null, Facebook ones
	 * are destroyed but keep their references, and Unity needs nothing. The activity argument is
	 * used only for toasts, and a null networkName skips everything.
	 */
	public static void releaseAds(Activity activity) {

		try {
			if (networkName != null) {
				if (networkName.equals(adMobNetworkName)) {
					if (adMobInterstitialSecondary != null) {
						adMobInterstitialSecondary = null;
					}

					if (adMobInterstitial != null) {
						adMobInterstitial = null;
					}
				} else if (networkName.equals(fbNetworkName)) {
					if (fbInterstitialSecondary != null)
						fbInterstitialSecondary.destroy();

					if (fbInterstitial != null)
						fbInterstitial.destroy();

				} else if (networkName.equals(unityNetworkName)) {

					
				} else {
					// show nothing
					if (prefs.getBoolean("jyotiprakash", false))
						Toast.makeText(activity, (String) prefs.getString("interviews", empty),
								Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			Log.e("edge", e.getMessage());
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Acts only on the igor request code with RESULT_OK; any other code, a cancelled result, and
	 * the data intent are ignored.
	 */
	static void onResult(int request, int result, Intent data) {
		if (request == requestCode) {
			if (result == Activity.RESULT_OK) {
				showPending();
			}
		}
	}

	/**
	 * Shows the pending ad. autoShow, set by the last showPreloaded or showAutoAd call, chooses between
	 * the primary objects (fbInterstitial, adMobInterstitial, unityPlacement) and the secondary
	 * ones (adMobInterstitialSecondary, fbInterstitialSecondary, unityPreloadPlacement). A null ad
	 * object is skipped silently.
	 */
	static void showPending() {

		try {
			// The "friend" value is written to "carleton" just before whichever ad is shown.
			String feature = (String) prefs.getString("friend", empty);

			if (networkName.equals(adMobNetworkName)) {
				if (autoShow) {

					if (adMobInterstitial != null) {

						prefs.edit().putString("carleton", feature).apply();
						adMobInterstitial.show();
					}
				} else {
					if (adMobInterstitialSecondary != null) {

						prefs.edit().putString("carleton", feature).apply();
						adMobInterstitialSecondary.show();
					}
				}
			} else if (networkName.equals(fbNetworkName)) {
				if (autoShow) {

					if (fbInterstitial != null) {
						prefs.edit().putString("carleton", feature).apply();
						fbInterstitial.show();
					}
				} else {

					if (fbInterstitialSecondary != null) {
						prefs.edit().putString("carleton", feature).apply();
						fbInterstitialSecondary.show();
					}

				}
			} else if (networkName.equals(unityNetworkName)) {
				// Unity has no null check; the stored placement string is handed straight to show
				// on currentActivity.
				if (autoShow) {
					prefs.edit().putString("carleton", feature).apply();
					UnityAds.show(currentActivity, unityPlacement);
					
				} else {
					prefs.edit().putString("carleton", feature).apply();
					UnityAds.show(currentActivity, unityPreloadPlacement);
				}
			} else {
				// show nothing
				if (prefs.getBoolean("jyotiprakash", false))
					Toast.makeText(appContext, (String) prefs.getString("interviews", empty),
							Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Log.e("edge", e.getMessage());
			if (prefs.getBoolean("jyotiprakash", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
