package apps.powdercode.sailboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.stickycoding.rokon.Sprite;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boat's rules that decide a race. */
@RunWith(RobolectricTestRunner.class)
public class BarcoTest {

	private final Barco boat = new Barco(100, 100, 30, 40);
	private final Sprite wind = new Sprite(0, 0, 40, 40);

	private void sail(int angle) {
		while (boat.Vela() < angle) boat.obreVela();
		while (boat.Vela() > angle) boat.tancaVela();
	}

	@Test
	public void sailStaysBetweenZeroAndNinety() {
		for (int i = 0; i < 50; i++) boat.obreVela();
		assertEquals(90, boat.Vela());
		boat.actualitzaVela(100, 0);
		assertEquals(90, boat.Vela());
		for (int i = 0; i < 50; i++) boat.tancaVela();
		assertEquals(0, boat.Vela());

		// The sheet moves the sail by 5 towards it, past a dead band of 4; -1 leaves it.
		sail(16);
		boat.actualitzaVela(40, 0);
		assertEquals(21, boat.Vela());
		boat.actualitzaVela(24, 0);
		assertEquals(21, boat.Vela());
		boat.actualitzaVela(-1, 0);
		assertEquals(21, boat.Vela());
	}

	@Test
	public void speedFollowsTheAngleToTheWind() {
		// Across the wind, with the sail at half that angle: the whole wind speed and 5 more.
		boat.rotate(90);
		sail(45);
		boat.actualitzaVelocitat(wind, 30);
		assertEquals(31, boat.getSpeedX(), 0);
		assertEquals(0, boat.getSpeedY(), 0);

		// Into the wind: a tenth of it, and the sail off its best.
		boat.rotate(-90);
		boat.actualitzaVelocitat(wind, 30);
		assertEquals(0, boat.getSpeedX(), 0);
		assertEquals(-1, boat.getSpeedY(), 0);

		// 200 degrees off the wind sails as 160: two thirds of the wind.
		boat.rotate(200);
		sail(80);
		boat.actualitzaVelocitat(wind, 30);
		assertEquals(-7, boat.getSpeedX(), 0);
		assertEquals(19, boat.getSpeedY(), 0);
	}

	@Test
	public void hundredthHitExplodesTheBoat() {
		for (int i = 1; i < 100; i++) assertFalse(boat.sumaXocs());
		assertTrue(boat.sumaXocs());
		boat.explotar();
		assertTrue(boat.esMort());

		Barco hidden = new Barco(0, 0, 30, 40);
		hidden.hide();
		hidden.explotar();
		assertFalse(hidden.esMort());
	}

	@Test
	public void computerTurnsTheShorterWayAndAvoidsTheWind() {
		wind.rotate(180);
		assertEquals(1, boat.inteligencia1(200, 100, wind, 20));
		assertEquals(-1, boat.inteligencia1(0, 100, wind, 20));
		assertEquals(0, boat.inteligencia1(100, 0, wind, 20));

		// Heading 350 with the mark at 10 degrees: clockwise, through 0.
		boat.rotate(-10);
		assertEquals(1, boat.inteligencia1(117.4f, 1.5f, wind, 20));

		// Nearly on course for a mark to the right, unless the wind blows from there.
		boat.rotate(105);
		assertEquals(0, boat.inteligencia1(200, 100, wind, 20));
		wind.rotate(-90);
		assertEquals(1, boat.inteligencia1(200, 100, wind, 20));
	}

	@Test
	public void computerKeepsOutOfTheWindOnTheMarksOwnSide() {
		// Wind from 0, mark at 349: across north it is still in the wind, so aim at 329.
		boat.rotate(-10);
		assertEquals(-1, boat.inteligencia1(82.6f, 1.5f, wind, 20));
		// Wind from 100, mark at 90: aim at 70, not across the wind at 110.
		wind.rotate(100);
		boat.rotate(100);
		assertEquals(-1, boat.inteligencia1(200, 100, wind, 20));
	}

	/** The heading once the boat's pending turn has run for the given time. */
	private float headingAfter(int millis) throws Exception {
		Method move = Sprite.class.getDeclaredMethod("move", long.class, float.class);
		move.setAccessible(true);
		move.invoke(boat, SystemClock.uptimeMillis() + millis, 0f);
		return boat.angle();
	}

	@Test
	public void thirdComputerTurnsOffTheWindTheShortWay() throws Exception {
		// Wind from 100, mark at 90: the course is 60, off the wind on the mark's side.
		wind.rotate(100);
		boat.inteligencia2(200, 100, wind);
		assertEquals(60, headingAfter(10000), 0);

		// Heading 350, mark at 10: twenty degrees through north take about half a second.
		wind.rotate(80);
		boat.rotate(350 - boat.angle());
		boat.inteligencia2(117.4f, 1.5f, wind);
		assertEquals(10, headingAfter(600), 0);
	}
}
