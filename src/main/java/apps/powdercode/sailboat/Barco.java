package apps.powdercode.sailboat;

import android.view.KeyEvent;

import com.stickycoding.rokon.PhysicalSprite;
import com.stickycoding.rokon.Polygon;
import com.stickycoding.rokon.Sprite;

/**
 * Classe barco, hereda de PhysicalSprite
 *
 */
public class Barco extends PhysicalSprite {
	
	// definicion de las diferentes distancias de la vela
	private static int FIXA = 0;
	/**
	 * Sail-angle band limits in degrees; VELA always stays within FIXA..ENPOPADA (0..90).
	 */
	private static int CENYIDA = 15;
	private static int QUART = 28;
	private static int TRAVES = 45;
	private static int LLARG = 77;
	private static int ENPOPADA = 90;
	/**
	 * Hit count at which sumaXocs starts returning true.
	 */
	private static int MAX_XOCS = 100;
	
	private double TO_RADIANTS = (Math.PI / 180) ;
	private int XOCS = 0;
	private int VELA = CENYIDA;
	private int POINTS = 0;
	
	private boolean MORT = false;
	private boolean META = false;
	
	/**
	 * Collision shape is a triangle, apex at (0.5, 1.0), base from 0.25 to 0.75 at 0.1.
	 */
	private Polygon polygon2 = new Polygon(new float[] {
			0.25f, 0.1f,
			0.5f, 1.0f,
			0.75f, 0.1f});
	
	
	/**
	 * Crea un nuevo barco en la posicion indicada con el tama\u00F1o especificado
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public Barco(float x, float y, float width, float height) {
		super(x, y, width, height);
		setPolygon(polygon2);
    }
	
	/**
	 * Metodo que dependiendo de la tecla apretada, realiza un tipo de accion u otra.
	 * @param codi
	 */
	public void movimentTeclaDown(int codi) {
		// Right and left rotate by 2, up and down open or close the sail.
		if (codi == KeyEvent.KEYCODE_DPAD_RIGHT) {   		// tecla dreta
			rotate(2);
        } else if (codi == KeyEvent.KEYCODE_DPAD_LEFT) {	// tecla esquerra
        	rotate(-2);
        } else if (codi == KeyEvent.KEYCODE_DPAD_UP) {	// tecla amunt
        	obreVela();
        } else if (codi == KeyEvent.KEYCODE_DPAD_DOWN) {	// tecla avall
        	tancaVela();
        }
    }
	
	/**
	 * Metodo que deja de rotar en caso de que se deje de pulsar una tecla direccional
	 * Si se suelta la tecla de rotacional, el barco deja de rotar
	 * @param codi
	 */
	public void movimentTeclaUp(int codi) {
		// Only the rotation keys need a release action, since sail keys act once per press.
		if (codi == KeyEvent.KEYCODE_DPAD_RIGHT) {			// tecla dreta
        	stop();
        } else if (codi == KeyEvent.KEYCODE_DPAD_LEFT) { 	// tecla esquerra
        	stop();
        }   
    }
	
	/**
	 * Retorna los puntos realizados por el barco
	 * return POINTS
	 */
	public int Points () {
		return POINTS;
	}
	
	/**
	 * Incrementa en 1 los puntos
	 * @return POINTS
	 */
	public int nouPoint () {
		POINTS++;
		return POINTS;
	}
	
	/**
	 * Metodo que retorna el angulo de la vela
	 * @return int, VELA
	 */
	public int Vela () {
		return VELA;
	}
	
	/**
	 * A\u00F1ade dos grados al angulo de la vela,
	 * Hasta un maximo de 90 grados
	 * @return VELA
	 */
	public int obreVela () {
		VELA += 2;
		if (VELA > ENPOPADA)
			VELA = ENPOPADA;
		return VELA;
	}
	
	/**
	 * Disminuye el angulo de la vela en dos grados
	 * En caso de que el angulo sea menor a 0, se inicializa a 0
	 * @return VELA
	 */
	public int tancaVela () {
		VELA -= 2;
		if (VELA < FIXA)
			VELA = FIXA;
		return VELA;
	}
	/**
	 * Inicializa la flag de META a true;
	 */
	public void Meta () {
		META = true;
	}
	
	/**
	 * Metodo que retorna el estado del barco
	 * Si el barco ha llegado a META, se retorna true		
	 * @return META
	 */
	public boolean haAcabat () {
		return META;
	}
	
	/**
	 * Metodo que acerca el angulo de la vela al angulo indicado
	 * y actualiza la imagen de la vela segun el lado del viento
	 * Se controla que no se vaya por debajo de 0 o por encima de 90
	 * En el movimiento a realizar por la vela se a\u00F1ade o resta 5
	 * @param STICK_VELA
	 */
	public void actualitzaVela(float STICK_VELA, int WIND_COURSE) {
		// -1 means no stick input: the sail keeps its angle, but the texture below still updates.
		// A dead band of 4 stops jitter; e.g. VELA 15, stick 40 gives 20.
		if (STICK_VELA != -1)
		if (Math.abs(VELA - STICK_VELA) > 4) {
			if (VELA > STICK_VELA)
				VELA -= 5;
			else if (VELA < STICK_VELA)
				VELA += 5;
			if (VELA < FIXA)
				VELA = FIXA;
			if (VELA > ENPOPADA)
				VELA = ENPOPADA;
		}
		
        // % keeps the sign, so a negative heading is lifted into 0..359; e.g. -30 becomes 330.
        int angle_absolut = (int) (angle() % 360);
        if (angle_absolut < 0)
        	angle_absolut += 360;
		// Wind relative to heading; above 180 the wind is on the other side, so texture row 0
		// instead of 1. E.g. wind 90, heading 300: -210 becomes 150, row 1.
		int angle_entrada = WIND_COURSE - angle_absolut;
		while (angle_entrada < 0)
			angle_entrada += 360;
		int barlovento = 1;
		if (angle_entrada > 180)
			barlovento--;
		

		// The first matching band wins, so the order matters: 0..7 is column 0, 8..15 is column 1,
		// and so on.
		if (VELA <= FIXA + 7) {
			setTextureTile(0, barlovento);
		} else if (VELA <= CENYIDA) {
			setTextureTile(1, barlovento);
		} else if (VELA <= QUART) {
			setTextureTile(2, barlovento);
		} else if (VELA <= TRAVES) {
			setTextureTile(3, barlovento);
		} else if (VELA <= LLARG) {
			setTextureTile(4, barlovento);
		} else if (VELA <= ENPOPADA) {
			setTextureTile(5, barlovento);
		}
	}
	
	/**
	 * Metodo que rota al barco el numero de grados obtenidos por paramentro
	 * @param rotacio
	 */
	public void actualitzaRotacio (float rotacio) {
		rotate(rotacio);
	}
	
	/**
	 * Metodo que controla que el barco no se salga de los limites
	 * Los limites establecidos son de 610 en la coordenada y, y de 930 en la coordenada x
	 */
	public void vigilaLimits() {
		// si el barco sale de los limites se le devuelve dentro
		if (x >= 930) {
			x -= 5;
		} else if (x <= 3) 
			x += 5;
		if (y >= 610) {
			y -= 5;
		} else if (y <= 3)
			y += 5;
		
		if (!isVisible())
			remove();
	}
	
	/**
	 * Metodo que actualiza la velocidad del barco en funcion del angulo de la vela,
	 * el angulo del barco a respecto del viento
	 * y del viento.
	 * @param vent
	 */
	public void actualitzaVelocitat (Sprite vent, int WIND_SPEED) {
		// Boat-to-wind angle folded into 0..180; e.g. 200 becomes 160.
		double angles = Math.abs(angle() - vent.angle()) % 360;
		if (angles >= 180)
			angles = 180 - (angles % 180);

		// formula ponderadora angulo de barco
		double ponderador_velocitat;
		// Percent of wind speed: 10 at 0°, 100 at 90°, 60 at 150°, 80 at 180°.
		if (angles >= 150)
			ponderador_velocitat = 60 + ((angles - 150) / 30) * 20;
		else if (angles >= 90)
			ponderador_velocitat = 60 + ((60 - (angles - 90)) / 60) * 40;
		else
			ponderador_velocitat = 10 + (angles / 90) * 90;
		
		// The sail factor peaks at 1.05 when VELA is half the angle and never drops below 0.05;
		// e.g. angle 120, VELA 40 gives about 0.83.
		ponderador_velocitat = ponderador_velocitat / 100;
		
		// formula ponderadora angulo vela
		double ponderador_vela = 1 - (Math.abs(angles / 2 - Vela()) / 90) + 0.05;
		
		// formula velocidad en x e y
		int vx = (int) (Math.sin(angle() * TO_RADIANTS) * WIND_SPEED * ponderador_velocitat * ponderador_vela);
		int vy = (int) (-1 * Math.cos(angle() * TO_RADIANTS) * WIND_SPEED * ponderador_velocitat * ponderador_vela);
		
		setSpeed(vx, vy);
	}

	/**
	 * Metodo que retorna el numero de choques del barco
	 * @return XOCS
	 */
	public int xocs() {
		return XOCS;
	}
	
	/**
	 * Metodo que a\u00F1ade 1 al numero de choques que lleva el barco
	 * @return true si se ha llegado al maximo de choques
	 */
	public boolean sumaXocs() {
		// True when the count reaches MAX_XOCS and for every hit after.
		XOCS++;
		if (XOCS >= MAX_XOCS)
			return true;
		return false;
	}
	
	/**
	 * Funcion que muestra la explosion del barco y lo desvanece
	 */
	public void explotar() {
		// An invisible boat is just removed; otherwise MORT is set before the fade starts.
		if (!isVisible())
			remove();
		else {			
			setRGB(1, 1, 1);
			setTexture(Textures.explosion);
			animate(0, 24, 1000);
			MORT = true;
			fade(0, 2000);
		}
	}
	
	/**
	 * Funcion que retorna el estado del barco
	 * Si el barco ha explotado, se retorna true, en caso contario, se retorna false
	 * @return MORT
	 */
	public boolean esMort() {
		return MORT;
	}
	
	/**
	 * Inteligencia artificial.
	 * Si el barco se encuentra en la zona de proa del viento, el barco realiza una rotacion hasta que sale de la zona 
	 * obligatoria. 
	 * Control de la apertura de la vela.
	 */
	public int inteligencia1(float pos_pointx, float pos_pointy, Sprite vent, int factor) {
		/*
		 * El angulo empieza con 0 grados.
		 * Desde dicho punto avanza hacia la derecha.
		 * Se suman 90 grados para que el 0 quede arriba.
		 */
		int direccio = 0;
		// atan2 is moved to 0..2π, then +90 puts 0 upward; e.g. a target straight above gives
		// 270+90, so 0.
		double radianes = Math.atan2(pos_pointy - y, pos_pointx - x);
		if (radianes < 0)
			radianes = 2 * Math.PI + radianes;
		direccio = (int)(radianes / TO_RADIANTS) + 90;
		direccio = direccio % 360;
		
		// si se encuentra en proa se realiza un rodeo al viento
		int diff_vent = diferenciaVent(direccio, (int)vent.angle());
		if (Math.abs(diff_vent) <= factor) {
			// A target within factor of the wind is aimed factor degrees further from it, on its
			// own side.
			direccio = (direccio + (diff_vent < 0 ? 360 - factor : factor)) % 360;
		}
			
		// calculo del angulo absoluto del barco respecto al punto hacia donde se dirige
		int angle_absolut = (int)angle() % 360;
		if (angle_absolut < 0)
			angle_absolut += 360;
		
		// The sheet follows the target direction, not the current heading.
		mouEscota(direccio, (int)vent.angle(), factor);
		
		// control de giros, solo se gira si el angulo entre el barco y el punto es superior a 10 grados,
		// also across north (e.g. 2 and 358 are 4 apart)
		if (Math.abs(direccio - angle_absolut) > 10 && Math.abs(direccio - angle_absolut) < 350) {
			// 1 turns clockwise, -1 counter-clockwise, always the shorter way; e.g. target 10,
			// heading 350 gives 1. Within 10° it returns 0.
			if (direccio - angle_absolut > 0) {
				if (direccio - angle_absolut > 180)
					return -1;
				return 1;
			} else if (direccio - angle_absolut < 0) {
				if (direccio - angle_absolut < -180)
					return 1;
				return -1;
			} else if (direccio == angle_absolut) {
				return 0;
			}
		}
		return 0;
	}
	
	
	public void inteligencia2(float pos_pointx, float pos_pointy, Sprite vent) {
		// Half-width of the no-go zone around the wind; it also sets mouEscota's tolerance to 3.
		int factor = 30;
		
		// calculo del angulo donde se encuentra el siguiente punto
		int direccio = 0;
		double radianes = Math.atan2(pos_pointy - y, pos_pointx - x);
		if (radianes < 0)
			radianes = 2 * Math.PI + radianes;
		direccio = (int)(radianes / TO_RADIANTS) + 90;
		direccio = direccio % 360;
			
		int angle_vent = (int)vent.angle();
		
		// calculo de la diferencia entre el angulo de la direccion de los puntos y la direccion
		// del viento. Ese valor siempre es mayor o igual a cero.
		int diff_comp = Math.abs(direccio - angle_vent);
		
		// cambia el valor de la diferencia en caso de que sea mayor a 180 grados
		if (diff_comp > 180) {
			// Takes the short way round; e.g. 350 and 10 give 20.
			if (direccio > angle_vent)
				diff_comp = 360 - direccio + angle_vent;
			else
				diff_comp = 360 - angle_vent + direccio;
		}

		// si el viento sopla en direccion al punto. The course moves away from the wind on the
		// target's own side.
		if (diff_comp <= factor) {
			// disminuye el angulo, en contra de las agujas del reloj
			if (diferenciaVent(direccio, angle_vent) < 0)
				direccio -= factor;
			else // aumenta el angulo
				direccio += factor;
			
			// vuelve a comprobar las particularidades 0, 360 grados
			if (direccio < 0)
				direccio += 360;
			direccio = direccio % 360;
		}

		// calculo del angulo absoluto del barco respecto al punto hacia donde se dirige
		int angle_absolut = (int)angle() % 360;
		// A negative heading is lifted into 0..359.
		if (angle_absolut < 0)
			angle_absolut += 360;

		boolean rellotge;	// contiene en sentido del giro si es necesario
			
		// se seleccionara siempre el giro de menor angulo
		if (direccio < angle_absolut)
			rellotge = false;
		else
			rellotge = true;
		
		// More than 180 apart, the other direction is shorter.
		if (Math.abs(direccio - angle_absolut) > 180) {
			if (direccio < angle_absolut)
				rellotge = true;
			else
				rellotge = false;
		}
		
		// The duration scales with the shorter gap, which may cross north: a full circle would be
		// 10000, and 90° gives 2501.
		int temps_rotacio =  Math.min(Math.abs(direccio - angle_absolut), 360 - Math.abs(direccio - angle_absolut)) * 10000 / 360 + 1;
		
		int clase_rotacio;
		if (rellotge) {
			clase_rotacio = 1;
		}
		else {
			clase_rotacio = 2;
		}
			// No rotateTo when already aligned.
			if (direccio != angle_absolut)
				rotateTo(direccio, clase_rotacio, temps_rotacio, 0);

		mouEscota(direccio, angle_vent, factor);
	}
	
	/**
	 * Gap from the wind to the direction, folded into -180..179 so that it holds across north;
	 * negative means counter-clockwise of the wind, e.g. direction 350 and wind 10 give -20.
	 */
	private static int diferenciaVent(int direccio, int angle_vent) {
		return ((direccio - angle_vent) % 360 + 540) % 360 - 180;
	}
	
	/**
	 * Metodo que mueve la escota de la vela.
	 * Acerca la vela a la mitad del angulo entre el barco y el viento.
	 * @param angle_absolut
	 * @param angle_vent
	 * @param factor
	 */
	public void mouEscota(int angle_absolut, int angle_vent, int factor) {
		// calculo empirico del angulo de la vela
		int angle_entrada = angle_vent - angle_absolut;
		// The target sail is half the folded wind-to-course angle; e.g. wind 0, course 120 gives
		// 60. The sail moves by 2 only outside ±factor/10.
		while (angle_entrada < 0)
			angle_entrada += 360;
		if (angle_entrada > 180)
			angle_entrada = 360 - angle_entrada;
		
		angle_entrada = angle_entrada / 2;
	
		// control entre valor optimo y resultado real de la vela
		if (Vela() > angle_entrada + (factor / 10)) {
			tancaVela();
		} else if ((Vela() + (factor / 10)) < angle_entrada) {
			obreVela();
		}
	}
	
	/**
	 * True when VELA is more than 30 off half the folded boat-to-wind angle.
	 */
	public boolean velaMalament(int angle_vent) {
		double angles = Math.abs(angle() - angle_vent) % 360;
		if (angles >= 180)
			angles = 180 - (angles % 180);
		
		return (Math.abs(angles/2 - VELA) > 30);
	}
	
}
