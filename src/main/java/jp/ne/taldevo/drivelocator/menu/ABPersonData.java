/*
 * Address or phone entry passed between screens as a Parcelable; CREATOR rebuilds it through the
 * private Parcel constructor.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 連絡先詳細(INP_SRCH-009)の1項目: 住所または電話番号.
 * type は "addr" か "tel"、name は項目名、value は住所や番号. 空の項目は全て "" になる.
 */
public class ABPersonData implements Parcelable {

	public String type = "";
	public String name = "";
	public String value = "";

	public ABPersonData() {
	}

	/**
	 * Stores the arguments as given, so a null here replaces the empty-string default.
	 */
	public ABPersonData(String type, String name, String value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	/**
	 * Must read type, name, value in the same order writeToParcel writes them; changing the order
	 * on one side alone mixes the fields up.
	 */
	private ABPersonData(Parcel in) {
		type = in.readString();
		name = in.readString();
		value = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ABPersonData> CREATOR = new Parcelable.Creator<ABPersonData>() {
		@Override
		public ABPersonData createFromParcel(Parcel in) {
			return new ABPersonData(in);
		}

		@Override
		public ABPersonData[] newArray(int size) {
			return new ABPersonData[size];
		}
	};
}
