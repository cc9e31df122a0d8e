/*
 * Clicks each menu button on a freshly built menu and checks which screen it starts, the page
 * number that the two help buttons pass, and the menu's page view.
 */
package apps.powdercode.sailboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

	/** Starts the launcher, clicks the button and returns the screen that it opened. */
	private Intent click(int button) {
		// A new menu is built for every click, since each click finishes the menu it was made on.
		MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		menu.findViewById(button).performClick();
		assertTrue(menu.isFinishing());
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsScreen() {
		assertEquals(MainActivity.class.getName(), click(R.id.play).getComponent().getClassName());
		assertEquals(Racelist.class.getName(), click(R.id.play2).getComponent().getClassName());
		assertEquals(About_us.class.getName(), click(R.id.about).getComponent().getClassName());
		assertEquals(Settings.class.getName(), click(R.id.settings).getComponent().getClassName());
		Intent howTo = click(R.id.how_to);
		assertEquals(Howto.class.getName(), howTo.getComponent().getClassName());
		// The -1 default makes a missing extra fail the check, because the how-to button must send
		// page 1.
		assertEquals(1, howTo.getIntExtra("pagina", -1));
		Intent info = click(R.id.info);
		assertEquals(Howto.class.getName(), info.getComponent().getClassName());
		assertEquals(0, info.getIntExtra("pagina", -1));
		// The tracker logs each page view under its own tag, and this check reads that log back.
		ScreensTest.assertPageView("/SB-Menu");
	}
}
