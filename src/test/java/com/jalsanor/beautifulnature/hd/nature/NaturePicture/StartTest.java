/*
 * Starts whatever activity the package's launcher intent names, and checks that it is the exit
 * screen (miami). It then checks the screen's texts against the stored preference values, the
 * literal "Cancel", and that the networking prompt is visible.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
  @Test
  public void launcherShowsTheExitScreenWithTheShippedTexts() throws Exception {
    // Resolving the launcher component, instead of naming miami directly, tests that the launcher
    // entry itself leads to the exit screen.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(PACKAGE);
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

    assertEquals(miami.class, screen.getClass());
    assertEquals(prefs().getString("banning", null), text(screen, R.id.saloon));
    assertEquals(prefs().getString("thank", null), text(screen, R.id.nasa));
    assertEquals(prefs().getString("polymer", null), text(screen, R.id.intentions));
    assertEquals(prefs().getString("ears", null), text(screen, R.id.yadaspati));
    assertEquals("Cancel", text(screen, R.id.worldcat));
    assertEquals(prefs().getString("jeans", null), text(screen, R.id.pledge));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.networking).getVisibility());
  }
}
