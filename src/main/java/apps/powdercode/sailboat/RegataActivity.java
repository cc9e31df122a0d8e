/*
 * Hosts one race on the game engine: it sets up a full-screen landscape 960 by 640 surface,
 * overlays a HUD layer of TextViews, and creates the RegataScene once loading completes. Race time
 * is measured from startTime with uptimeMillis, pushed forward by each pause, and turned into
 * minutes and seconds both for the HUD clock and for the final result. The HUD views, ad view and
 * timers are static so scene code can update them through static methods. A static Handler runs
 * Runnables queued in RegataScene.uiRunnable, and end() packs the results into a bundle for the
 * finish screen.
 */
package apps.powdercode.sailboat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdView;
import com.stickycoding.rokon.RokonActivity;
import com.stickycoding.rokon.audio.RokonMusic;

public class RegataActivity extends RokonActivity {

	public static final float GAME_WIDTH = 960;
	public static final float GAME_HEIGHT = 640;
	/**
	 * Read from the "settings" preferences on each onCreate, defaulting to true.
	 */
	public static boolean SOUND;
	private RegataScene scene;
	private Context mContext;
	protected static Object runnableLock=new Object();
	public static int RACE_NUMBER=1;
	public static TextView TextSpeed,TextWindSpeed,TextWindCourse,TextTime,TextPoints;
	private View mToastLayout;
	private long pauseTime;
	public static AdView ad;
	/**
	 * Static, so they are shared by all instances. onCreate resets both.
	 */
	private static long startTime,adStartTime=0;

	/**
	 * Each message carries a slot index under "runnable". The slot is cleared before the Runnable
	 * runs, so a second message for the same index finds null and does nothing.
	 */
	protected static Handler executeRunnable = new Handler() {
        @Override
        public void handleMessage(Message message) {
            synchronized (runnableLock) {
                    if (currentScene != null) {
                                    int index = message.getData().getInt("runnable");
                                    if (RegataScene.uiRunnable[index] != null) {
                                             Runnable runnable = RegataScene.uiRunnable[index];
                                             RegataScene.uiRunnable[index] = null;
                                             runnable.run();
                                    }
                    }
            }
        }
    };
        
	@Override
	public void onCreate() {

		mContext = this;
		forceFullscreen();
		forceLandscape();
		setGameSize(GAME_WIDTH, GAME_HEIGHT);
		setDrawPriority(1);
		setGraphicsPath("textures/");
		SharedPreferences pref = getSharedPreferences("settings",MODE_PRIVATE);
		SOUND = pref.getBoolean("sound",true);
		createEngine(true);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		mToastLayout = inflater.inflate(R.layout.top_game_layer,getInterface());
		TextSpeed = (TextView)mToastLayout.findViewById(R.id.speed);
		TextWindSpeed = (TextView)mToastLayout.findViewById(R.id.wind_speed);
		TextTime = (TextView)mToastLayout.findViewById(R.id.time);
		TextPoints = (TextView)mToastLayout.findViewById(R.id.points);
		ad = (AdView)findViewById(R.id.ad);
		// Resetting here makes the first ad toggle wait 15 s from creation.
		adStartTime = SystemClock.uptimeMillis();
		// Must come after TextSpeed is assigned above, because escriuVelocitat writes to it.
		escriuVelocitat(0);

		// Set last in onCreate, so the race clock counts from here rather than from scene load.
		startTime = SystemClock.uptimeMillis();
		
	}

	public void onLoad() {
		
		
	}

	@Override
	public void onLoadComplete() {
	
		// Textures are loaded before the scene is built and set.
		Textures.load();
		
		scene = new RegataScene();
		setScene(scene);
			
	}
	
	/**
	 * Truncates Double.toString output to four characters without rounding: 12.3456 gives "12.3",
	 * 5.0 stays "5.0" and 123.45 gives "123.". Very small values use exponent form, so 0.0001
	 * ("1.0E-4") shows "1.0E".
	 */
	public static void escriuVelocitat(double vel){
		String sp_text;
		
		sp_text = Double.toString(vel);
		if (sp_text.length() > 3)
			sp_text = sp_text.substring(0, 4);
		
		TextSpeed.setText(sp_text);
	}
	public static void escriuVent(int vel){
		TextWindSpeed.setText(Integer.toString(vel).concat("kn"));
	}
	public static void escriuPunts(int num,int total){
		TextPoints.setText(Integer.toString(num).concat("/").concat(Integer.toString(total)));
	}
	
	/**
	 * Zero-pads both fields to two digits: 125 s gives minuts 2 and seconds 5, shown as "02:05".
	 * From 100 minutes the minutes field has three digits.
	 */
	public static void escriuTemps(){
		String Tminuts,Tseconds;
		
		int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
		int minuts = seconds / 60;
		seconds %= 60;
		
		Tseconds = Integer.toString(seconds);
		if (seconds < 10)
			Tseconds = "0".concat(Tseconds);
		
		Tminuts = Integer.toString(minuts);
		if (minuts < 10)
			Tminuts = "0".concat(Tminuts);
		
		TextTime.setText(Tminuts.concat(":").concat(Tseconds));
		
	}
	
	public void setPauseMilis(){
		pauseTime = SystemClock.uptimeMillis();
	}
	
	/**
	 * Needs setPauseMilis to have been called at the pause. A 3000 ms pause moves startTime
	 * forward by 3000, so the paused time is not counted.
	 */
	public void restorePauseMilis(){
		startTime += SystemClock.uptimeMillis() - pauseTime;
	}
	
	/**
	 * Same arithmetic as escriuTemps, but it stores the unpadded values in the scene. end() reads
	 * these fields, so they hold the race time only if tempsFinal has run first.
	 */
	public void tempsFinal(){
		int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
		int minuts = seconds / 60;
		seconds %= 60;
		((RegataScene)getScene()).MIN_FINAL = minuts;
		((RegataScene)getScene()).SEG_FINAL = seconds;
	}
	
	/**
	 * Pauses the music, then sends the checkpoints from PointsFinals, a fixed totals of 0, the
	 * stored time and the race number to Veure_fin.
	 */
	public void end(){
		
		finish();
		RokonMusic.pause();
			Intent i = new Intent(getApplicationContext(), Veure_fin.class);
			Bundle bundle = new Bundle();
			bundle.putInt("checkpoints", ((RegataScene)getScene()).PointsFinals());
			bundle.putInt("totals", 0);
			bundle.putInt("minuts", ((RegataScene)getScene()).MIN_FINAL);
			bundle.putInt("segons", ((RegataScene)getScene()).SEG_FINAL);
			bundle.putInt("race", ((RegataScene)getScene()).Race.numero());
			i.putExtras(bundle);
			startActivity(i);
			finish();
	}

	
	/**
	 * Flips the ad's visibility only when more than 15000 ms have passed since the last flip or
	 * since onCreate. For example, a call at 10 s does nothing, while a call at 16 s flips the ad
	 * and restarts the wait.
	 */
	public static void toggleUpperAd(){

		// Toggle the upper ad at most once every 15s
		if (SystemClock.uptimeMillis() - adStartTime > 15000) {
			if (ad.getVisibility() == View.VISIBLE)
				ad.setVisibility(View.GONE);
			else
				ad.setVisibility(View.VISIBLE);
			adStartTime = SystemClock.uptimeMillis();
		}
		
	}
	
}
