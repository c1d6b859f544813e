/*
 * Holds a point's float coordinates, its index and several integer ids, and can be passed through
 * a Parcel. writeToParcel and the private Parcel constructor form a matching pair, and CREATOR
 * exposes the constructor to Android's unmarshalling.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class POIPointInfo implements Parcelable {

	public float LonPoint		= 0;	// 経度
	public float LatPoint		= 0;	// 緯度
	public int Index			= 0;	// インデックス
	public int ObjectID         = 0;	// オブジェクトID
	public int TextObjectID     = 0;	// オブジェクトID
	public int ObjectGroupID    = 0;	// グループID
	public int ParentGroupID    = 0;	// 親グループID
	public int ImageRID			= 0;
	
	public POIPointInfo(float lon, float lat, int index) {
		LonPoint = lon;
		LatPoint = lat;
		Index = index;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeFloat(LatPoint);
		out.writeFloat(LonPoint);
		out.writeInt(Index);
		out.writeInt(ObjectID);
		out.writeInt(TextObjectID);
		out.writeInt(ObjectGroupID);
		out.writeInt(ParentGroupID);
		out.writeInt(ImageRID);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, latitude before longitude.
	 * Reordering only one side would swap the coordinates or shift every int that follows.
	 */
	private POIPointInfo(Parcel in) {
		LatPoint = in.readFloat();
		LonPoint = in.readFloat();
		Index = in.readInt();
		ObjectID = in.readInt();
		TextObjectID = in.readInt();
		ObjectGroupID = in.readInt();
		ParentGroupID = in.readInt();
		ImageRID = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel, so its
     * name and public static final modifiers are required.
     */
    public static final Parcelable.Creator<POIPointInfo> CREATOR = new Parcelable.Creator<POIPointInfo>() {
        public POIPointInfo createFromParcel(Parcel in) {
            return new POIPointInfo(in);
        }

        public POIPointInfo[] newArray(int size) {
            return new POIPointInfo[size];
        }
    };
}
