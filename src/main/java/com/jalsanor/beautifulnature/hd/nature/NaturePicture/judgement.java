/*
 * Shows eight entries whose labels come from "dehabhuj" preferences, and each image opens a store
 * page for a path held in its own preference key. openStorePage builds a VIEW URI from the
 * "purushottam" prefix plus that path. It launches the activity in the package named by "kazaa" if
 * one resolves, and otherwise opens the "logging" prefix plus the path. onCreate writes "maggie"
 * into "carleton", the marker miami compares on resume, then may show an ad. That ad decision uses
 * daily counters from directing and settings parsed by Gson from the "physicians" JSON. A menu
 * item shares a store link, and activity results go to directing.onResult.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

@SuppressWarnings("StatementWithEmptyBody")
public class judgement extends Activity {
  SharedPreferences prefs;
  SharedPreferences.Editor editor;
  /**
   * Each string is read once in onCreate. urlPrefix, storeUrl and targetPackage feed
   * openStorePage, and storeUrl and mimeType feed the share item. A preference changed later is
   * not seen until the screen is recreated.
   */
  String empty, maggie, evaluation, urlPrefix, storeUrl, acclaim, dwaipayan, targetPackage,
      mimeType, calories;
  /**
   * Closes the screen the same way the "obscure" button does. The View parameter is the signature
   * click handlers need.
   */
  public void exits(View v) {
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById below, or those lookups return null.
    setContentView(R.layout.pravin);
    Button button = (Button) findViewById(R.id.obscure);
    button.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });

    prefs = getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
    // Used as the default for every preference read in this method.
    empty = "";
    maggie = prefs.getString("maggie", empty);
    evaluation = prefs.getString("evaluation", empty);
    urlPrefix = prefs.getString("purushottam", empty);
    storeUrl = prefs.getString("logging", empty);
    acclaim = prefs.getString("acclaim", empty);
    dwaipayan = prefs.getString("dwaipayan", empty);
    targetPackage = prefs.getString("kazaa", empty);
    mimeType = prefs.getString("carlton", empty);
    calories = prefs.getString("calories", empty);
    // Overwrites miami's marker, so on return miami compares "maggie" against its own keys to
    // decide whether to stay.
    getSharedPreferences("dehabhuj", Context.MODE_PRIVATE).edit().putString("carleton",
        maggie).apply();

    TextView textView1 = (TextView) findViewById(R.id.paddle);
    textView1.setText(prefs.getString("centric", empty));
    TextView textView2 = (TextView) findViewById(R.id.smooth);
    textView2.setText(prefs.getString("better", empty));
    ImageView imageView1 = (ImageView) findViewById(R.id.azzam);
    final TextView textView3 = (TextView) findViewById(R.id.tarot);
    // The same "gucci" text is placed under each of the eight images.
    textView3.setText(prefs.getString("gucci", empty));
    imageView1.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Each image passes its own preference value as the path that openStorePage appends to the
        // URL prefixes.
        openStorePage(judgement.this, prefs.getString("bistro", empty));
      }
    });
    TextView textView4 = (TextView) findViewById(R.id.flows);
    textView4.setText(prefs.getString("edwin", empty));
    ImageView imageView2 = (ImageView) findViewById(R.id.capri);
    final TextView textView5 = (TextView) findViewById(R.id.regents);
    textView5.setText(prefs.getString("gucci", empty));
    imageView2.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("phoenix", empty));
      }
    });
    TextView textView6 = (TextView) findViewById(R.id.upendra);
    textView6.setText(prefs.getString("daivya", empty));
    ImageView imageView3 = (ImageView) findViewById(R.id.plum);
    final TextView textView7 = (TextView) findViewById(R.id.altitude);
    textView7.setText(prefs.getString("gucci", empty));
    imageView3.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("unesco", empty));
      }
    });
    TextView textView8 = (TextView) findViewById(R.id.marble);
    textView8.setText(prefs.getString("thereafter", empty));
    ImageView imageView4 = (ImageView) findViewById(R.id.piazza);
    final TextView textView9 = (TextView) findViewById(R.id.foley);
    textView9.setText(prefs.getString("gucci", empty));
    imageView4.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("venezuela", empty));
      }
    });
    TextView textView10 = (TextView) findViewById(R.id.cable);
    textView10.setText(prefs.getString("billions", empty));
    ImageView imageView5 = (ImageView) findViewById(R.id.tops);
    final TextView textView11 = (TextView) findViewById(R.id.tracy);
    textView11.setText(prefs.getString("gucci", empty));
    imageView5.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("leaving", empty));
      }
    });
    TextView textView12 = (TextView) findViewById(R.id.remind);
    textView12.setText(prefs.getString("angad", empty));
    ImageView imageView6 = (ImageView) findViewById(R.id.chop);
    final TextView textView13 = (TextView) findViewById(R.id.labels);
    textView13.setText(prefs.getString("gucci", empty));
    imageView6.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("scholar", empty));
      }
    });
    TextView textView14 = (TextView) findViewById(R.id.filings);
    textView14.setText(prefs.getString("wilder", empty));
    ImageView imageView7 = (ImageView) findViewById(R.id.ignition);
    final TextView textView15 = (TextView) findViewById(R.id.articles);
    textView15.setText(prefs.getString("gucci", empty));
    imageView7.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("briggs", empty));
      }
    });
    TextView textView16 = (TextView) findViewById(R.id.reform);
    textView16.setText(prefs.getString("winners", empty));
    ImageView imageView8 = (ImageView) findViewById(R.id.kenneth);
    final TextView textView17 = (TextView) findViewById(R.id.include);
    textView17.setText(prefs.getString("gucci", empty));
    imageView8.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        openStorePage(judgement.this, prefs.getString("highways", empty));
      }
    });
    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLL);
    relativeLayout.setBackgroundColor(Color.BLACK);
    
    Gson gson = new Gson();
    // The "physicians" preference holds a JSON profile. Only its remedial41 field is used here, to
    // build this screen's ad settings.
    trilok jsonProfile = gson.fromJson(prefs.getString("physicians", empty),
        trilok.class);
    // Swaps null for "" so that ekalavya always receives a string.
    if(jsonProfile.remedial41 == null) { jsonProfile.remedial41 = empty; }
    
    // Settings are loaded before downloadsToday, clicksToday and shouldShow are queried below.
    directing.loadSettings(this);
    // The guide supplies limit, skipCount, index, every, cap, networkName, placementId and score
    // to the checks and calls that follow.
    ekalavya guide = new ekalavya(jsonProfile.remedial41);
    
    // By De Morgan, this needs downloadsToday below limit, clicksToday below skipCount,
    // "reportedly" still 0, "versus" true, and shouldShow true, all at once.
    if(!(directing.downloadsToday(this, evaluation) >= guide.limit || directing.clicksToday(this,
        evaluation) >= guide.skipCount || prefs.getLong("reportedly", 0) >= 1) &&
        prefs.getBoolean("versus", false) && directing.shouldShow(this, evaluation, guide.index,
        guide.every, guide.cap)) {
      // selectNetwork runs before loadAndShow, the same order miami uses.
      directing.selectNetwork(guide.networkName);
      // The same evaluation key is passed here as in the counter checks, so the count and the
      // shown ad refer to one placement.
      directing.loadAndShow(guide.placementId, this, guide.score, evaluation);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.logan, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only action_share is handled. Any other item falls through to the superclass.
    int id = item.getItemId();
    
    switch(id) {
      case R.id.action_share: {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Shares the store URL followed by this app's own package, e.g. "prefix" +
        // "com.jalsanor...".
        shareIntent.putExtra(Intent.EXTRA_TEXT, storeUrl + getPackageName());
        // The MIME type comes from the "carlton" preference, which is a different key from
        // "carleton".
        shareIntent.setType(mimeType);
        startActivity(shareIntent);
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Only delegates to the superclass.
   */
  @Override
  protected void onPause() {
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Opens locKey under urlPrefix, preferring the app in targetPackage. For example, with prefix
   * "a/" and key "b" it views "a/b". If no activity from that package can handle the URI, it views
   * storeUrl + locKey with no fixed component.
   */
  public void openStorePage(Context context, String locKey) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix +
        locKey));
    PackageManager pm = context.getPackageManager();
    // Flags 0 list every activity that can handle the VIEW intent.
    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
    boolean isIntentSafe = false;
    for(ResolveInfo activity: activities) {
      // The first activity whose package equals targetPackage wins, and the break stops after that
      // single launch.
      if(activity.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
        ActivityInfo activityInfo = activity.activityInfo;
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,
            activityInfo.name);
        // NEW_TASK lets the launch work from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Pinning the component skips the system chooser.
        intent.setComponent(name);
        context.startActivity(intent);
        isIntentSafe = true;
        break;
      }
    }
    // This branch is also taken when no activity resolves at all.
    if(!isIntentSafe) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + locKey));
      context.startActivity(intent);
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is forwarded to directing.onResult, and super is not called.
    directing.onResult(requestCode, resultCode, data);
  }
}
