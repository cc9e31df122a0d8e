/*
 * Settings screen for the game, run full screen. It reads the private "settings" preferences once,
 * shows the stored "sound" flag on a toggle, and saves the toggle's new value on every click. A
 * start button opens MenuPrincipal, and a sign-out button is shown only when isSignedIn() is true.
 * Each creation also records a page view with the analytics tracker.
 */
package apps.powdercode.sailboat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.uplayonline.armadillo.BaseGameActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Settings extends BaseGameActivity {
  GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        final Window win = this.getWindow();
        win.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
               );
      	
      	final SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);

        Button gobut = (Button) findViewById(R.id.inici);
        gobut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent i = new Intent(Settings.this, MenuPrincipal.class);
				startActivity(i);
				// Finishing here drops Settings from the back stack, so pressing back in the menu
				// does not return to this screen.
				finish();
			}
		});

        ToggleButton togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
        
        // With no stored value the default is true, so sound counts as on until the user first
        // turns it off.
        togglebutton.setChecked(pref.getBoolean("sound", true));
        
        togglebutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor pref_edit = pref.edit();
				// The toggle flips its state before onClick runs, so isChecked() already gives the
				// value to save.
				if (((ToggleButton) v).isChecked()) {
					pref_edit.putBoolean("sound", true);
				} else {
					pref_edit.putBoolean("sound", false);
				}
				// commit() writes synchronously, so the value is stored before the click handler
				// returns.
				pref_edit.commit();
			}
		});
        Button gamesB = (Button) findViewById(R.id.games_logout);
		// Sign-in is checked only at creation, so signing in later does not show the button on
		// this screen.
		if (!isSignedIn())
		{
			gamesB.setVisibility(View.INVISIBLE);
		}
		else
		{
			gamesB.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					signOut();
				}
			});
		}
		
	    tracker = GoogleAnalyticsTracker.getInstance();

	    // Start the tracker, dispatching every 30 seconds
	    tracker.start("UA-XXXXXXX-X", 30, this);	 
	    tracker.trackPageView("/SB-Settings");
    }

	@Override 
	public void onSignInFailed() {
		
	}
	
	@Override
	public void onSignInSucceeded() {
		
	}
	  
	public String md5(String in) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        digest.update(in.getBytes());
	        byte[] messageDigest = digest.digest();
	        StringBuffer hexString = new StringBuffer();
	        // Each byte is appended without zero padding
	        for (int i = 0; i < messageDigest.length; i++) {
	            hexString.append(Integer.toHexString(messageDigest[i] & 0xff));
	        }
	        return hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
		return "";
	    }

}
