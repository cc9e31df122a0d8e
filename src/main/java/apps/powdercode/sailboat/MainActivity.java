package apps.powdercode.sailboat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdView;
import com.stickycoding.rokon.RokonActivity;
import com.stickycoding.rokon.audio.RokonMusic;

public class MainActivity extends RokonActivity{
	//Constants
	public static final float GAME_WIDTH =960;
	public static final float GAME_HEIGHT =640;
	
	private long pauseTime;
	public static boolean SOUND;
	
	//Punters a l'escena
	private Context mContext; 
	private View mToastLayout;
	private GameScene scene;
	
	//Temps de la partida
	private static long startTime;
	
	//cream l'adView inicialment vacia
	public static AdView ad;
	private static long adStartTime = 0;
	
	//Metode per fer comunicacio entre UI i GL10
    protected static Object runnableLock = new Object();
    /**
     * Runs the UI-side task whose slot index arrives under the "runnable" key. The slot is cleared
     * before running so each queued task runs at most once, and nothing runs while there is no
     * current scene.
     */
    protected static Handler executeRunnable = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    synchronized (runnableLock) {
                            if (currentScene != null) {
                                    int i = msg.getData().getInt("runnable");
                                    if (GameScene.uiRunnable[i] != null) {
                                            Runnable runnable = GameScene.uiRunnable[i];
                                            GameScene.uiRunnable[i] = null;
                                            runnable.run();
                                    }
                            }
                    }
            }
    };
    
    //TextViews que anem a fer servir (han de ser static per poder ser cridats pel thread que actualitza els sprites)
    public static TextView TextSpeed;
    public static TextView TextWindSpeed;
    public static TextView TextTime;
    public static TextView TextWindCourse;
    public static TextView TextPoints;
    
    //A partir d'aqui comença el programa
	@Override
	public void onCreate() {
		mContext = this;
		//Deshabilitam la barra de notificacions
        forceFullscreen(); 
        //Escrivim amb la rotacio landscape de dalt a baix
        forceLandscape();
        //Es la mida de la pantalla a la que adaptaran les textures (dimensions reals)
        setGameSize(GAME_WIDTH, GAME_HEIGHT);
        //Prioritats de mida en les textures
        setDrawPriority(1);
        //Buscara les textures a la carpeta textures/
        setGraphicsPath("textures/");
        createEngine(true);
				
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mToastLayout = inflater.inflate(R.layout.top_game_layer,getInterface());
		
		TextSpeed = (TextView) mToastLayout.findViewById(R.id.speed);
		TextWindSpeed = (TextView) mToastLayout.findViewById(R.id.wind_speed);
		TextTime = (TextView) mToastLayout.findViewById(R.id.time);
		TextPoints = (TextView) mToastLayout.findViewById(R.id.points);
		
		// Needs TextSpeed, which is assigned above.
		escriuVelocitat(0);
		startTime = SystemClock.uptimeMillis();
				
		SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		// Sound is on when no setting has been saved.
		SOUND = settings.getBoolean("sound", true);
		
		ad = (AdView) findViewById(R.id.ad);
		adStartTime = SystemClock.uptimeMillis();
	}

	public void onLoad() {
		// No hi ha res a carregar
	}
		
	//Carregam les textures i cream l'escena del joc
	@Override
	public void onLoadComplete() {
		Textures.load();
		scene = new GameScene();
		setScene(scene);
	}
	    	
	public static void escriuVelocitat(double vel){
		String sp_text = Double.toString(vel);
		// Cuts the text to four characters with no rounding, e.g. 12.3456 shows "12.3" and 3.14159
		// shows "3.14"; "0.0" is kept as is.
		if (sp_text.length()>3)sp_text = sp_text.substring(0, 4);
		TextSpeed.setText(sp_text);
	}
	
	public static void escriuVent(int vel){
		TextWindSpeed.setText(Integer.toString(vel).concat("kn"));
	}
	
	public static void escriuPunts(int num, int total){
		TextPoints.setText(Integer.toString(num).concat("/").concat(Integer.toString(total)));
	}
	
	public static void escriuTemps(){
		// Whole seconds since start, e.g. 65 seconds shows "01:05" after the zero padding below.
		int totalSegon = (int) ((SystemClock.uptimeMillis() - startTime)/1000);
		
		int min = totalSegon/60;
		int seg = totalSegon % 60;
		String Tseconds = Integer.toString(seg);
		if (seg<10) Tseconds = "0".concat(Tseconds);
		String Tminutes = Integer.toString(min);
		if (min<10) Tminutes = "0".concat(Tminutes);
		
		TextTime.setText(Tminutes.concat(":").concat(Tseconds));
	}
	
	public void setPauseMilis(){
		pauseTime = SystemClock.uptimeMillis();
	}
	
	public void restorePauseMilis(){
		// Moves the start forward by the paused span so paused time is not counted; it must follow
		// a call to setPauseMilis.
		startTime += SystemClock.uptimeMillis()-pauseTime;
	}
	
	public void tempsFinal(){
		//Desa els minuts i segons finals a l'escena
		int totalSegon = (int) ((SystemClock.uptimeMillis() - startTime)/1000);
		
		int min = totalSegon/60;
		int seg = totalSegon % 60;
		((GameScene) getScene()).MIN_FINAL = min;
		((GameScene) getScene()).SEG_FINAL = seg;
	}
	
	public void end(){
		RokonMusic.pause();
		Bundle bundle = new Bundle();
		Intent i = new Intent(this.getApplicationContext(),Veure_fin.class);
		// The minutes and seconds sent here are the ones stored by tempsFinal, so that call must
		// come first.
		bundle.putInt("checkpoints", ((GameScene) getScene()).PointsFinals());
		bundle.putInt("totals", ((GameScene) getScene()).CHECKPOINTS);
		bundle.putInt("minuts", ((GameScene) getScene()).MIN_FINAL);
		bundle.putInt("segons", ((GameScene) getScene()).SEG_FINAL);
		bundle.putInt("race", 0);
		i.putExtras(bundle);
		startActivity(i);
		// Finishing means Back from the results screen does not return to this race.
		finish();
	}
	
	//Alterna la visibilitat de l'anunci superior com a molt cada 15 segons
	public static void toggleUpperAd(){
		// Toggles at most once every 15000 ms; the timer restarts only when a toggle happens.
		if ( SystemClock.uptimeMillis() - adStartTime > 15000 ){
			if (ad.getVisibility() == View.VISIBLE) ad.setVisibility(View.GONE);
			else ad.setVisibility(View.VISIBLE);
		adStartTime = SystemClock.uptimeMillis();
		}		
	}
	
}
