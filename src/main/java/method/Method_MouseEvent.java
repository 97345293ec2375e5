/*
 * Drags a tree's root or leaf component across the main panel and stores its new point in the tree
 * being edited. Drags are ignored while a leaf mode flag is set or when the pointer is outside the
 * panel.
 */
package method;

import data.Leaf;
import data.Tree;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Map;

import layout.LeafLayout;

import main.Main;

public class Method_MouseEvent implements MouseListener,MouseMotionListener {
	private Component target;
	/**
	 * Leaf key looked up on drag; not used for the root.
	 */
	private int id;
	/**
	 * Either "root" or "leaf"; any other value moves the component without storing a point.
	 */
	private String type;

	public Method_MouseEvent(Component c,int id,String type) {
		target = c;
		this.id = id;
		this.type = type;
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (Main.flag_leafAdd || Main.flag_leafDelete || Main.flag_leafEdit) {
			return;
		}
		if(Main.getPanel_main().getMousePosition() == null) return;//画面外でのドラッグ無効化

		Point currentPoint = new Point(200, 200);
		// The event point is relative to the target, so adding its location gives panel
		// coordinates, and subtracting half the size keeps it centred under the pointer.
		currentPoint.x = e.getPoint().x + target.getLocation().x - (target.getWidth() / 2);
		currentPoint.y = e.getPoint().y + target.getLocation().y - (target.getHeight() / 2);

		if(type.equals("leaf")) {
			target.setLocation(currentPoint.x,currentPoint.y + LeafLayout.LEAF_BTN_HEIGHT );
		}else {
			target.setLocation(currentPoint.x, currentPoint.y);
		}
		Main.getFrame().repaint();

		//ポイント設定
		if(type.equals("root")) {
			// The stored root point is the component centre; both axes add half the width.
			currentPoint.x += target.getWidth()/2;
			currentPoint.y += target.getWidth()/2;
			Main.getTrees().get(Main.editTreeId).setPoint(currentPoint);
		}else if(type.equals("leaf")) {
			// A leaf's stored point is offset from the computed corner by 100 across and 40 down.
			currentPoint.x += 100;
			currentPoint.y += 40;
			Map<Integer,Leaf> leaves = Main.getTrees().get(Main.editTreeId).getLeaves();
			leaves.get(id).setPoint(currentPoint);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

}
