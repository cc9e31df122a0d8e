/*
 * Drives the screens outside the races (the regatta list, settings, help pages and about), each
 * built through its lifecycle and clicked as a user would, and checks what each one starts, stores
 * and logs. The helpers share state with the other test classes: the games sign-in, the "settings"
 * preferences, the page-view log and the record files under the files directory.
 */
package apps.powdercode.sailboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The screens around the races, each run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Sets the games sign-in, which lasts while the process runs, as a user would leave it. */
	static void signedIn(boolean in) {
		// Built without setup(), so onCreate never runs; only the sign-in call is needed.
		Settings settings = Robolectric.buildActivity(Settings.class).get();
		if (in) settings.beginUserInitiatedSignIn();
		else settings.signOut();
	}

	static SharedPreferences settings() {
		// Mode 0 is private; this one preferences file holds the sound, rating, gameServicesDenny
		// and regatta score values that the tests read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	static void assertPageView(String page) {
		boolean seen = false;
		// Any matching page logged earlier in the same test also counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) seen |= item.msg.equals(page);
		assertTrue(page, seen);
	}

	/** Clicks the view, or presses Back when there is none, and checks that the menu opens. */
	static void assertReturnsToMenu(Activity screen, int button) {
		if (button == 0) RaceTest.press(screen, KeyEvent.KEYCODE_BACK);
		else screen.findViewById(button).performClick();
		assertEquals(MenuPrincipal.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void regattaListShowsEachRaceAndOpensThePickedOne() {
		signedIn(false);
		Racelist list = Robolectric.buildActivity(Racelist.class).setup().get();
		assertPageView("/SB-RegattaList");
		// The first visit signs in even though the test has just signed out, and it stores
		// gameServicesDenny so that later visits skip the offer.
		assertTrue(list.isSignedIn());
		assertTrue(settings().getBoolean("gameServicesDenny", false));

		ListView rows = list.findViewById(R.id.taula);
		// There are 23 races, and row 4 is race 5; its untouched record shows the starting 99:59,
		// with "-" for no place.
		assertEquals(23, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(4, null, rows);
		assertEquals("5. World tour II", text(row, R.id.llistes_nom));
		assertEquals("99:59", text(row, R.id.llistes_text));
		assertEquals("-", text(row, R.id.llistes_pos));
		// Opening the list creates a record file for each race, down to the last.
		assertTrue(new java.io.File(list.getFilesDir(), "Race23.mlp").exists());

		// Row 4 sends race number 5, which AnunciSol copies into RACE_NUMBER before starting the
		// race.
		rows.performItemClick(row, 4, 4);
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(AnunciSol.class.getName(), pick.getComponent().getClassName());
		AnunciSol anunci = Robolectric.buildActivity(AnunciSol.class, pick).setup().get();
		assertEquals(5, RegataActivity.RACE_NUMBER);
		assertEquals(RegataActivity.class.getName(), shadowOf(anunci).getNextStartedActivity().getComponent().getClassName());
		// AnunciSol finishes at once, so Back from the race does not land on it.
		assertTrue(anunci.isFinishing());

		assertReturnsToMenu(list, R.id.inici);
		// Sign-in is offered on the first visit only.
		signedIn(false);
		Racelist again = Robolectric.buildActivity(Racelist.class).setup().get();
		assertFalse(again.isSignedIn());
		assertReturnsToMenu(again, 0);
	}

	@Test
	public void regattaListShowsTheStoredPlacings() {
		int[] places = {1, 2, 3, 4, 0, 5};
		// Writes records for races 1 to 6 with places 1, 2, 3, 4, 0 and 5, all at 1 minute 5
		// seconds.
		for (int i = 0; i < places.length; i++) {
			FileSail record = new FileSail(RuntimeEnvironment.getApplication().getFilesDir(), "Race" + (i + 1) + ".mlp");
			record.checkpoints = places[i];
			record.minuts = 1;
			record.segons = 5;
			record.guardaFitxer(RuntimeEnvironment.getApplication());
		}
		ListView rows = Robolectric.buildActivity(Racelist.class).setup().get().findViewById(R.id.taula);
		// Places 1 to 4 get labels, while 0 and 5 both show "-".
		String[] labels = {"1st", "2nd", "3rd", "4th", "-", "-"};
		for (int i = 0; i < labels.length; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(labels[i], text(row, R.id.llistes_pos));
			// The list prints minutes and seconds unpadded, whereas the results screen pads them
			// to two digits.
			assertEquals("1:5", text(row, R.id.llistes_text));
		}
	}

	@Test
	public void settingsStoreTheSoundThatRacesRead() {
		signedIn(false);
		Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
		assertPageView("/SB-Settings");
		ToggleButton sound = screen.findViewById(R.id.togglebutton);
		// Sound starts on when nothing is stored.
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(settings().getBoolean("sound", true));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.games_logout).getVisibility());

		RegataActivity.RACE_NUMBER = 1;
		Robolectric.buildActivity(RegataActivity.class).setup();
		// Both races read the stored sound into a static flag when they are created.
		assertFalse(RegataActivity.SOUND);
		// A new settings screen shows the stored value, not a default.
		assertFalse(Robolectric.buildActivity(Settings.class).setup().get().<ToggleButton>findViewById(R.id.togglebutton).isChecked());
		// Clicking the first screen's toggle again turns sound back on for the next race.
		sound.performClick();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(MainActivity.SOUND);

		assertReturnsToMenu(screen, R.id.inici);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void settingsSignOutWhenSignedIn() {
		signedIn(true);
		Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
		View logout = screen.findViewById(R.id.games_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertFalse(screen.isSignedIn());
	}

	static Howto help(int page) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Howto.class).putExtra("pagina", page);
		return Robolectric.buildActivity(Howto.class, i).setup().get();
	}

	@Test
	public void helpPagesChainAndReturnToTheMenu() {
		// Pages 1 and 2 each chain to the next page and finish themselves.
		for (int page = 1; page <= 2; page++) {
			Howto screen = help(page);
			assertNotNull(screen.findViewById(R.id.seguent));
			screen.findViewById(R.id.seguent).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(Howto.class.getName(), next.getComponent().getClassName());
			assertEquals(page + 1, next.getIntExtra("pagina", -1));
			assertTrue(screen.isFinishing());
		}
		// The last page 3 and the info page 0 lead back to the menu, and Back does the same from a
		// middle page.
		assertReturnsToMenu(help(3), R.id.inici);
		assertReturnsToMenu(help(0), R.id.inici);
		assertReturnsToMenu(help(2), 0);
		assertPageView("/SB-Howto");
	}

	@Test
	public void aboutReturnsToTheMenu() {
		About_us about = Robolectric.buildActivity(About_us.class).setup().get();
		assertPageView("/SB-AboutUs");
		assertReturnsToMenu(about, R.id.inici);
		assertTrue(about.isFinishing());
		assertReturnsToMenu(Robolectric.buildActivity(About_us.class).setup().get(), 0);
	}
}
