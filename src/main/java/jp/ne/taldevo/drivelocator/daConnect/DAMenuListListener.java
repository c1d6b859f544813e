/*
 * Contract for a titled menu list: supplies the items and a label per item, and handles a tapped
 * position.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import java.util.ArrayList;

public interface DAMenuListListener {
	// メニュータイトル
	public String getMenuTitle();
	// メニューリスト要素を取得する
	public ArrayList<Object> getMenuList();
	// ボタンラベルを取得する
	public String getButtonLabel(Object callbackObj);
	// メニュータップ時処理
	public void onSelectList(int pos);
}
