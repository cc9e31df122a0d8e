/*
 * Loads every sprite image the game draws into static texture fields and packs them into one
 * shared atlas. The fields stay null until load() runs, and the atlas is only usable after
 * complete() has been called once all textures are inserted.
 */
package apps.powdercode.sailboat;

import com.stickycoding.rokon.Texture;
import com.stickycoding.rokon.TextureAtlas;

public class Textures
{
	//sprites
	public static Texture background;
	public static Texture explosion;
	public static Texture pad;
	public static Texture bob;
	public static Texture escota1;
	public static Texture escota2;
	public static Texture fletxa;
	public static Texture point;
	public static Texture menu_info;
	public static Texture bob2;
	public static Texture estela;
	public static Texture bob3;
	public static Texture bob4;
	public static Texture pause_menu;
	public static Texture hud;
	public static Texture shore;
	
	public static TextureAtlas atlas;
	
	public static void load()
	{
		atlas = new TextureAtlas();
		
		background = new Texture("back4.png");
		atlas.insert(background);		
		
		// The two numbers split the image into a tile grid (5 by 5 here, 6 by 2 for the boat
		// sheets), so sprites can pick individual frames.
		explosion= new Texture("explosion17.png",5,5);
		atlas.insert(explosion);
		
		bob = new Texture("barcos_tile.png",6,2);
		atlas.insert(bob);
		
		bob2 = new Texture("barcos_tile2.png",6,2);
		atlas.insert(bob2);
		
		bob3 = new Texture("barcos_tile3.png",6,2);
		atlas.insert(bob3);
		
		bob4 = new Texture("barcos_tile4.png",6,2);
		atlas.insert(bob4);
		
		fletxa = new Texture("arrow1.png");
		atlas.insert(fletxa);
		
		point = new Texture("dart.png");
		atlas.insert(point);

		pad = new Texture("pad.png");
		atlas.insert(pad);
		
		estela = new Texture("estela.png");
		atlas.insert(estela);

		escota1 = new Texture("escota1.png");
		atlas.insert(escota1);
		
		escota2 = new Texture("escota2.png");
		atlas.insert(escota2);
		
		hud = new Texture("hud.png");
		atlas.insert(hud);
		
		menu_info = new Texture("menu_info.png");
		atlas.insert(menu_info);
		
		pause_menu = new Texture("pause_menu.png");
		atlas.insert(pause_menu);
		
		// complete() must come after the last insert; a texture inserted later would not be packed
		// into this atlas.
		atlas.complete();
		
	}
	
}
