/*
 * Supplies the course for one numbered race: an ordered array of mark positions plus a display
 * name, both chosen by number when the object is built. Each of the 23 courses is its own Vector2
 * array in game coordinates, mostly between 75 and 890 across and 75 and 570 up, inside the 960 by
 * 640 game size that RegataActivity sets. The constructor makes the selection once, and every
 * later call only reads the chosen fields, so a different race needs a new instance.
 */
package apps.powdercode.sailboat;

import com.badlogic.gdx.math.Vector2;

public class RaceInput{
	
	/**
	 * Points at one of the flagsN arrays below, and getflags hands out this same array rather than
	 * a copy. The flagsN arrays are instance fields, so each RaceInput builds all 23 of them
	 * afresh, and changes made through one instance do not reach another.
	 */
	private Vector2[] flags;
	/**
	 * Holds the number passed to the constructor. It is stored even when that number matched no
	 * course.
	 */
	private int numero;
	/**
	 * Has to equal the number of courses getVals can pick. Adding a course means adding a flagsN
	 * array, a branch in getVals and a higher value here.
	 */
	private int NUM_RACES = 23;
	/**
	 * Display name set together with flags. It stays null when the number matched no course.
	 */
	private String nom;
	
	//TITOLO DE LAS REgatas
	/*
	1.- Sand Clock
	2.- Bermuda Triangle Mystery
	3.- Resistance
	4.- The Hand Fan
	
	*/
	
		private Vector2 flags1[] = {
			
	new Vector2(100,100),
	new Vector2(700,550),
	new Vector2(700,50),
	new Vector2(100,550),
	new Vector2(400,400),
	new Vector2(100,100),
	};
		/**
		 * Seven marks that trace the same triangle once in each direction, starting and ending at
		 * (75,75).
		 */
		private Vector2 flags2[] = {
			
	new Vector2(75,75),
	new Vector2(890,75),
	new Vector2(480,570),
	new Vector2(75,75),
	new Vector2(480,570),
	new Vector2(890,75),
	new Vector2(75,75),
	};
		/**
		 * Unlike the first two courses, this one ends away from its start, at the centre
		 * (480,320).
		 */
		private Vector2 flags3[] = {
			new Vector2(890,75),
			new Vector2(75,75),
			new Vector2(890,320),
			new Vector2(75,570),
			new Vector2(890,570),
			new Vector2(75,320),
			new Vector2(480,320),
			};
	
		/**
		 * Returns to (480,570) after each of the three lower marks and finishes back at its start
		 * (480,75).
		 */
		private Vector2 flags4[] = {
			new Vector2(480,75),
			new Vector2(480,570),
			new Vector2(75,75),
			new Vector2(480,570),
			new Vector2(890,75),
			new Vector2(480,570),
			new Vector2(480,75),
			};
		/**
		 * Lists six hexagon corners twice in the same order, giving two laps. The array ends one
		 * corner short of the start, at (240,220).
		 */
		private Vector2 flags5[] = {
			new Vector2(480,75),
			new Vector2(720,220),
			new Vector2(720,440),
			new Vector2(480,570),
			new Vector2(240,440),
			new Vector2(240,220),
			new Vector2(480,75),
			new Vector2(720,220),
			new Vector2(720,440),
			new Vector2(480,570),
			new Vector2(240,440),
			new Vector2(240,220),
		};
		/**
		 * Six marks whose last entry repeats the first, so the course closes at (75,75).
		 */
		private Vector2 flags6[] = {
			new Vector2(75,75),
			new Vector2(890,320),
			new Vector2(75,570),
			new Vector2(600,75),
			new Vector2(600,570),
			new Vector2(75,75),
			};
		private Vector2 flags7[] = {
				new Vector2(890,570),
				new Vector2(890,75),
				new Vector2(400,570),
				new Vector2(400,75),
				new Vector2(890,570),
				new Vector2(400,570),
				new Vector2(75,320),
				new Vector2(400,75),
				new Vector2(890,75),
				};
		private Vector2 flags8[] = {
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(480,320),
				new Vector2(75,75),
				};
		private Vector2 flags9[] = {
				new Vector2(890,75),
				new Vector2(550,570),
				new Vector2(530,75),
				new Vector2(800,570),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(75,320),
				new Vector2(480,570),
				new Vector2(75,320),
				new Vector2(480,320),
				};
		/**
		 * Runs the diagonal between (75,75) and (890,570) twice, then circles the outer corners
		 * and finishes at the centre (480,320).
		 */
		private Vector2 flags10[] = {
				new Vector2(75,75),
				new Vector2(890,570),
				new Vector2(75,75),
				new Vector2(890,570),
				new Vector2(75,570),
				new Vector2(75,75),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(75,570),
				new Vector2(480,320),
				};
		private Vector2 flags11[] = {
				new Vector2(75,570),
				new Vector2(150,320),
				new Vector2(650,75),
				new Vector2(480,320),
				new Vector2(200,75),
				new Vector2(550,320),
				new Vector2(200,570),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(200,200),
				};
		/**
		 * Twelve marks: the triangle (75,450), (700,75), (890,570) is lapped twice in that order,
		 * then twice more in the order (700,75), (75,450), (890,570).
		 */
		private Vector2 flags12[] = {
				new Vector2(75,450),
				new Vector2(700,75),
				new Vector2(890,570),
				new Vector2(75,450),
				new Vector2(700,75),
				new Vector2(890,570),
				new Vector2(700,75),
				new Vector2(75,450),
				new Vector2(890,570),
				new Vector2(700,75),
				new Vector2(75,450),
				new Vector2(890,570),
				
				};
		private Vector2 flags13[] = {
				new Vector2(890,320),
				new Vector2(75,320),
				new Vector2(890,75),
				new Vector2(75,320),
				new Vector2(75,320),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(75,75),
				new Vector2(890,320),
				new Vector2(75,320),
				new Vector2(890,570),
				new Vector2(480,570),
				};
		/**
		 * Sixteen marks, the longest list here. It makes two laps of a figure that goes round the
		 * right-hand square and then the left-hand square, and both squares share the line x=480.
		 */
		private Vector2 flags14[] = {
				new Vector2(480,75),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(480,570),
				new Vector2(480,75),
				new Vector2(75,75),
				new Vector2(75,570),
				new Vector2(480,570),
				new Vector2(480,75),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(480,570),
				new Vector2(480,75),
				new Vector2(75,75),
				new Vector2(75,570),
				new Vector2(480,570),
				};
		/**
		 * Uses the same six hexagon corners as flags5, lapped twice in the opposite direction and
		 * starting from (240,220).
		 */
		private Vector2 flags15[] = {
				new Vector2(240,220),
				new Vector2(240,440),
				new Vector2(480,570),
				new Vector2(720,440),
				new Vector2(720,220),
				new Vector2(480,75),
				new Vector2(240,220),
				new Vector2(240,440),
				new Vector2(480,570),
				new Vector2(720,440),
				new Vector2(720,220),
				new Vector2(480,75),
				};
		private Vector2 flags16[] = {
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(660,75),
				new Vector2(440,570),
				new Vector2(220,75),
				new Vector2(220,570),
				new Vector2(75,320),
				new Vector2(220,570),
				new Vector2(440,75),
				new Vector2(660,570),
				new Vector2(890,75),
				new Vector2(75,320),
				new Vector2(890,570),
				};
		private Vector2 flags17[] = {
				new Vector2(75,75),
				new Vector2(75,570),
				new Vector2(650,320),
				new Vector2(300,320),
				new Vector2(650,320),
				new Vector2(300,320),
				new Vector2(890,570),
				new Vector2(890,75),
				new Vector2(300,320),
				new Vector2(650,320),
				new Vector2(300,320),
				new Vector2(650,320),
				new Vector2(75,75),
				new Vector2(75,570),
				};
		private Vector2 flags18[] = {
				new Vector2(890,75),
				new Vector2(220,75),
				new Vector2(220,570),
				new Vector2(660,570),
				new Vector2(660,75),
				new Vector2(75,75),
				new Vector2(75,570),
				new Vector2(890,570),
				new Vector2(890,75),
				new Vector2(440,75),
				new Vector2(440,570),
				new Vector2(75,570),
				new Vector2(75,75),
				new Vector2(890,75),
				new Vector2(890,570),
				};
		private Vector2 flags19[] = {
				new Vector2(75,570),
				new Vector2(480,570),
				new Vector2(75,320),
				new Vector2(480,320),
				new Vector2(890,570),
				new Vector2(75,570),
				new Vector2(890,75),
				new Vector2(480,320),
				new Vector2(75,320),
				new Vector2(890,320),
				new Vector2(75,75),
				};
		private Vector2 flags20[] = {
				new Vector2(75,75),
				new Vector2(75,320),
				new Vector2(480,320),
				new Vector2(890,570),
				new Vector2(480,570),
				new Vector2(890,570),
				new Vector2(75,320),
				new Vector2(480,320),
				new Vector2(75,320),
				new Vector2(75,75),
				new Vector2(480,75),
				new Vector2(75,320),
				};
		private Vector2 flags21[] = {
				new Vector2(480,75),
				new Vector2(480,320),
				new Vector2(75,320),
				new Vector2(75,75),
				new Vector2(480,570),
				new Vector2(480,320),
				new Vector2(480,75),
				new Vector2(890,75),
				new Vector2(480,320),
				new Vector2(480,570),
				new Vector2(890,570),
				new Vector2(890,320),
				new Vector2(75,320),
				};
		private Vector2 flags22[] = {
				new Vector2(75,75),
				new Vector2(890,75),
				new Vector2(75,75),
				new Vector2(75,320),
				new Vector2(480,320),
				new Vector2(75,320),
				new Vector2(75,570),
				new Vector2(480,570),
				new Vector2(75,570),
				};
		/**
		 * Ten marks that start and end at (75,570) and cross the middle row y=320 twice.
		 */
		private Vector2 flags23[] = {
				new Vector2(75,570),
				new Vector2(75,75),
				new Vector2(890,75),
				new Vector2(890,570),
				new Vector2(890,320),
				new Vector2(75,320),
				new Vector2(890,320),
				new Vector2(890,75),
				new Vector2(75,75),
				new Vector2(75,570),
				};
		

	
	/**
	 * Picks the course at once. Nothing else in the class can change the race afterwards.
	 */
	public RaceInput(int number){
		getVals(number);
	}
	
	/**
	 * Walks an if/else chain on number. For example, 5 takes flags5, with its twelve hexagon
	 * marks, and the name "World tour II". Any number outside 1 to 23, such as 0 or 24, matches no
	 * branch and leaves flags and nom null.
	 */
	private void getVals(int number){
						
		if(number==1){flags=flags1;nom="Sand Clock";}
		else if(number == 2){flags = flags2;nom="Bermuda Triangle Mystery";}
		else if(number == 3){flags = flags3;nom="Resistance";}
		else if(number == 4){flags = flags4;nom="The Hand Fan";}
		else if(number == 5){flags = flags5;nom="World tour II";}
		else if(number == 6){flags = flags6;nom="Star Ride";}
		else if(number == 7){flags = flags7;nom="House in the sea";}
		else if(number == 8){flags = flags8;nom="Robin Hood";}
		else if(number == 9){flags = flags9;nom="Destruction derby";}
		else if(number == 10){flags = flags10;nom="Marathon";}
		else if(number == 11){flags = flags11;nom="Melapoups";}
		else if(number == 12){flags = flags12;nom="the classic";}
		else if(number == 13){flags = flags13;nom="Tic tac toe";}
		else if(number == 14){flags = flags14;nom="Infinite";}
		else if(number == 15){flags = flags15;nom="Anti world tour";}
		else if(number == 16){flags = flags16;nom="X-mas tree";}
		else if(number == 17){flags = flags17;nom="Rodeo";}
		else if(number == 18){flags = flags18;nom="Tetris";}
		else if(number == 19){flags = flags19;nom="The free world";}
		else if(number == 20){flags = flags20;nom="Mockingbird";}
		else if(number == 21){flags = flags21;nom="Subway";}
		else if(number == 22){flags = flags22;nom="Elena";}
		else if(number == 23){flags = flags23;nom="Alejandro";}
		// Runs after the chain whatever matched, so numero() returns the requested number even
		// when getflags() returns null.
		numero = number;
	}
	
	/**
	 * Returns the selected array itself, so callers see this instance's mark vectors and can
	 * change them.
	 */
	public Vector2[] getflags(){
		return(flags);
	}
	
	public int numero(){
		return(numero);
	}
	/**
	 * Always 23, the same for every instance whatever race was selected.
	 */
	public int maxRaces(){
		return(NUM_RACES);
	}
	public String nom(){
		return(nom);
	}
	


}
