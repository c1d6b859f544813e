/*
 * Holds two lists of Bitmaps and a button label and can be passed through a Parcel. Images are
 * added one at a time; the lists and label are written and read back in the same fixed order. The
 * listener interface in this package delivers an instance once it has loaded.
 */
package jp.ne.taldevo.drivelocator.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SolicitationInfo implements Parcelable{
	
	private List<Bitmap> mTateList = new ArrayList<Bitmap>();
	private List<Bitmap> mYokoList = new ArrayList<Bitmap>();
	private String mButtonLabel;

	public SolicitationInfo(){}

	/**
	 * Reads the first list, then the second, then the label, mirroring writeToParcel. The lists
	 * are replaced by the ones createTypedArrayList builds, not merged into the initial empty
	 * lists.
	 */
	private SolicitationInfo(Parcel in) {
		mTateList = in.createTypedArrayList(Bitmap.CREATOR);
		mYokoList = in.createTypedArrayList(Bitmap.CREATOR);
		mButtonLabel = in.readString();
	}

	public void addTate(Bitmap bitmap){
		mTateList.add(bitmap);
	}

	/**
	 * Returns the list object itself, so changes made by a caller also change what writeToParcel
	 * sends.
	 */
	public List<Bitmap> getTateList(){
		return mTateList;
	}

	public void addYoko(Bitmap bitmap){
		mYokoList.add(bitmap);
	}

	public List<Bitmap> getYokoList(){
		return mYokoList;
	}

	public void setButtonLabel(String label){
		mButtonLabel = label;
	}

	public String getButtonLabel(){
		return mButtonLabel;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here, the first list, the second list and then the label, must match the
		// Parcel constructor exactly.
		dest.writeTypedList(mTateList);
		dest.writeTypedList(mYokoList);
		dest.writeString(mButtonLabel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SolicitationInfo> CREATOR = new Creator<SolicitationInfo>() {
		public SolicitationInfo createFromParcel(Parcel in) {
			return new SolicitationInfo(in);
		}

		public SolicitationInfo[] newArray(int size) {
			return new SolicitationInfo[size];
		}
	};

}
