/*
 * Builds each page of the Swing window with static methods that clear and refill the side, main
 * and message panels handed out by Main, then validate and repaint. Each button gets an action
 * command string and a Method_Event listener. Many listeners are built with a slot index, map key
 * or leaf id, so the handler receives the chosen item along with the command. The tree editor
 * places branches, a root button and leaf panels at absolute positions, while leaf creation and
 * editing open a separate JFrame. Public static fields keep the name field, the leaf form widgets
 * and the layout form reachable after the building method returns.
 */
package layout;

import data.Branch;
import data.Chara;
import data.Leaf;
import data.Tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.Main;

import method.Method_Event;
import method.Method_Image;
import method.Method_MouseEvent;

/**
*Windowのレイアウト作成を担うクラス
*すべてstaticメソッド
*/
public class Layout {

	//最初期のレイアウト
	public static void makeLayout_initial(String message){
		// Only the contents and colors are reset here, so mainPanel keeps whatever layout manager
		// a previous page set. The message bar stays hidden until setMessage shows it again.
		JPanel side=Main.getPanel_side();
		JPanel mainPanel=Main.getPanel_main();
		JPanel msg=Main.getPanel_msg();
		side.removeAll();
		side.setBackground(Color.DARK_GRAY);
		mainPanel.removeAll();
		mainPanel.setBackground(new Color(200,220,180));
		msg.removeAll();
		msg.setBackground(Color.BLUE);
		msg.setVisible(false);

		//ボタン類
		JButton btn_charaMake=new JButton("キャラ作成");
		btn_charaMake.setActionCommand("layout_charaMake");
		JButton btn_charaEdit=new JButton("キャラ編集");
		btn_charaEdit.setActionCommand("layout_charaList");
		JButton btn_treeMake=new JButton("ツリー作成");
		btn_treeMake.setActionCommand("layout_treeList");
		JButton btn_layoutMake=new JButton("レイアウト設定");
		btn_layoutMake.setActionCommand("layout_layoutMake");

		//ボタン類へのイベント追加
		btn_charaMake.addActionListener(new Method_Event());
		btn_charaEdit.addActionListener(new Method_Event());
		btn_treeMake.addActionListener(new Method_Event());
		btn_layoutMake.addActionListener(new Method_Event());

		//メイン情報書き込み
		JFrame frame=Main.getFrame();
		side.setLayout(new BoxLayout(side,BoxLayout.Y_AXIS));
		side.add(btn_charaMake);
		side.add(btn_charaEdit);
		side.add(btn_treeMake);
		side.add(btn_layoutMake);
		mainPanel.add(new JLabel(message));

		//パネルを画面へ表示
		frame.add(side,BorderLayout.WEST);
		frame.add(mainPanel,BorderLayout.CENTER);
		frame.add(msg,BorderLayout.NORTH);
		frame.validate();
		frame.repaint();
	}

	//キャラ新規作成、キャラ情報変更等のレイアウト
	public static JTextField textField=new JTextField(48);
	/**
	 * These widgets and lbl_icon are assigned in makeLayout_leafMake, so each call makes them
	 * point at the newest leaf window; subWindow holds that window itself.
	 */
	public static JComboBox<String> form_chara;
	public static JComboBox<String> form_icon;
	public static JTextArea form_serif;
	public static JComboBox<String> form_parent;
	public static JTextField form_prob;
	public static JTextField form_minutes;
	public static JLabel lbl_icon;
	public static JFrame subWindow;
	public static void makeLayout_charaMake(String behave){
		JPanel panel=Main.getPanel_main();
		// With a 1000px horizontal gap, FlowLayout can fit two components in one row only if the
		// panel is wider than that. Otherwise the name box, icon box and decide button end up
		// stacked one per row.
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,1000,30));
		panel.removeAll();
		panel.setBackground(new Color(200,220,180));
		textField.setText(Main.tmpChara.getName());
		textField.setHorizontalAlignment(JTextField.CENTER);

		//画像編集に関するサブパネル
		int icon_num=Chara.ICON_NUM;//アイコンの画像数
		JButton[] btn_upload=new JButton[icon_num];//添加画像登録ボタン
		JLabel[] lbl_icon=new JLabel[icon_num];//添加画像表示バー
		JPanel[] blocks=new JPanel[icon_num];//添加画像遷移バーブロック
		for(int i=0;i<icon_num;i++){
			//ファイル登録ボタンの作成(どのiconか識別的に示すため、引数でボタンの位置を持つ)
			btn_upload[i]=new JButton("画像登録");
			btn_upload[i].setActionCommand("act_uploadImage");
			// The slot index i travels with the listener, so an upload from the third slot reaches
			// the handler with 2.
			btn_upload[i].addActionListener(new Method_Event(i));

			//画像表示バーの作成 とその部分に登録する画像ファイルの加工
			lbl_icon[i]=new JLabel();
			// A slot with no stored path shows a 100x100 placeholder image instead.
			if(Main.tmpChara.getIconPath(i)==null){//無画像だったときの画像処理
				lbl_icon[i].setIcon(new ImageIcon(Method_Image.makeImage(100,100,"aplication_data/no_image.jpg")));
			}else{//tmpCharaに登録済みの画像を加工して表示
				lbl_icon[i].setIcon(new ImageIcon(Method_Image.makeImage(100,100,Main.tmpChara.getIconPath(i))));
			}

			//画像についてのボタンとバー（ファイル登録ボタン・画像表示バー）をまとめるブロック
			blocks[i]=new JPanel();
		}

		//ファイルの登録を盛り込む本体を作るボタン
		JButton btn_decide=new JButton(behave);//キャラ作成時・キャラ編集時で挙動が変わるので引数から設定
		btn_decide.setSize(1000,1000);
		// Only "作成" and "変更" set a command. Any other string leaves it unset, and Swing then
		// reports the button text as the command.
		if(behave.equals("作成")){
			btn_decide.setActionCommand("act_addChara");
		}else if(behave.equals("変更")){
			btn_decide.setActionCommand("act_renewChara");
		}
		btn_decide.addActionListener(new Method_Event());
		btn_decide.setAlignmentX(JButton.CENTER_ALIGNMENT);

		//サブパネルを作成
		JPanel namePanel = new JPanel();
		JPanel iconPanel = new JPanel();

		//nameパネルに部品を載せる
		namePanel.add(textField);
		namePanel.setBorder(new TitledBorder(new EtchedBorder(),"名前"));
		namePanel.setBackground(new Color(200,220,180));

		//iconパネルに部品を載せる
		iconPanel.setBackground(new Color(200,220,180));
		iconPanel.setLayout(new FlowLayout(FlowLayout.CENTER,30,30));
		iconPanel.setBorder(new TitledBorder(new EtchedBorder(),"アイコン（1キャラ4個まで）"));
		// Each block shows the preview in the center with its upload button below, and blocks are
		// added in slot order.
		for(int i=0;i<icon_num;i++){
			blocks[i].setLayout(new BorderLayout());
			blocks[i].add(lbl_icon[i],BorderLayout.CENTER);
			blocks[i].add(btn_upload[i],BorderLayout.SOUTH);
			iconPanel.add(blocks[i]);
		}

		//サブパネルを大画面に表示
		panel.add(namePanel);
		panel.add(iconPanel);
		panel.add(btn_decide);
		panel.validate();
		panel.repaint();
	}

	//キャラ編集ページのレイアウト
	public static void makeLayout_charaList(){
		JPanel panel=Main.getPanel_main();
		panel.removeAll();
		// The arrays are sized from the map once. index counts entries in iteration order, while
		// the listeners receive the map key, so an array position need not equal a character id.
		Map<Integer,Chara> charas=Main.getCharas();

		//キャラ情報表示ブロックの作成
		JPanel[] blocks  =new JPanel[charas.size()];
		JLabel[] lbl_names=new JLabel[charas.size()];
		JLabel[] lbl_icons=new JLabel[charas.size()];
		JButton[] btn_edit=new JButton[charas.size()];
		JButton[] btn_delete=new JButton[charas.size()];
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,20,20));//垂直・水平間に20pxの隙間

		int index=0;
		for(Map.Entry<Integer,Chara> set:charas.entrySet()){
			//各パーツの設定
			lbl_names[index]=new JLabel(set.getValue().getName());//名前ラベル
			lbl_names[index].setAlignmentX(JLabel.CENTER_ALIGNMENT);//中央合わせにする
			lbl_icons[index]=new JLabel();//アイコンラベルの作成
			lbl_icons[index].setAlignmentX(JLabel.CENTER_ALIGNMENT);//中央合わせにする
			btn_edit[index]=new JButton("編集");//キャラ編集ボタン
			btn_edit[index].setActionCommand("act_charaEdit");
			btn_edit[index].addActionListener(new Method_Event(set.getKey()));
			btn_delete[index]=new JButton("削除");//キャラ削除ボタン
			btn_delete[index].setActionCommand("act_charaDelete");
			btn_delete[index].addActionListener(new Method_Event(set.getKey()));
			blocks[index]=new JPanel();

			//パーツの体裁を整える
			blocks[index].setBackground(new Color(200,220,180));
			// The list shows only icon slot 0, scaled to 100x100.
			lbl_icons[index].setIcon(new ImageIcon(Method_Image.makeImage(100,100,set.getValue().getIconPath(0))));//アイコンは最初の画像を貼り付け
			blocks[index].setBorder(new BevelBorder(BevelBorder.RAISED));
			blocks[index].setLayout(new BoxLayout(blocks[index],BoxLayout.Y_AXIS));//縦ブロック
			blocks[index].add(lbl_names[index]);
			blocks[index].add(lbl_icons[index]);
			JPanel south=new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
			blocks[index].add(south);
			south.add(btn_edit[index]);
			south.add(btn_delete[index]);

			//ブロックをパネルへ追加
			panel.add(blocks[index]);

			index++;
		}
		panel.validate();
		panel.repaint();
	}


	//ツリー編集ページへ飛ぶためのレイアウト
	public static void makeLayout_treeList(){
		JPanel panel=Main.getPanel_main();
		panel.removeAll();
		// Four rows by six columns give exactly 24 cells, matching the fixed array length of 24.
		panel.setLayout(new GridLayout(4,6));//24時間分のブロックを並べる格子レイアウト
		JPanel[] blocks=new JPanel[24];//各時間分のブロックの配置
		JLabel[] lbl_state=new JLabel[24];//各時間で編集が完了しているか未完了を示すラベルの配置
		JButton[] btn_edit=new JButton[24];//編集ボタンの配置（ページの遷移）
		Map<Integer,Tree> treeMap=Main.getTrees();
		// Copying into a TreeMap orders the blocks by ascending key, whatever order Main's map
		// iterates in.
		TreeMap<Integer,Tree> trees=new TreeMap<>(treeMap);

		int index=0;
		for(Map.Entry<Integer,Tree> set:trees.entrySet()){
			//各パーツの設定
			blocks[index]=new JPanel();
			blocks[index].setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			lbl_state[index]=new JLabel();
			btn_edit[index]=new JButton("作成・編集");
			btn_edit[index].setActionCommand("layout_treeEdit");
			btn_edit[index].addActionListener(new Method_Event(set.getKey()));//各ボタンにはどのツリーを編集するのかの指定が必要

			//編集ボタンを構成
			if(trees.get(index).getLeaves().size()==0){
				lbl_state[index].setText(set.getValue().getHour()+"時：空");
			}else{
				lbl_state[index].setForeground(Color.blue);
				lbl_state[index].setText(set.getValue().getHour()+"時：済");
			}
			blocks[index].add(lbl_state[index],BorderLayout.NORTH);
			blocks[index].add(btn_edit[index],BorderLayout.CENTER);


			panel.add(blocks[index]);//ページの設定

			index++;
		}
		panel.validate();
		panel.repaint();
	}


	//ツリーを編集するためのレイアウト
	public static void makeLayout_treeEdit(int id){
		JPanel base=Main.getPanel_main();
		base.removeAll();
		base.setLayout(new BorderLayout());

		//ツリートップ情報をとり、保持
		Tree tree=Main.getTrees().get(id);
		ArrayList<Branch> branches=tree.getBranches();//枝情報を取得
		BranchPanel panel=new BranchPanel();

		//枝情報をすべて表示
		panel.setBranch(branches);
		base.add(panel);

		//始点ボタンの作成
		JButton btn=new JButton();
		btn.setLayout(new BoxLayout(btn,BoxLayout.Y_AXIS));
		JLabel lbl_root=new JLabel("始点");
		lbl_root.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		btn.add(lbl_root);
		JLabel lbl_hour=new JLabel(tree.getHour()+":00");
		lbl_hour.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		btn.add(lbl_hour);

		panel.add(btn);
		//始点ボタンへイベント追加
		int root=-1;
		btn.addMouseListener(new Method_MouseEvent(btn,root,"root"));
		btn.addMouseMotionListener(new Method_MouseEvent(btn,root,"root"));
		btn.addActionListener(new Method_Event(root));
		btn.setActionCommand("rootBtn");
		// The 50x50 button is centered on rootPoint: with rootPoint (120,300) its top-left corner
		// is (95,275).
		btn.setBounds(tree.rootPoint.x-25,tree.rootPoint.y-25,50,50);//所得した座標を設定
		btn.setMargin(new Insets(1,1,1,1));//マージン変更

		Map<Integer,Leaf> leaves=tree.getLeaves();//葉リストを先に取得しておく

		//リーフ配置・表示
		for(Map.Entry<Integer,Leaf> set:leaves.entrySet()){//各リーフの作成
			LeafLayout leafLayout=new LeafLayout(set.getValue());
			panel.add(leafLayout);
			// The offsets turn the leaf's stored point into the panel's top-left corner. x loses
			// half of LEAF_WIDTH (200). y loses half of LEAF_HEIGHT (80) and gains
			// LEAF_BTN_HEIGHT. So a point (300,200) gives (200,185), which puts the point 15px
			// below the panel's top edge.
			leafLayout.setLocation(set.getValue().getPoint().x-100,set.getValue().getPoint().y-40+LeafLayout.LEAF_BTN_HEIGHT);//中央座標からリーフJPanelの左上座標に変換
		}
		//ボタン・イベント追加
		JPanel menu=Main.getPanel_side();
		menu.removeAll();
		JButton btn_addLeaf=new JButton("葉を追加");//リーフ作成ボタン
		btn_addLeaf.setActionCommand("layout_leafMake");
		JButton btn_editLeaf=new JButton("葉を編集");//リーフ編集ボタン
		btn_editLeaf.setActionCommand("leafEdit");
		JButton btn_removeLeaf=new JButton("葉を削除");//リーフ削除ボタン
		btn_removeLeaf.setActionCommand("leafDelete");
		JButton btn_back=new JButton("　戻る　");//戻るボタン
		btn_back.setActionCommand("layout_back");

		btn_addLeaf.addActionListener(new Method_Event());
		btn_editLeaf.addActionListener(new Method_Event());
		btn_removeLeaf.addActionListener(new Method_Event());
		btn_back.addActionListener(new Method_Event());

		menu.add(btn_addLeaf);
		menu.add(btn_editLeaf);
		menu.add(btn_removeLeaf);
		menu.add(btn_back);

		// Clearing the layout manager before the frame validates keeps the setBounds and
		// setLocation values set above. A layout manager would otherwise reposition the root
		// button and the leaves.
		panel.setLayout(null);

		Main.getFrame().validate();
		Main.getFrame().repaint();
	}

	//リーフ作成のためのレイアウト
	public static void makeLayout_leafMake(Leaf leaf,int parentId){//引数がnullでないならleafを編集、そのときparentIdは無視される
		//新しくフレームを作ってコンポーネントを表示
		JFrame frame = new JFrame();
		frame.setVisible(true);
		frame.setSize(600,600);
		if(leaf==null){
			frame.setTitle("リーフ作成");
		}else{
			frame.setTitle("リーフ編集");
		}
		//コンポーネント生成
		lbl_icon = new JLabel();
		// The tree comes from Main.editTreeId, not from an argument, so that id must already name
		// the tree being edited.
		Tree tree=Main.getTrees().get(Main.editTreeId);//編集中のtree
		Map<Integer,Leaf> leaves=tree.getLeaves();
		form_chara = new JComboBox<String>();
		form_icon = new JComboBox<String>();
		// Listeners are attached before any item is added. Adding the first item to an empty
		// JComboBox selects it, so act_choiseName already fires while the name list is being
		// filled.
		form_chara.addActionListener(new Method_Event());
		form_icon.addActionListener(new Method_Event());
		form_chara.setActionCommand("act_choiseName");
		form_icon.setActionCommand("act_choiseIcon");
		Map<Integer,Chara> charas=Main.getCharas();
		for(Map.Entry<Integer,Chara> set:charas.entrySet()){
			form_chara.addItem(set.getValue().getName());
		}

		form_serif = new JTextArea(3,50);
		form_parent = new JComboBox<String>();
		// Entry 0 is the root choice, and every other entry is a leaf's serif text. Parents are
		// therefore identified only by that text, and two leaves with the same serif cannot be
		// told apart by setSelectedItem.
		form_parent.addItem("始点");
		if(leaf!=null){//編集ケースの場合は、自分の子の項目を「追加場所」選択肢から省く
			ArrayList<Integer> ids=new ArrayList<Integer>();
			boolean child_flag=false;//子たちとのマッチフラグ
			// Leaves that Method_Event.searchId puts into ids are left out of the choices, so the
			// edited leaf cannot be attached under a leaf found below it.
			Method_Event.searchId(leaf.getId(),tree,ids);//子のリーフを探索しidsへ保存
			for(Map.Entry<Integer,Leaf> set:leaves.entrySet()){
				child_flag=false;
				for(int i=0;i<ids.size();i++){
					if(set.getKey().equals(ids.get(i))){
						child_flag=true;//子とマッチングしたときはフラグを立てます
						break;
					}
				}
				if(!child_flag){//子とマッチングしないときのみ項目として追加
					form_parent.addItem(set.getValue().getSerif());
				}
			}
		}else{
			for(Map.Entry<Integer,Leaf> set:leaves.entrySet()){
				form_parent.addItem(set.getValue().getSerif());
			}
		}
		// The defaults are 100 percent and 15 minutes. Swing consults the InputVerifiers when
		// focus tries to leave these fields.
		form_prob = new JTextField("100");
		IntegerInputVerifier verifier_prob= new IntegerInputVerifier();
		form_prob.setInputVerifier(verifier_prob);
		form_minutes = new JTextField("15");
		MinutesInputVerifier verifier_minutes = new MinutesInputVerifier();
		form_minutes.setInputVerifier(verifier_minutes);

		if(leaf!=null){//leafから、各formの変数へ選択肢に反映
			// The leaf's charaId must exist in Main.getCharas(). A non-editable JComboBox ignores
			// setSelectedItem for an item not in its list, and this method adds no items to
			// form_icon, so the icon preselection only works if the list has been filled by then.
			String name=charas.get(leaf.getCharaId()).getName();
			form_chara.setSelectedItem(name);
			form_icon.setSelectedItem(charas.get(leaf.getCharaId()).getIconPath(leaf.getIconId()));//今のアイコンを選んでおく
			form_serif.setText(leaf.getSerif());
			form_prob.setText(Integer.toString(leaf.getProb()));
			form_minutes.setText(Integer.toString(leaf.getMinutes()));
			ArrayList<Branch> branches=tree.getBranches();//枝情報を取得
			// The loop does not stop at the first match, so if several branches end at this leaf,
			// the last one decides the preselected parent. A tail id that is not a leaf, such as
			// the root, leaves "始点" selected.
			for(int i=0;i<branches.size();i++){//一番近い親の場所を取得
				if(branches.get(i).getHeadId()==leaf.getId()){
					Leaf lf=leaves.get(branches.get(i).getTailId());
					if(lf!=null)//親がリーフのときのみ設定（nullなら始点のまま）
						form_parent.setSelectedItem(lf.getSerif());
				}
			}
		}else if(parentId!=-1){
			form_parent.setSelectedItem(leaves.get(parentId).getSerif());
		}

		//配置するパネルをインスタンス化。
		JPanel panels[]=new JPanel[6];//キャラ名・アイコン選択・セリフ・親リーフ・確率・コメント時間 の選択肢
		JPanel base=new JPanel();
		base.setLayout(new BoxLayout(base,BoxLayout.Y_AXIS));//各パネルと登録ボタンを縦に配置するレイアウト
		frame.add(base);
		//パネルを各々とデータのパネル設定
		for(int i=0;i<panels.length;i++){
			panels[i]=new JPanel();
			panels[i].setLayout(new BoxLayout(panels[i],BoxLayout.X_AXIS));
			panels[i].setBackground(Color.orange);
			panels[i].setVisible(true);
			base.add(panels[i]);
		}
		//各パネルへデータ・枠線をつける
		panels[0].add(form_chara);
		panels[0].setBorder(new TitledBorder("キャラ名"));
		panels[1].add(lbl_icon);
		panels[1].add(form_icon);
		panels[1].setBorder(new TitledBorder("使用アイコン"));
		panels[2].add(form_serif);
		panels[2].setBorder(new TitledBorder("セリフ"));
		panels[3].add(form_parent);
		panels[3].setBorder(new TitledBorder("追加場所"));
			panels[4].add(form_prob);
			panels[4].setBorder(new TitledBorder("派生確率（%）"));
		panels[5].add(form_minutes);
		panels[5].setBorder(new TitledBorder("コメント時間（分）"));
		JButton btn_create;
		if(leaf==null){
			btn_create=new JButton("追加");
			btn_create.setActionCommand("act_makeLeaf");
			btn_create.addActionListener(new Method_Event());
		}else{
			btn_create=new JButton("変更");
			btn_create.setActionCommand("act_editLeaf");
			// Editing passes the leaf id to Method_Event, while adding uses the no-argument form.
			btn_create.addActionListener(new Method_Event(leaf.getId()));
		}
		base.add(btn_create);

		//フレームのバリデートとリペイント
		frame.validate();
		frame.repaint();
		subWindow=frame;
	}

	//レイアウト設定ページのレイアウト
	public static ArrayList<FormSet> forms;//幅・高さ・最大表示数・アイコンのサイズ・マージンの順
	public static void makeLayout_layoutMake(){
		JPanel panel=Main.getPanel_main();
		panel.removeAll();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));

		//各パーツのインスタンス化
		forms=new ArrayList<FormSet>();//配置予定のパーツを一つのフォームとして処理（ラベルと記載フォーム）
		//全体の幅（px）
		FormSet form_width=new FormSet("全体の幅(px)");
		// The order of the adds below fixes the indexes in forms: 0 width, 1 height, 2 leaf count,
		// 3 icon size, 4 margin.
		form_width.setForm(new JTextField(5));
		forms.add(form_width);
		//全体の高さ（px）
		FormSet form_height=new FormSet("全体の高さ(px)");
		form_height.setForm(new JTextField(5));
		forms.add(form_height);
		//葉の数（最大表示数）
		FormSet form_num=new FormSet("葉の最大表示数");
		form_num.setForm(new JTextField(3));
		forms.add(form_num);
		//アイコンのサイズ（px）
		FormSet form_iconSize=new FormSet("アイコンのサイズ(px)");
		form_iconSize.setForm(new JTextField(5));
		forms.add(form_iconSize);
		//マージン（px）
		FormSet form_margin=new FormSet("マージン(px)");
		form_margin.setForm(new JTextField(5));
		forms.add(form_margin);

		//各パーツを親パネルに表示
		for(int i=0;i<forms.size();i++){
			panel.add(forms.get(i));
		}
		//ボタン
		JButton btn=new JButton("適用");
		// The five fields start empty, and nothing here reads them.
		btn.setActionCommand("act_decideLayout");
		btn.addActionListener(new Method_Event());
		panel.add(btn);

		panel.validate();
		panel.repaint();
	}

	// メッセージを出力する関数
	public static void setMessage(String msg){
		// The message appears in red in the top bar and replaces any earlier one.
		// makeLayout_initial clears and hides the bar again.
		Main.getPanel_msg().setVisible(true);
		Main.getPanel_msg().removeAll();
		JLabel lbl=new JLabel(msg);
		lbl.setForeground(Color.red);
		Main.getPanel_msg().add(lbl);
	}
}
