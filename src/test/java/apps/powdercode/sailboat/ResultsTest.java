/*
 * Opens the results screen with the extras a finished race sends, then checks the six texts it
 * shows: the current result beside the stored record. It also tests the record file on its own,
 * the rating prompt, and what is sent to the games service when signed in. Records live in files
 * under the app's files directory, while the rating and score live in the shared "settings"
 * preferences. Calls within one test therefore build on each other's state, and their order
 * matters.
 */
package apps.powdercode.sailboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The results screen and the records it keeps. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Opens the results as a race's end() does. */
	static Veure_fin results(int race, int checkpoints, int totals, int minuts, int segons) {
		// The regatta cases here pass the place as checkpoints and 1 as totals.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Veure_fin.class)
				.putExtra("checkpoints", checkpoints).putExtra("totals", totals)
				.putExtra("minuts", minuts).putExtra("segons", segons).putExtra("race", race);
		// setup() runs create, start and resume, so the record shown already includes this result.
		return Robolectric.buildActivity(Veure_fin.class, i).setup().get();
	}

	static String[] texts(Veure_fin screen) {
		// The first three ids show this race and the three R ids show the stored record; for a
		// regatta the first of each three reads "Pos: " and the second the place.
		int[] ids = {R.id.checkpoints, R.id.percentatge, R.id.temps, R.id.Rcheckpoints, R.id.Rpercentatge, R.id.Rtemps};
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
		return texts;
	}

	static void assertTexts(Veure_fin screen, String... expected) {
		assertEquals(String.join(" ", expected), String.join(" ", texts(screen)));
	}

	@Test
	public void arcadeResultsKeepTheBestShare() {
		Veure_fin screen = results(0, 7, 10, 3, 7);
		assertTexts(screen, "7/10", "70%", "03:07", "7/10", "70%", "03:07");
		ScreensTest.assertPageView("/SB-arcade_7");
		// A smaller share keeps the record; an equal one replaces it.
		assertTexts(results(0, 5, 10, 1, 0), "5/10", "50%", "01:00", "7/10", "70%", "03:07");
		// The replacing record brings its own time, so the slower 12:00 overwrites 03:07.
		assertTexts(results(0, 7, 10, 12, 0), "7/10", "70%", "12:00", "7/10", "70%", "12:00");
		ScreensTest.assertReturnsToMenu(screen, R.id.inici);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void regattaResultsKeepTheBestPlaceThenTheBestTime() {
		assertTexts(results(3, 2, 1, 2, 30), "Pos: ", "2nd", "02:30", "Pos: ", "2nd", "02:30");
		// Places rank before times: 3rd at 1:00 loses to 2nd at 2:30 despite being faster, and
		// place 0, shown as "-", does not beat a placing either.
		assertTexts(results(3, 3, 1, 1, 0), "Pos: ", "3rd", "01:00", "Pos: ", "2nd", "02:30");
		assertTexts(results(3, 0, 1, 0, 40), "Pos: ", "-", "00:40", "Pos: ", "2nd", "02:30");
		assertTexts(results(3, 2, 1, 2, 31), "Pos: ", "2nd", "02:31", "Pos: ", "2nd", "02:30");
		assertTexts(results(3, 2, 1, 2, 10), "Pos: ", "2nd", "02:10", "Pos: ", "2nd", "02:10");
		// Times compare as a whole: 1:59 beats 2:10 although its seconds are larger, and 1st at
		// 4:00 then beats both despite being slower.
		assertTexts(results(3, 2, 1, 1, 59), "Pos: ", "2nd", "01:59", "Pos: ", "2nd", "01:59");
		Veure_fin screen = results(3, 1, 1, 4, 0);
		assertTexts(screen, "Pos: ", "1st", "04:00", "Pos: ", "1st", "04:00");
		ScreensTest.assertPageView("/SB-regatta_1st");
		ScreensTest.assertReturnsToMenu(screen, 0);
	}

	@Test
	public void recordFileStartsEmptyAndReadsBackWhatIsSaved() {
		FileSail record = new FileSail(context.getFilesDir(), "Race9.mlp");
		assertFalse(record.exists());
		record.llegeixNota(context);
		assertTrue(record.exists());
		record.llegeixNota(context);
		// Reading a missing file leaves a new one behind; the second read gives its starting
		// values of no place, a total of 1 and the slowest time 99:59.
		assertEquals("0 1 99 59", record.checkpoints + " " + record.total + " " + record.minuts + " " + record.segons);

		record.checkpoints = 3;
		record.total = 0;
		record.minuts = 12;
		record.segons = 5;
		record.guardaFitxer(context);
		FileSail again = new FileSail(context.getFilesDir(), "Race9.mlp");
		again.llegeixNota(context);
		assertEquals("3 0 12 5", again.checkpoints + " " + again.total + " " + again.minuts + " " + again.segons);
		again.resetFitxer(context);
		again.llegeixNota(context);
		assertEquals(0, again.checkpoints);
		assertEquals(99, again.minuts);
	}

	@Test
	public void recordsAreSavedWhereWorldReadableFilesAreRefused() {
		// Android throws on world-readable file modes for apps targeting API 24 or later, so at 34
		// the record must still be saved and read back.
		context.getApplicationInfo().targetSdkVersion = 34;
		assertTexts(results(3, 2, 1, 2, 30), "Pos: ", "2nd", "02:30", "Pos: ", "2nd", "02:30");
	}

	@Test
	public void eachRecordKeepsItsOwnFile() {
		FileSail first = new FileSail(context.getFilesDir(), "Race1.mlp");
		FileSail second = new FileSail(context.getFilesDir(), "Race2.mlp");
		first.creaFitxer(context);
		second.creaFitxer(context);
		first.checkpoints = 2;
		first.guardaFitxer(context);
		first.llegeixNota(context);
		second.llegeixNota(context);
		assertEquals("2 0", first.checkpoints + " " + second.checkpoints);
	}

	static AlertDialog ratingAfterWait() {
		// The prompt must not appear at once; 1.5 seconds of main-looper time lets the delayed
		// prompt show.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratingIsAskedUntilChosen() {
		results(0, 1, 10, 0, 30);
		AlertDialog rating = ratingAfterWait();
		assertTrue(rating.isShowing());
		rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rating.isShowing());
		// Declining stores nothing, so the prompt is asked again on the next results.
		assertFalse(ScreensTest.settings().getBoolean("rating", false));

		// Clears the last dialog so that the null check in ratingAfterWait holds for the next
		// screen.
		ShadowAlertDialog.reset();
		Veure_fin screen = results(0, 1, 10, 0, 30);
		ratingAfterWait().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ScreensTest.settings().getBoolean("rating", false));
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=apps.powdercode.sailboat", store.getDataString());
		assertTrue(screen.isFinishing());

		ShadowAlertDialog.reset();
		results(0, 1, 10, 0, 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leavingBeforeTheRatingPromptShowsNone() {
		Veure_fin screen = results(0, 1, 10, 0, 30);
		// Going to the menu before the 1.5 seconds pass must drop the pending prompt.
		screen.findViewById(R.id.inici).performClick();
		assertNull(ratingAfterWait());
	}

	static List<String> gamesLog() {
		List<String> sent = new ArrayList<String>();
		// Games calls are logged under this tag, and the log keeps every message of the current
		// test, so contains() also sees earlier results.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GamesClient")) sent.add(item.msg);
		return sent;
	}

	@Test
	public void signedInResultsSendAchievementsAndTheRegattaScore() {
		ScreensTest.signedIn(false);
		results(3, 1, 1, 2, 30);
		assertTrue(gamesLog().isEmpty());

		ScreensTest.signedIn(true);
		results(3, 1, 1, 2, 30);
		// 1st place: (5 - 1) * 100, and 450 seconds left of ten minutes.
		assertTrue(gamesLog().contains("score CgkIydvU-Y4JEAIQEQ 850"));
		assertTrue(gamesLog().contains("unlock CgkIydvU-Y4JEAIQBA"));
		// Scores add up: 4th place at 9:00 adds 100 and 60.
		results(3, 4, 1, 9, 0);
		// 850 + 160 = 1010: the score sent is the running total, which is also kept in the
		// settings.
		assertTrue(gamesLog().contains("score CgkIydvU-Y4JEAIQEQ 1010"));
		assertEquals(1010, ScreensTest.settings().getInt("gameServicesRegattaScore", 0));

		results(0, 10, 10, 3, 0);
		assertTrue(gamesLog().contains("unlock CgkIydvU-Y4JEAIQBg"));
		// Sign-in outlasts the test, so it is undone for the tests that follow.
		ScreensTest.signedIn(false);
	}
}
