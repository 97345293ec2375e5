/*
 * Draws the branches of the tree being edited as lines between leaf positions on a grey
 * background. setBranch supplies the branch list. Each repaint looks up the edited tree's leaves
 * through Main and joins each branch's head leaf to its tail leaf, or to the tree's root point
 * when no tail leaf exists.
 */
package layout;

import data.Branch;
import data.Leaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JPanel;

import main.Main;

public class BranchPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	public BranchPanel() {
		setBackground(Color.black);
		setVisible(true);
		// With no layout manager, any child component keeps exactly the bounds it is given.
		setLayout(null);	//自動レイアウトをOFF
	}
	
	private ArrayList<Branch> branches = new ArrayList<Branch>();
	public void setBranch(ArrayList<Branch> branches) {
		this.branches = branches;
	}
	
	//描画
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		//背景色指定
		g.setColor(new Color(200, 200, 200));
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		g.setColor(new Color(100, 70, 30));
		
		Map<Integer, Leaf> leaves = Main.getTrees().get(Main.editTreeId).getLeaves();
		Point headPoint = new Point();	//ある枝の先っちょ(未来寄り)の座標
		Point tailPoint = new Point();	//ある枝の根元(現在寄り)の座標
		for(int i = 0; i < branches.size(); i++) {
			int headId = branches.get(i).getHeadId();	//葉のID(ある枝の先っちょの座標を取得するため)
			int tailId = branches.get(i).getTailId();
			
			// The head id is expected in the leaves map; only the tail may be absent.
			headPoint = leaves.get(headId).getPoint();	//ある枝の先っちょの座標
			Leaf tailLeaf = leaves.get(tailId);
			if (tailLeaf != null) {
				tailPoint = leaves.get(tailId).getPoint();	//ある枝の根元の座標
			} else {
				//根元に葉がなければ木の根の座標を使う
				tailPoint = Main.getTrees().get(Main.editTreeId).rootPoint;
			}
			
			//＊＊＊太さを変えるよ＊＊＊
			g2d.setStroke(new BasicStroke(leaves.get(headId).getProb() / 10f + 0.1f)); //太さを指定
			g2d.drawLine(headPoint.x, headPoint.y, tailPoint.x, tailPoint.y);	//グラフィックの指定
			// Resetting to the default stroke keeps later drawing with this Graphics at width 1.
			g2d.setStroke(new BasicStroke()); //strokeを戻す
		}		
	}	
}
