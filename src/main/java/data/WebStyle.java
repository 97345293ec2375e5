/*
 * Groups page layout values (margin, padding, width, height, icon size, a background image name
 * and a cap on text entries), each with a default and plain accessors.
 */
package data;

public class WebStyle {

	private int margin = 0;  //余白
	private int padding = 0;  //内部余白
	private int width = 150;  //幅
	private int height = 0;
	private int iconSize = 50;  //アイコンの大きさ
	private String backName;
	private int maxNum = 10;  //設定可能なセリフの最大数

	/**
	 * Only backName is set here; every other field keeps its declared initializer, with height
	 * starting at 0.
	 */
	public WebStyle() {
		backName = "no_image.jpg";
	}
	
	public void setMargin(int n) { margin = n; }
	public void setPadding(int n) { padding = n; }
	public void setWidth(int n) { width = n; }
	public void setHeight(int n) { height = n; }
	public void setIconSize(int n) { iconSize = n; }
	public void setMaxNum(int n) { maxNum = n; }
	public void setBackName(String str) { backName = str; }
	
	public int getMargin() { return margin; }
	public int getPadding() { return padding; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getIconSize() { return iconSize; }
	public int getMaxNum() { return maxNum; }
	public String getBackName() { return backName; }
}
