/*
 * Runs one sailing race on a 960×640 sea: a player boat and three computer boats chase a buoy that
 * jumps to a random spot whenever any boat touches it. The race ends after ten buoys, when the
 * player's boat is wrecked, or when the player quits or leaves. Each frame, onGameLoop resolves
 * collisions, buoy pickups, camera follow and HUD placement. On each new centisecond tick it also
 * changes the wind, steers the computer boats and plays cues. Touch and key handlers only set
 * shared fields (DESTI_VELA, ROTACIO, ROTACIO_ACTIVA, PAUSE, FIN), which the loop reads. Calls to
 * MainActivity's static display methods go through queueUI's ten shared slots.
 */
package apps.powdercode.sailboat;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Window;
import com.stickycoding.rokon.audio.RokonAudio;
import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;

public class GameScene extends Scene {

	/**
	 * ini_time and SEGONS are in hundredths of a second (uptimeMillis / 10), so SEGONS / 100 is
	 * whole seconds since the scene was built.
	 */
	private long ini_time = 0;
	private int SEGONS = 0;
	/**
	 * Period multiplier for timed work: steering of two AI boats every 2 ticks, the third boat
	 * every 140, the winch cue every 200 and the sail cue every 800.
	 */
	private int SEGONS_WORK = 2;
	
	int CHECKPOINTS = 0;
	/**
	 * CHECKPOINTS counts buoys taken by any boat, not just the player's; reaching this limit
	 * finishes the race.
	 */
	private int MAX_CHECKPOINTS = 10;

	/**
	 * Visible window size; the world is twice this each way (960×640), and vigilaLimits uses that
	 * to stop the camera at the edges.
	 */
	private float FINESTRA_X = 480;
	private float FINESTRA_Y = 320;
	
	public boolean FIN = false;
	public boolean PAUSE = false;
	public boolean WINCHE = false;
	public boolean VELA_MALAMENT = false;
	/**
	 * Sheet handle y offset from the window top, kept relative so actualitzaEntrades can redraw it
	 * after the camera moves.
	 */
	public float POSICIO_ESCOTA = 150.0f;
	/**
	 * Target sail angle from mouEscota: 90 with the handle at the top stop, down to 0 at the
	 * bottom stop.
	 */
	public float DESTI_VELA = 45;
	public float ROTACIO = 0;
	public boolean ROTACIO_ACTIVA = false;
	public int MIN_FINAL;
	public int SEG_FINAL;
	/**
	 * Mark in whole seconds (compared with SEGONS / 100) at which the next wind change is due.
	 */
	private int next_wheather_update = 0;
	
	public RokonAudio AudioAtlas = new RokonAudio();
	public SoundFile sonidoWinche = AudioAtlas.createSoundFile("music/winche.mp3");
	public SoundFile sonidoNoVent = AudioAtlas.createSoundFile("music/novela.mp3");
	
	public int WIND_COURSE;
	public int WIND_SPEED;
	
	private Barco bob; 
	private Barco dummy[]; 
	private Sprite hud;
	private Sprite menu_info;
	private Sprite pause_menu;
	private Sprite vent; 
	private Sprite pad; 
	private Sprite escota_base;
	private Sprite escota;
	private Sprite point;
	private Sprite point_direction;
	
	public GameScene() {
		//Scene Constructor - set the number of layers
		super(3, 50);
		//Set up timing and physics
		ini_time = SystemClock.uptimeMillis() / 10;
		setWorld(new World(new Vector2(0, 0), true));
		
		window = new Window(0, 0, FINESTRA_X, FINESTRA_Y);
		// Starts the view centred horizontally on the player boat at x 380 (380 - 240 = 140) and
		// resting on the world's bottom edge (640 - 320 = 320).
		window.setX(380-FINESTRA_X/2);
		window.setY(640-FINESTRA_Y);
		/*Iniciem el mar */

		for (int i=0; i < 5; i++) {
			for (int j=0; j < 5; j++) {
				// 5×5 tiles stepped 192×128 cover 960×640; each tile is one unit larger than the
				// step, so neighbours overlap and leave no gap.
				Sprite aTile = new Sprite(i*192, j*128, 193, 129);
				aTile.setTexture(Textures.background);
				add(0, aTile);
			}
		}
		
		bob = new Barco(380, 590, Textures.bob3.getWidth() * 2 / 18 , Textures.bob3.getHeight() * 2 / 6);
		bob.setTexture(Textures.bob3);
		
		dummy = new Barco[3];
		
		dummy[0] = new Barco(430, 590, Textures.bob2.getWidth() * 2 / 18 , Textures.bob2.getHeight() * 2 / 6);
		dummy[0].setTexture(Textures.bob2); 
		
		dummy[1] = new Barco(480, 590, Textures.bob4.getWidth() * 2 / 18 , Textures.bob4.getHeight() * 2 / 6);
		dummy[1].setTexture(Textures.bob4);
		
		dummy[2] = new Barco(530, 590, Textures.bob.getWidth() * 2 / 18 , Textures.bob.getHeight() * 2 / 6);
		dummy[2].setTexture(Textures.bob);
		
		hud = new Sprite(0, 0, Textures.hud.getWidth(), Textures.hud.getHeight());
		hud.setTexture(Textures.hud); 
		hud.setRGBA(1.0f, 1.0f, 1.0f, 0.8f);
		
		menu_info = new Sprite(0, 0, Textures.menu_info.getWidth() * 2 / 3, Textures.menu_info.getHeight() * 2 / 3);
		menu_info.setTexture(Textures.menu_info); 
		menu_info.setRGBA(1.0f, 1.0f, 1.0f, 0.7f);
		
		pause_menu = new Sprite (160, 240, Textures.pause_menu.getWidth(), Textures.pause_menu.getHeight());
		pause_menu.setTexture(Textures.pause_menu);
		
		vent = new Sprite(1,1, Textures.fletxa.getWidth() * 2 / 3, Textures.fletxa.getHeight() * 2 / 3); 
		vent.setTexture(Textures.fletxa); 
		
		pad = new Sprite (300, 250, Textures.pad.getWidth() * 2 / 3, Textures.pad.getHeight() * 2 / 3);
		pad.setTexture(Textures.pad);
		pad.setRGBA(1.0f, 1.0f, 1.0f, 0.7f);
	
		escota_base = new Sprite (10, 80, Textures.escota1.getWidth() * 8 / 10 , Textures.escota1.getHeight() * 8 / 10);
		escota_base.setTexture(Textures.escota1);
		escota_base.setRGBA(1.0f, 1.0f, 1.0f, 0.7f);
		
		escota = new Sprite (16, 100, Textures.escota2.getWidth() * 8 / 10, Textures.escota2.getHeight() * 8 / 10);
		escota.setTexture(Textures.escota2); 
		
		point = new Sprite (480, 50, Textures.point.getWidth() / 2, Textures.point.getHeight() / 2);
		point.setTexture(Textures.point);
		
		point_direction = new Sprite (50, 150, Textures.point.getWidth() / 2, Textures.point.getHeight() / 2);
		point_direction.setTexture(Textures.point);
		point_direction.setRGBA(0.6f, 0.6f, 0.6f, 0.6f);
		point_direction.hide();

		
		// Layer 0 holds the sea, layer 1 the boats and buoy, and layer 2 the HUD and controls.
		add(1, bob); 
		add(1, dummy[0]); 
		add(1, dummy[1]); 
		add(1, dummy[2]); 
		add(1, point); 
		
		add(2, point_direction);
		add(2, hud);
		add(2, vent); 	
		add(2, menu_info);
		add(2, pause_menu);
		add(2, escota_base);
		add(2, escota); 
		add(2, pad);
		
		// Sets the first wind and schedules the next change 30 to 89 seconds in.
		changeWheather();
	}
	
	@Override
	public void onGameLoop() {

		// Queued every frame, so it takes one of queueUI's ten slots each frame, alongside the two
		// that actualitzaEntrades queues.
		queueUI(new Runnable() {
			public void run() {
				MainActivity.toggleUpperAd();
			}
		});
		
		if (!PAUSE) {
			
			controlaColisions(); 
			// checkPoint ends the race once the count reaches or passes the limit.
			if (CHECKPOINTS <= MAX_CHECKPOINTS) checkPoint(); 
			// The camera moves before actualitzaEntrades, so the HUD is pinned to this frame's
			// window position.
			vigilaLimits();
			actualitzaEntrades();	
			
			// Runs at most once per frame and only when the centisecond count has moved; the wind
			// check still uses the previous SEGONS value.
			if (SEGONS != (int) (SystemClock.uptimeMillis() / 10 - ini_time)) {
				
				if (SEGONS / 100 >= next_wheather_update) {
					changeWheather();
				}
				SEGONS = (int) (SystemClock.uptimeMillis() / 10 - ini_time);
				// SEGONS can jump several ticks between frames, so the modulo tests in
				// Inteligencies and Sonidos fire only when a frame lands exactly on a multiple.
				Inteligencies(false);
				Sonidos();		
			}
			
			bob.actualitzaVelocitat(vent, WIND_SPEED);
			bob.actualitzaVela(DESTI_VELA, WIND_COURSE);
			if (ROTACIO_ACTIVA) bob.actualitzaRotacio(ROTACIO); 
			bob.vigilaLimits();
			for (int i = 0; i < dummy.length; i++) {
				dummy[i].actualitzaVelocitat(vent, WIND_SPEED);
				dummy[i].actualitzaVela(-1, WIND_COURSE);  //la vela del ordenador no s'escota ;)
				dummy[i].vigilaLimits();
			}
			if (bob.esMort()) FIN = true;
			if (FIN) ((MainActivity) activity).end();
		
		} else {
			// While paused, speeds are zeroed every frame so the boats stay put.
			bob.setSpeed(0, 0);
			for (int i = 0; i < dummy.length; i++) {
				dummy[i].setSpeed(0, 0);
			}
		}
		
	}

	@Override
	public void onPause() {
		// Leaving the activity ends the race rather than pausing it.
		FIN = true;
		((MainActivity) activity).end();
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onReady() {
		// Places the HUD once, then opens the race paused, so the player starts it from the pause
		// menu.
		actualitzaEntrades();
		pausar(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			pausar(!PAUSE);
		} else {
			bob.movimentTeclaDown(keyCode); 
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!PAUSE) bob.movimentTeclaUp(keyCode);
		return true;
	}
	
	@Override
	public void onTouch(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
		// Touches in the leftmost 50 units of the view drive the sheet; touches more than 20 units
		// right of and below the view centre steer. Both are ignored while paused.
		if (!PAUSE && x < window.x + 50) {
			DESTI_VELA = mouEscota((int) y);
		} else if (!PAUSE && x > window.x + FINESTRA_X/2 + 20 && y > window.y + FINESTRA_Y/2 + 20) {
			mouBob(x);
			ROTACIO_ACTIVA = true;
		}
		
		super.onTouch(x, y, event, pointerCount, pointerId);	
	}
	
	@Override
	public void onTouchUp (float x, float y, MotionEvent event, int pointerCount, int pointerId) {
		ROTACIO_ACTIVA = false;
		// While paused, the middle third of the view is split: the upper half resumes and the
		// lower half ends the race.
		if (PAUSE && x < window.x + 2*FINESTRA_X / 3 && x > window.x + FINESTRA_X / 3 && y < window.y + FINESTRA_Y / 2) {
			pausar(false);			
		} else if (PAUSE && x < window.x + 2*FINESTRA_X / 3 && x > window.x + FINESTRA_X / 3 && y > window.y + FINESTRA_Y / 2) {
			FIN = true;
			((MainActivity) activity).end();
		} else if (x > menu_info.getX() - 10 && y < menu_info.getY() + menu_info.getHeight() + 10) {
			// A tap near the info panel pauses the race; if it is already paused, pausar ignores
			// the tap.
			pausar(true);
		}
		super.onTouchUp(x, y, event, pointerCount, pointerId);
	}
	
	public void changeWheather() {

		// Course is 1 to 359 degrees; speed is 20 to 34, shown doubled as 40 to 68.
		WIND_COURSE = (int) (Math.random() * 359 + 1);
		WIND_SPEED = (int) (Math.random() * 15 + 20);
		
		vent.rotateTo(WIND_COURSE, 1, 2000, 0);
		
		queueUI(new Runnable() {
			public void run() {
				MainActivity.escriuVent(WIND_SPEED * 2);
			}
		});
		
		// Adds 30 to 89 seconds to the previous mark, not to the current time.
		next_wheather_update =  next_wheather_update + (int) (Math.random() * 60 + 30); 
	}
	
	public void controlaColisions() {
		// Checks the player boat against each computer boat, then each pair of computer boats once
		// (j starts at i and skips i == j); wrecked boats are skipped.
		for (int i = 0; i < dummy.length; i++) { 
			if (bob.intersects(dummy[i]) && !bob.esMort() && !dummy[i].esMort()) { 
				colisio(bob, dummy[i]);
			}
			for (int j = i; j< dummy.length; j++) {
				if (i != j && dummy[j].intersects(dummy[i]) && !dummy[i].esMort() && !dummy[j].esMort()) {
					colisio(dummy[i], dummy[j]);
				}
	       	}
		}
	}
	
	public void colisio (Barco b1, Barco b2) {
		double difx, dify; 
		
		// push the boats 2 units apart along each axis
		difx = Math.signum(b1.x - b2.x) * 2;
		dify = Math.signum(b1.y - b2.y) * 2;
		
		// Each boat moves away from the other; when both share an x (signum 0), there is no push
		// on that axis.
		b1.x = (float) (b1.x + difx); 
		b1.y = (float) (b1.y + dify); 
		b2.x = (float) (b2.x - difx); 
		b2.y = (float) (b2.y - dify); 			           

		// Every contact goes through sumaXocs, and a boat explodes when it returns true.
		if (b1.sumaXocs()) b1.explotar();
		if (b2.sumaXocs()) b2.explotar();

	}
	
	public void checkPoint() {
		if (bob.intersects(point) && !bob.esMort()) {
			// New buoy spot: x 20 to 919 and y 20 to 599, inside the 960×640 world.
			point.x = (int)(Math.random() * 900.0) + 20;
			point.y = (int)(Math.random() * 580.0) + 20;
			CHECKPOINTS += 1;
			bob.nouPoint();
			// A forced AI pass, so the computer boats re-aim at the new buoy at once.
			Inteligencies(true);
			queueUI(new Runnable() {
				public void run() {
					MainActivity.escriuPunts(bob.Points(),CHECKPOINTS);
				}
			});
		}
		for (int i = 0; i < dummy.length; i++) {
			if (dummy[i].intersects(point) && !dummy[i].esMort()) {
				point.x = (int)(Math.random() * 900.0) + 20;
				point.y = (int)(Math.random() * 580.0) + 20;
				CHECKPOINTS += 1;
				dummy[i].nouPoint();
				Inteligencies(true);			
				queueUI(new Runnable() {
					public void run() {
						MainActivity.escriuPunts(bob.Points(),CHECKPOINTS);
					}
				});
			}
		}
		// Two boats taking the buoy in one frame can carry the count past the limit.
		if (CHECKPOINTS >= MAX_CHECKPOINTS){
			((MainActivity) activity).tempsFinal();
			FIN = true;
			point.remove();
		}
	}
	
	public void Inteligencies(boolean forsar) {
		
		// dummy[0] and dummy[1] share inteligencia1 with different last arguments (20 and 50),
		// turning by its result × 1.8 × SEGONS_WORK; dummy[2] is updated every 140 ticks (1.4 s)
		// or when forced.
		if (SEGONS % SEGONS_WORK == 0 || forsar) {
			dummy[0].rotate(dummy[0].inteligencia1(point.x, point.y, vent, 20) * 1.8f * SEGONS_WORK);
			dummy[1].rotate(dummy[1].inteligencia1(point.x, point.y, vent, 50) * 1.8f * SEGONS_WORK);
		}	
		if (SEGONS % (SEGONS_WORK * 70) == 0 || forsar) {
			dummy[2].inteligencia2(point.x, point.y, vent);
		}

	}
	
	public void Sonidos() {
		if (MainActivity.SOUND) {
			// Plays the bad-sail cue at most every 8 s and the winch cue every 2 s; each flag is
			// cleared on play, so it needs a fresh trigger.
			if (SEGONS % (SEGONS_WORK * 400) == 0 && VELA_MALAMENT) {
				sonidoNoVent.play();
				VELA_MALAMENT = false;
			}
			
			if (SEGONS % (SEGONS_WORK * 100) == 0 && WINCHE) {
				sonidoWinche.play();
				WINCHE = false;
			}
		}
	}
	
	public void vigilaLimits() {
		
		// The camera follows the boat only while boat x is between 240 and 720 (window x 0 to
		// 480); outside that range, the window stays where it last was.
		if (bob.x > FINESTRA_X / 2 && bob.x < (960 - FINESTRA_X / 2)) {
			window.setX(bob.x - FINESTRA_X / 2);
		}

		if (bob.y > FINESTRA_Y / 2 && bob.y < (640 - FINESTRA_Y / 2)) {
			window.setY(bob.y - FINESTRA_Y / 2);
		}

		// For an off-screen buoy, the indicator copies its position and is clamped to the nearest
		// window edge. Along the top, it drops 65 units when within 50 of the left edge or 110 of
		// the right edge.
		if (!pointSeVeu()) {
			if (!point_direction.isVisible())
				point_direction.show();
			point_direction.x = point.x;
			point_direction.y = point.y;
			if (point.x <= window.x) {
				point_direction.x = window.getX();
			} else if (point.x >= window.x + FINESTRA_X - point.getWidth()) {
				point_direction.x = window.getX() + FINESTRA_X - point_direction.getWidth();
			}
			if (point.y <= window.y + 65) {
				if ((point_direction.x - window.getX()<= 50) || (point_direction.x - window.getX() >= FINESTRA_X-110)) {
					point_direction.y = window.getY() + 65;
				} else {
					point_direction.y = window.getY();
				}
			} else if (point.y >= window.y + FINESTRA_Y) {
				point_direction.y = window.getY() + FINESTRA_Y - point_direction.getHeight();
			}
		} else {
			if (point_direction.isVisible())
				point_direction.hide();
		}
	}
	
	public void actualitzaEntrades() {
		//actualitzem la posició de tots els sprites relatius a la finestra
		vent.x = window.getX() + 15;
		vent.y = window.getY() + 25;

		hud.x = window.getX();
		hud.y = window.getY();
		
		menu_info.x = window.getX() + FINESTRA_X  - menu_info.getWidth() - 5;
		menu_info.y = window.getY() + hud.getHeight();
		
		pad.x = window.getX() + FINESTRA_X - pad.getWidth() - 20;
		pad.y = window.getY() + FINESTRA_Y - pad.getHeight() - 20;
		
		escota_base.x = window.getX() + 10;
		escota_base.y = window.getY() + 80;
		escota.x = window.getX() + 16;
		escota.y = POSICIO_ESCOTA + window.getY();
		
		// Only sets the flag; Sonidos clears it after playing the cue.
		if (bob.velaMalament(WIND_COURSE)) VELA_MALAMENT = true;
		
		queueUI(new Runnable() {
			public void run() {
				// Shown speed is the velocity magnitude halved; for example, speeds (6, 8) give
				// 10, displayed as 5.
				double vel = Math.sqrt(Math.pow(bob.getSpeedX(),2) + Math.pow(bob.getSpeedY(),2));
				MainActivity.escriuVelocitat(vel / 2);
				MainActivity.escriuVent(WIND_SPEED*2);
			}
		});
		
		queueUI(new Runnable() {
			public void run() {
				MainActivity.escriuTemps();
			}
		});
	}
	
	public int PointsFinals() {
		// Scores count only once the race has reached ten buoys; ending earlier scores 0.
		if (CHECKPOINTS < MAX_CHECKPOINTS) {
			return 0; 
		} else {
			return bob.Points();
		}
	}
	
	public void pausar (boolean turn) {
		// A no-op when already in the requested state, so repeated taps never re-pause or
		// re-resume.
		if (turn != PAUSE) {
			if (turn) {
				PAUSE = true;
				// The pause menu is placed relative to the current view, since the camera may have
				// moved.
				pause_menu.x = window.x + 160;
				pause_menu.y = window.y + 80;
				pause_menu.show();
				((MainActivity) activity).setPauseMilis();
				RokonMusic.pause();
			} else {
				PAUSE = false;
				pause_menu.hide();
				((MainActivity) activity).restorePauseMilis();
				if (MainActivity.SOUND) {
					RokonMusic.play("music/navegant.mp3",true);
					RokonMusic.getMediaPlayer().setLooping(true);
				}
				Inteligencies(true);
			}
		}
	}
	
	public boolean pointSeVeu () {
		boolean se_veu = true;
		
		// True only when the whole buoy sprite lies inside the window.
		if (point.x < window.x) se_veu = false;
		else if (point.x > window.x + FINESTRA_X - point.getWidth()) se_veu = false;
		
		if (point.y < window.y) se_veu = false;
		else if (point.y > window.y + FINESTRA_Y - point.getHeight()) se_veu = false;
		
		return se_veu;
	}
	
	public int mouEscota (int y) {
		int i; 
		
		// Any sheet touch raises the winch cue flag.
		WINCHE = true;
		// Maps touch y onto the bar: 20 below its top gives 90, 30 above its bottom gives 0, and
		// values are linear between. Example: bar top 80, height 250, total 200; y = 180 gives 90
		// - 80 × 90 / 200 = 54.
		if (y < escota_base.y + 20) {
			
			escota.y = escota_base.y + 20; 			
			POSICIO_ESCOTA = (escota_base.y + 20) - window.y;
			i=90;

		} else if (y > escota_base.y + escota_base.getHeight() - 30) {
			
			escota.y = escota_base.y + escota_base.getHeight() - 30;			
			POSICIO_ESCOTA = (escota_base.y + escota_base.getHeight() - 30) - window.y - escota.getHeight()/2;	
			i=0;
			
		} else {
			
			escota.y = y - (escota.getHeight()/2);
			POSICIO_ESCOTA = y - window.y - escota.getHeight()/2;
			
			int total = (int) (escota_base.getHeight() - 50); 
			i = (int) (90 - (((y - escota_base.y - 20) * 90) / total));
		}
		
		return i; 
	}
	
	public void mouBob (float x) {
		
		// The pad's centre (pad.x + width/2, as actualitzaEntrades places it) splits the turn
		// direction.
		if (x > (window.getX() + FINESTRA_X - 20 - pad.getWidth() /2)) {
			ROTACIO =  1.8f;
		} else {
			ROTACIO =  -1.8f;
		}
	}

	/**
	 * Ten static slots shared by every GameScene; a slot is taken only while null, and its index
	 * is sent to MainActivity.executeRunnable under "runnable".
	 */
	protected static Runnable[] uiRunnable = new Runnable[10];
	public boolean queueUI(Runnable runnable) {
		synchronized (MainActivity.runnableLock) {
			for (int i = 0; i < uiRunnable.length; i++) {
				if (uiRunnable[i] == null) {
					uiRunnable[i] = runnable;

					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("runnable", i);
					message.setData(bundle);
					MainActivity.executeRunnable.sendMessage(message);
					
					return true;
				}
			}		
		}
		// When all slots are full, the runnable is dropped and the caller gets false.
		return false;
	}
	
}
