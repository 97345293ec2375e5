/*
 * Holds one leaf's settings (id, text, screen position, minutes, probability, character and icon
 * ids), each read and replaced through plain getters and setters.
 */
package data;

import java.awt.Point;

public class Leaf {
	private int id = -2;	//葉のID
	private String serif = "noMessage";	//葉にあるテキスト
	private Point point = new Point(200, 200);	//葉の座標
	private int minutes = -1;	//コメント時間（分）
	/**
	 * Defaults to 100, which branch drawing turns into a stroke width of 100 / 10 + 0.1 = 10.1.
	 */
	private int probability = 100;	//発動確率
	private int charaId;
	private int iconId=-1;
	
	public Leaf(int id) {
		this.id = id;
	}
	public int getMinutes() {
		return minutes;
	}
	public String getSerif() {
		return serif;
	}
	public int getId() {
		return id;
	}
	/**
	 * Returns the stored Point object itself, so changing it moves this leaf too.
	 */
	public Point getPoint() {
		return point;
	}
	public int getProb() {
		return probability;
	}
	public int getCharaId() {
		return charaId;
	}
	public int getIconId() {
		return iconId;
	}
	public void setSerif(String str) {
		serif = str;
	}
	public void setMinutes(int n) {
		minutes = n;
	}
	public void setProb(int n) {
		probability = n;
	}
	public void setPoint(Point p) {
		point = p;
	}
	public void setId(int n) {
		id = n;
	}
	public void setCharaId(int n) {
		charaId = n;
	}
	public void setIconId(int n) {
		iconId = n;
	}
}
