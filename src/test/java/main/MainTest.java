/*
 * Drives the Swing program end to end as a user would and checks the model behind it through
 * Main's static getters. Each test deletes the saved data and export output, starts a fresh Main,
 * then clicks buttons found by action command and Method_Event serial, fills form fields on the
 * event thread, and lets a background thread answer dialogs. A dialog answer must be armed with
 * answer() before the click that opens it, because the click waits on the event thread until the
 * modal dialog closes. The helpers dump() and branches() turn characters, trees, leaves and
 * branches into strings so a whole state can be compared in one assertion.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.Branch;
import data.Chara;
import data.Leaf;
import data.Tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import layout.BranchPanel;
import layout.Layout;

import method.Method_Data;
import method.Method_Event;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*プログラムをボタン・メニュー・ダイアログから操作するテスト
*target/test-run (aplication_data/ と upload_data/ の写し) で動く
*/
public class MainTest {

	/**
	 * The folder lives for the whole class, so the two icon files made once in makeIcons serve
	 * every test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static File red, blue;

	@BeforeClass
	public static void makeIcons() throws Exception {
		red = icon("red.png", 0xff0000);
		// The extra dot in this name checks that the export keeps the file name as it is, as in
		// upload_data/img/blue.v2.png.
		blue = icon("blue.v2.png", 0x0000ff);
	}

	@Before
	public void start() throws Exception {
		// Saved data, the exported script and copied images are removed so the new Main starts
		// with no characters and the export tests see only files they wrote themselves.
		new File("aplication_data/data.txt").delete();
		new File("upload_data/webot.js").delete();
		Method_Data.deleteFile(new File("upload_data/img"));
		// Must come after the deletions, because the new Main reads its data while it is built.
		restart();
	}

	@Test
	public void startShowsWindowMenuAndButtons() {
		assertEquals("Tool webot", Main.getFrame().getTitle());
		assertEquals("ファイル", Main.getFrame().getMenuBar().getMenu(0).getLabel());
		List<String> sides = new ArrayList<>();
		for (JButton b : all(JButton.class, Main.getPanel_side())) sides.add(b.getText());
		// Side buttons are collected in component order, so the order of this list matters.
		assertEquals(List.of("キャラ作成", "キャラ編集", "ツリー作成", "レイアウト設定"), sides);
		assertTrue(texts().contains("まずはキャラクタを作成して下さい"));
	}

	@Test
	public void createCharaTakesNameIconsAndLowestFreeId() throws Exception {
		// Ids 0 and 2 are taken, so the lowest free id is 1, which is where the new character is
		// expected.
		Main.getCharas().put(0, new Chara("x"));
		Main.getCharas().put(2, new Chara("y"));
		//NoImageが無い作業場所からでも画面が出る
		File noImage = new File("aplication_data/no_image.jpg"), moved = new File("aplication_data/no_image.bak");
		// The placeholder image is moved away, and finally moves it back even when makeChara
		// fails, so later tests still find it.
		noImage.renameTo(moved);
		try {
			makeChara("Alice", red);
		} finally {
			moved.renameTo(noImage);
		}
		Chara c = Main.getCharas().get(1);
		assertEquals("Alice", c.getName());
		assertEquals(red.getPath(), c.getIconPath(0));
		// The second slot was never chosen, so it keeps the text no_image.
		assertEquals("no_image", c.getIconPath(1));
		assertTrue(texts().contains("キャラクタ作成しました"));
	}

	@Test
	public void editCharaKeepsNewNameAndIcons() throws Exception {
		makeChara("Alice", red);
		click("layout_charaList");
		click("act_charaEdit", 0);
		edt(() -> Layout.textField.setText("Bob"));
		// Armed before the click: slot 1 gets the blue file, and the null answer below cancels the
		// chooser for slot 0, which keeps red.
		answer(blue);
		click("act_uploadImage", 1);
		answer(null);//選ばずに閉じた欄はそのまま
		click("act_uploadImage", 0);
		click("act_renewChara");
		Chara c = Main.getCharas().get(0);
		assertEquals("Bob", c.getName());
		assertEquals(red.getPath(), c.getIconPath(0));
		assertEquals(blue.getPath(), c.getIconPath(1));
	}

	@Test
	public void deleteCharaRemovesItsLeavesAndWhatHangsBelowInEveryTree() throws Exception {
		makeChara("A", red);
		makeChara("B", blue);
		openTree(0);
		// Tree 0 gets leaf 0 by A at the root, leaf 1 by B under it, and leaf 2 by B at the root;
		// tree 1 gets one leaf by A.
		addLeaf("rootBtn", -1, "A", "a0", 100);
		addLeaf("leafBtn", 0, "B", "b1", 100);
		addLeaf("rootBtn", -1, "B", "b2", 100);
		openTree(1);
		addLeaf("rootBtn", -1, "A", "a3", 100);
		click("layout_back");
		click("layout_charaList");
		String before = dump();

		// Answering NO must leave everything as the snapshot taken just before; the returned
		// future carries the dialog's message.
		CompletableFuture<String> asked = answer(JOptionPane.NO_OPTION);
		click("act_charaDelete", 0);
		assertTrue(asked.get(5, TimeUnit.SECONDS).startsWith("A　を削除します"));
		assertEquals(before, dump());

		answer(JOptionPane.YES_OPTION);
		click("act_charaDelete", 0);
		assertNull(Main.getCharas().get(0));
		// Deleting A removes leaf 0 and also leaf 1 hanging below it even though B wrote it, so
		// only leaf 2 remains with its branch to the root (-1).
		assertEquals("[2]", Main.getTrees().get(0).getLeaves().keySet().toString());
		assertEquals("2>-1 ", branches(0));
		assertTrue(Main.getTrees().get(1).getLeaves().isEmpty());
		assertEquals("", branches(1));
	}

	@Test
	public void treeListShowsEmptyAndDoneAndOpensTheHour() throws Exception {
		makeChara("A", red);
		openTree(3);
		addLeaf("rootBtn", -1, "A", "hi", 100);
		click("layout_back");
		// One button per hour of the day.
		assertEquals(24, all(JButton.class, Main.getPanel_main()).size());
		assertTrue(texts().contains("3時：済"));
		assertTrue(texts().contains("4時：空"));
		// Serial 5 is the hour, so this opens the 5 o'clock tree, sets editTreeId and shows the
		// label 5:00.
		click("layout_treeEdit", 5);
		assertEquals(5, Main.editTreeId);
		assertTrue(texts().contains("5:00"));
	}

	@Test
	public void addLeafTakesTheFormAndHangsFromTheClickedParent() throws Exception {
		makeChara("A", red);
		// The null is skipped by makeChara, so only slot 1 gets an icon and the leaf below is
		// expected to use icon 1; C has no icon and gets icon 0.
		makeChara("B", null, blue);
		makeChara("C");
		openTree(0);
		addLeaf("rootBtn", -1, "A", "hi\nthere", 40);
		addLeaf("leafBtn", 0, "B", "yo", 100);
		addLeaf("rootBtn", -1, "C", "no icon", 100);
		Leaf leaf = Main.getTrees().get(0).getLeaves().get(0);
		assertEquals("hi\nthere", leaf.getSerif());
		assertEquals(0, leaf.getCharaId());
		assertEquals(0, leaf.getIconId());
		assertEquals(40, leaf.getProb());
		assertEquals(0, leaf.getMinutes());
		assertEquals(1, Main.getTrees().get(0).getLeaves().get(1).getCharaId());
		assertEquals(1, Main.getTrees().get(0).getLeaves().get(1).getIconId());//空きの後の2番目の欄
		assertEquals(0, Main.getTrees().get(0).getLeaves().get(2).getIconId());
		// Each branch prints as leaf>parent, where -1 is the tree's root button.
		assertEquals("0>-1 1>0 2>-1 ", branches(0));
		assertNotNull(button("leafBtn", 1));
	}

	@Test
	public void editLeafChangesItAndMovesItUnderAnotherParent() throws Exception {
		makeChara("A", red, blue);
		makeChara("B", blue);
		openTree(0);
		addLeaf("rootBtn", -1, "A", "a", 100);
		addLeaf("rootBtn", -1, "A", "b", 100);
		addLeaf("leafBtn", 0, "A", "c", 100);
		// In leaf edit mode a click on a leaf opens its form instead of adding a child.
		click("leafEdit");
		click("leafBtn", 2);
		assertEquals("a", Layout.form_parent.getSelectedItem());
		assertEquals(3, Layout.form_parent.getItemCount());//始点・a・b (自分は選べない)
		edt(() -> {
			Layout.form_chara.setSelectedItem("B");
			Layout.form_serif.setText("c2");
			Layout.form_parent.setSelectedItem("b");
			Layout.form_prob.setText("70");
		});
		// Choosing b as parent moves leaf 2 from under leaf 0 to under leaf 1.
		click("act_editLeaf", 2);
		Leaf leaf = Main.getTrees().get(0).getLeaves().get(2);
		assertEquals("c2", leaf.getSerif());
		assertEquals(1, leaf.getCharaId());
		assertEquals(70, leaf.getProb());
		assertEquals("0>-1 1>-1 2>1 ", branches(0));

		//今のアイコンが選ばれていて、親と同じセリフにしても自分にはぶら下がらない
		Main.getTrees().get(0).getLeaves().get(0).setIconId(1);
		click("leafEdit");
		click("leafBtn", 0);
		assertEquals(blue.getPath(), Layout.form_icon.getSelectedItem());
		edt(() -> {
			Layout.form_serif.setText("b");
			Layout.form_parent.setSelectedItem("b");
		});
		// Leaf 0 now has serif b like its new parent leaf 1; the result must still be 0>1, not a
		// branch to itself.
		click("act_editLeaf", 0);
		assertEquals(1, Main.getTrees().get(0).getLeaves().get(0).getIconId());
		assertEquals("0>1 1>-1 2>1 ", branches(0));

		//番号の大きい子も親の候補から省く
		Tree tree = Main.getTrees().get(0);
		// Leaves 200 and 201 go straight into the model, 200 at the root and 201 under 200, with
		// ids above every existing one.
		for (int id = 200; id <= 201; id++) {
			Leaf big = new Leaf(id);
			big.setIconId(0);
			big.setSerif("s" + id);
			tree.getLeaves().put(id, big);
			tree.getBranches().add(new Branch(id, id == 200 ? -1 : 200));
		}
		// Reopening the tree draws buttons for the leaves added by hand.
		openTree(0);
		click("leafEdit");
		click("leafBtn", 200);
		// s201 is a child of leaf 200, so it must not be offered as 200's parent.
		for (int i = 0; i < Layout.form_parent.getItemCount(); i++) assertNotEquals("s201", Layout.form_parent.getItemAt(i));
	}

	@Test
	public void deleteLeafRemovesItsSubtreeAndBranches() throws Exception {
		makeChara("A", red);
		openTree(0);
		addLeaf("rootBtn", -1, "A", "a", 100);
		addLeaf("leafBtn", 0, "A", "b", 100);
		addLeaf("leafBtn", 1, "A", "c", 100);
		addLeaf("rootBtn", -1, "A", "d", 100);
		click("leafDelete");
		answer(JOptionPane.YES_OPTION);
		click("leafBtn", 1);
		// Deleting leaf 1 also removes leaf 2 hanging below it.
		assertEquals("[0, 3]", Main.getTrees().get(0).getLeaves().keySet().toString());
		assertEquals("0>-1 3>-1 ", branches(0));
		// The new leaf takes the freed id 1 and has the same serif d as its parent 3.
		addLeaf("leafBtn", 3, "A", "d", 100);//空いた番号の新しい葉が、同じセリフの親を自分と取り違えない
		assertEquals("0>-1 3>-1 1>3 ", branches(0));
	}

	@Test
	public void draggingRootAndLeafMovesTheirPoints() throws Exception {
		makeChara("A", red);
		openTree(0);
		addLeaf("rootBtn", -1, "A", "a", 100);
		Component panel = all(BranchPanel.class, Main.getFrame()).get(0);
		// Needs a real screen because Robot moves the mouse; the drop point is turned into panel
		// coordinates before comparing with the model.
		Point drop = drag(button("rootBtn", -1), 120, 200);
		assertEquals(panelPoint(panel, drop), Main.getTrees().get(0).getPoint());
		drop = drag(button("leafBtn", 0), 300, 120);
		assertEquals(panelPoint(panel, drop), Main.getTrees().get(0).getLeaves().get(0).getPoint());
	}

	@Test
	public void leafFormRefusesProbAndMinutesOutOfRangeOrNotNumbers() throws Exception {
		makeChara("A", red);
		openTree(0);
		click("layout_leafMake");
		click("rootBtn", -1);
		// Each case types a value, expects verify to fail, and returns the text of the message
		// dialog shown.
		assertEquals("入力できるのは1~100までの整数です", refused(Layout.form_prob, "101"));
		assertEquals("入力できるのは1~100までの整数です", refused(Layout.form_prob, "0"));
		assertEquals("入力できるのは数値のみです", refused(Layout.form_prob, "a"));
		assertEquals("入力範囲できるのは0~59の整数です", refused(Layout.form_minutes, "60"));
		assertEquals("入力できるのは半角数字のみです", refused(Layout.form_minutes, "x"));
		Layout.form_prob.setText("100");
		Layout.form_minutes.setText("59");
		// With valid values verify passes, and the answer helper is not needed since no dialog is
		// expected.
		assertTrue(Layout.form_prob.getInputVerifier().verify(Layout.form_prob));
		assertTrue(Layout.form_minutes.getInputVerifier().verify(Layout.form_minutes));
	}

	@Test
	public void saveThenStartAgainGivesBackTheSameWork() throws Exception {
		makeChara("A", red);
		// A colon in the name, and a serif holding a newline and words such as minutes: and
		// serif:, check that the saved text reads back without mixing up fields.
		makeChara("B name:", blue);
		openTree(2);
		addLeaf("rootBtn", -1, "A", "line1\nline2", 60);
		addLeaf("leafBtn", 0, "B name:", "he said: 5 minutes: serif:", 100);
		Main.getTrees().get(2).setPoint(new Point(310, 120));
		Main.getTrees().get(2).getLeaves().get(1).setPoint(new Point(420, 330));
		String before = dump();
		menu("保存");
		// Restart rebuilds everything from data.txt, so equal dumps mean save and load agree.
		restart();
		assertEquals(before, dump());
	}

	@Test
	public void exportWritesTreesIntoTheTemplateAndCopiesIcons() throws Exception {
		makeChara("A", red);
		makeChara("B", blue);
		openTree(0);
		// The newline must come out as <br /> and the quotes escaped with a backslash in the
		// script.
		addLeaf("rootBtn", -1, "A", "hello\n\"you\"", 100);
		addLeaf("leafBtn", 0, "B", "bye", 100);
		answer(JOptionPane.YES_OPTION);
		menu("書き出し");
		String js = new String(Files.readAllBytes(new File("upload_data/webot.js").toPath()), StandardCharsets.UTF_8);
		assertTrue(js.contains("function Leaf(id, name, minutes, path, serif, prob) {"));
		assertTrue(js.contains("window.addEventListener(\"load\""));
		assertTrue(js.contains("//autoWriteTree_start\nleaves = new Array(2);\n"
				+ "leaves[0]=new Leaf(0,\"A\",0,\"upload_data/img/red.png\",\"hello<br />\\\"you\\\"\",100);\n"
				+ "leaves[1]=new Leaf(1,\"B\",0,\"upload_data/img/blue.v2.png\",\"bye\",100);\n"
				+ "branches = new Array(2);\nbranches[0]=new Branch(0,-1);\nbranches[1]=new Branch(1,0);\n"
				+ "trees[0]=new Tree(0, leaves, branches);\n"));
		// All 24 hour trees are written, even the empty ones.
		assertTrue(js.contains("trees[23]=new Tree(23, leaves, branches);\n"));
		// The end marker appears only once, so the generated block was not doubled.
		assertEquals(js.indexOf("//autoWriteTree_end"), js.lastIndexOf("//autoWriteTree_end"));
		assertTrue(new File("upload_data/img/red.png").isFile());
		assertTrue(new File("upload_data/img/blue.v2.png").isFile());

		File mine = new File("upload_data/img/mine.png");
		mine.createNewFile();
		// Answering NO to the export dialog must leave the file already in the image folder.
		answer(JOptionPane.NO_OPTION);
		menu("書き出し");
		assertTrue(mine.isFile());
	}

	@Test
	public void layoutSettingsApplyAndGoIntoTheExport() throws Exception {
		click("layout_layoutMake");
		// The five values go into Layout.forms in order; the export line shows them as
		// WebStyle(8,0,300,0,40,...,2).
		setLayoutForms("300", "0", "2", "40", "8");
		click("act_decideLayout");
		assertTrue(texts().contains("レイアウトを設定しました"));
		answer(JOptionPane.NO_OPTION);
		menu("書き出し");
		String js = new String(Files.readAllBytes(new File("upload_data/webot.js").toPath()), StandardCharsets.UTF_8);
		assertTrue(js.contains("\nstyle=new WebStyle(8,0,300,0,40,\"no_image.jpg\",2);\n//autoWriteTree_end\n"));
	}

	@Test
	public void layoutSettingsRefuseEmptyOrNotWholeNumbers() throws Exception {
		int width = Main.getWebStyle().getWidth();
		click("layout_layoutMake");
		// A letter, an empty field and a decimal must all be refused, and the width stays as it
		// was rather than 999.
		for (String bad : new String[] {"a", "", "1.5"}) {
			setLayoutForms("999", bad, "2", "40", "8");
			click("act_decideLayout");
			assertTrue(texts().contains("各欄には整数を入力して下さい"));
			assertEquals(width, Main.getWebStyle().getWidth());
		}
	}


	//以下、操作の手助け

	static File icon(String name, int rgb) throws Exception {
		// One coloured pixel on an 8 by 8 image is enough for a readable PNG.
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, rgb);
		File file = tmp.newFile(name);
		ImageIO.write(img, "png", file);
		return file;
	}

	//プログラムを起動しなおす(データはdata.txtから読み込まれる)
	static void restart() throws Exception {
		// Old frames are disposed so all() can no longer find their buttons, and characters are
		// cleared before the new Main loads them.
		for (Window w : Window.getWindows()) w.dispose();
		Main.getCharas().clear();
		edt(() -> new Main());
	}

	static void edt(Runnable r) throws Exception {
		// Blocks the test thread until the task has run on the event thread.
		SwingUtilities.invokeAndWait(r);
	}

	//開いている窓の中から、型の合う部品をすべて集める
	static <T> List<T> all(Class<T> type, Component c) {
		List<T> found = new ArrayList<>();
		// Only showing components are kept, so panels of screens left behind are not matched.
		if (type.isInstance(c) && c.isShowing()) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) found.addAll(all(type, child));
		}
		return found;
	}

	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Window w : Window.getWindows()) found.addAll(all(type, w));
		return found;
	}

	static List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (JLabel l : all(JLabel.class)) texts.add(l.getText());
		return texts;
	}

	//アクションコマンドとMethod_Eventの引数が合うボタン
	static AbstractButton button(String command, int serial) {
		// The first button in window order whose action command and Method_Event serial both
		// match; none found fails the test.
		for (AbstractButton b : all(AbstractButton.class)) {
			for (ActionListener l : b.getActionListeners()) {
				if (command.equals(b.getActionCommand()) && l instanceof Method_Event && ((Method_Event) l).serial == serial) return b;
			}
		}
		throw new AssertionError("no button " + command + " " + serial);
	}

	static void click(String command, int serial) throws Exception {
		AbstractButton b = button(command, serial);
		edt(b::doClick);
	}

	static void click(String command) throws Exception {
		click(command, 0);
	}

	static void menu(String label) throws Exception {
		// Only the first menu is searched; AWT menu items have no doClick, so every listener is
		// called with a made-up event, and each item with the label fires.
		java.awt.Menu file = Main.getFrame().getMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			java.awt.MenuItem item = file.getItem(i);
			if (!item.getLabel().equals(label)) continue;
			edt(() -> {
				for (ActionListener l : item.getActionListeners()) {
					l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
				}
			});
		}
	}

	//次に開くダイアログに答える(JOptionPaneにはその値、JFileChooserにはそのファイル)。ダイアログの文を返す
	static CompletableFuture<String> answer(Object value) {
		// Polls every 20 ms for up to 500 rounds, about ten seconds; the future completes with the
		// first dialog's message or chooser title, and if no dialog appears the daemon thread ends
		// with it incomplete.
		CompletableFuture<String> seen = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			for (int i = 0; i < 500 && !seen.isDone(); i++) {
				for (JOptionPane pane : all(JOptionPane.class)) {
					seen.complete(String.valueOf(pane.getMessage()));
					// Setting the value on the event thread closes the option pane's dialog with
					// that answer.
					SwingUtilities.invokeLater(() -> pane.setValue(value));
				}
				for (JFileChooser chooser : all(JFileChooser.class)) {
					seen.complete(chooser.getDialogTitle());
					SwingUtilities.invokeLater(() -> {
						// A null answer cancels the chooser, so the field keeps what it had.
						if (value == null) {
							chooser.cancelSelection();
							return;
						}
						chooser.setSelectedFile((File) value);
						chooser.approveSelection();
					});
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return seen;
	}

	static void makeChara(String name, File... icons) throws Exception {
		click("layout_charaMake");
		edt(() -> Layout.textField.setText(name));
		for (int i = 0; i < icons.length; i++) {
			// Skipping nulls keeps each file in the slot of its own index.
			if (icons[i] == null) continue;
			answer(icons[i]);
			click("act_uploadImage", i);
		}
		click("act_addChara");
	}

	//ツリー一覧からその時間のツリーを開く
	static void openTree(int hour) throws Exception {
		// On the tree edit screen the first side button is leafMake, so back returns to the tree
		// list; elsewhere the list is opened from the side menu.
		if (all(JButton.class, Main.getPanel_side()).get(0).getActionCommand().equals("layout_leafMake")) {
			click("layout_back");
		} else {
			click("layout_treeList");
		}
		click("layout_treeEdit", hour);
	}

	//葉を追加し、親(始点か葉)をクリックして、フォームを埋めて追加する
	static void addLeaf(String parentCommand, int parentId, String chara, String serif, int prob) throws Exception {
		click("layout_leafMake");
		// In leaf make mode a click on the root or a leaf opens the form with that parent.
		click(parentCommand, parentId);
		edt(() -> {
			Layout.form_chara.setSelectedItem(chara);
			Layout.form_serif.setText(serif);
			Layout.form_prob.setText(Integer.toString(prob));
			Layout.form_minutes.setText("0");
		});
		click("act_makeLeaf");
	}

	static String refused(JTextField field, String text) throws Exception {
		field.setText(text);
		CompletableFuture<String> message = answer(JOptionPane.OK_OPTION);
		// An array lets the lambda on the event thread hand back the result.
		boolean[] verified = {true};
		// The failing verify shows a message dialog, which the answering thread closes with OK.
		edt(() -> verified[0] = field.getInputVerifier().verify(field));
		assertFalse(verified[0]);
		return message.get(5, TimeUnit.SECONDS);
	}

	static void setLayoutForms(String... values) throws Exception {
		edt(() -> {
			for (int i = 0; i < values.length; i++) Layout.forms.get(i).textField.setText(values[i]);
		});
	}

	//部品の真ん中を押して(dx,dy)だけマウスで引きずり、離した画面上の点を返す
	static Point drag(Component c, int dx, int dy) throws Exception {
		Robot robot = new Robot();
		Point p = c.getLocationOnScreen();
		// The press starts at the centre of the component.
		p.translate(c.getWidth() / 2, c.getHeight() / 2);
		robot.mouseMove(p.x, p.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten steps with 30 ms pauses give the drag listeners events in between; for dx 120 each
		// step moves 12 pixels.
		for (int i = 1; i <= 10; i++) {
			robot.mouseMove(p.x + dx * i / 10, p.y + dy * i / 10);
			robot.delay(30);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// An empty task waits until events queued by the drop have run.
		edt(() -> { });
		// The intended drop point is returned, not one read back from the screen.
		return new Point(p.x + dx, p.y + dy);
	}

	static Point panelPoint(Component panel, Point screen) {
		Point origin = panel.getLocationOnScreen();
		// For a drop at (500,300) and a panel at (100,50) on screen, the panel point is (400,250).
		return new Point(screen.x - origin.x, screen.y - origin.y);
	}

	static String branches(int hour) {
		StringBuilder sb = new StringBuilder();
		// Every branch ends with a space, so two branches print as 0>-1 1>0 with a trailing space.
		for (Branch b : Main.getTrees().get(hour).getBranches()) sb.append(b.getHeadId() + ">" + b.getTailId() + " ");
		return sb.toString();
	}

	//キャラ・ツリー・葉・枝・座標を文字列にまとめる
	static String dump() {
		StringBuilder sb = new StringBuilder();
		// Each character prints its id, name and every icon path on one line.
		for (Chara c : Main.getCharas().values()) {
			sb.append(c.getId() + c.getName());
			for (int i = 0; i < Chara.ICON_NUM; i++) sb.append(" " + c.getIconPath(i));
			sb.append("\n");
		}
		for (Tree t : Main.getTrees().values()) {
			// Each tree prints its hour and root point, then one line per leaf and a line of
			// branches.
			sb.append(t.getHour() + " " + t.getPoint() + "\n");
			for (Leaf l : t.getLeaves().values()) {
				sb.append(l.getId() + " " + l.getCharaId() + " " + l.getIconId() + " " + l.getMinutes() + " "
						+ l.getSerif() + " " + l.getPoint() + " " + l.getProb() + "\n");
			}
			sb.append(branches(t.getHour()) + "\n");
		}
		return sb.toString();
	}
}
