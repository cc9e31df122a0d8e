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

/**
 * Race scene with the player's boat (bob) and three computer-driven boats (dummy). Layer 0 holds
 * the background, layer 1 the boats and the checkpoint marker, and layer 2 the HUD, which is drawn
 * in world coordinates and follows the window.
 */
public class RegataScene extends Scene {
	//Temps inicial
	private long ini_time=0;
	//RaceInput
	RaceInput Race= new RaceInput(RegataActivity.RACE_NUMBER); //Ons hi haurà el mapa amb la pista
	//Temps de joc
	private int SEGONS = 0; //Time elapsed since sailing, in hundredths of a second
	/**
	 * Timed work runs when SEGONS is an exact multiple of this. Dummy 0 and 1 steer every 2
	 * hundredths, dummy 2 every 140 (1.4 s), the winch sound every 200 and the luffing-sail sound
	 * every 800. An interval fires only on a frame whose counter lands on such a multiple.
	 */
	private int SEGONS_WORK = 2; //Working parameter
	/**
	 * This is in seconds since the race start and is compared with SEGONS/100.
	 */
	private int next_wheather_update; //0 by default
	//Punts
	int CHECKPOINTS = 0;	//Num checkpoints passats
	/**
	 * Field initializers run in declaration order, so Race has to stay declared above this line.
	 */
	int MAX_CHECKPOINTS = Race.getflags().length; //Num total de checkpoints a passar	
	private int FINISHED_DUMMIES = 0; //Contador de quants dummies han acabat
	
	//Constants
	protected static Runnable[] uiRunnable = new Runnable[10];
	private float FINESTRA_X = 480;
	private float FINESTRA_Y = 320;
	
	//Variables a controlar:
	public boolean FIN=false; //Estat del joc, finalitzat o no (controla l'estat en tot moment, es parara el thread)
	public boolean PAUSE=false; //Pausa o no ( no calcularà físiques i no actualitzarà el HUD)
	public boolean WINCHE=false; //Afecta la pintura de la corda i els sons
	public boolean VELA_MALAMENT=false; //Afecta els sons
	public float POSICIO_ESCOTA=150; //Per pintar la posició de la corda
	public float DESTI_VELA=45; //Posició real de la vela
	public float ROTACIO;
	public boolean ROTACIO_ACTIVA = false;
	public int MIN_FINAL;
	public int SEG_FINAL;
	public int WIND_SPEED;
	public int WIND_COURSE;
	
	//Audio
	public RokonAudio AudioAtlas=new RokonAudio(); //Manages the music player and the loading of the sound files
	public SoundFile sonidoWinche = AudioAtlas.createSoundFile("music/winche.mp3"); //FOLDER/FILE.mp3
	public SoundFile sonidoNoVent = AudioAtlas.createSoundFile("music/novela.mp3"); //FOLDER/FILE.mp3
	
	//Barco que controlo, dummy i altre info 
	private Barco bob;
	private Barco[] dummy;
	private Sprite hud;
	private Sprite menu_info;
    private Sprite pause_menu;
    private Sprite vent;
    private Sprite pad;
    private Sprite escota_base;
    private Sprite escota;
    private Sprite point;
    private Sprite point_direction;

	/**
	 * Create the race scene: background, boats and HUD
	 */
	public RegataScene() {
		// Three layers, matching the indices 0 to 2 used in add() below.
		super(3, 50);
		
	  	//Actualitza temps
		ini_time=SystemClock.uptimeMillis()/10;

		//Create a world, zero gravity with sleeping Box2D elements
		setWorld(new World(new Vector2(0f, 0f), true));

		// The window is 480x320 on a 960x640 map. It starts at x=380-240=140 and y=640-320=320,
		// which is the bottom of the map around bob's start at (380,590).
		window = new Window(0, 0, FINESTRA_X, FINESTRA_Y);//finestra mida 480*320
		window.setX(380-FINESTRA_X/2);
		window.setY(640-FINESTRA_Y);
			
		//background tiles added to the scene's layer 0
		for (int i=0;i<5;i++) {
			for (int j=0; j<5; j++) {
				// Each tile is 193x129 on a 192x128 step, so neighbours overlap by one pixel. 5x5
				// tiles cover 960x640, the map limits used in vigilaLimits().
				Sprite aTile = new Sprite(i*192, j*128, 193f, 129f);
				aTile.setTexture(Textures.background);
				add(0, aTile);
			}
		}
		//Afegim bobs (propi i dummys) + HUD (2 layers)
		bob= new Barco(380,590,  Textures.bob3.getWidth()*2/18, Textures.bob3.getHeight()*2/6); //Les mides venen donades pel nombre tiles del sprite
		bob.setTexture(Textures.bob3);
		
		// The dummies start in a row with bob on y=590, 50 px apart.
		dummy = new Barco[3];
		//dummy a 50 píxels a la dreta
		dummy[0]= new Barco(430,590,  Textures.bob2.getWidth()*2/18, Textures.bob2.getHeight()*2/6); 
		dummy[0].setTexture(Textures.bob2);
		//dummy a 100 píxels a la dreta
		dummy[1]= new Barco(480,590,Textures.bob4.getWidth()*2/18, Textures.bob4.getHeight()*2/6); 
		dummy[1].setTexture(Textures.bob4);
		//dummy a 150 píxels a la dreta
		dummy[2]= new Barco(530,590,  Textures.bob.getWidth()*2/18, Textures.bob.getHeight()*2/6); 
		dummy[2].setTexture(Textures.bob);
		
		hud = new Sprite(0, 0, Textures.hud.getWidth(), Textures.hud.getHeight());
		hud.setTexture(Textures.hud);
		hud.setRGBA(1,1,1,0.8f);    // Transparency
		
		menu_info = new Sprite(0, 0, Textures.menu_info.getWidth()*2/3, Textures.menu_info.getHeight()*2/3);
		menu_info.setTexture(Textures.menu_info);
		menu_info.setRGBA(1,1,1,0.7f);    // Transparency
		
		pause_menu= new Sprite(160, 240, Textures.pause_menu.getWidth(), Textures.pause_menu.getHeight());
		pause_menu.setTexture(Textures.pause_menu);
		
		vent = new Sprite (1,1,  Textures.fletxa.getWidth()*2/3, Textures.fletxa.getHeight()*2/3);
		vent.setTexture(Textures.fletxa);
		
		pad = new Sprite (300,250,Textures.pad.getWidth()*2/3, Textures.pad.getHeight()*2/3 );
		pad.setTexture(Textures.pad);
		pad.setRGBA(1,1,1,0.7f);    // Transparency
		
		escota_base= new Sprite (10,80,  Textures.escota1.getWidth()*8/10, Textures.escota1.getHeight()*8/10);
		escota_base.setTexture(Textures.escota1);
		escota_base.setRGBA(1,1,1,0.7f);    // Transparency
		
		escota= new Sprite (16,100,  Textures.escota2.getWidth()*8/10, Textures.escota2.getHeight()*8/10);
		escota.setTexture(Textures.escota2);
		
		// The marker starts on the first flag, so the race needs at least one flag.
		point= new Sprite (Race.getflags()[0].x,Race.getflags()[0].y,Textures.point.getWidth()/2,Textures.point.getHeight()/2);
		point.setTexture(Textures.point);
		
		point_direction= new Sprite (50,150,Textures.point.getWidth()/2,Textures.point.getHeight()/2);
		point_direction.setTexture(Textures.point);
		point_direction.setRGBA(0.6f,0.6f,0.6f,0.6f);    // Transparency
		point_direction.hide();

		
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

		// This sets the first wind and schedules the first change. vent must already exist because
		// it is rotated here.
		changeWheather(); //Aquesta funció el canvia..

	}

	/**
	 * Called every frame - not render, but world calculations (well, theres the intent in that)
	 */

	@Override
	public void onGameLoop() {
		// Queued every frame, so this takes a UI slot each frame. If all ten slots are taken, it
		// is dropped.
		queueUI(new Runnable() {
			public void run() {
				RegataActivity.toggleUpperAd();
			}
		});
		
		if (!PAUSE ) {
			controlaColisions();
			if (CHECKPOINTS<=MAX_CHECKPOINTS){checkPoint();} //Nomès ho possaré si quedem algun punt per passar pq sino l'altre ja acaba el joc (executiu)
			vigilaLimits();
			actualitzaEntrades(); //Actualitza les entrades al HUD (visual, no tocarà poner left/right)
			// This runs once per new hundredth of a second. The weather check uses the previous
			// SEGONS value.
			if (SEGONS != (int) (SystemClock.uptimeMillis()/ 10 - ini_time)) {
				if (SEGONS/100 >= next_wheather_update){changeWheather();}
				SEGONS = (int) (SystemClock.uptimeMillis()/ 10 - ini_time); //Actualitza temps
				Inteligencies(false); //Sense forçar
				Sonidos();
				}
			bob.actualitzaVelocitat(vent, WIND_SPEED);
			bob.actualitzaVela(DESTI_VELA, WIND_COURSE);
			// This is true only while a touch on the steering pad is held. onTouchUp clears it.
			if (ROTACIO_ACTIVA) {bob.actualitzaRotacio(ROTACIO);}
			bob.vigilaLimits();
			
			//Dummies
			for (int i=0;i<dummy.length;i++) {
				dummy[i].actualitzaVelocitat(vent, WIND_SPEED);
				dummy[i].actualitzaVela(-1, WIND_COURSE); //-1 significa INTEL·LIGENCIA ARTIFICIAL
				dummy[i].vigilaLimits();
			}
			if(bob.esMort()) {FIN=true;}
			if (FIN) {	((RegataActivity)activity).end();} //Bon finaaaal		
		}
		else {
			// While paused, all boats are stopped on every frame.
			bob.setSpeed(0, 0);
			for (int i=0;i<dummy.length;i++) {
				dummy[i].setSpeed(0, 0);
			}
		}
	}

	//Called when app to pause (home, call...)
	@Override
	public void onPause()  {
		// Leaving the app ends the race instead of pausing it, which is why onResume is empty.
		FIN = true;
		((RegataActivity)activity).end();

	}
	
	//Called when the game resumes from being paused
	@Override
	public void onResume()  {

	}

	/**
	 * Called when the scene is ready to be rendered, this gets extended to for showing splash screens
	 */
	@Override
	public void onReady() {
		actualitzaEntrades();
		// The race opens paused and waits for a tap on resume.
		pausar(true);
		}

	/**
	 * When a key is pressed down - so many keys!
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_MENU) {
			pausar(!PAUSE);
		} else {
			bob.movimentTeclaDown(keyCode);
		}
		return true;
	}

	/**
	 * When a key is released
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!PAUSE) {
			bob.movimentTeclaUp(keyCode);
		}		
		return true;
	}

	/**
	 * We'll use this for a screen with a touch mechanism
	 */
	@Override
	public void onTouch(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
		// The touch is in world coordinates, so areas are measured from window.x and window.y. The
		// left 50 px trims the sail, and the lower-right quarter (past centre +20 px) is the
		// steering pad.
		if (!PAUSE && x<window.x+50) { //entra si no és el pad
			DESTI_VELA=mouEscota((int)y);
		}
		else if (!PAUSE && x>window.x+(FINESTRA_X/2)+20 && y>window.y+(FINESTRA_Y/2)+20) {
			mouBob(x); //Si està entre X
			ROTACIO_ACTIVA=true;
		}

		super.onTouch(x, y, event, pointerCount, pointerId);
	}
	// In the scene onTouchUp method
	@Override
	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount,
		int pointerId) {
		ROTACIO_ACTIVA=false;
		// While paused, the middle third of the width is the menu. The upper half resumes and the
		// lower half quits. Otherwise a tap beside the top-right info menu pauses.
		if (PAUSE && (x<window.x+(FINESTRA_X*2/3) && x>window.x+(FINESTRA_X/3)) && y<window.y+(FINESTRA_Y/2)) {
			pausar(false); //Resumir
		}
		else if (PAUSE && (x<window.x+(FINESTRA_X*2/3) && x>window.x+(FINESTRA_X/3)) && y>window.y+(FINESTRA_Y/2)) {
			//Sortir
			FIN = true;
			((RegataActivity)activity).end();
		}
        else if( x > menu_info.getX() - 10 && y < menu_info.getY() + menu_info.getHeight() + 10 ) {
			pausar(true); //Pausar
        }
		super.onTouchUp(x, y, event, pointerCount, pointerId);

	}
	
	//***************FUNCIONS MEUES************************
	
	public void changeWheather() { //Vent aleatori
		// Course is 1..359 degrees and speed is 20..34.
		WIND_COURSE=(int)((Math.random()*359) + 1);
		WIND_SPEED=(int)((Math.random()*15) + 20);
		vent.rotateTo(WIND_COURSE,1,2000,0);
		
   		queueUI(new Runnable()
   		{
   			public void run()
   			{   						
   				RegataActivity.escriuVent(WIND_SPEED*2); //Vent. *2 per passar de rokon a px/seg
   			} 
   		});		
		//Probabilitat de canvi a la que bé (cada 30-90 SEG)
   		next_wheather_update += (int)((Math.random()*60) + 30); //'Puja' la próxima actualització
	}
	
	public void controlaColisions() {
		//Colisions dummy-bob
		for (int i=0;i<dummy.length;i++) {
			if (bob.intersects(dummy[i])&& !bob.esMort() && !dummy[i].esMort()) {
				colisio(bob,dummy[i]);
			}
			//Colisions dummy-dummy
			for (int j=i;j<dummy.length;j++) {
				if (i!=j && dummy[j].intersects(dummy[i]) && !dummy[i].esMort() && !dummy[j].esMort()) {
					colisio(dummy[i],dummy[j]); //es quedan tancats d'una hostia
				}
			}
		}
	}
	
	public void colisio(Barco b1, Barco b2){
		// This is the sign of the x gap times 2. Each boat moves 2 px away on each axis where they
		// differ, 4 px apart in total.
		double difx =Math.signum(b1.x - b2.x)*2; //multiplico por dos para alejar más los barcos
		double dify =Math.signum(b1.y- b2.y)*2;
		b1.x=(float) (b1.x+difx);
		b1.y=(float) (b1.y+dify);
		b2.x=(float) (b2.x-difx);
		b2.y=(float) (b2.y-dify);
		// Each boat counts the hit and explodes when sumaXocs returns true.
		if (b1.sumaXocs()) {b1.explotar();}
		if (b2.sumaXocs()) {b2.explotar();}	
	}

	
	public void checkPoint() {
		boolean nou_punt=false;
		//Comprobació checkpoint del BOB
		if (bob.intersects(point) && !bob.esMort()) {
			bob.nouPoint();
			// CHECKPOINTS holds the highest flag count reached by any boat.
			if (bob.Points()>CHECKPOINTS) {CHECKPOINTS=CHECKPOINTS+1;}
			nou_punt=true;
			queueUI(new Runnable() { //Runnable per imprimir al HUD
				public void run()
				{   
					RegataActivity.escriuPunts(bob.Points(),MAX_CHECKPOINTS);
				} 
			});
		}
			
		
		// Bob finishing ends the race whatever the dummies have done.
		if (bob.Points()>=(MAX_CHECKPOINTS)) {
			((RegataActivity)activity).tempsFinal();
			bob.Meta();
			FIN = true; //Acaba amb aquesta flag
			nou_punt = false; //Sino portará intel·liges a la última banderola
			point.remove(); //Treu el punt perque no molesti més 

		}
		else {
			//Comprobació checkpoint dels dummys
			for (int i=0;i<dummy.length;i++) {
				if (dummy[i].Points()<MAX_CHECKPOINTS) { //o sigui, no res no ha acabat
					// Dummies test the flag itself within ±10 px, not the marker sprite, which
					// follows bob's next flag. The index is valid because Points() <
					// MAX_CHECKPOINTS.
					float dpx=Race.getflags()[dummy[i].Points()].x;
					float dpy=Race.getflags()[dummy[i].Points()].y;
					if (dummy[i].getX()>dpx-10 && dummy[i].getX()<=dpx+10 && dummy[i].getY()>dpy-10 && dummy[i].getY()<=dpy+10 && !dummy[i].esMort()) {
						dummy[i].nouPoint();
						if (dummy[i].Points()>CHECKPOINTS) {CHECKPOINTS=CHECKPOINTS+1;}
						nou_punt=true;
						
						if (dummy[i].Points()==MAX_CHECKPOINTS) { //Ha acabat un Dummy
							FINISHED_DUMMIES++; //Augmenta el contador de dummies que han finalitzat
							dummy[i].Meta(); //Fa el "Meta" de l'obj
							nou_punt = false; //Per evitar parpalleig al HUD
						}
						queueUI(new Runnable() {
							public void run()
							{
								RegataActivity.escriuPunts(bob.Points(),MAX_CHECKPOINTS);
							}
						});
					}
				}
			}
		}
		
		// When all three dummies have finished, the race ends and bob is placed 4th.
		if (FINISHED_DUMMIES==dummy.length) {
			((RegataActivity)activity).tempsFinal();
			FIN = true; //Acaba amb aquesta flag
			point.remove(); //Treu el punt perque no molesti més 
		}
		else if (nou_punt) {
			Inteligencies(true);
			// The index stays in range because nou_punt was cleared above once bob had every flag.
			point.x=Race.getflags()[bob.Points()].x;
			point.y=Race.getflags()[bob.Points()].y;
			
		}
		
	}
	
	public void Inteligencies(boolean forsar) {
		// The rotation is scaled by 2*SEGONS_WORK=4. Dummy 0 aims with a 20 px margin and dummy 1
		// with 50 px.
		if (SEGONS%SEGONS_WORK==0||forsar) {
			float rotacio; //Rotació que necessiti

			if (dummy[0].Points()<MAX_CHECKPOINTS) {
				rotacio=2*SEGONS_WORK*dummy[0].inteligencia1(Race.getflags()[dummy[0].Points()].x, Race.getflags()[dummy[0].Points()].y,vent, 20); //Posa-li una bona marge de distancia
				dummy[0].rotate(rotacio); //Va a veure valor de la intel·ligencia de rotació...
				}
			
			if (dummy[1].Points()<MAX_CHECKPOINTS) {
				rotacio=2*SEGONS_WORK*dummy[1].inteligencia1(Race.getflags()[dummy[1].Points()].x, Race.getflags()[dummy[1].Points()].y, vent, 50); //Posa-li una bona marge de distancia
				dummy[1].rotate(rotacio); //Va a veure valor de la intel·ligencia de rotació...
		
				}
		
		}
		if ((SEGONS%(SEGONS_WORK*70)==0)||forsar) { //Mira només la orientació amb el següent punt, 1.4 segons 
			if (dummy[2].Points()<MAX_CHECKPOINTS) {
				dummy[2].inteligencia2(Race.getflags()[dummy[2].Points()].x, Race.getflags()[dummy[2].Points()].y, vent);
				}
		}
		
	}
	
	public void Sonidos() {
		if (RegataActivity.SOUND) { //Si SOUND TRUE
			// Each flag is cleared after playing. It must be set again, by actualitzaEntrades or
			// mouEscota, before the sound can repeat.
			if (SEGONS%(SEGONS_WORK*400)==0 && VELA_MALAMENT){
				sonidoNoVent.play();
				VELA_MALAMENT=false;
			}	
			if (SEGONS%(SEGONS_WORK*100)==0 && WINCHE){
				sonidoWinche.play();
				WINCHE=false;
				}
		}
	}	
	public void vigilaLimits() {
		//La finestra segueix el bob dins dels límits del mapa (960*640)
		if (bob.x>(FINESTRA_X/2)&& bob.x<(960-(FINESTRA_X/2))) {
			window.setX(bob.x-(FINESTRA_X/2));
		}
		if (bob.y>(FINESTRA_Y/2)&& bob.y<(640-(FINESTRA_Y/2))) {
			window.setY(bob.y-(FINESTRA_Y/2));
		}
		
		if (!pointSeVeu()) { //SÓN normes de distancies segons els píxels de la finestra
			if (!point_direction.isVisible()) {point_direction.show();} //Mostra la banderola
			point_direction.x=point.x; 
			point_direction.y=point.y;
			
			if (point.x<=window.x) { //Si la X és manco que el límit de la finestra...
				point_direction.x=window.getX();
			}
			else if (point.x>=window.x+FINESTRA_X-point.getWidth()) { //... o bé és més gran...
				point_direction.x=window.getX()+FINESTRA_X-point_direction.getWidth();
			}
			// In the leftmost 50 px and the rightmost 110 px, the arrow is placed 65 px down,
			// below the wind indicator and the info menu in those corners.
			if (point.y<=window.y+65) { //Si la Y és manco que el límit de la finestra...
				if (point_direction.x-window.getX()<=50 || point_direction.x-window.getX()>=FINESTRA_X-110) {point_direction.y=window.getY()+65;}
				else {point_direction.y=window.getY();}
			}
			else if (point.y>=window.y+FINESTRA_Y) { //... o bé és més gran...
				point_direction.y=window.getY()+FINESTRA_Y-point_direction.getHeight();
			}
		}
		else {
			if (point_direction.isVisible()) {point_direction.hide();}
		}
	
	}
						
			

	
	/**
	 * HUD sprites are in world coordinates, so they are re-anchored to the window on every call.
	 */
	public void actualitzaEntrades() {
		//Funció per "imprimir" al HUD
		vent.x=window.getX()+15; 
		vent.y=window.getY()+25;
		hud.x=window.getX();
		hud.y=window.getY();
		menu_info.x= window.getX()+FINESTRA_X-menu_info.getWidth()-5;
		menu_info.y= window.getY()+hud.getHeight();
		pad.x=window.getX()+FINESTRA_X-pad.getWidth()-20;
		pad.y=window.getY()+FINESTRA_Y-pad.getHeight()-20;
		escota_base.x=window.getX()+10;
		escota_base.y=window.getY()+80;
		escota.x=window.getX()+16;
		escota.y=POSICIO_ESCOTA+window.getY();
		
		if (bob.velaMalament(WIND_COURSE)){VELA_MALAMENT=true;}
		queueUI(new Runnable()
		{
			public void run()
			{   
				//Escriure la velocitat actual i la força del vent
				double vel= Math.sqrt(Math.pow((bob.getSpeedX()),2)+Math.pow((bob.getSpeedY()),2))	;			
				RegataActivity.escriuVelocitat(vel/2);					
				RegataActivity.escriuVent(WIND_SPEED*2); //Vent está amb pixels, /20(unitats coixes de box2D) i *2px/s per passar a rokon
			} 
		});
		//Escriure el temps passat			
		queueUI(new Runnable()
		{
			public void run()
			{   
				RegataActivity.escriuTemps();
			} 
		});
	}

	/**
	 * Bob's place is the number of dummies already finished plus 1, or 4 if all three finished. It
	 * is 0 while the race is open.
	 */
	public int PointsFinals() {
		int pf;
		if (bob.haAcabat() || FINISHED_DUMMIES==dummy.length) //Ha acabat el joc
			pf=FINISHED_DUMMIES+1; //El contador de dummies es serveix per ordre
		else
			pf=0; //Si no ha acabat, no hi ha posició final
		return pf;
		
	}

	public void pausar(boolean turn) {
		// Repeated calls with the same state do nothing, so the pause time is saved only once.
		if (turn!=PAUSE) { //Només fa el canvi si són valors diferents
			if (turn) { //PAUSAR
				PAUSE=true;
				pause_menu.x=window.x+160;
				pause_menu.y=window.y+80; 
				pause_menu.show();
				((RegataActivity)activity).setPauseMilis();
				RokonMusic.pause();
			}
			else { //RESUME
				PAUSE=false;
				pause_menu.hide();
				((RegataActivity)activity).restorePauseMilis();
				if (RegataActivity.SOUND) {
					RokonMusic.play("music/navegant.mp3", true);
					RokonMusic.getMediaPlayer().setLooping(true);
				}
				// Forcing an AI update makes the dummies re-aim as soon as the race resumes.
				Inteligencies(true);
			}
		}
	}
	
	/**
	 * The marker counts as seen only when the whole sprite is inside the window.
	 */
	public boolean pointSeVeu() {
		boolean se_veu=true; //CAS INICIAL
		if (point.x<window.x) {se_veu=false;}
		else if (point.x>window.x+FINESTRA_X-point.getWidth()) {se_veu=false;}
		if (point.y<window.y) {se_veu=false;}
		else if (point.y>window.y+FINESTRA_Y-point.getHeight()) {se_veu=false;}
		return se_veu;
	}
	
	
	//Back -- 90 a 0 de gir de vela
	
	public int mouEscota(int y) {
		int grau;
		WINCHE=true;
		if (y<escota_base.y+20) {
			escota.y=escota_base.y+20;
			POSICIO_ESCOTA=escota_base.y+20-window.y;
			grau = 90;
		}
		else if (y>escota_base.y+escota_base.getHeight()-30) {
			escota.y=escota_base.y+escota_base.getHeight()-30;
			POSICIO_ESCOTA=escota_base.y+escota_base.getHeight()-30-window.y-escota.getHeight()/2;
			grau = 0;
		}
		else {
			escota.y=y-escota.getHeight()/2; //Nomès volem guiar per el y-->bob.mou_vela(desti,0), x=0, y=y
			POSICIO_ESCOTA=y-window.y-escota.getHeight()/2;
			int total = (int) (escota_base.getHeight()-50);
			grau = (int) (90-((y-escota_base.y-20) *90/total )); // Per obtenir un valor de grau respecte l'alçada disponible del control escota
		}
	return grau;
	}
	
	public void mouBob(float x) {
		// The pad is split at its centre. The right half turns by +1.8 and the left by -1.8.
		if (x>(window.getX()+FINESTRA_X-20-pad.getWidth()/2)) {ROTACIO=1.8f;}
		else {ROTACIO=-1.8f;}
	}

	/**
	 * This fills the first empty slot under the lock and posts its index. It returns false and
	 * drops the runnable when all ten slots are taken.
	 */
	public boolean queueUI(Runnable runnable)
	{
		synchronized (RegataActivity.runnableLock) 
		{
			for (int i = 0; i < uiRunnable.length; i++) 
			{
				if (uiRunnable[i] != null) { continue; }
				
				uiRunnable[i] = runnable;
				// The message carries only the slot index, and the runnable is read back from
				// uiRunnable.
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("runnable", i);
				msg.setData(b);
				
				RegataActivity.executeRunnable.sendMessage(msg);
				return true;
			}
		}
		
		return false;
	}
}
