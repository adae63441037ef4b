package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AdFlowTest extends AppTest {
  /**
   * In the preload line, the second field of 3000 sends the second button through a countdown that
   * ends between 2900 and 3100 ms. A 0 there, as in now-unit, shows the ad at once. The last two
   * fields name the network and the unit that shown() reports.
   */
  static final String PRELOAD = "0,3000,5,1,1,5,admob,exit-preload-unit";
  static final String MORE_AUTO = "0,0,5,1,1,5,admob,more-auto-unit";

  /** The preload and more-apps lines, with the exit auto ad off. */
  void lines(String preload, String moreAuto) {
    physicians("", preload, moreAuto, "more", "full");
  }

  void count(String counter, String placement, long value) {
    // The key joins the counter name, the eight-digit day from today() and the placement, so the
    // count holds for the current day only.
    prefs().edit().putLong(counter + today() + placement, value).apply();
  }

  /** Opens the more-apps screen from the exit screen's first button, as the app does. */
  judgement openMoreApps() {
    count("download", "all", 1);
    miami exit = start().get();
    exit.findViewById(R.id.intentions).performClick();
    // follow() takes the intent the click queued, so this fails if the tap opened anything other
    // than judgement.
    return follow(exit, judgement.class).get();
  }

  /** Taps the second button; true when the exit screen closed instead of showing an ad. */
  static boolean secondButtonCloses(miami exit) {
    exit.findViewById(R.id.yadaspati).performClick();
    // Read right after the click: a shown ad or a started countdown leaves the screen open.
    return exit.isFinishing();
  }

  @Test
  public void moreAppsScreenShowsItsAutoAdWhileTheGateIsOpen() {
    Activity more = openMoreApps();
    assertEquals(Collections.singletonList("more-auto-unit"), shown("AdMob"));
    assertEquals(1, directing.downloadsToday(more, "more_auto"));

    // With versus false the gate is shut, so a second visit adds no more-apps ad.
    prefs().edit().putBoolean("versus", false).apply();
    openMoreApps();
    assertEquals(1, shown("AdMob").size());
  }

  @Test
  public void exitAutoAdShowsOnTheSecondStartAndThePreloadOnlyLoads() {
    miami first = start().get();
    // The first start only loads the preload into adMobInterstitialSecondary and shows nothing.
    assertTrue(shown("AdMob").isEmpty());
    assertTrue(directing.adMobInterstitialSecondary.isLoaded());

    // The second start shows the exit auto unit, counts it under both exit_auto and all, and keeps
    // the preload loaded.
    ActivityController<miami> second = start();
    assertEquals(Collections.singletonList("exit-auto-unit"), shown("AdMob"));
    assertEquals(1, directing.downloadsToday(first, "exit_auto"));
    assertEquals(1, directing.downloadsToday(first, "all"));
    assertTrue(directing.adMobInterstitialSecondary.isLoaded());

    second.pause().resume();
    assertFalse(second.get().isFinishing());
  }

  @Test
  public void secondButtonCountsDownThenShowsThePreloadAndCloses() {
    ActivityController<miami> exit = start();
    assertFalse(secondButtonCloses(exit.get()));
    // Request 1001 is the only code whose RESULT_OK shows the preload. The preload download is
    // counted when the countdown starts.
    ShadowActivity.IntentForResult countdown = shadowOf(exit.get()).getNextStartedActivityForResult();
    assertEquals(1001, countdown.requestCode);
    assertEquals(1, directing.downloadsToday(exit.get(), "exit_preload"));

    igor timer = Robolectric.buildActivity(igor.class, countdown.intent).setup().get();
    ViewGroup screen = (ViewGroup) ((ViewGroup) timer.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(prefs().getString("waltham", null), ((TextView) screen.getChildAt(0)).getText().toString());
    // 2900 ms falls short of the 3000 ms delay in PRELOAD, and 200 ms more passes it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertFalse(timer.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertTrue(timer.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
    assertTrue(shadowOf(timer).getResultIntent().hasExtra("countdown_done"));

    shadowOf(exit.get()).receiveResult(countdown.intent, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
    assertEquals(Collections.singletonList("exit-preload-unit"), shown("AdMob"));
    exit.pause().resume();
    assertTrue(exit.get().isFinishing());
  }

  @Test
  public void secondButtonShowsAtOnceWithoutDelayAndOnlyOnItsOwnOkResult() {
    // A delay of 0 skips the countdown: no activity starts and the unit shows during the click.
    lines("0,0,5,1,1,5,admob,now-unit", MORE_AUTO);
    miami exit = start().get();
    assertFalse(secondButtonCloses(exit));
    assertNull(shadowOf(exit).getNextStartedActivity());
    assertEquals(Collections.singletonList("now-unit"), shown("AdMob"));

    lines(PRELOAD, MORE_AUTO);
    exit = start().get();
    secondButtonCloses(exit);
    // A cancelled 1001 result and an OK result under code 7 both show nothing. Only the OK 1001
    // result adds the preload.
    exit.onActivityResult(1001, Activity.RESULT_CANCELED, null);
    exit.onActivityResult(7, Activity.RESULT_OK, new Intent());
    assertEquals(1, shown("AdMob").size());
    exit.onActivityResult(1001, Activity.RESULT_OK, new Intent());
    assertEquals(Arrays.asList("now-unit", "exit-preload-unit"), shown("AdMob"));
  }

  @Test
  public void secondButtonClosesWhenTheGateIsShutOrNothingLoaded() {
    lines("0,3000,5,1,1,5,nowhere,unit", MORE_AUTO);
    assertTrue(secondButtonCloses(start().get()));

    lines(PRELOAD, MORE_AUTO);
    // Each shut gate is tried alone and undone before the next one: 5 downloads, 5 cass counts, a
    // garmin mark, then versus false.
    count("download", "exit_preload", 5);
    assertTrue(secondButtonCloses(start().get()));
    count("download", "exit_preload", 0);
    count("cass", "exit_preload", 5);
    assertTrue(secondButtonCloses(start().get()));
    count("cass", "exit_preload", 0);
    prefs().edit().putLong("garminexit_preload", 1).apply();
    assertTrue(secondButtonCloses(start().get()));
    prefs().edit().putLong("garminexit_preload", 0).putBoolean("versus", false).apply();
    assertTrue(secondButtonCloses(start().get()));
    assertTrue(shown("AdMob").isEmpty());
  }

  @Test
  public void shouldShowCountsEveryCallAndPassesOnIndexPlusOneThenEveryStep() {
    Activity exit = start().get();
    StringBuilder passed = new StringBuilder();
    for (int call = 1; call <= 9; call++) {
      // With index 2 and step 3, the rule passes on call 2+1 = 3, then on every third call, 6 and
      // 9.
      if (directing.shouldShow(exit, "rule", 2L, 3L, 1L)) {
        passed.append(call).append(' ');
      }
    }
    assertEquals("3 6 9 ", passed.toString());
    // autonomousrule counts all nine calls, whether they passed or not.
    assertEquals(9, prefs().getLong("autonomousrule", 0));
  }

  @Test
  public void debugToastsFollowJyotiprakash() {
    lines("0,3000,5,1,1,5,nowhere,unit", MORE_AUTO);
    start();
    assertNull(ShadowToast.getLatestToast());
    prefs().edit().putBoolean("jyotiprakash", true).apply();
    start();
    assertEquals(prefs().getString("interviews", null), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void onlyTheScreenThatLoadedThePreloadMayShowIt() {
    prefs().edit().putBoolean("jyotiprakash", true).apply();
    // With an empty more-apps line, judgement loads nothing of its own. Asking it to show the exit
    // screen's preload counts no download, toasts the karunakar text and shows nothing.
    lines(PRELOAD, "");
    miami exit = start().get();
    judgement more = Robolectric.buildActivity(judgement.class).setup().get();
    assertTrue(directing.isPreloadReady(exit));
    assertFalse(directing.isPreloadReady(more));
    directing.showPreloaded(more, 0, "elsewhere");
    assertEquals(0, directing.downloadsToday(exit, "elsewhere"));
    assertEquals(prefs().getString("karunakar", null), ShadowToast.getTextOfLatestToast());
    assertTrue(shown("AdMob").isEmpty());
  }

  @Test
  public void facebookAndUnityShowBothAdsThroughTheirStandIns() {
    String[][] networks = {{"facebook", "fbgame", "FacebookAds"}, {"unity", "game1#", "UnityAds"}};
    for (String[] network : networks) {
      String preload = network[1] + network[0] + "-pre";
      String more = network[1] + network[0] + "-more";
      lines("0,0,5,1,1,5," + network[0] + "," + preload, "0,0,5,1,1,5," + network[0] + "," + more);
      miami exit = start().get();
      assertFalse(secondButtonCloses(exit));
      openMoreApps();
      String[] placements = network[0].equals("unity")
          ? new String[] {"unity-pre", "unity-more"} : new String[] {preload, more};
      assertEquals(Arrays.asList(placements), shown(network[2]));
    }
    // A completed Unity ad counts a click for the placement that showed it.
    assertEquals(1, directing.clicksToday(start().get(), "exit_preload"));
    assertEquals(1, directing.clicksToday(start().get(), "more_auto"));
  }

  @Test
  public void unknownNetworkOrBadUnityCredentialShowsNothing() {
    // The tests expect "g#a#b" (two '#') and "nohash" (none) to give no usable Unity credential.
    lines("0,0,5,1,1,5,unity,g#a#b", "0,0,5,1,1,5,nowhere,unit");
    assertTrue(secondButtonCloses(start().get()));
    lines(PRELOAD, "0,0,5,1,1,5,unity,nohash");
    openMoreApps();
    assertTrue(shown("UnityAds").isEmpty() && shown("AdMob").isEmpty());
  }
}
