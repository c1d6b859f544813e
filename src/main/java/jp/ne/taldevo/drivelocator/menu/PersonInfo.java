/*
 * Contact row passed between screens as a Parcelable; its five public strings start as null and
 * are assigned directly, with no setters or checks.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 連絡先一覧(INP_SRCH-008)の1件. 連絡先プロバイダの1連絡先から作る.
 * Parcel へは id, display_name, yomi1, yomi2, section_name の順に書き、同じ順に読む.
 */
public class PersonInfo implements Parcelable {

	public String id;				// 連絡先ID
	public String display_name;		// 表示名
	public String yomi1;			// 読み(姓)
	public String yomi2;			// 読み(名)
	public String section_name;		// セクション用名称

	public PersonInfo() {
	}

	/**
	 * Reading must follow the write order exactly; adding a field means adding it at the same
	 * place in both methods.
	 */
	private PersonInfo(Parcel in) {
		id = in.readString();
		display_name = in.readString();
		yomi1 = in.readString();
		yomi2 = in.readString();
		section_name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields are written as null strings and come back as null.
		dest.writeString(id);
		dest.writeString(display_name);
		dest.writeString(yomi1);
		dest.writeString(yomi2);
		dest.writeString(section_name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<PersonInfo> CREATOR = new Parcelable.Creator<PersonInfo>() {
		@Override
		public PersonInfo createFromParcel(Parcel in) {
			return new PersonInfo(in);
		}

		@Override
		public PersonInfo[] newArray(int size) {
			return new PersonInfo[size];
		}
	};
}
