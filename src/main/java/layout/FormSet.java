/*
 * Pairs a caption label with a text field in one panel. The label is added at construction, and
 * setForm adds the field after it and keeps a reference to it.
 */
package layout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormSet extends JPanel {

	private static final long serialVersionUID = 1L;

	public String tag;  //説明欄に書かれる文字列
	public JTextField textField;
	
	public FormSet(String str) {
		tag = str;
		JLabel lbl = new JLabel(tag);
		this.add(lbl);
	}
	
	//説明文に対応した入力欄(テキストフォーム)をフォームにセットする
	//引数：入力欄
	public void setForm(JTextField tf) {
		this.add(tf);
		textField = tf;
	}
}
