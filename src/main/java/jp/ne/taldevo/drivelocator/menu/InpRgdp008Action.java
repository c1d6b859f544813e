/*
 * Reuses Rgdp030Action unchanged and adds only its own Parcelable CREATOR and constructors.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ルート行程(INP_RGDP-008). RGDP_030 のルート行程画面と同じ働きで、レイアウト inp_rgdp_008 に表示する.
 * ルート検索画面(INP_RGDP-002, RGDP_001)が RouteGuideModel の行程(summary)を得てから開く.
 */
public class InpRgdp008Action extends Rgdp030Action {

	/**
	 * Gives this class its own CREATOR so that an unparcelled instance comes back as
	 * InpRgdp008Action and not as its parent.
	 */
	public static final Parcelable.Creator<InpRgdp008Action> CREATOR = new Parcelable.Creator<InpRgdp008Action>() {

		@Override
		public InpRgdp008Action createFromParcel(Parcel source) {
			return new InpRgdp008Action(source);
		}

		@Override
		public InpRgdp008Action[] newArray(int size) {
			return new InpRgdp008Action[size];
		}
	};

	protected InpRgdp008Action(Parcel in) {
		super(in);
	}

	public InpRgdp008Action() {
	}
}
