/*
 * Runs a prompt screen with two buttons, a cancel button and a rating bar that starts hidden. At
 * start it decides from "dehabhuj" counters and directing whether to show an ad, offer the rating
 * prompt, and preload a second ad. onCreate reads many preference strings once into fields and
 * builds ekalavya settings from the "physicians" JSON: remedial31 governs the start ad under
 * variantsKey, and remedial32 governs the ad under vehiclesKey. Other screens and the first button
 * write a marker into "carleton". On every resume after the first, onResume reads that marker to
 * decide whether to re-preload and stay, or finish. The inner listeners read the outer fields and
 * raise the "reportedly" and "losing" counters.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

@SuppressWarnings("StatementWithEmptyBody")
public class miami extends Activity {
  SharedPreferences prefs;
  SharedPreferences.Editor editor;
  String empty, homeValue, variantsKey, vehiclesKey, featureKey, friendValue, karunValue, costaValue,
      troubles, partiesValue, tactics, targetPackage, corner, hussain, shampooValue, sudhindra,
      healthy, quietly, acclaim, urlPrefix, storeUrl, dwaipayan, valencia, cheerful;
  trilok config;
  private InterstitialAd interstitialAd;
  /**
   * Set to 0 in onCreate and raised on each onResume, so the first resume, right after creation,
   * does none of the marker checks.
   */
  long resumeCount;
  /**
   * These are loaded once in onCreate. reportedCount and losingCount are also raised in memory
   * next to their stored values, so later checks on this instance see the change.
   */
  long hats, authors, lists, console, herself, reportedCount, losingCount;
  Button firstButton, secondButton;
  /**
   * Holds the flags FirstButtonListener adds to its VIEW intent.
   */
  int intentFlags = 0;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // readAgain false fills the defaults from R.xml.dehabhuj into the "dehabhuj" file only the
    // first time. This runs before any read below, so keys defined there return their defaults.
    PreferenceManager.setDefaultValues(this, "dehabhuj", MODE_PRIVATE, R.xml.dehabhuj, false);
    resumeCount = 0;
    config = new trilok();
    prefs = getSharedPreferences("dehabhuj", MODE_PRIVATE);
    homeValue = prefs.getString("javesh", "");
    variantsKey = prefs.getString("variants", "");
    vehiclesKey = prefs.getString("vehicles", "");
    featureKey = prefs.getString("feature", "");
    friendValue = prefs.getString("friend", "");
    karunValue = prefs.getString("karun", "");
    costaValue = prefs.getString("costa", "");
    troubles = prefs.getString("troubles", "");
    partiesValue = prefs.getString("parties", "");
    tactics = prefs.getString("tactics", "");
    targetPackage = prefs.getString("kazaa", "");
    empty = "";
    corner = prefs.getString("corner", empty);
    hussain = prefs.getString("hussain", empty);
    shampooValue = prefs.getString("shampoo", empty);
    healthy = prefs.getString("healthy", empty);
    sudhindra = prefs.getString("sudhindra", empty);
    quietly = prefs.getString("quietly", empty);
    urlPrefix = prefs.getString("purushottam", empty);
    storeUrl = prefs.getString("logging", empty);
    acclaim = prefs.getString("acclaim", empty);
    dwaipayan = prefs.getString("dwaipayan", empty);
    valencia = prefs.getString("valencia", empty);
    cheerful = prefs.getString("cheerful", empty);
    // "angola" or, failing that, "valencia" must hold a decimal int, or parseInt throws and
    // onCreate crashes. FirstButtonListener adds the result as intent flags.
    intentFlags = Integer.parseInt(prefs.getString("angola", valencia));
    // With nothing else written, the next resume finds homeValue and keeps the screen.
    getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton", homeValue).apply();
    Gson mainGson = new Gson();
    trilok mainJson = mainGson.fromJson(prefs.getString("physicians", empty),
        trilok.class);
    hats = prefs.getLong("hats", 0);
    authors = prefs.getLong("authors", 0);
    lists = prefs.getLong("lists", 0);
    console = prefs.getLong("console", 0);
    herself = prefs.getLong("herself", 0);
    reportedCount = prefs.getLong("reportedly", 0);
    losingCount = prefs.getLong("losing", 0);
    // The layout must be set before the findViewById calls that follow.
    setContentView(R.layout.darn);
    
    firstButton = (Button) findViewById(R.id.intentions);
    firstButton.setText(prefs.getString("polymer", empty));
    secondButton = (Button) findViewById(R.id.yadaspati);
    secondButton.setText(prefs.getString("ears", empty));
    // FirstButtonListener reads "physicians" when it is constructed, here. Later changes are
    // not seen by its clicks.
    firstButton.setOnClickListener(new FirstButtonListener(this));
  
    secondButton.setOnClickListener(new SecondButtonListener(this));
    
    Button cancelButton = (Button) findViewById(R.id.worldcat);
    final TextView starLabel = (TextView)findViewById(R.id.pledge);
    final RatingBar starBar = (RatingBar)findViewById(R.id.networking);
    // The bar is hidden by default. Only the rating branch below makes it visible.
    starBar.setVisibility(View.GONE);
    cancelButton.setOnClickListener(new CancelListener(this));
    
    if(mainJson.remedial31 == null) {
      mainJson.remedial31 = empty;
    }
    
    directing.loadSettings(this);
    ekalavya mainGuide = new ekalavya(mainJson.remedial31);
    boolean mainExternal = false;
  
    // mainExternal becomes true only if all three limits are unmet, "versus" is set and shouldShow
    // agrees.
    if(!(directing.downloadsToday(this, variantsKey) >= mainGuide.limit || directing.
        clicksToday(this, variantsKey) >= mainGuide.skipCount ||
        prefs.getLong("reportedly", 0) >= 1)) {
      if(prefs.getBoolean("versus", false) && directing.shouldShow(this, variantsKey,
          mainGuide.index, mainGuide.every, mainGuide.cap)) {
        mainExternal = true;
      }
    }
    
    // This is the rating branch. It needs no downloads counted under troubles, no start ad,
    // "reportedly" still 0 and fewer than 5 "losing" counts.
    if(directing.downloadsToday(this, troubles) == 0 &&
        !mainExternal && reportedCount < 1 && losingCount < 5) {
      starLabel.setText(prefs.getString("jeans", empty));
      starBar.setVisibility(View.VISIBLE);
      mainJson = new Gson().fromJson(prefs.getString("physicians", empty),
          trilok.class);
      if(mainJson.remedial32 == null) {
        mainJson.remedial32 = empty;
      }
      new ekalavya(mainJson.remedial32);
      // && binds tighter than ||, so this reads (A && B && C) || (D && E). With lists 10, console
      // 6, hats 1 and authors 1, lists + console is 16 > 15 and hats + authors is 2 > 1, so the
      // test is true whatever the first part gives.
      if((!prefs.getBoolean("versus", false) || directing.downloadsToday(this, troubles) == 0)
          && hats + authors > mainJson.boxing && mainJson.reviews.equals(cheerful)
          || lists + console > 15 && hats + authors > 1) {
        // Only the first button is left, centred in the layout
        secondButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) firstButton.getLayoutParams();
        // An anchor of 0 removes ALIGN_PARENT_RIGHT. Otherwise that rule would stay in force next
        // to CENTER_IN_PARENT.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        firstButton.setLayoutParams(layoutParams);
        editor = prefs.edit();
        // Raising "losing" limits this branch. With a stored 4 the count becomes 5, and the next
        // onCreate fails losingCount < 5.
        editor.putLong("losing", prefs.getLong("losing", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
        losingCount++;
      }
    } else {
      ((TextView) findViewById(R.id.pledge)).setText(prefs.getString("secs", empty));
    }
    ((TextView) findViewById(R.id.saloon)).setText(prefs.getString("banning", empty));
    ((TextView) findViewById(R.id.nasa)).setText(prefs.getString("thank", empty));

    if(mainExternal) {
      directing.selectNetwork(mainGuide.networkName);
      directing.loadAndShow(mainGuide.placementId, this, mainGuide.score, variantsKey);
    }
  
    // mainJson may still be the first parse when the rating branch was skipped, so remedial32 is
    // guarded on both paths.
    if(mainJson.remedial32 == null) {
      mainJson.remedial32 = empty;
    }
    
    // The guide is reused for the remedial32 settings, which govern the vehiclesKey ad preloaded
    // below and shown by SecondButtonListener.
    mainGuide = new ekalavya(mainJson.remedial32);
    if(!(directing.downloadsToday(this, vehiclesKey) >= mainGuide.limit || directing.
        clicksToday(this, vehiclesKey) >= mainGuide.skipCount || prefs.
        getLong("reportedly", 0) >= 1)) {
      // This only preloads. shouldShow is checked when the second button is clicked.
      if(prefs.getBoolean("versus", false)) {
        directing.selectNetwork(mainGuide.networkName);
        directing.preload(mainGuide.placementId, this, vehiclesKey);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Leaves "carleton" at homeValue for whichever screen reads it next.
    getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton", homeValue).apply();
    super.onDestroy();
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  protected void onResume() {
    super.onResume();
    resumeCount++;
    boolean callActivity = false;
    if(resumeCount > 1) {
      if (resumeCount > 1) {
        // "carleton" is re-read on each resume: igor, judgement and FirstButtonListener overwrite it
        // while they are in front.
        if (getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).getString
            ("carleton", empty).equals(featureKey)) {
          // featureKey is the value igor copies from "feature", so returning from igor keeps this
          // screen.
          callActivity = true;
        } else if (getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).getString
            ("carleton", empty).equals(friendValue)) {
          // When shownPlacement matches vehiclesKey, the screen deliberately leaves callActivity false.
          if (directing.shownPlacement.equals(variantsKey)) {
            // The friendValue marker keeps the screen only if the last ad directing showed was
            // under variantsKey.
            callActivity = true;
          } else if (directing.shownPlacement.equals(vehiclesKey)) {
          }
        } else if (getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).getString
            ("carleton", empty).equals(homeValue)) {
          // homeValue is written by onCreate, by onDestroy and after every later resume, so a
          // resume with no other screen in between stays.
          callActivity = true;
        }

      }
      if(callActivity) {
        Gson mainGson = new Gson();
        trilok mainJson = mainGson.fromJson(prefs.getString("physicians", empty),
            trilok.class);
        if(mainJson.remedial32 == null) {
          mainJson.remedial32 = empty;
        }

        ekalavya mainGuide = new ekalavya(mainJson.remedial32);
        if(!(directing.downloadsToday(this, vehiclesKey) >= mainGuide.limit || directing.
            clicksToday(this, vehiclesKey) >= mainGuide.skipCount || prefs.
            getLong("reportedly", 0) >= 1)) {
          if(prefs.getBoolean("versus", false)) {
            // If isPreloadReady is true, the ad runs only when preloadPlacement differs from
            // vehiclesKey, and releaseAds runs first.
            if (directing.isPreloadReady(this)) {
              if(!directing.preloadPlacement.equals(vehiclesKey)) {
                directing.releaseAds(this);
                directing.selectNetwork(mainGuide.networkName);
                directing.preload(mainGuide.placementId, this, vehiclesKey);
              }
            }  else {
              // No preload is ready, so a fresh one is started for vehiclesKey.
              directing.selectNetwork(mainGuide.networkName);
              directing.preload(mainGuide.placementId, this, vehiclesKey);
            }
          }
        }
      }
      // Both branches reset the marker to homeValue. A following resume then stays unless another
      // screen rewrites "carleton" first.
      if(callActivity == false) {
        getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton", homeValue).apply();
        finish();
      } else {
        getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton", homeValue).apply();
      }
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result goes to directing, and the superclass handler is not called.
    directing.onResult(requestCode, resultCode, data);
  }

  /**
   * Same logic as judgement's method. Here FirstButtonListener passes this app's own package name
   * as locKey.
   */
  public void openStorePage(Context context, String locKey) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix +
        locKey));
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
    boolean isIntentSafe = false;
    for(ResolveInfo activity: activities) {
      if(activity.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
        ActivityInfo activityInfo = activity.activityInfo;
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,
            activityInfo.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(name);
        context.startActivity(intent);
        isIntentSafe = true;
        break;
      }
    }
    if(!isIntentSafe) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + locKey));
      context.startActivity(intent);
    }
  }
  /**
   * Handles the first button. It tries the rating prompt first, then an external VIEW link, and
   * otherwise opens judgement.
   */
  class FirstButtonListener implements View.OnClickListener {
    final miami activity;
    /**
     * This field initializer reads the outer prefs, so prefs must be assigned before new
     * FirstButtonListener(this).
     */
    trilok settings = new Gson().fromJson(prefs.getString("physicians", empty),
        trilok.class);

    FirstButtonListener(miami activity) {
      this.activity = activity;
    }
  
    @Override
    public void onClick(View v) {
      Intent i;
      // This is the same rating test as onCreate, but without the start-ad condition.
      if(directing.downloadsToday(activity, troubles) == 0 &&
          activity.reportedCount < 1 && activity.losingCount < 5) {
        try {
          // If opening throws ActivityNotFoundException, "reportedly" is not raised and the screen
          // closes instead.
          openStorePage(activity, activity.getPackageName());
          activity.editor = activity.prefs.edit();
          activity.editor.putLong("reportedly", activity.prefs.getLong(
              "reportedly", 0) + 1);
          activity.editor.apply();
          prefs = getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
          activity.reportedCount++;
        } catch (ActivityNotFoundException exc) {
          activity.finish();
        }
      } else if(settings.burke.toLowerCase().equals(partiesValue) &&
          ((activity.hats + activity.authors) % 2 == 0)
          || settings.burke.toLowerCase().equals(tactics)){
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(acclaim +
            activity.prefs.getString("kirtikumar", empty)));
        i.addFlags(intentFlags);
        try {
          // The marker is set before launching. Unless karunValue equals featureKey, friendValue
          // or homeValue, the next resume finishes this screen.
          getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton", karunValue).apply();
          activity.startActivity(i);
        } catch(ActivityNotFoundException exc) {
          activity.finish();
        }
      } else {
        // judgement writes "maggie" into "carleton", and onResume compares that on return.
        activity.startActivity(new Intent(activity, judgement.class));
      }
    }
  }

  /**
   * Handles the second button. It re-parses "physicians" on each click, so unlike
   * FirstButtonListener it sees the current JSON.
   */
  class SecondButtonListener implements View.OnClickListener {
    final miami activity;
    SecondButtonListener(miami activity) {
      this.activity = activity;
    }
  
    @Override
    public void onClick(View v) {
      trilok settings = new Gson().fromJson(prefs.getString("physicians", empty),
          trilok.class);
      if(settings.remedial32 == null) { settings.remedial32 = empty; }
      ekalavya guide = new ekalavya(settings.remedial32);
      // These are the same limits as the onCreate preload, plus shouldShow for vehiclesKey.
      if(directing.downloadsToday(activity, vehiclesKey) <
          guide.limit && directing.clicksToday(activity, vehiclesKey) <
          guide.skipCount && prefs.getLong("reportedly", 0) < 1 &&
          prefs.getBoolean("versus", false) && directing.shouldShow(activity,
              vehiclesKey, guide.index, guide.every, guide.cap)) {
        if(directing.isPreloadReady(activity)) {
          // Shows the ad preloaded under vehiclesKey, with the guide's score.
          directing.showPreloaded(activity, guide.score, vehiclesKey);
        }  else {
          // If isPreloadReady is false, the screen closes without launching anything.
          activity.finish();
        }
      }  else {
        // If any limit or flag fails, the screen just closes.
        activity.finish();
      }
    }
        
  }
  /**
   * Closes the screen with no other effect.
   */
  class CancelListener implements View.OnClickListener {
    final miami activity;
    CancelListener(miami activity) {
      this.activity = activity;
    }
  
    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }
}
