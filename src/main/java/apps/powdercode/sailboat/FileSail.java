package apps.powdercode.sailboat;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Classe para leer el fichero que contiene la informaci\u00F3n del record
 *
 */
public class FileSail extends File {
	
	private static final long serialVersionUID = 9047067341157589793L;
	private int NUM_RACES;
	/**
	 * Default record. The leading ';' puts the values at split indices 1..4: checkpoints 0, total 1,
	 * minuts 99, segons 59.
	 */
	private static final String RECORD_INICIAL = ";0;1;99;59;";
	/**
	 * Name of this instance's record file.
	 */
	public String FILE_NAME;
	
	public int checkpoints;
	public int total;
	public int minuts;
	public int segons;

	
	/**
	 * Constructor.
	 * @param path, indica la direccion del archivo
	 * @param nivel, nombre del archivo 
	 */
	public FileSail (File path, String nivel) {
		super (path, nivel);
		FILE_NAME = nivel;
		
		RaceInput Race = new RaceInput(1);
		NUM_RACES = Race.maxRaces();
		
	}
	
	/**
	 * Metodo para crear el fichero con los valores iniciales
	 * @param context
	 */
	public void creaFitxer (Context context) {
		try {
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			fos.write(RECORD_INICIAL.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Metodo para leer el archivo y cargar sus valores en memoria
	 * @param context
	 */
	public String llegeixNota (Context context) {
		String entrada = null;
		try {
			FileInputStream fis = context.openFileInput(FILE_NAME);
				
	        byte[] buffer = new byte[500];
	        int cont, i = 0;
	        // Reads byte by byte; unused buffer bytes stay zero, and trim() in splitEntrada strips
	        // them.
	        do {
	        	cont = fis.read();
	        	if ((cont != -1) && (i < 5000)) {
	        		buffer[i] = (byte)cont;
	        		++i;
	        	}

	        } while ((cont != -1) && (i < 5000));
	        
	       fis.close();

	       entrada = new String(buffer, "UTF-8");
    	   splitEntrada(entrada);
	        return entrada;
		} catch (FileNotFoundException e) {
			// El fichero no existe: se crea y se cargan sus valores iniciales
			creaFitxer (context);
			entrada = RECORD_INICIAL;
			splitEntrada(entrada);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entrada;
	}
	
	/**
	 * Metodo que parte la entrada de file para cargar en memoria y trabajar con dicho cambio
	 * @param entrada
	 */
	private void splitEntrada (String entrada) {
	   	// Element 0 is the empty text before the first ';'. A malformed field throws
	   	// NumberFormatException, which is not caught here.
	   	String[] llista = entrada.trim().split(";");
	   checkpoints = Integer.parseInt(llista[1]);
	   total = Integer.parseInt(llista[2]);
	   minuts = Integer.parseInt(llista[3]);
	   segons = Integer.parseInt(llista[4]);
}
	
	/**
	 * Metodo que actualiza los valores de la memoria en el fichero
	 * @param context
	 */
	public void guardaFitxer (Context context) {
		try {    			
			// Same layout as the default record, so splitEntrada can read it back.
			String text = ";";		
			text = text.concat(Integer.toString(checkpoints)).concat(";");
			text = text.concat(Integer.toString(total)).concat(";");
			text = text.concat(Integer.toString(minuts)).concat(";");
			text = text.concat(Integer.toString(segons)).concat(";");
			
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			fos.write(text.getBytes());
			fos.close();
						
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the default record only; the in-memory fields keep their values.
	 */
	public void resetFitxer (Context context) {
		try {    			
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			fos.write(RECORD_INICIAL.getBytes());
			fos.close();
						
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retorna el numero maximo de regatas
	 * @return int, NUM_RACES
	 */
	public int maxRaces() {
		return NUM_RACES;
	}
}
