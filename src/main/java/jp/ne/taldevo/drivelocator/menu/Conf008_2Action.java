/*
 * Follows the same pattern as Conf008_1Action, with a three-entry map, its own preference key,
 * window code CONF-008-2 and index 1.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

/**
 * [CONF-008] [CONF-008-2]パーキング
 */
public class Conf008_2Action extends Conf008_AbstractAction {
	/**
	 * Three entries, all keyed with the 0400000000:0400200000 prefix; no entry here carries an
	 * "other" label.
	 */
	private final LinkedHashMap<String, String> list = new LinkedHashMap<String, String>() {{
	    put("0400000000:0400200000:0400250010", "タイムズ");
	    put("0400000000:0400200000:0400250020", "リパーク");
	    put("0400000000:0400200000:0400250030", "名鉄協商パーキング");
	}};
	
	/**
	 * Parcelable 実装
	 */
	public static final Parcelable.Creator<Conf008_2Action> CREATOR = new Parcelable.Creator<Conf008_2Action>() {
		
		@Override
		public Conf008_2Action createFromParcel(Parcel in) {
			return new Conf008_2Action(in);
		}

		@Override
		public Conf008_2Action[] newArray(int size) {
			return new Conf008_2Action[size];
		}
	};
	
	public Conf008_2Action() {
		super();
	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf008_2Action(Parcel in) {
		// Field initializers, including the map, run after super(in) returns, so a restored object
		// has the same list as a new one.
		super(in);
	}
	
	@Override
	protected String getPreferenceKey() {
		return PreferenceModel.PRE_DC_P_SS_GNRCD_KEY;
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
		return 1;
	}
	
}
