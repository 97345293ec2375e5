// webot: ファイル > 書き出し がこのファイルを写し、マーカーの間にツリーとレイアウトのデータを書き込んで upload_data/webot.js を作る
// ページは upload_data/ を持つフォルダから <script src="upload_data/webot.js"></script> で読み込む

var trees = new Array(24);
var leaves;
var branches;
var style;

function Leaf(id, name, minutes, path, serif, prob) {
	this.id = id;
	this.name = name;
	this.minutes = minutes;
	this.path = path;
	this.serif = serif;
	this.prob = prob;
}

function Branch(headId, tailId) {
	this.headId = headId;
	this.tailId = tailId;
}

function Tree(hour, leaves, branches) {
	this.hour = hour;
	this.leaves = leaves;
	this.branches = branches;
}

function WebStyle(margin, padding, width, height, iconSize, backName, maxNum) {
	this.margin = margin;
	this.padding = padding;
	this.width = width;
	this.height = height;	//0なら行数に合わせる
	this.iconSize = iconSize;
	this.backName = backName;
	this.maxNum = maxNum;	//表示するセリフの最大数
}

//autoWriteTree_start
//autoWriteTree_end

//今の時間のツリーを始点(-1)からたどり、来た分の葉のセリフを表示する
window.addEventListener("load", function () {
	var now = new Date();
	var box = document.createElement("div");
	box.style.width = style.width + "px";
	if (style.height > 0) box.style.height = style.height + "px";
	box.style.margin = style.margin + "px";
	box.style.padding = style.padding + "px";
	box.style.backgroundImage = "url('upload_data/img/" + style.backName + "')";
	document.body.appendChild(box);

	var tree = null;
	for (var i = 0; i < trees.length; i++) {
		if (trees[i] && trees[i].hour == now.getHours()) tree = trees[i];
	}
	if (tree == null) return;

	var current = -1;
	for (var shown = 0; shown < style.maxNum; shown++) {
		//今の葉から伸びる葉を順に試し、確率を通った最初の葉を取る
		var next = null;
		for (var j = 0; j < tree.branches.length && next == null; j++) {
			if (tree.branches[j].tailId != current) continue;
			for (var k = 0; k < tree.leaves.length; k++) {
				var leaf = tree.leaves[k];
				if (leaf.id == tree.branches[j].headId && Math.random() * 100 < leaf.prob) next = leaf;
			}
		}
		if (next == null || next.minutes > now.getMinutes()) return;

		var line = document.createElement("div");
		var icon = document.createElement("img");
		icon.src = next.path;
		icon.width = style.iconSize;
		icon.height = style.iconSize;
		icon.style.float = "left";
		icon.style.marginRight = "4px";
		var name = document.createElement("b");
		name.textContent = next.name;
		var text = document.createElement("div");
		var parts = next.serif.split("<br />");
		for (var p = 0; p < parts.length; p++) {
			if (p > 0) text.appendChild(document.createElement("br"));
			text.appendChild(document.createTextNode(parts[p]));
		}
		line.style.overflow = "hidden";
		line.appendChild(icon);
		line.appendChild(name);
		line.appendChild(text);
		box.appendChild(line);
		current = next.id;
	}
});
