/*
 * Accepts a text field only if it holds an integer from 1 to 100. Otherwise it shows an error
 * dialog over Layout.subWindow, and returning false keeps focus on the field.
 */
package layout;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class IntegerInputVerifier extends InputVerifier {
	
	public IntegerInputVerifier() {
		super();
	}
	
	@Override
	public boolean verify(JComponent input) {
		boolean verified = false;
		// The cast means this verifier only works on JTextField components.
		JTextField textField = (JTextField) input;
		try {
			int value = Integer.parseInt(textField.getText());
			if (0 < value && value <= 100) {
				verified = true;
			} else {
				JOptionPane.showMessageDialog(Layout.subWindow.getContentPane(), "入力できるのは1~100までの整数です", "エラー", JOptionPane.ERROR_MESSAGE);
				verified = false;
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(Layout.subWindow.getContentPane(), "入力できるのは数値のみです", "エラー", JOptionPane.ERROR_MESSAGE);
			// Only the non-numeric path also gives look-and-feel error feedback. In that case
			// verified stays false.
			UIManager.getLookAndFeel().provideErrorFeedback(input);
		}
		
		return verified;
	}
}
