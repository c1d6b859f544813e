/*
 * Provides the Conf008_AbstractAction hooks for the largest list shown: an ordered code-to-label
 * map, preference key PRE_DC_FR_K_GNRCD_KEY, window code CONF-008-4 and index 3.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

public class Conf008_4Action  extends Conf008_AbstractAction {
	/**
	 * Twenty entries under the 0100000000:0100900000 prefix. Third codes come in two shapes, some
	 * ending in k and some all digits, and both are stored verbatim as keys. LinkedHashMap keeps
	 * this order for display, and a duplicate key would silently replace the earlier label while
	 * keeping its original position.
	 */
	private final LinkedHashMap<String, String> list = new LinkedHashMap<String, String>() {{
	    put("0100000000:0100900000:010095001k", "ガスト");
	    put("0100000000:0100900000:010095002k", "サイゼリヤ");
	    put("0100000000:0100900000:010095003k", "デニーズ");
	    put("0100000000:0100900000:0100900100", "バーミヤン");
	    put("0100000000:0100900000:010095005k", "ジョナサン");
	    put("0100000000:0100900000:0100950040", "ココス");
	    put("0100000000:0100900000:010095007k", "ロイヤルホスト");
	    put("0100000000:0100900000:010095006k", "びっくりドンキー");
	    put("0100000000:0100900000:0100900110", "ジョイフル");
	    put("0100000000:0100900000:0100900120", "ビッグボーイ");
	    put("0100000000:0100900000:0100900130", "サンマルク");
	    put("0100000000:0100900000:0100950370", "大戸屋");
	    put("0100000000:0100900000:0100900140", "まいどおおきに食堂");
	    put("0100000000:0100900000:0100900150", "牛角");
	    put("0100000000:0100900000:0100900160", "かっぱ寿司");
	    put("0100000000:0100900000:0100900170", "くら寿司");
	    put("0100000000:0100900000:0100900180", "スシロー");
	    put("0100000000:0100900000:0100900190", "餃子の王将");
	    put("0100000000:0100900000:0100900200", "大阪王将");
	    put("0100000000:0100900000:0100909990", "その他ファミレス");
	}};
	
	/**
	 * Parcelable 実装
	 */
	public static final Parcelable.Creator<Conf008_4Action> CREATOR = new Parcelable.Creator<Conf008_4Action>() {
		
		@Override
		public Conf008_4Action createFromParcel(Parcel in) {
			return new Conf008_4Action(in);
		}

		@Override
		public Conf008_4Action[] newArray(int size) {
			return new Conf008_4Action[size];
		}
	};
	
	/**
	 * Default constructor for a fresh screen; the map comes from the field initializer in either
	 * constructor.
	 */
	public Conf008_4Action() {
		super();
	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf008_4Action(Parcel in) {
		super(in);
	}
	
	@Override
	protected String getPreferenceKey() {
		return PreferenceModel.PRE_DC_FR_K_GNRCD_KEY;
	}
	
	@Override
	protected LinkedHashMap<String, String> getList() {
		return list;
	}
	
	@Override
	protected String getDialogWindowCode() {
		return "CONF-008-4";
	}
	
	@Override
	protected int getIndex() {
		return 3;
	}
}
