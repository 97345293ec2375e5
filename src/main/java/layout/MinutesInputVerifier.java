/*
 * Checks that a text field holds an integer from 0 to 59, showing an error dialog and keeping
 * focus in the field otherwise.
 */
package layout;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/* 0-59の整数入力のみ受け付けるクラス */

public class MinutesInputVerifier extends InputVerifier{
	@Override
	public boolean verify(JComponent input){
		boolean verified=false;//デフォルトの返り値はfalse
		// The cast means this verifier only works when attached to a JTextField.
		JTextField textField = (JTextField)input;
		try{
			// Empty text or text like "5a" throws here and falls to the catch; "75" parses but
			// fails the range check.
			int value = Integer.parseInt(textField.getText());

			if(0<=value && value<=59){
				//入力値が半角数字で、かつ0~59の値であるときのみ
				verified = true;
			}else{//0-59以外の値は受け付けない
				JOptionPane.showMessageDialog(Layout.subWindow.getContentPane(),"入力範囲できるのは0~59の整数です","エラー",JOptionPane.ERROR_MESSAGE);
				verified = false;
			}
		}catch(NumberFormatException e){//半角数字以外ではエラーを表示し、フィードバックを返す
			JOptionPane.showMessageDialog(Layout.subWindow.getContentPane(),"入力できるのは半角数字のみです","エラー",JOptionPane.ERROR_MESSAGE);
			// Only the parse failure also gets the look-and-feel's error feedback.
			UIManager.getLookAndFeel().provideErrorFeedback(input);
			return verified;
		}
		return verified;
	}
}
