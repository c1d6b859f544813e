/*
 * A Parcelable subclass that adds no state of its own. writeToParcel only calls the superclass,
 * and CREATOR rebuilds the object through the Parcel constructor, so writing and reading handle
 * the same superclass data.
 */
package jp.ne.taldevo.drivelocator.map;

import android.os.Parcel;
import android.os.Parcelable;

public class SubstanceMapAction extends InpMapd001Action {

	public SubstanceMapAction() {
		super();
	}

	// ===========================================================
	// Others
	// ===========================================================

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<SubstanceMapAction> CREATOR = new Parcelable.Creator<SubstanceMapAction>() {

		public SubstanceMapAction createFromParcel(Parcel in) {
			// Each object is restored through the protected Parcel constructor below.
			return new SubstanceMapAction(in);
		}

		public SubstanceMapAction[] newArray(int size) {
			return new SubstanceMapAction[size];
		}
	};

	protected SubstanceMapAction(Parcel in) {
		super(in);
	}
}
