/*
 * Checks the exit screen (miami) and the more-apps screen (judgement): rating through the store
 * app or web store, the promo or more-apps choice of the first button, the eight entries, share,
 * cancel, and whether the screen closes on return. It also covers the compact layout and shows
 * that unusable ad lines still start both screens. Tests set preferences such as reportedly, hats
 * and carleton before start(), then read the intents the screens started.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ExitScreenTest extends AppTest {
  static final String WEB_STORE = "https://play.google.com/store/apps/details?id=";

  /** Registers the store app named by "kazaa" as the handler of the market URL of this package. */
  static void installStoreApp(String pkg) {
    // Only an intent equal to this market URL resolves, so each call makes the store app available
    // for one package.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.name = "com.android.vending.AssetBrowserActivity";
    info.activityInfo.packageName = "com.android.vending";
    info.activityInfo.applicationInfo = new ApplicationInfo();
    info.activityInfo.applicationInfo.packageName = "com.android.vending";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)), info);
  }

  void rated() {
    // reportedly at 1 counts as rated, so the first button no longer goes to the rating path.
    prefs().edit().putLong("reportedly", 1).apply();
  }

  @Test
  public void firstTapRatesThroughTheStoreAppAndThePromptIsGoneNextStart() {
    installStoreApp(PACKAGE);
    miami screen = start().get();
    screen.findViewById(R.id.intentions).performClick();

    // With the store app registered, the rating intent names its package explicitly and sets
    // reportedly to 1.
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals("com.android.vending", store.getComponent().getPackageName());
    assertEquals("market://details?id=" + PACKAGE, store.getDataString());
    assertEquals(1, prefs().getLong("reportedly", 0));

    miami again = start().get();
    // After rating, the networking prompt is hidden and pledge shows the secs text.
    assertEquals(View.GONE, again.findViewById(R.id.networking).getVisibility());
    assertEquals(prefs().getString("secs", null), text(again, R.id.pledge));
  }

  @Test
  public void rateFallsBackToTheWebStoreWithoutTheStoreApp() {
    miami screen = start().get();
    screen.findViewById(R.id.intentions).performClick();
    Intent store = shadowOf(screen).getNextStartedActivity();
    // Without the store app the intent has no component and falls back to the https store page.
    assertNull(store.getComponent());
    assertEquals(WEB_STORE + PACKAGE, store.getDataString());
  }

  @Test
  public void ratedFirstButtonOpensThePromoByBurkeAndParity() {
    rated();
    // Each case gives burke, hats and the expected carleton tag. promo with hats 0 opens the promo
    // page, but with hats 1 it opens judgement. promo_always opens the promo page even at hats 1.
    String[][] cases = {{"promo", "0", "promo"}, {"promo", "1", null}, {"promo_always", "1", "promo"}};
    for (String[] c : cases) {
      physicians("", "", "", c[0], "full");
      prefs().edit().putLong("hats", Long.parseLong(c[1])).apply();
      miami screen = start().get();
      screen.findViewById(R.id.intentions).performClick();
      Intent next = shadowOf(screen).getNextStartedActivity();
      if (c[2] == null) {
        assertEquals(judgement.class.getName(), next.getComponent().getClassName());
      } else {
        assertEquals("https://example.com/apps/nature", next.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(c[2], prefs().getString("carleton", null));
      }
    }
  }

  @Test
  public void moreAppsShowsEightEntriesAndOpensTheirPages() {
    rated();
    miami exit = start().get();
    exit.findViewById(R.id.intentions).performClick();
    judgement more = follow(exit, judgement.class).get();

    // Each row holds an entry's name view, the view to click and its button label, in the order of
    // names and packages.
    int[][] entries = {{R.id.paddle, R.id.azzam, R.id.tarot}, {R.id.flows, R.id.capri, R.id.regents},
        {R.id.upendra, R.id.plum, R.id.altitude}, {R.id.marble, R.id.piazza, R.id.foley},
        {R.id.cable, R.id.tops, R.id.tracy}, {R.id.remind, R.id.chop, R.id.labels},
        {R.id.filings, R.id.ignition, R.id.articles}, {R.id.reform, R.id.kenneth, R.id.include}};
    String[] names = {"centric", "edwin", "daivya", "thereafter", "billions", "angad", "wilder", "winners"};
    String[] packages = {"bistro", "phoenix", "unesco", "venezuela", "leaving", "scholar", "briggs", "highways"};
    for (int i = 0; i < 8; i++) {
      assertEquals(prefs().getString(names[i], null), text(more, entries[i][0]));
      assertEquals("Install", text(more, entries[i][2]));
      more.findViewById(entries[i][1]).performClick();
      Intent page = shadowOf(more).getNextStartedActivity();
      assertEquals(WEB_STORE + prefs().getString(packages[i], null), page.getDataString());
    }

    // Once unesco's package resolves to the store app, the third entry opens there instead of the
    // web page.
    installStoreApp(prefs().getString("unesco", null));
    more.findViewById(R.id.plum).performClick();
    assertEquals("com.android.vending",
        shadowOf(more).getNextStartedActivity().getComponent().getPackageName());
  }

  @Test
  public void moreAppsClosesByItsButtonAndByExits() {
    start();
    for (int id : new int[] {R.id.obscure, R.id.exits}) {
      judgement more = Robolectric.buildActivity(judgement.class).setup().get();
      more.findViewById(id).performClick();
      assertTrue(more.isFinishing());
    }
  }

  @Test
  public void shareSendsTheStoreUrlOfThisApp() {
    start();
    judgement more = Robolectric.buildActivity(judgement.class).setup().get();
    assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
    Intent share = shadowOf(more).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(WEB_STORE + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("text/plain", share.getType());
  }

  @Test
  public void cancelClosesTheExitScreen() {
    miami screen = start().get();
    screen.findViewById(R.id.worldcat).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void comingBackStaysOrClosesByTheTag() {
    // Each case pairs a carleton tag with the expected outcome: home and countdown keep the screen
    // open on return, while more and promo close it. Each return resets the tag to home.
    String[][] cases = {{"home", "stay"}, {"countdown", "stay"}, {"more", "close"}, {"promo", "close"}};
    for (String[] c : cases) {
      ActivityController<miami> screen = start();
      prefs().edit().putString("carleton", c[0]).apply();
      screen.pause().resume();
      assertEquals(c[0], c[1].equals("close"), screen.get().isFinishing());
      assertEquals("home", prefs().getString("carleton", null));
    }
  }

  @Test
  public void compactScreenHidesTheSecondButtonAndCountsUpToFive() {
    // With compact and hats 1, the first five starts hide the second button and centre the first
    // one, and losing counts the starts 1 to 5.
    physicians("", "", "", "more", "compact");
    prefs().edit().putLong("hats", 1).apply();
    for (int n = 1; n <= 5; n++) {
      miami screen = start().get();
      assertEquals(View.GONE, screen.findViewById(R.id.yadaspati).getVisibility());
      int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.intentions)
          .getLayoutParams()).getRules();
      assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
      assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
      assertEquals(n, prefs().getLong("losing", 0));
    }
    // The sixth start brings the second button back and hides networking.
    miami sixth = start().get();
    assertEquals(View.GONE, sixth.findViewById(R.id.networking).getVisibility());
    assertEquals(View.VISIBLE, sixth.findViewById(R.id.yadaspati).getVisibility());

    physicians("", "", "", "more", "full");
    // Even in full mode, hats 2 with lists 16 hides the second button.
    prefs().edit().putLong("losing", 0).putLong("hats", 2).putLong("lists", 16).apply();
    assertEquals(View.GONE, start().get().findViewById(R.id.yadaspati).getVisibility());
  }

  @Test
  public void settingsWithoutUsableAdLinesStartBothScreensWithAdsOff() {
    // The lines are empty, too short, non-numeric in the first or fourth field, or missing a
    // field.
    String[] lines = {"", "1,0,5", "x,0,5,1,1,5,admob,unit", "1,0,5,x,1,5,admob,unit",
        "1,0,5,1,1,,admob,unit"};
    for (String line : lines) {
      physicians(line, line, line, "more", "full");
      // autonomousexit_auto preset to 1 makes this start a later one, so exit auto would be due if
      // any line were valid.
      prefs().edit().putLong("autonomousexit_auto", 1).apply();
      Activity exit = start().get();
      Activity more = Robolectric.buildActivity(judgement.class).setup().get();
      assertFalse(exit.isFinishing() || more.isFinishing());
      assertNull(directing.adMobInterstitialSecondary);
      assertTrue(shown("AdMob").isEmpty());
    }
  }
}
