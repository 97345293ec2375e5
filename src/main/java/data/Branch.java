/*
 * Holds one branch between two numbered ends, a head id and a tail id, plus head and tail
 * coordinates; only the tail id changes after construction.
 */
package data;

import java.awt.Point;

public class Branch {
	private int headId;
	private int tailId;
	
	private Point headPoint;	//枝の先っちょの座標
	private Point tailPoint;	//枝の根元の座標
	
	public Branch(int headID, int tailID) {
		headId = headID;
		tailId = tailID;
	}
	
	public Point getHeadPoint() {
		return headPoint;
	}
	public Point getTailPoint() {
		return tailPoint;
	}
	public int getHeadId() {
		return headId;
	}
	public int getTailId() {
		return tailId;
	}
	/**
	 * Re-attaches the branch's root end to another id; the head id stays fixed.
	 */
	public void setTailId(int n) {
		tailId = n;
	}
}
