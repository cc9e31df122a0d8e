/*
 * Shows the result screen at the end of a game, in one of two modes chosen by the "race" extra:
 * arcade (race 0, checkpoints passed out of a total) or a numbered regatta (finishing position).
 * Each mode shows the current result beside the best one stored in a FileSail file and overwrites
 * the stored best when the new run beats it. After a short delay it may ask the user to rate the
 * app. Once game-services sign-in succeeds, it unlocks and increments achievements and, in
 * regattas, submits a running score.
 */
package apps.powdercode.sailboat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.uplayonline.armadillo.BaseGameActivity;

public class Veure_fin extends BaseGameActivity {
	/**
	 * In arcade mode this counts checkpoints passed; in regatta mode it holds the finishing
	 * position, where 0 or anything above 4 shows as "-".
	 */
	int checks;
	int minuts;
	int segons;
	int totals;
	int race;
	
	GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fin_game);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXX-X", 30, this);
		
		Bundle bundle = getIntent().getExtras();

		checks = bundle.getInt("checkpoints");
		totals = bundle.getInt("totals");
		// Forcing totals to at least 1 keeps the percentage division below from dividing by zero.
		if (totals==0)
			totals=1;
		minuts = bundle.getInt("minuts");
		segons = bundle.getInt("segons");
		
		race = bundle.getInt("race");
		
		if (race == 0){

		TextView tv1=(TextView)findViewById(R.id.checkpoints);
		tv1.setText(Integer.toString(checks).concat("/").concat(Integer.toString(totals)));		

		TextView tv2=(TextView)findViewById(R.id.percentatge);
		// Integer percentage, truncated: 3 of 7 checkpoints gives 300/7 = 42%.
		tv2.setText(Integer.toString(checks*100/(totals)).concat("%"));

		
		String Tminuts= Integer.toString(minuts);
		String Tsegons= Integer.toString(segons);

		
		// Pads each part to two digits, so 5 minutes 7 seconds prints as "05:07"; values of 100 or
		// more keep all their digits.
		if(segons<10)
			Tsegons="0".concat(Tsegons);
		
		if(minuts<10)
			Tminuts="0".concat(Tminuts);
		

		TextView tv3=(TextView)findViewById(R.id.temps);
		tv3.setText(Tminuts.concat(":").concat(Tsegons));

		// All arcade runs share this one file; it is created on first use so that llegeixNota can
		// fill FS's fields.
		FileSail FS = new FileSail(getFilesDir(), "sail.mlp");

		if(!FS.exists()){
			FS.creaFitxer(this);
		}
		
		FS.llegeixNota(this);
		
		// Both ratios divide by total+1, so they are compared on the same scale; for example 3 of
		// 6 now gives 300/7 = 42 against a stored 4 of 9 giving 400/10 = 40, so the new run is
		// saved. Because the test is >=, an equal ratio also replaces the stored time.
		int rad_now = (checks*100)/(totals+1);
		int rad_tot = (FS.checkpoints*100)/(FS.total+1);
		
		if(rad_now >= rad_tot){
			FS.checkpoints= checks;
			FS.total= totals;
			FS.minuts= minuts;
			FS.segons= segons;		
			FS.guardaFitxer(this);
		}
	
				// These rows read FS after the possible save, so they match the current run
				// whenever it was just stored.
				TextView tv4=(TextView)findViewById(R.id.Rcheckpoints);
				tv4.setText(Integer.toString(FS.checkpoints).concat("/").concat(Integer.toString(FS.total)));
		
				TextView tv5=(TextView)findViewById(R.id.Rpercentatge);
				tv5.setText(Integer.toString(FS.checkpoints*100/FS.total).concat("%"));
				
				Tminuts = Integer.toString(FS.minuts);
				Tsegons = Integer.toString(FS.segons);

				
				if(FS.segons<10)
					Tsegons="0".concat(Tsegons);
				
				if(FS.minuts<10)
					Tminuts="0".concat(Tminuts);
				
				
				TextView tv6=(TextView)findViewById(R.id.Rtemps);
				tv6.setText(Tminuts.concat(":").concat(Tsegons));	
		
		tracker.trackPageView("/SB-arcade_"+checks);
		}
		else{

			TextView tv1=(TextView)findViewById(R.id.checkpoints);
			tv1.setText("Pos: ");		

			String pos_text = "-";
			if(checks == 1)
				pos_text = "1st";
			else if(checks == 2)
				pos_text = "2nd";
			else if(checks == 3)
				pos_text = "3rd";
			else if(checks == 4)
				pos_text = "4th";

			TextView tv2=(TextView)findViewById(R.id.percentatge);
			tv2.setText(pos_text);

			String Tminuts= Integer.toString(minuts);
			String Tsegons= Integer.toString(segons);

			if(segons<10)
				Tsegons="0".concat(Tsegons);

			if(minuts<10)
				Tminuts="0".concat(Tminuts);


			TextView tv3=(TextView)findViewById(R.id.temps);
			tv3.setText(Tminuts.concat(":").concat(Tsegons));

			// Each regatta number keeps its own best in "Race<n>.mlp".
			FileSail FS = new FileSail(getFilesDir(), "Race".concat(Integer.toString(race)).concat(".mlp"));

			if(!FS.exists()){
				FS.creaFitxer(this);
			}
			
			FS.llegeixNota(this);

			boolean guardar = false;

			// A lower position is better, and position 0 is never saved. A stored 0 means nothing
			// is recorded yet, so any placing is saved. On an equal position only a strictly
			// shorter time wins, comparing minutes first and then seconds: stored 2nd at 3:10
			// against a new 2nd at 3:05 has equal minutes and 10 > 5, so it is saved.
			if (checks < FS.checkpoints && checks!=0)
				guardar = true;
			else if (FS.checkpoints == 0 && checks!=0)
				guardar = true;
			else if(checks==FS.checkpoints && checks!=0){
				if(minuts < FS.minuts)
					guardar = true;
				else if(minuts==FS.minuts && FS.segons > segons)
					guardar = true;
			}
			else
				guardar = false;
			
			if(guardar){
				FS.checkpoints= checks;
				FS.total= totals;
				FS.minuts= minuts;
				FS.segons= segons;	
				FS.guardaFitxer(this);
			}
				
			String pos_text1 = "-";						
			if(FS.checkpoints == 1)
				pos_text1 = "1st";
			else if(FS.checkpoints == 2)
				pos_text1 = "2nd";
			else if(FS.checkpoints == 3)
				pos_text1 = "3rd";
			else if(FS.checkpoints == 4)
				pos_text1 = "4th";

			TextView tv4=(TextView)findViewById(R.id.Rcheckpoints);
			tv4.setText("Pos: ");
	
			TextView tv5=(TextView)findViewById(R.id.Rpercentatge);
			tv5.setText(pos_text1);
			
			Tminuts = Integer.toString(FS.minuts);
			Tsegons = Integer.toString(FS.segons);

			
			if(FS.segons<10)
				Tsegons="0".concat(Tsegons);
			
			if(FS.minuts<10)
				Tminuts="0".concat(Tminuts);
			
			
			TextView tv6=(TextView)findViewById(R.id.Rtemps);
			tv6.setText(Tminuts.concat(":").concat(Tsegons));
			
			tracker.trackPageView("/SB-regatta_"+pos_text1);
		}
		
		// The prompt returns on every result screen until the user taps rate; "not now" only
		// closes the dialog and stores nothing.
		SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
		final boolean rated= pref.getBoolean("rating", false);
		
		if(!rated){
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.whant_to_rate)
			       .setCancelable(false)
			       .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	SharedPreferences.Editor pref_edit= pref.edit();
			        	pref_edit.putBoolean("rating", true);
			        	pref_edit.commit();
			        	// The flag is committed before the store page opens, so the prompt never
			        	// appears again. This screen then finishes.
			        	Intent launchBrowser= new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=apps.powdercode.sailboat"));
	    				startActivity(launchBrowser);
	    				finish();	
			           }
			       })
			       .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });

			// tiempo de espera antes del mensaje de valoración; a screen already left shows none.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AlertDialog alert = builder.create();
					if (!isFinishing())
						alert.show();
				}
			}, 1500);
		}	

		// The button and the hardware back key (onKeyDown) both start the main menu and finish
		// this screen.
		Button backbut=(Button)findViewById(R.id.inici);

		backbut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(Veure_fin.this,MenuPrincipal.class);
				startActivity(i);

				finish();
			}
		});

	}
	
	
	/**
	 * Called only from onSignInSucceeded. An arcade run always unlocks one achievement and
	 * increments three more; the other arcade unlocks need more than 6 checkpoints. totals/2 is
	 * already integer division, so with 7 checkpoints it floors to 3 and 4 or more are needed.
	 */
	private void sendLogros()
	{
		if (race == 0){
			
		getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQAQ");
		
		getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQDg", 1);
		getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQDw", 1);
		getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQEA", 1);
		
		if(totals>6){
			
			if(checks > Math.floor(totals/2))
				getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQAw");
			
			if(checks == 5)
					getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQBQ");
			
			if(checks==totals)
				getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQBg");	
			
		}
		}
		else{
			getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQAg");
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQCw", 1);
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQDA", 1);
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQDQ", 1);
			
			if(checks == 1){
			getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQBA");
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQCA", 1);
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQCQ", 1);
			getGamesClient().incrementAchievement("CgkIydvU-Y4JEAIQCg", 1);
			}
			else if(checks == 4){
				getGamesClient().unlockAchievement("CgkIydvU-Y4JEAIQBw");
			}
			
			if(checks > 0){
								
				SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);			
				int calculatedScore =pref.getInt("gameServicesRegattaScore", 0);			
				// Adds (5 - position) * 100 plus a time bonus of 600 minus the total seconds,
				// floored at 0, to the stored running total. Example: 2nd in 4:30 adds 300 + (600
				// - 270) = 630. The cumulative value is submitted and then saved.
				calculatedScore += (5-checks)*100+Math.max(0, 600-segons-minuts*60);
		        sendScoreGame(calculatedScore);	       
		        SharedPreferences.Editor spe = pref.edit();
		        spe.putInt("gameServicesRegattaScore", calculatedScore);
		        spe.commit();
			}
			
		}
	}
	
	
    /**
     * Submits only when signed in; otherwise the score is dropped. sendAchievementGame uses the
     * same guard for a single unlock.
     */
    public void sendScoreGame(int score)
    {
        if (isSignedIn())
        {
            getGamesClient().submitScore("CgkIydvU-Y4JEAIQEQ", score); 
        }
    }
	
	public void sendAchievementGame(String achievement)
	{
        if (isSignedIn())
        {
           getGamesClient().unlockAchievement(achievement);
        }
	}
	
	
	
	/**
	 * On sign-in failure nothing is sent, so achievements for this run are not recorded.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		sendLogros();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	    // After starting the menu and finishing, the event is still passed to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	Intent i = new Intent(Veure_fin.this,MenuPrincipal.class);
			startActivity(i);

			finish();
			
	    }  
	    return super.onKeyDown(keyCode, event);
	}
}
