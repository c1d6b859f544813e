/*
 * Configures one category-filter settings screen by giving Conf008_AbstractAction four things
 * through overridden hooks: a preference key, an ordered map of category codes to display labels,
 * a dialog window code and an index. All other behaviour is inherited.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

/**
 * [CONF-008] [CONF-008-1] ガソリンスタンド
 */
public class Conf008_1Action extends Conf008_AbstractAction {
	/**
	 * LinkedHashMap keeps insertion order, so labels iterate in exactly this order. Every key
	 * shares the first two colon-separated codes and differs only in the third, and the last entry
	 * carries the catch-all "other" label. The map is a per-instance field, so a parcel-restored
	 * object rebuilds it, because field initializers run after super(in).
	 */
	private final LinkedHashMap<String, String> list = new LinkedHashMap<String, String>() {{
	    put("0400000000:0400300000:040035003k", "エネオス");
	    put("0400000000:0400300000:040035004k", "出光興産");
	    put("0400000000:0400300000:040035005k", "昭和シェル");
	    put("0400000000:0400300000:040035001k", "コスモ");
	    put("0400000000:0400300000:040035006k", "エッソ");
	    put("0400000000:0400300000:040035008k", "モービル");
	    put("0400000000:0400300000:040035012k", "ゼネラル石油");
	    put("0400000000:0400300000:040035009k", "キグナス");
	    put("0400000000:0400300000:040035007k", "ソラト");
	    put("0400000000:0400300000:0400399990", "その他ガソリンスタンド");
	}};
	
	/**
	 * Parcelable 実装
	 */
	public static final Parcelable.Creator<Conf008_1Action> CREATOR = new Parcelable.Creator<Conf008_1Action>() {
		
		@Override
		public Conf008_1Action createFromParcel(Parcel in) {
			return new Conf008_1Action(in);
		}

		@Override
		public Conf008_1Action[] newArray(int size) {
			return new Conf008_1Action[size];
		}
	};
	
	public Conf008_1Action() {
		super();
	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf008_1Action(Parcel in) {
		super(in);
	}
	
	@Override
	protected String getPreferenceKey() {
		return PreferenceModel.PRE_DC_GS_SS_GNRCD_KEY;
	}
	
	protected LinkedHashMap<String, String> getList() {
		return list;
	}
	
	@Override
	protected String getDialogWindowCode() {
		return "CONF-008-1";
	}
	
	@Override
	protected int getIndex() {
		return 0;
	}

}
