/*
 * Adds no state or behaviour to AbstractAction, only the constructors and CREATOR that let it be
 * rebuilt from a Parcel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;

/**
 * エリア検索(SRCH_052). ヘッダーの無いメニュー画面で、レイアウト srch_052 を表示する.
 * 戻るキーと BTN_MENU_BACK で前の画面に戻る(AbstractAction の処理).
 */
public class Srch052Action extends AbstractAction {

	public static final Parcelable.Creator<Srch052Action> CREATOR = new Parcelable.Creator<Srch052Action>() {

		@Override
		public Srch052Action createFromParcel(Parcel source) {
			return new Srch052Action(source);
		}

		@Override
		public Srch052Action[] newArray(int size) {
			return new Srch052Action[size];
		}
	};

	/**
	 * Leaves all reading to AbstractAction's Parcel constructor, since this class has no fields of
	 * its own to restore.
	 */
	protected Srch052Action(Parcel in) {
		super(in);
	}

	public Srch052Action() {
	}
}
