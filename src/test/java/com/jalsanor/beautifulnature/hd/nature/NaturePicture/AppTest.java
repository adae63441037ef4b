package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Shared helpers: settings, starts, and a clean static ad flow for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  static final String PACKAGE = "com.jalsanor.beautifulnature.hd.nature.NaturePicture";

  @Before
  public void resetAdFlow() throws Exception {
    // Every static reference field of directing is nulled, so no object from an earlier test
    // carries over. Static primitive fields keep their values.
    for (Field field : directing.class.getDeclaredFields()) {
      if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
        field.setAccessible(true);
        field.set(null, null);
      }
    }
    // The sweep nulled the four Unity id strings, so they are set back to empty strings.
    directing.unityGameId = directing.unityPlacement = "";
    directing.unityPreloadGameId = directing.unityPreloadPlacement = "";
  }

  SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
  }

  /** The three ad lines, promo mode and compact rule of "physicians". */
  void physicians(String exitAuto, String preload, String moreAuto, String burke, String reviews) {
    // The settings are single-quoted JSON whose keys match fields of trilok. The exit auto,
    // preload and more-apps lines go to remedial31, remedial32 and remedial41, and boxing is
    // always 0.
    prefs().edit().putString("physicians", "{'remedial31':'" + exitAuto + "','remedial32':'" + preload
        + "','remedial41':'" + moreAuto + "','burke':'" + burke + "','reviews':'" + reviews
        + "','boxing':0}").apply();
  }

  ActivityController<miami> start() {
    return Robolectric.buildActivity(miami.class).setup();
  }

  /** Follows the intent that the activity started last into a new activity. */
  <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
    Intent next = shadowOf(from).getNextStartedActivity();
    return Robolectric.buildActivity(type, next).setup();
  }

  static String today() {
    // java.sql.Date prints yyyy-mm-dd in the default time zone. Dropping the dashes gives the
    // eight-digit day used inside the counter keys.
    return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** What the ad stand-ins logged as shown under the network's tag. */
  static List<String> shown(String tag) {
    List<String> units = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      units.add(item.msg.replace("showed ", ""));
    }
    return units;
  }
}
