/*
 * Entry point that builds the Swing window, loads the saved data file and holds the program's
 * state in static fields that other classes read and change. The constructor's order matters: init
 * creates the frame, menu and the 24 hour trees before Method_Data.loadData fills them, and only
 * then is the first screen laid out. Characters and trees live in maps keyed by id and hour, while
 * tmpChara, the edit ids and the leaf flags hold work in progress.
 */
package main;

import data.Chara;
import data.Tree;
import data.WebStyle;

import graphic.BaseObject;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

import layout.Layout;

import method.Method_Data;
import method.Method_Event;

public class Main implements MouseMotionListener, MouseListener{

	private static JFrame frame=new JFrame();
	private static JPanel sidePanel=new JPanel(), mainPanel=new JPanel(), msgPanel=new JPanel();
	private static String state="initial";
	private static ArrayList<BaseObject> objects=new ArrayList<>();//配列内を移動しながら当たり判定する
	private static Map<Integer,Chara> charas=new HashMap<>();
	private static Map<Integer,Tree> trees=new HashMap<>();
	private static WebStyle webStyle=new WebStyle();

	public static Chara tmpChara;
	public static int editCharaId;
	public static Tree tmpTree;
	public static int editTreeId;
	public static boolean flag_leafAdd;
	public static boolean flag_leafEdit;
	public static boolean flag_leafDelete;

	public Main(){

		//各種初期化とデータの読み込み
		init();
		// Must run after init, since loading looks up each tree by hour among the trees created
		// there.
		Method_Data.loadData("aplication_data/data.txt");


		//画面の準備
		String message="トップ画面です";
		// Checked after loading, so the hint to create a character appears only when the file held
		// no chara block.
		if(charas.size()==0)message="まずはキャラクタを作成して下さい";//キャラが0ならキャラ作成させる
		Layout.makeLayout_initial(message);


		test();

	}

	public static JFrame getFrame(){return frame;}
	public static JPanel getPanel_side(){return sidePanel;}
	public static JPanel getPanel_main(){return mainPanel;}
	public static JPanel getPanel_msg(){return msgPanel;}

	public static String getState(){return state;}
	public static void setState(String state){Main.state=state;}

	public static Map<Integer,Chara>getCharas(){return charas;}
	public static Map<Integer,Tree>getTrees(){return trees;}
	public static WebStyle getWebStyle(){return webStyle;}

	public static void setTmpChara() {
		int i=-1;
		// Picks the smallest id not yet used, gaps included: with ids {0, 1, 3}, i goes 0, 1, 2
		// and stops at 2.
		do{i++;}while(charas.containsKey(i));//idは使用済み以外(欠番含む)の最小値
		tmpChara.setId(i);
		// The tmpChara object itself is stored under the new id.
		charas.put(i, tmpChara);
	}


	/***初期化*************
	***********************/
	private void init(){

		// Replaces the frame made by the field initializer, so getFrame returns this window once
		// init has run.
		frame=new JFrame("Tool webot");
		frame.setSize(800,600);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//メニューの準備
		MenuBar mb = new MenuBar();
		Menu file=mb.add(new Menu("ファイル") );
		MenuItem save=file.add(new MenuItem("保存"));
		MenuItem export=file.add(new MenuItem("書き出し"));

		// Each menu item gets its own Method_Event instance.
		save.addActionListener(new Method_Event());
		export.addActionListener(new Method_Event());

		frame.setMenuBar(mb);
		frame.setLayout(new BorderLayout(5, 5));


		//時間ごと(0～23時)のツリーを作成
		for(int i=0;i<24;i++){
			Tree tree = new Tree(i);
			trees.put(i, tree);
		}

		tmpChara=new Chara(null);

	}

	private void test(){
	}





	public static void main(String[] args){
		new Main();
	}



	//以下イベント処理

	@Override
	public void mouseDragged(MouseEvent arg0) {
		int mx = arg0.getX();
		int my = arg0.getY();

		// Every object whose hit test covers the pointer is moved there, so overlapping objects
		// all move together.
		for(int i=0; i < objects.size(); i++){
			if(objects.get(i).getHit(mx, my)){
				objects.get(i).setPosition(mx, my);
				objects.get(i).repaint();
			}
		}

	}

	@Override
	public void mouseMoved(MouseEvent arg0) {
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		int mx = arg0.getX();
		int my = arg0.getY();

		for(int i=0; i < objects.size(); i++){
			if(objects.get(i).getHit(mx, my)){
				frame.remove(objects.get(0));
				frame.repaint();
			}
		}

	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}



}
