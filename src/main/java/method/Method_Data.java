/*
 * Keeps Main's characters and hour trees in a line-based text file and exports them into a web
 * page template. saveData writes "chara{" and "tree{" blocks, with nested "leaf{" and "branch{"
 * blocks, each closed by a line "}", and a final "}end". loadData reads that layout back: chara
 * fields and a tree's hour and root lines are read by position, while leaf and branch fields are
 * matched by prefix. exportData copies a template, writes script statements for every tree and the
 * web style between two marker lines, and may then rebuild the upload image folder with
 * deleteFile.
 */
package method;

import data.Branch;
import data.Chara;
import data.Leaf;
import data.Tree;
import data.WebStyle;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import main.Main;

public class Method_Data {

	public static void saveData(){
		try {
			// Path is relative to the working directory; if the aplication_data folder is missing,
			// opening the stream throws and the catch below only prints the trace.
			File file = new File("aplication_data/data.txt");
			PrintWriter pw = new PrintWriter(
				new BufferedWriter(
					new OutputStreamWriter(
						new FileOutputStream( file ), "UTF-8"
					)
				)
			);

			//キャラクタ
			Map<Integer,Chara>charas=Main.getCharas();
			for(Map.Entry<Integer,Chara> set:charas.entrySet()){
				pw.println("chara{");
				pw.println("id:"+set.getKey());
				pw.println("name:"+set.getValue().getName());
				// Writes exactly ICON_NUM iconPath lines; loadData assigns them to indices 0, 1, 2
				// in the order read.
				for(int j=0;j<Chara.ICON_NUM;j++){
					String path=set.getValue().getIconPath(j);
					pw.println("iconPath:"+path);
				}

				pw.println("}");
			}

			//ツリー（文字列関係はtxtが改行でsplitされるので工夫）
			Map<Integer,Tree>trees=Main.getTrees();
			for(Map.Entry<Integer, Tree> tree:trees.entrySet()){
				pw.println("tree{");
				pw.println("hour:"+tree.getValue().getHour());
				pw.println("rootX:"+tree.getValue().getPoint().x);
				pw.println("rootY:"+tree.getValue().getPoint().y);

				Map<Integer, Leaf>leaves=tree.getValue().getLeaves();
				for(Map.Entry<Integer, Leaf>leaf:leaves.entrySet()){
					pw.println("leaf{");
					pw.println("id:"+leaf.getValue().getId());
					pw.println("charaId:"+leaf.getValue().getCharaId());
					pw.println("iconId:"+leaf.getValue().getIconId());
					pw.println("minutes:"+leaf.getValue().getMinutes());

					String serif=leaf.getValue().getSerif();
					// Each field must fit on one line, so newlines become the two characters
					// backslash and n; loadData turns them back.
					serif=serif.replace("\n", "\\n");
					pw.println("serif:"+serif);

					pw.println("pointX:"+leaf.getValue().getPoint().x);
					pw.println("pointY:"+leaf.getValue().getPoint().y);
					pw.println("prob:"+leaf.getValue().getProb());
					pw.println("}");

				}

				ArrayList<Branch>branches=tree.getValue().getBranches();
				for(int j=0;j<branches.size();j++){
					pw.println("branch{");
					pw.println("headId:"+branches.get(j).getHeadId());
					pw.println("tailId:"+branches.get(j).getTailId());
					pw.println("}");
				}
				pw.println("}");
			}
			// loadData has no test for this line; it matches neither block marker and is skipped.
			pw.println("}end");

			// Closing flushes the buffered writer; without it the end of the file may never reach
			// disk.
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadData(String fileName){
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));

			String line;
			while((line = br.readLine()) != null){
				// Block starts are found with contains, while leaf and branch starts further down
				// must match the whole line.
				if(line.contains("chara{")){

					Chara chara=new Chara("no_name");
					// The id and name lines must directly follow "chara{" in this order, as
					// saveData writes them. The name uses replaceFirst, so "name:name:x" yields
					// "name:x".
					chara.setId(Integer.parseInt(br.readLine().replace("id:", "")));
					chara.setName(br.readLine().replaceFirst("name:", ""));

					int i=0;
					// Every line up to "}" is an icon path; if the file ends first, readLine
					// returns null and equals throws a NullPointerException, which neither catch
					// block handles.
					while(!(line=br.readLine()).equals("}")){
						chara.setIconPath(i, line.replace("iconPath:",""));
						i++;
					}

					Main.getCharas().put(chara.getId(), chara);
				}else if(line.contains("tree{")){
					Map<Integer, Tree> trees=Main.getTrees();

					line=br.readLine();
					// The hour must be the first line of the block; if no tree has that hour, the
					// rest of the block is left to the outer loop.
					int hour=Integer.parseInt(line.replace("hour:", ""));
					for(Map.Entry<Integer, Tree> set:trees.entrySet()){
						if(hour==set.getValue().getHour()){
							Tree tree=set.getValue();
							int rootX=Integer.parseInt(br.readLine().replace("rootX:", ""));
							int rootY=Integer.parseInt(br.readLine().replace("rootY:", ""));
							tree.setPoint(new Point(rootX, rootY));

							while(!(line=br.readLine()).equals("}")){
								Map<Integer, Leaf>leaves=tree.getLeaves();
								ArrayList<Branch>branches=tree.getBranches();
								if(line.equals("leaf{")){

									// Fields may come in any order; startsWith keeps "id:" from
									// matching "charaId:" or "iconId:". A field that is absent
									// keeps whatever the Leaf constructor set.
									Leaf leaf=new Leaf(-1);
									while(!(line=br.readLine()).equals("}")){
										if(line.startsWith("id:")){
											int id=Integer.parseInt(line.replace("id:", ""));
											leaf.setId(id);
										}else if(line.startsWith("charaId:")){
											leaf.setCharaId(Integer.parseInt(line.replace("charaId:",	"")));
										}else if(line.startsWith("minutes:")){
											leaf.setMinutes(Integer.parseInt(line.replace("minutes:", "")));
										}else if(line.startsWith("iconId:")){
											leaf.setIconId(Integer.parseInt(line.replace("iconId:",	"")));
										}else if(line.startsWith("serif:")){
											// Reverses the escape from saveData, so a stored
											// backslash followed by n becomes a newline again.
											leaf.setSerif(line.replaceFirst("serif:", "").replace("\\n", "\n"));
										}else if(line.startsWith("pointX:")){
											// Sets the coordinate on the Point object that
											// getPoint returns instead of calling a setter.
											leaf.getPoint().x=Integer.parseInt(line.replace("pointX:",""));
										}else if(line.startsWith("pointY:")){
											leaf.getPoint().y=Integer.parseInt(line.replace("pointY:",""));
										}else if(line.startsWith("prob:")){
											leaf.setProb(Integer.parseInt(line.replace("prob:", "")));
										}
									}
									// Leaves are keyed by their parsed id, so a repeated id
									// replaces the earlier leaf.
									leaves.put(leaf.getId(),leaf);

								}else if(line.equals("branch{")){
									// -2 remains if a head or tail line is absent; these lines are
									// matched with contains rather than startsWith.
									int headId=-2,tailId=-2;
									while((line=br.readLine()).equals("}")==false){
										if(line.contains("headId:")){headId=Integer.parseInt(line.replace("headId:",""));
										}else if(line.contains("tailId:")){tailId=Integer.parseInt(line.replace("tailId:",""));
										}
									}

									Branch branch=new Branch(headId, tailId);
									branches.add(branch);
								}

							}
							// Stops the search once the matching tree has been filled.
							break;

						}
					}
				}
			}

			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}




	/**
	 * The template's marked section is rebuilt. For lines "a", "//autoWriteTree_start", "old",
	 * "//autoWriteTree_end", "b", the output is "a", the start marker, the generated lines, a new
	 * end marker, then "b".
	 */
	public static void exportData(String importFile,String exportFile){
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(importFile), "UTF-8"));

			File file = new File(exportFile);
			PrintWriter pw = new PrintWriter(
				new BufferedWriter(
					new OutputStreamWriter(
						new FileOutputStream( file ), "UTF-8"
					)
				)
			);


			//テンプレートを写し、マーカーの間にツリーのデータを書き込む
			String line;
			while((line = br.readLine()) != null){
				pw.println(line);

				if(line.contains("//autoWriteTree_start")){


					int tree_index=0;
					Map<Integer, Tree> trees=Main.getTrees();
					Map<Integer, Chara> charas=Main.getCharas();
					for(Map.Entry<Integer, Tree> tree:trees.entrySet()){
						Map<Integer, Leaf>leaves=tree.getValue().getLeaves();
						ArrayList<Branch>branches=tree.getValue().getBranches();

						// Array slots follow the map's iteration order, not leaf ids; each leaf id
						// is passed as the first constructor argument.
						pw.println("leaves = new Array("+leaves.size()+");");
						int leaf_index=0;
						for(Map.Entry<Integer, Leaf>leaf:leaves.entrySet()){
							int id=leaf.getKey();
							String name=charas.get(leaf.getValue().getCharaId()).getName();
							// Backslashes are doubled before quotes are escaped, or the backslash
							// added before each quote would be doubled too: a"b becomes a\"b.
							name=name.replace("\\", "\\\\").replace("\"", "\\\"");
							int minutes=leaf.getValue().getMinutes();
							// Splits on both slash kinds to keep only the file name: a path ending
							// in "img\face.png" gives "upload_data/img/face.png", the same name
							// the image copy below writes to.
							String[] array=charas.get(leaf.getValue().getCharaId()).getIconPath(leaf.getValue().getIconId()).split("[\\\\/]");
							String path="upload_data/img/"+array[array.length-1];
							// Newlines become HTML line breaks after the quoting is escaped.
							String serif=leaf.getValue().getSerif().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "<br />");
							int prob=leaf.getValue().getProb();
							pw.println("leaves["+leaf_index+"]=new Leaf("+id+",\""+name+"\","+minutes+",\""+path+"\",\""+serif+"\","+prob+");");
							leaf_index++;
						}
						pw.println("branches = new Array("+branches.size()+");");
						for(int j=0;j<branches.size();j++){
							int headId=branches.get(j).getHeadId();
							int tailId=branches.get(j).getTailId();
							pw.println("branches["+j+"]=new Branch("+headId+","+tailId+");");
						}

						int hour=tree.getValue().getHour();
						pw.println("trees["+tree_index+"]=new Tree("+hour+", leaves, branches);");
						tree_index++;
					}


					WebStyle style=Main.getWebStyle();
					// Written once, after all trees, just before the closing marker.
					pw.println("style=new WebStyle("+style.getMargin()+","+style.getPadding()+","+style.getWidth()+","+style.getHeight()+","+style.getIconSize()+",\""+style.getBackName()+"\","+style.getMaxNum()+");");
					pw.println("//autoWriteTree_end");
					// Discards the template's old section up to and including its end marker,
					// which was replaced by the one printed above.
					while((line = br.readLine()) != null){if(line.contains("//autoWriteTree_end"))break;}	//ここまで飛ばして次へ
				}

			}

			br.close();
			pw.close();


			//確認
			int ans=JOptionPane.showConfirmDialog(Main.getFrame().getContentPane(), "アップロード用のイメージフォルダを初期化して、必要な画像をコピーしますか？\n（いいえの場合は自分でupload_data/img/ ディレクトリを編集してください）","確認ダイアログ",JOptionPane.YES_NO_OPTION);
			if(ans==JOptionPane.YES_OPTION){

				// The boolean from deleteFile is not checked; mkdir creates only the last folder,
				// so upload_data must already exist.
				deleteFile(new File("upload_data/img"));
				File img_dir=new File("upload_data/img");
				img_dir.mkdir();

				Map<Integer, Chara> charas=Main.getCharas();
				for(Map.Entry<Integer, Chara> chara:charas.entrySet()){
					for(int j=0;j<Chara.ICON_NUM;j++){
						String path=chara.getValue().getIconPath(j);
						// Same file name rule as the export lines, so the copied files match the
						// paths written into the page; icons sharing a file name go to the same
						// target, and the last one written stays.
						String[] array=path.split("[\\\\/]");
						String name=array[array.length-1];
						File img_file=new File(path);
						// Only paths that name an existing regular file are copied.
						if(img_file.isFile()){
							// Format comes from the text after the last dot, so "face.png" gives
							// "png". Images are decoded and written again through ImageIO, not
							// copied byte by byte.
							String format=name.substring(name.lastIndexOf(".")+1);
							ImageIO.write(ImageIO.read(img_file), format, new File("upload_data/img/"+name));
						}
					}
				}
			}



		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Deletes depth-first and returns false at the first child that fails, leaving the remaining
	 * entries in place; a path that does not exist returns false from delete.
	 */
	public static boolean deleteFile(File dirOrFile) {
	    if (dirOrFile.isDirectory()) {
	        // 空になるまで再帰的に削除する
	        String[] children = dirOrFile.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteFile(new File(dirOrFile, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }

	    // ファイルか空になったディレクトリを削除する
	    return dirOrFile.delete();
	}
}
