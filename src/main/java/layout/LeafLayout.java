/*
 * Renders one tree leaf as a 200x80 panel. A header button shows probability, character name and
 * hour:minute, above a 50x50 icon button and a read-only scrolling serif box. The constructor
 * reads the character from Main.getCharas() and the hour from the tree at Main.editTreeId, so both
 * must hold the leaf's data before construction. Bounds start at the origin, and
 * makeLayout_treeEdit then moves the panel to the leaf's point. Mouse, motion and action events on
 * the header reach the shared handlers together with the leaf id.
 */
package layout;

import data.Chara;
import data.Leaf;
import data.Tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import main.Main;

import method.Method_Event;
import method.Method_Image;
import method.Method_MouseEvent;

public class LeafLayout extends JPanel{
	private static final long serialVersionUID = 1L;
	public static final int LEAF_WIDTH=200;//LeafLayoutの横幅設定
	public static final int LEAF_HEIGHT=80;//LeafLayoutの縦幅設定
	public static final int LEAF_BTN_HEIGHT=25;//リーフ上段ボタンの高さ
	JLabel prob=new JLabel();//確率ラベル
	JLabel name=new JLabel();
	JLabel minutes=new JLabel();//分ラベル
	JButton icon=new JButton();
	JTextArea serif=new JTextArea();
	/**
	 * Both are set from the leaf in the constructor; -1 is only the value before that.
	 */
	Point point=new Point();
	int id=-1;

	//葉のレイアウト
	public LeafLayout(Leaf leaf){
		Map<Integer,Chara> charas=Main.getCharas();//キャラリストをcharasに登録

		//各leaf情報ラベルへ、設定情報に応じた文字情報を入力
		int probability=leaf.getProb();
		prob.setText(Integer.toString(probability)+"%");
		name.setText(charas.get(leaf.getCharaId()).getName());//キャラIDから名前を探索
		name.setAlignmentX(CENTER_ALIGNMENT);
		minutes.setText(Main.getTrees().get(Main.editTreeId).getHour()+"時"+leaf.getMinutes()+"分");
		minutes.setAlignmentX(RIGHT_ALIGNMENT);
		String iconPath=Main.getCharas().get(leaf.getCharaId()).getIconPath(leaf.getIconId());//アイコン画像のパスを取得
		icon.setIcon(new ImageIcon(Method_Image.makeImage(50,50,iconPath)));
		icon.setMargin(new Insets(0,0,0,0));
		serif.setText(leaf.getSerif());
		serif.setBackground(new Color(200,250,180));
		serif.setFont(new Font("Dialog",Font.PLAIN,9));//フォント設定
		serif.setEditable(false);//textAreaは編集不能状態とする
		JScrollPane pane=new JScrollPane(serif);//スクロールバーを付けるためScrollPaneに載せる
		//leafのpoint,idを保持
		point=leaf.getPoint();
		id=leaf.getId();

		//パネルの設定
		setLayout(new BorderLayout());
		// The size is fixed here because a container with a null layout, like the tree editor's
		// panel, does not size its children.
		setBounds(0,0,LEAF_WIDTH,LEAF_HEIGHT);
		setVisible(true);
		JButton north=new JButton();//リーフの上段・ラベル部分
		add(north,BorderLayout.NORTH);
		north.setMargin(new Insets(1,1,1,1));//マージンを小さくする
		JPanel south=new JPanel();//リーフの下段・中央・アイコンとセリフ部分
		add(south,BorderLayout.CENTER);
		//North設定
		north.setLayout(new BoxLayout(north,BoxLayout.X_AXIS));
		north.add(prob,BorderLayout.WEST);
		north.add(Box.createRigidArea(new Dimension(10,10)));//コンポーネント同士に10pxの隙間を空けるスペーサーを作成
		north.add(name,BorderLayout.CENTER);
		north.add(Box.createRigidArea(new Dimension(10,10)));
		north.add(minutes,BorderLayout.EAST);
		//South設定
		south.setLayout(null);
		south.add(icon);
		icon.setBounds(0,0,50,50);
		south.add(pane);
		pane.setBounds(50,0,150,50);

		// The listeners receive this whole panel rather than the header button, along with the
		// leaf id.
		north.addMouseListener(new Method_MouseEvent(this,id,"leaf"));//現在のインスタンスと、識別idをMouseEvent、MouseMotionEventへ渡す
		north.addMouseMotionListener(new Method_MouseEvent(this,id,"leaf"));
		north.addActionListener(new Method_Event(id));
		north.setActionCommand("leafBtn");
	}
}
