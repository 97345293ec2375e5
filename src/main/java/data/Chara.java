/*
 * Stores a character's name, numeric id and four icon image paths, indexed 0 to ICON_NUM - 1.
 */
package data;

public class Chara {
	private String name;	//キャラクターの名前
	private int id;			//キャラクターのID
	/**
	 * ICON_NUM is a compile-time constant, so using it before its declaration is allowed.
	 */
	private String paths[]= new String[ICON_NUM];		//キャラクターのアイコンの画像パス
	
	static public final int ICON_NUM = 4;	//アイコンはひとつのキャラクターにつき4種類
	
	public Chara(String str) {
		name = str;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * An unset slot returns the string "no_image" instead of null; an index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getIconPath(int i) {
		if(paths[i] == null){
			return "no_image";
		}
		return paths[i];
	}

	public void setId(int n) {
		id = n;
	}

	public void setName(String s) {
		name = s;
	}

	public void setIconPath(int iconID, String path) {
		paths[iconID] = path;
	}
}
