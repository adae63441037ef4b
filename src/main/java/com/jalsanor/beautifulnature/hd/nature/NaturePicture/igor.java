/*
 * Shows a message from the launching intent as centred white text on a full-screen layout with no
 * title bar. If the intent also carries a positive duration, the screen closes itself after that
 * time with a RESULT_OK result. At start it copies the "feature" preference into "carleton", which
 * miami compares on each resume. The result intent carries one extra whose key is read from the
 * "stocks" preference.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("StatementWithEmptyBody")
public class igor extends Activity {
  SharedPreferences prefs;
  String resultKey;
  /**
   * Stays 0 when the intent has no extras or no "ours" long, because getLong returns 0 for a
   * missing key. In that case no timer starts and the screen stays open.
   */
  long durationMillis;
  String message;
  Bundle extras;
  CountDownTimer countdown;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    extras = getIntent().getExtras();
    if(extras == null) {
      durationMillis = 0;
      message = "";

    } else {
      durationMillis = extras.getLong("ours");
      message = extras.getString("waltham");

    }
    
    prefs = getSharedPreferences("dehabhuj", Context.MODE_PRIVATE);
    resultKey = prefs.getString("stocks", "");
    String featureValue = prefs.getString("feature", "");
    // apply updates the in-memory preferences at once, so miami's onResume sees the new "carleton"
    // even before the disk write finishes.
    prefs.edit().putString("carleton", featureValue).apply();
    
    // Must come before setContentView below, because Android rejects window features requested
    // after content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    RelativeLayout relativeLayout = new RelativeLayout(this);
    TextView textView = new TextView(this);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    relativeLayout.setLayoutParams(layoutParams);
    textView.setText(message);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    textView.setTextColor(Color.WHITE);
    RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    relativeLayout.addView(textView, textLayout);
    setContentView(relativeLayout);

    if(durationMillis > 0) {
      // The interval equals the whole duration, so onTick is left empty and only onFinish matters.
      // With 3000 the screen closes about 3 s after creation.
      countdown = new CountDownTimer(durationMillis, durationMillis) {
        public void onTick(long millisUntilFinished) {}

        public void onFinish() {
          Intent intent = new Intent();
          // The key comes from the "stocks" preference read in onCreate, and the value is always
          // an empty string.
          intent.putExtra(resultKey, "");
          setResult(Activity.RESULT_OK, intent);
          igor.this.finish();
        }
      }.start();
    }
  }

  @Override
  protected void onDestroy() {
    // A screen left before the countdown ends must not be finished by it later.
    if(countdown != null) { countdown.cancel(); }
    super.onDestroy();
  }
  
  /**
   * Only delegates to the superclass.
   */
  @Override
  protected void onResume() {
    super.onResume();
  }
  
}
