package apps.powdercode.sailboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Pas entre la llista de regates i la regata: agafa la regata triada ("race") i l'obre.
 */
public class AnunciSol extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RegataActivity.RACE_NUMBER = getIntent().getExtras().getInt("race");
		startActivity(new Intent(this, RegataActivity.class));
		finish();
	}
}
