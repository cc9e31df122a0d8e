/*
 * Holds build-time constants: a Korean-language switch plus string IDs for an interstitial ad
 * unit, a global leaderboard and sixteen achievements. Every field is static and final, so values
 * are read without an instance.
 */
package apps.powdercode.sailboat;

public class GeneralConfiguration {

    /** Declara com a true si vols que curri la app en coreà **/
    protected static final boolean KOREAN = false; 
	
	//Interstitial ad unit ID
	public static final String interstitial_ads = "YOUR_AD_UNIT_ID";
	
    //Global ranking leaderboard
    public static final String regatta_leaderboard = "YOUR_LEADERBOARD_ID";
    
    //Achievements
    public static final String first_steps = "YOUR_ACHIEVEMENT_ID_FIRST_STEPS";
    /**
     * These are compile-time constants, so Java copies their values into each class that reads
     * them; changing one means rebuilding those classes too.
     */
    public static final String casual_win = "YOUR_ACHIEVEMENT_ID_CASUAL_WIN";
    public static final String wirst_win = "YOUR_ACHIEVEMENT_ID_WIRST_WIN";
    public static final String casual_master = "YOUR_ACHIEVEMENT_ID_CASUAL_MASTER";
	public static final String all_mine = "YOUR_ACHIEVEMENT_ID_ALL_MINE";
	public static final String new_star = "YOUR_ACHIEVEMENT_ID_NEW_STAR";
	public static final String good_try = "YOUR_ACHIEVEMENT_ID_GOOD_TRY";
	public static final String respect = "YOUR_ACHIEVEMENT_ID_RESPECT";
	public static final String pro_sailor = "YOUR_ACHIEVEMENT_ID_PRO_SAILOR";
	public static final String bodyguard = "YOUR_ACHIEVEMENT_ID_BODYGUARD";
	public static final String competition = "YOUR_ACHIEVEMENT_ID_COMPETITION";
	public static final String constant_player = "YOUR_ACHIEVEMENT_ID_CONSTANT_PLAYER";
	public static final String getting_wet = "YOUR_ACHIEVEMENT_ID_GETTING_WET";
	public static final String fun_in_the_sea = "YOUR_ACHIEVEMENT_ID_FUN_IN_THE_SEA";
	public static final String living_in_the_sea = "YOUR_ACHIEVEMENT_ID_LIVING_IN_THE_SEA";
	public static final String buoy_master = "YOUR_ACHIEVEMENT_ID_BUOY_MASTER";

}
