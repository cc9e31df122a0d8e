/*
 * Shows one page of the how-to-play guide, chosen by the int extra "pagina". Pages 0 and 3 offer a
 * button back to MenuPrincipal. Pages 1 and 2 chain forward by starting a fresh Howto with the
 * next page number and finishing the current one, so only one guide page stays open. The back key
 * also returns to MenuPrincipal, and each page view is logged to Google Analytics.
 */
package apps.powdercode.sailboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Classe que mostra els diferents apartats explicatius del joc
 */

public class Howto extends Activity {

    GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window win = getWindow();
		// Fullscreen hides the status bar on every page.
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Carreguem el layout de la pàgina indicada
		int pagina = getIntent().getExtras().getInt("pagina");
		
		// The intent must carry extras; a missing "pagina" key reads as 0, and values outside 0 to
		// 3 set no layout.
		if (pagina == 0) {
			setContentView(R.layout.informacio);
			Button gobut = (Button)findViewById(R.id.inici);
	    	gobut.setOnClickListener(new View.OnClickListener() {   	
	    		public void onClick(View v) {
	    			Intent i = new Intent(Howto.this, MenuPrincipal.class);                    
	                startActivity(i);
	                finish();
	    		}
	    	});
		} else if (pagina == 1) {
			setContentView(R.layout.comesjugue);
			Button gobut = (Button)findViewById(R.id.seguent);
	    	gobut.setOnClickListener(new View.OnClickListener() {   	
	    		public void onClick(View v) {
	    			// Page 1's button opens page 2, and page 2's opens page 3, each replacing the
	    			// current activity.
	    			Bundle bundle = new Bundle();
					Intent i = new Intent(Howto.this, Howto.class);                    
	                bundle.putInt("pagina", 2);
			  		i.putExtras(bundle);		  		
	                startActivity(i);
	                finish();
	    		}
	    	});
		}  else if (pagina == 2) {
			setContentView(R.layout.objectius);
			Button gobut = (Button)findViewById(R.id.seguent);
	    	gobut.setOnClickListener(new View.OnClickListener() {   	
	    		public void onClick(View v) {
	    			Bundle bundle = new Bundle();
					Intent i = new Intent(Howto.this, Howto.class);                    
	                bundle.putInt("pagina", 3);
			  		i.putExtras(bundle);		  		
	                startActivity(i);
	                finish();
	    		}
	    	});
		} else if (pagina == 3) {
			setContentView(R.layout.comesgoberne);
			Button gobut = (Button)findViewById(R.id.inici);
	    	gobut.setOnClickListener(new View.OnClickListener() {   	
	    		public void onClick(View v) {
	    			Intent i = new Intent(Howto.this, MenuPrincipal.class);                    
	                startActivity(i);
	                finish();
	    		}
	    	});
		}

        //Iniciem el tracking amb Google Analytics
        tracker = GoogleAnalyticsTracker.getInstance();
        // Starts a tracker session that dispatches every 30 seconds, then logs all four pages
        // under one shared path.
        tracker.start("UA-0000000-0", 30, this);
        tracker.trackPageView("/SB-Howto");
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the menu explicitly and finishes this page, then still passes the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MenuPrincipal.class);                    
            startActivity(i);
            finish();
		}
        return super.onKeyDown(keyCode, event);
    }


}
