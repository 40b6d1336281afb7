/*
 * Shows a black full-screen layout with an orientation-specific logo, records a start event, and
 * builds the shared Settings instance with its reward system. After 2000 ms on the main-thread
 * handler, it opens the next activity and finishes itself. The next activity is a channel splash
 * class if one can be loaded by name; otherwise it is the game activity whose class name Settings
 * supplies. Settings.Instance must be assigned in onCreate before the delayed runnable reads it,
 * and onDestroy clears the handler so the runnable does not run after destruction.
 */
package com.talrator.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrator.analytics.AnalyticsSystem;
import com.talrator.analytics.RewardSystem;
import com.talrator.services.utils;

public class MySplashScreen extends Activity {
	/**
	 * Static, so it is shared by every instance in the process; it is cleared in onCreate, set
	 * just before startActivity, and cleared again at the end of the runnable.
	 */
	private static boolean isNextStarted = false;
	//Passed intent to Game or Channel Splash Activity.
	private Intent mPassedIntent = null;
	/**
	 * Created on the thread running onCreate, so the posted runnable runs on the main thread and
	 * can call startActivity and finish directly.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Build the black screen with the splash logo.
	 * After a delay, redirect to the channel splash screen if there is one, or straight to the game.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MYSDK", "============================================");
        Log.e("MYSDK", "<MySplashScreen:onCreate>");
        isNextStarted=false;
        mPassedIntent = new Intent();
        ImageView myImage = new ImageView(this);
        // The drawable is looked up by name, as my_splash_landscape or my_splash_portrait;
        // getIdentifier returns 0 when no such drawable exists in this package.
        String orientation = isLandscape()? "landscape" : "portrait";
        int resource_id=getResources().getIdentifier("my_splash_"+orientation, "drawable", getPackageName());
        myImage.setImageResource(resource_id);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        myImage.setLayoutParams(layoutParam);
        RelativeLayout myLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        myLayout.setLayoutParams(layoutParams);
        myLayout.setBackgroundColor(Color.BLACK);
        myLayout.addView(myImage);
        setContentView(myLayout);
        AnalyticsSystem analyticsSystem=new AnalyticsSystem(this);
        analyticsSystem.saveStartEvent();
        Log.e("MYSDK", "Start Analytics");
        // Replaced on every onCreate; the runnable reads whichever instance is current when it
        // fires.
        Settings.Instance = new Settings(this);
        Settings.Instance.setRewardSystem(new RewardSystem(this));
        utils.getChinaProvinceID(this);

        // Runs once after the delay: saves settings if JSON was read, picks the target class,
        // starts it unless a launch is already flagged, then finishes with no exit animation.
        Runnable rb = new Runnable() {
			@Override
			public void run() {
				Log.e("MYSDK","<MySplashScreen:Run>Splash Screen time is over. Moving to next activity.");
				try {
					if (Settings.Instance.isJsonRead())
					{
						Log.e("MYSDK","JSON data is received and in use. Going to save settings to phone.");
						Settings.Instance.saveToPhone(MySplashScreen.this);
					}
					Class<?> channelSplashActivity = null;
					try {
						// ClassNotFoundException here, when no channel class is packaged, selects
						// the game-activity branch.
						channelSplashActivity=Class.forName("com.talrator.channels.ChannelSplash");
						Log.e("MYSDK","Channel has a splash screen, moving to channel splash screen Activity.");
						mPassedIntent.setClass(MySplashScreen.this, channelSplashActivity);
					} catch (ClassNotFoundException e) {
						Log.e("MYSDK","No Channel Splash found, check Login screen");
						Log.e("MYSDK","Moving to Activity set in AndroidManifest.xml meta-data 'com_talrator_game_activity':"+Settings.Instance.getGameActivityName());
						// If this lookup also fails, its ClassNotFoundException escapes the inner
						// catch and reaches the outer one, so no activity is started.
						Class<?> gameActivity=Class.forName(Settings.Instance.getGameActivityName());
						mPassedIntent.setClass(MySplashScreen.this, gameActivity);
					}
					Log.e("MYSDK","Determine if already started");
					if (!isNextStarted) {
						isNextStarted=true;
						Log.e("MYSDK","Before start activity");
						try {
							startActivity(mPassedIntent);							
						}catch(Exception ex) {
							Log.e("MySDK Common Java", "Game Activity Launch error.");
							ex.printStackTrace();
						}
					}
				}
				catch (Exception ex)
				{
					Log.e("MySDK Common Java", "Problems launching Game Activity.");
					ExceptionHandler.HandleException(MySplashScreen.class.getName(), "onCreate", ex, true);
				}
		        Log.e("MYSDK","launch game activity");
		        // Reset so that a later splash instance can launch again.
		        isNextStarted=false;
				MySplashScreen.this.finish();
				MySplashScreen.this.overridePendingTransition(0, 0);
			}
		};
        mHandler.postDelayed(rb, 2000);
        Log.e("MYSDK","MySplash: exit Create()");
        Log.e("MYSDK", "============================================");
    }
    
    /** A splash closed or recreated within the delay starts nothing itself. */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	/**
	 * True only for the four landscape constants; any other requested value, including unspecified
	 * or plain sensor, is treated as portrait.
	 */
	private boolean isLandscape() {
		int requestedOrientation = getRequestedOrientation();
		return (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
}
