/*
 * Picks an image path through a file dialog and loads images scaled to a requested size, falling
 * back to a placeholder file, then to a blank image.
 */
package method;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import main.Main;

public class Method_Image {
	//画像関連処理

	//ファイルチューザーでパスの取得
	public static String uploadImage() {
		JFileChooser filechooser = new JFileChooser();
		// Cancelling yields null, which makeImage turns into the placeholder.
		if(filechooser.showOpenDialog(Main.getFrame()) != JFileChooser.APPROVE_OPTION) return null;//選ばずに閉じた
		File file = filechooser.getSelectedFile();
		return file.getPath();
	}

	//画像のサイジング
	public static Image makeImage(int width,int height,String path) {
		//nullの場合はNoImageを
		if(path == null) {
			path = "aplication_data/no_image.jpg";
		}

		BufferedImage readImage = null;
		try {
			readImage = ImageIO.read(new File(path));
		}catch(Exception e) {
			readImage = null;
		}
		// Ends the fallback chain so the recursion below stops.
		if(readImage == null && path.equals("aplication_data/no_image.jpg")) {//NoImageも読めなければ無地の画像
			readImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		if(readImage == null) {
			// ImageIO.read also returns null for undecodable files, so both cases retry here.
			return makeImage(width,height,"aplication_data/no_image.jpg");
		}else {
			return readImage.getScaledInstance(width, height, Image.SCALE_SMOOTH | Image.SCALE_AREA_AVERAGING);
		}
	}
}
