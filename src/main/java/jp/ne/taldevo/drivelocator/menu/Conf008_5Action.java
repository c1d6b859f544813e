/*
 * Provides the Conf008_AbstractAction hooks for one more category list: an ordered code-to-label
 * map, preference key PRE_DC_FF_K_GNRCD_KEY, a dialog window code and index 4.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

public class Conf008_5Action  extends Conf008_AbstractAction {
	/**
	 * Fourteen entries under 0100000000:0100910000. That second code differs from the 0100900000
	 * used by Conf008_4Action, though both share the first code. Insertion order is the iteration
	 * order, and the last entry carries the "other" label.
	 */
	private final LinkedHashMap<String, String> list = new LinkedHashMap<String, String>() {{
	    put("0100000000:0100910000:010095015k", "マクドナルド");
	    put("0100000000:0100910000:010095016k", "モスバーガー");
	    put("0100000000:0100910000:010095020k", "ロッテリア");
	    put("0100000000:0100910000:010095017k", "ミスタードーナツ");
	    put("0100000000:0100910000:010095018k", "ケンタッキーフライドチキン");
	    put("0100000000:0100910000:0100950230", "サブウェイ");
	    put("0100000000:0100910000:010095022k", "吉野家");
	    put("0100000000:0100910000:010095019k", "松屋");
	    put("0100000000:0100910000:0100950340", "すき家");
	    put("0100000000:0100910000:0100950320", "なか卯");
	    put("0100000000:0100910000:0100950450", "リンガーハット");
	    put("0100000000:0100910000:0100910010", "サーティワン");
	    put("0100000000:0100910000:0100910020", "ＣＯＣＯ壱番屋");
	    put("0100000000:0100910000:0100910990", "その他ファストフード");
	}};
	
	/**
	 * Parcelable 実装
	 */
	public static final Parcelable.Creator<Conf008_5Action> CREATOR = new Parcelable.Creator<Conf008_5Action>() {
		
		@Override
		public Conf008_5Action createFromParcel(Parcel in) {
			return new Conf008_5Action(in);
		}

		@Override
		public Conf008_5Action[] newArray(int size) {
			return new Conf008_5Action[size];
		}
	};
	
	public Conf008_5Action() {
		super();
	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf008_5Action(Parcel in) {
		super(in);
	}
	
	@Override
	protected String getPreferenceKey() {
		return PreferenceModel.PRE_DC_FF_K_GNRCD_KEY;
	}
	
	@Override
	protected LinkedHashMap<String, String> getList() {
		return list;
	}
	
	@Override
	protected String getDialogWindowCode() {
		return "CONF-008-2";
	}
	
	@Override
	protected int getIndex() {
		// Index 4 follows 0 to 3, which Conf008_1Action to Conf008_4Action return.
		return 4;
	}
}
