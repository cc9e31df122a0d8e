/*
 * Shows the race-selection screen and starts the chosen race's intro activity when a row is
 * tapped. initRace builds one row per race number, with its name, the time and placing read from
 * that race's results file through FileSail (the file is created first if absent), and binds the
 * rows with a SimpleAdapter over four map keys. onCreate also offers game-services sign-in once,
 * recording that in the "settings" preferences, and records a page view. The on-screen back button
 * and the hardware back key both open the main menu and finish this activity.
 */
package apps.powdercode.sailboat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.uplayonline.armadillo.BaseGameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Racelist extends BaseGameActivity {

	GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set the window flags to full screen.
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set content view.
		setContentView(R.layout.race_list);

		// Initialize the races list.
		initRace();

		ListView lv = (ListView) findViewById(R.id.taula);
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first child of the row holds the race number.

				String nota = ((TextView) ((ViewGroup) view).getChildAt(0)).getText()
						.toString();
				// The text comes from Integer.toString(i) in initRace, for example "7", so it
				// parses as a plain integer.
				int race_num = Integer.parseInt(nota);

				Intent i = new Intent(Racelist.this, AnunciSol.class);
				Bundle bundle = new Bundle();
				// The race number is passed on under the "race" key.
				bundle.putInt("race", race_num);
				i.putExtras(bundle);
				startActivity(i);
				// Finishing keeps this list out of the back stack behind the next screen.
				finish();

			}
		});

		Button backbut = (Button) findViewById(R.id.inici);
		backbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Racelist.this, MenuPrincipal.class);
				startActivity(i);
				finish();
			}
		});

		final SharedPreferences pref = getSharedPreferences("settings",
				MODE_PRIVATE);

		boolean hasDenied = pref.getBoolean("gameServicesDenny", false);
		// Only offer the sign-in once: if not asked yet and not signed in,
		// begin the sign-in process, then remember that it was offered.
		if (!hasDenied) {
			if (!isSignedIn()) {
				beginUserInitiatedSignIn();
			}
			SharedPreferences.Editor spe = pref.edit();
			spe.putBoolean("gameServicesDenny", true);
			// commit writes the preference synchronously on this thread.
			spe.commit();
		}
		
		tracker = GoogleAnalyticsTracker.getInstance();
		// The second argument, 30, is the dispatch period.
		tracker.start("UA-0000000-0", 30, this);
		tracker.trackPageView("/SB-RegattaList");
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back opens the main menu instead of returning to the previous activity. The event is
		// still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		
			Intent i = new Intent(this, MenuPrincipal.class);
			startActivity(i);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	private void initRace() {
		// Array list for list view
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// This first FileSail over "sail.mlp" is used only by the first loop test. FS is
		// reassigned inside the loop, so from then on the condition calls maxRaces on the current
		// race file's object, for example Race1.mlp's when testing i=2.
		FileSail FS = new FileSail(getFilesDir(), "sail.mlp");
		RaceInput Race;
		String reg_text;

		for (int i = 1; i <= FS.maxRaces(); i++) {
			Race = new RaceInput(i);
			// Builds row text such as "3. Resistance".
			reg_text = Integer.toString(i).concat(". ").concat(Race.nom());
			Map<String, String> map = new HashMap<String, String>();
			map.put("nota_nom", reg_text);
			map.put("nota_id", Integer.toString(i));
			FS = new FileSail(getFilesDir(), "Race".concat(
					Integer.toString(i)).concat(".mlp"));

			// Create the results file if it does not exist
			if (!FS.exists()) {
				FS.creaFitxer(this);
			}
			FS.llegeixNota(this);
			// Minutes and seconds are joined without zero padding, so 1 minute 5 seconds shows as
			// "1:5".
			String text_aux = Integer.toString(FS.minuts).concat(":").concat(
					Integer.toString(FS.segons));
			String pos_text;
			map.put("nota_text", text_aux);
			
			// Stored values 1 to 4 become ordinal placings, and any other value, 0 included, shows
			// "-".
			if (FS.checkpoints == 1)
				pos_text = "1st";
			else if (FS.checkpoints == 2)
				pos_text = "2nd";
			else if (FS.checkpoints == 3)
				pos_text = "3rd";
			else if (FS.checkpoints == 4)
				pos_text = "4th";
			else
				pos_text = "-";

			map.put("nota_pos", pos_text);
			list.add(map);

		}

		// from and to pair by index (nota_nom goes to llistes_nom, nota_text to llistes_text, and
		// so on), so both arrays must stay in the same order.
		String[] from = { "nota_nom", "nota_text", "nota_id","nota_pos" };

		// ids of Views in list_races
		int[] to = { R.id.llistes_nom, R.id.llistes_text, R.id.llistes_id, R.id.llistes_pos };
		ListView lv = (ListView) findViewById(R.id.taula);

		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.list_races, from, to);

		lv.setAdapter(adapter);
	}

}
