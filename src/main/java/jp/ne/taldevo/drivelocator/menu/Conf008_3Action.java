/*
 * Provides the Conf008_AbstractAction hooks for one store-category filter: an ordered
 * code-to-label map, preference key PRE_DC_CS_K_GNRCD_KEY, window code CONF-008-3 and index 2.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

public class Conf008_3Action  extends Conf008_AbstractAction {
	/**
	 * Nine entries sharing the 0600000000:0600100000 prefix, iterated in this order by
	 * LinkedHashMap. The final key, ending in 9990 rather than k, carries the "other" label.
	 */
	private final LinkedHashMap<String, String> list = new LinkedHashMap<String, String>() {{
	    put("0600000000:0600100000:060010001k", "セブンイレブン");
	    put("0600000000:0600100000:060010002k", "ローソン");
	    put("0600000000:0600100000:060010003k", "ファミリーマート");
	    put("0600000000:0600100000:060010006k", "ミニストップ");
	    put("0600000000:0600100000:060010010k", "スリーエフ");
	    put("0600000000:0600100000:060010016k", "サークルＫサンクス");
	    put("0600000000:0600100000:060010007k", "デイリーヤマザキ");
	    put("0600000000:0600100000:060010008k", "セイコーマート");
	    put("0600000000:0600100000:0600109990", "その他コンビニ");
	}};
	
	/**
	 * Parcelable 実装
	 */
	public static final Parcelable.Creator<Conf008_3Action> CREATOR = new Parcelable.Creator<Conf008_3Action>() {
		
		// Delegates to the protected constructor, so parcel state is read by the superclass and
		// the map is rebuilt by its initializer.
		@Override
		public Conf008_3Action createFromParcel(Parcel in) {
			return new Conf008_3Action(in);
		}

		@Override
		public Conf008_3Action[] newArray(int size) {
			return new Conf008_3Action[size];
		}
	};
	
	public Conf008_3Action() {
		super();
	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf008_3Action(Parcel in) {
		super(in);
	}
	
	@Override
	protected String getPreferenceKey() {
		return PreferenceModel.PRE_DC_CS_K_GNRCD_KEY;
	}
	
	@Override
	protected LinkedHashMap<String, String> getList() {
		return list;
	}
	
	@Override
	protected String getDialogWindowCode() {
		return "CONF-008-3";
	}
	
	@Override
	protected int getIndex() {
		return 2;
	}
}
