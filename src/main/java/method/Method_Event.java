/*
 * Routes Swing action commands from buttons and combo boxes to handlers that save or export data,
 * switch screens through Layout, and edit characters and the trees of leaves joined by branches,
 * all through static state in Main. The serial given at construction tells the handler which
 * character, tree, leaf or icon slot its source belongs to. Adding, editing and deleting a leaf
 * take two steps: a first command sets one Main flag and returns, and a later "leafBtn" or
 * "rootBtn" click acts on that flag. Commands that reach the end of actionPerformed clear all
 * three flags through end().
 */
package method;

import data.Branch;
import data.Chara;
import data.Leaf;
import data.Tree;
import data.WebStyle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import layout.Layout;

import main.Main;

public class Method_Event implements ActionListener{

	/**
	 * Meaning depends on the command: the icon slot for act_uploadImage, the character key for
	 * act_charaEdit and act_charaDelete, the tree key for layout_treeEdit, and the leaf key for
	 * leafBtn and act_editLeaf.
	 */
	public int serial;

	public Method_Event() {
	}

	public Method_Event(int serial) {
		this.serial = serial;
	}

	/**
	 * Runs before every command, so a message from an earlier command disappears unless the new
	 * handler sets one again.
	 */
	private void init() {
		Main.getPanel_msg().removeAll();
		Main.getPanel_msg().setVisible(false);
	}

	/**
	 * Clears all leaf modes, so the mode commands call it before setting their own flag and at
	 * most one mode stays active.
	 */
	private void end() {
		Main.flag_leafEdit = false;
		Main.flag_leafDelete = false;
		Main.flag_leafAdd = false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		init();

		//ボタンシンキング
		if(e.getActionCommand()=="保存") {
			method.Method_Data.saveData();
		}else if(e.getActionCommand()=="書き出し") {
			method.Method_Data.exportData("aplication_data/template.js","upload_data/webot.js");

		//レイアウト切替
		}else if(e.getActionCommand() == "layout_charaMake"){
			Main.setState("chara_make");
			Main.tmpChara = new Chara("noName");
			Layout.makeLayout_charaMake("作成");

		}else if(e.getActionCommand() == "layout_charaList") {
			Main.setState("chara_edit");
			Layout.makeLayout_charaList();

		}else if(e.getActionCommand() == "layout_treeList") {
			Layout.makeLayout_treeList();

		}else if(e.getActionCommand() == "layout_layoutMake") {
			Layout.makeLayout_layoutMake();

		}else if(e.getActionCommand() == "layout_leafMake"){
			Layout.setMessage("葉を追加する場所をクリック");
			end();
			Main.flag_leafAdd = true;
			// Returning here skips the end() at the bottom, which would clear the flag that was
			// just set.
			return;

		}else if(e.getActionCommand() =="leafEdit") {
			Layout.setMessage("編集したい葉をクリック");
			end();
			Main.flag_leafEdit = true;
			return;

		}else if(e.getActionCommand() == "leafDelete") {
			Layout.setMessage("削除したい葉をクリック");
			end();
			Main.flag_leafDelete = true;
			return;

		}else if(e.getActionCommand() == "layout_back") {
			Layout.makeLayout_initial("");
			Layout.makeLayout_treeList();

		}else if(e.getActionCommand() == "act_decideLayout") {
			// Values are read in the order of Layout.forms, and the first five go to width,
			// height, max num, icon size and margin, so forms must hold at least five fields.
			int[] values = new int[Layout.forms.size()];
			try {
				for(int i=0; i<values.length; i++) {
					values[i] = Integer.parseInt(Layout.forms.get(i).textField.getText());
				}
			}catch(NumberFormatException ex) {
				// If any field is not an integer, none of the style values are changed.
				Layout.setMessage("各欄には整数を入力して下さい");
				return;
			}
			WebStyle style = Main.getWebStyle();
			style.setWidth(values[0]);
			style.setHeight(values[1]);
			style.setMaxNum(values[2]);
			style.setIconSize(values[3]);
			style.setMargin(values[4]);
			Layout.makeLayout_initial("レイアウトを設定しました");

		//キャラ変更
		}else if(e.getActionCommand() == "act_uploadImage") {
			String path = method.Method_Image.uploadImage();
			// Here serial is the icon slot being replaced.
			if(path != null) Main.tmpChara.setIconPath(serial, path);//選ばずに閉じたときはそのまま
			// The typed name is saved before the form is rebuilt so that it is not lost.
			Main.tmpChara.setName(Layout.textField.getText());
			if(Main.getState().equals("chara_make")) {
				Layout.makeLayout_charaMake("作成");
			}else if(Main.getState().equals("chara_edit")) {
				Layout.makeLayout_charaMake("変更");
			}

		}else if(e.getActionCommand() == "act_addChara") {
			Main.tmpChara.setName(Layout.textField.getText());
			Main.setTmpChara();
			Layout.makeLayout_initial("キャラクタ作成しました");

		}else if(e.getActionCommand() == "act_renewChara") {
			// Copies the name and every icon slot from tmpChara into the stored character chosen
			// by act_charaEdit.
			Chara target = Main.getCharas().get(Main.editCharaId);
			target.setName(Layout.textField.getText());
			for(int i=0;i<Chara.ICON_NUM;i++) {
				target.setIconPath(i, Main.tmpChara.getIconPath(i));
			}
			Layout.makeLayout_charaList();

		}else if(e.getActionCommand() == "act_charaEdit"){
			Main.setState("chara_edit");
			Main.tmpChara = Main.getCharas().get(serial);
			Layout.makeLayout_charaMake("変更");
			Main.editCharaId = serial;

		}else if(e.getActionCommand() == "act_charaDelete") {
			Map<Integer,Chara> charas = Main.getCharas();
			String name = charas.get(serial).getName();
			int ans = JOptionPane.showConfirmDialog(
					Main.getFrame().getContentPane(),
					name+"　を削除します\n（※全ツリーの、このキャラを使用した葉と、そこから伸びる全ての葉も削除されます）",
					"確認ダイアログ",
					JOptionPane.YES_NO_OPTION);
			if(ans == JOptionPane.YES_OPTION) {
				// After the character is removed, each tree is pruned of the leaves that used it
				// and of their descendants.
				charas.remove(serial);
				Map<Integer,Tree> trees = Main.getTrees();
				for(Map.Entry<Integer, Tree> tree:trees.entrySet()) {
					//葉削除
					Map<Integer,Leaf>leaves = tree.getValue().getLeaves();
					ArrayList<Branch> branches = tree.getValue().getBranches();

					ArrayList<Integer> deleteIds = new ArrayList<>();
					//一番頂点の葉を求める
					for(Map.Entry<Integer, Leaf> leaf:leaves.entrySet()) {
						if(leaf.getValue().getCharaId()==serial) {
							deleteIds.add(leaf.getKey());
						}
					}
					//入り込んでいる葉を求める
					int max = deleteIds.size();
					for(int i=0; i<max; i++) {
						searchId(deleteIds.get(i),tree.getValue(),deleteIds);
					}
					//重複の削除
					HashSet<Integer> hs  = new HashSet<Integer>(deleteIds);
					Iterator<Integer> it = hs.iterator();
					deleteIds.clear();
					while(it.hasNext()) {
						deleteIds.add(it.next());
					}

					//削除
					for(int i=0; i<deleteIds.size(); i++) {
						leaves.remove(deleteIds.get(i));
					}
					//Line情報の取り消し
					for(int i=0;i<branches.size();i++){
						Leaf hLeaf = leaves.get(branches.get(i).getHeadId());
						Leaf tLeaf = leaves.get(branches.get(i).getTailId());

						if(hLeaf == null || tLeaf == null && branches.get(i).getTailId() != -1) {
							branches.remove(i);
							i--;
						}
					}
				}
				Layout.makeLayout_charaList();
			}

		//ツリー関連
		}else if(e.getActionCommand() == "layout_treeEdit"){
			// Later leaf commands and the mouse drag handler work on the tree stored here.
			Main.editTreeId = serial;
			Layout.makeLayout_treeEdit(serial);

		}else if(e.getActionCommand() == "rootBtn") {
			// The root button only responds in add mode, opening the form with no leaf and this
			// serial.
			if(Main.flag_leafAdd == true) {
				Layout.makeLayout_leafMake(null,serial);
			}

		}else if(e.getActionCommand() == "leafBtn") {
			//葉編集
			if(Main.flag_leafEdit == true) {
				Map<Integer,Leaf> leaves = Main.getTrees().get(Main.editTreeId).getLeaves();
				Leaf leaf = leaves.get(serial);
				Layout.makeLayout_leafMake(leaf,-2);
			//葉追加
			}else if(Main.flag_leafAdd == true) {
				Layout.makeLayout_leafMake(null,serial);
			//葉削除
			}else if(Main.flag_leafDelete == true) {
				int ans = JOptionPane.showConfirmDialog(
						Main.getFrame().getContentPane(),
						"その葉をを削除します（※派生先の葉も全て削除されます）",
						"確認ダイアログ",
						JOptionPane.YES_NO_OPTION);
				// Answering No clears the delete mode, so the user must choose it again.
				if(ans != JOptionPane.YES_OPTION) {
					end();
					return;
				}
				Main.getPanel_main().removeAll();//Tree消去
				Map<Integer,Leaf> leaves = Main.getTrees().get(Main.editTreeId).getLeaves();
				ArrayList<Branch> branches = Main.getTrees().get(Main.editTreeId).getBranches();

				//連動する子ノードも削除
				ArrayList<Integer> ids = new ArrayList<>();
				// ids starts with the clicked leaf, followed by all of its descendants found by
				// depth-first search.
				searchId(leaves.get(serial).getId(),Main.getTrees().get(Main.editTreeId),ids);
				for(int i=0;i<ids.size();i++) {
					Leaf leaf = leaves.get(ids.get(i));
					//Line情報の取り消し
					for(int j=0;j<branches.size();j++){
						// Removes every branch where this leaf is the head or the tail; j-- makes
						// up for the shift after each removal.
						if(branches.get(j).getTailId() == leaf.getId() || branches.get(j).getHeadId() == leaf.getId()) {
							branches.remove(j);
							j--;
						}
					}
					leaves.remove(ids.get(i));
				}
				Layout.makeLayout_treeEdit(Main.editTreeId);
			}

		//フォームデータ作成
		}else if(e.getActionCommand() == "act_choiseName"){
			// The first character whose name matches the selection supplies the icon list; the
			// name is expected to match a character.
			Chara chara = null;
			Map<Integer,Chara> charas = Main.getCharas();
			String name = (String) Layout.form_chara.getSelectedItem();
			for(Map.Entry<Integer, Chara> set:charas.entrySet()) {
				if(set.getValue().getName().equals(name)) {
					chara = set.getValue();
					break;
				}
			}
			Layout.form_icon.removeAllItems();
			for(int i=0; i<Chara.ICON_NUM; i++) {
				String path = chara.getIconPath(i);
				// Slots without an image are skipped, so combo positions need not equal slot
				// numbers.
				if(!path.equals("no_image")) {
					Layout.form_icon.addItem(path);
				}
			}

		}else if(e.getActionCommand() == "act_choiseIcon"){
			String path =  (String) Layout.form_icon.getSelectedItem();
			// When no icon is selected, nothing is done.
			if(path==null) return;
			Layout.lbl_icon.setIcon(new ImageIcon(method.Method_Image.makeImage(100, 100, path)));

		//葉追加
		}else if(e.getActionCommand() == "act_makeLeaf") {
			Map<Integer,Leaf> leaves = Main.getTrees().get(Main.editTreeId).getLeaves();
			Map<Integer,Chara> charas = Main.getCharas();
			ArrayList<Branch> branches = Main.getTrees().get(Main.editTreeId).getBranches();

			// Picks the smallest unused key from 0 up. Example: with keys {0,1,3} the loop stops
			// at 2.
			int id = -1;
			do{
				id++;
			}while(leaves.containsKey(id));
			Leaf leaf = new Leaf(id);
			String chara_name = (String) Layout.form_chara.getSelectedItem();

			for(Map.Entry<Integer,Chara> set:charas.entrySet()) {
				if(set.getValue().getName().equals(chara_name)) {
					leaf.setCharaId(set.getKey());
					break;
				}
			}
			leaf.setIconId(getIconId(leaf.getCharaId()));
			leaf.setSerif(Layout.form_serif.getText());
			// Minutes and prob must be integer text; parseInt throws otherwise.
			leaf.setMinutes(Integer.parseInt(Layout.form_minutes.getText()));
			leaf.setProb(Integer.parseInt(Layout.form_prob.getText()));


			//関係作成
			int tailId = -1;
			// The parent is found by its serif text, and the first leaf with an equal serif
			// becomes the tail. If none matches, tailId stays -1, which hangs the branch from the
			// root.
			String parent = (String) Layout.form_parent.getSelectedItem();
			for(Map.Entry<Integer, Leaf> set:leaves.entrySet()) {
				if(set.getValue().getSerif().equals(parent)) {
					tailId = set.getValue().getId();
					break;
				}
				tailId = -1;
			}
			leaves.put(id ,leaf);//親の探索の後に入れ、自分を親にしない
			// The head is the new leaf and the tail is its parent.
			Branch branch = new Branch(leaf.getId(),tailId);
			branches.add(branch);

			Layout.subWindow.setSize(0,0);
			Layout.subWindow.dispose();
			Layout.makeLayout_treeEdit(Main.editTreeId);





		}else if(e.getActionCommand() == "act_editLeaf") {
			Map<Integer,Leaf> leaves= Main.getTrees().get(Main.editTreeId).getLeaves();
			Leaf leaf = leaves.get(serial);
			leaf.setSerif(Layout.form_serif.getText());
			leaf.setMinutes(Integer.parseInt(Layout.form_minutes.getText()));
			leaf.setProb(Integer.parseInt(Layout.form_prob.getText()));
			//キャラステータス作成
			String chara_name = (String) Layout.form_chara.getSelectedItem();
			Map<Integer,Chara> charas = Main.getCharas();
			for(Map.Entry<Integer,Chara> set : charas.entrySet()) {
				if(set.getValue().getName() == chara_name) {
					leaf.setCharaId(set.getKey());
					break;
				}
			}
			leaf.setIconId(getIconId(leaf.getCharaId()));

			//関係作成
			int tailId = -1;
			String parent = (String) Layout.form_parent.getSelectedItem();
			ArrayList<Integer> ids = new ArrayList<>();
			searchId(serial,Main.getTrees().get(Main.editTreeId),ids);//自分と子は親にしない(同じセリフの葉があっても輪にならない)
			for(Map.Entry<Integer, Leaf> set:leaves.entrySet()) {
				if(set.getValue().getSerif().equals(parent) && !ids.contains(set.getKey())) {
					tailId = set.getKey();
					break;
				}
				tailId = -1;
			}
			ArrayList<Branch> branches = Main.getTrees().get(Main.editTreeId).getBranches();

			// The parent is changed by moving the tail of each branch whose head is this leaf.
			for(int i=0;i<branches.size();i++) {
				if(leaf.getId() == branches.get(i).getHeadId()) {
					branches.get(i).setTailId(tailId);
				}
			}

			Layout.subWindow.dispose();
			Layout.makeLayout_treeEdit(Main.editTreeId);
		}
		end();
	}

	//選ばれたアイコンが、キャラの何番目の画像か(選べるのは画像のある欄だけなので、並びの番号とは限らない)
	private static int getIconId(int charaId) {
		String path = (String) Layout.form_icon.getSelectedItem();
		for(int i=0; i<Chara.ICON_NUM; i++) {
			if(Main.getCharas().get(charaId).getIconPath(i).equals(path)) return i;
		}
		return 0;//画像が無いキャラはNoImageの欄
	}

	//IDから子ノードを再帰的に検索
	public static void searchId(int id, Tree tree , ArrayList<Integer> list) {
		if(list.size()>10000) System.exit(1);		//無限ループ対策
		list.add(id);
		Map<Integer,Leaf> leaves = tree.getLeaves();
		ArrayList<Branch> branches = tree.getBranches();
		for(int i=0; i<branches.size(); i++) {
			if(branches.get(i).getTailId() == id) {
				int headId = branches.get(i).getHeadId();
				Leaf leaf = leaves.get(headId);
				if(leaf == null) {
					continue;
				}else {
					searchId(headId,tree,list);
				}
			}
		}
	}

}
