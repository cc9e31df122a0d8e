package apps.powdercode.sailboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class About_us extends Activity {
	
	/** Herramienta para conectarse con Google Analytics */
	GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	    
	    
	    setContentView(R.layout.sobre);
	    
	    //Aqui se crea todo el C\u00F3digo Java a utilizar por el Bot\u00F3n de cerrado del About_us
	    final Button backbut = (Button) findViewById(R.id.inici); //Localiza el Bot\u00F3n en la vista
	    
	    backbut.setOnClickListener(new View.OnClickListener() { //Define el Bot\u00F3n de cerrado
			
		    public void onClick(View v) {
			
		        // Finishing after the start drops this screen, so the menu opened here does not
		        // sit above an old About_us.
		        final Intent i = new Intent(About_us.this, MenuPrincipal.class);
		        About_us.this.startActivity(i);
		        About_us.this.finish();
		    }
	    });
	    tracker = GoogleAnalyticsTracker.getInstance();    
	    // The 30 is the tracker's dispatch period in seconds; the page view is logged once per
	    // onCreate.
	    tracker.start("UA-0000000-0", 30, this); 
	    tracker.trackPageView("/SB-AboutUs");
	}
    public boolean onKeyDown(int keyCode, KeyEvent event) {    //Define que si se aprieta el boton back del movil     
        // Back opens MenuPrincipal and finishes this screen; the event still goes on to super
        // afterwards.
        if (keyCode== KeyEvent.KEYCODE_BACK) {   //        lo envie al menu principal
			Intent i = new Intent(this, MenuPrincipal.class);
		    startActivity(i);
		    finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
