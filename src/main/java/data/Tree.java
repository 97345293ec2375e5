/*
 * Models the tree for one hour slot: leaves keyed by integer, a list of branches, and a root point
 * that starts at (200, 200). The empty flag starts true and changes only through setEmpty.
 */
package data;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tree {
	private int hour;	//木が設定されている時間帯
	private boolean empty;	//データがない場合true, データがある場合false
	private Map<Integer, Leaf> leaves;
	private ArrayList<Branch> branches;
	
	public Point rootPoint = new Point(200, 200);
	
	public Tree(int hour) {
		this.hour = hour;
		empty = true;
		leaves = new HashMap<Integer, Leaf>();
		branches = new ArrayList<Branch>();
	}
	public boolean getEmpty() {
		return empty;
	}
	public void setEmpty(boolean b) {
		empty = b;
	}
	/**
	 * Returns the map itself rather than a copy, so callers fill the tree through it.
	 */
	public Map<Integer, Leaf> getLeaves() {
		return leaves;
	}
	public ArrayList<Branch> getBranches() {
		return branches;
	}
	public int getHour() {
		return hour;
	}
	public Point getPoint() {
		return rootPoint;
	}
	/**
	 * Replaces the reference to the Point rather than copying its coordinates.
	 */
	public void setPoint(Point p) {
		rootPoint = p;
	}
}
