package apps.powdercode.sailboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Menu principal, la pantalla d'inici: cada boto obre la seva pantalla i tanca el menu.
 */
public class MenuPrincipal extends Activity {

	GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		obre(R.id.play, MainActivity.class, -1);
		obre(R.id.play2, Racelist.class, -1);
		obre(R.id.how_to, Howto.class, 1);
		obre(R.id.info, Howto.class, 0);
		obre(R.id.about, About_us.class, -1);
		obre(R.id.settings, Settings.class, -1);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-0000000-0", 30, this);
		tracker.trackPageView("/SB-Menu");
	}

	// The button opens its screen, with the "pagina" extra when it is 0 or more, and closes the menu.
	private void obre(int boto, final Class<?> pantalla, final int pagina) {
		findViewById(boto).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MenuPrincipal.this, pantalla);
				if (pagina >= 0)
					i.putExtra("pagina", pagina);
				startActivity(i);
				finish();
			}
		});
	}
}
