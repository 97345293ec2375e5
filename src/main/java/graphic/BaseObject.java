/*
 * Swing component that reports whether a point lies within its bounds and moves to a given point.
 */
package graphic;

import javax.swing.JComponent;

/**
*画面上で当たり判定を持ち、移動できる部品
*/
public class BaseObject extends JComponent {

	private static final long serialVersionUID = 1L;

	//座標(x,y)が自分の範囲内ならtrue
	public boolean getHit(int x, int y) {
		// Bounds are in the parent's coordinates, so (x,y) must be given in the parent's space
		// too.
		return getBounds().contains(x, y);
	}

	//座標(x,y)へ移動する
	public void setPosition(int x, int y) {
		// (x,y) becomes the top-left corner, in the parent's coordinates.
		setLocation(x, y);
	}
}
