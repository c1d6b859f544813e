/*
 * Menu action that adds no behaviour of its own to the base class. It initialises through
 * AbstractAction, writes only the base state to a Parcel and is rebuilt from one through CREATOR.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;

import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;

public class AccountAction extends AbstractAction {

	public static final String HIROZE_ACCOUNT_FAILURE = null;

	public AccountAction() {
	}

	@Override
	public void init(AbstractFragmentController c) {
		super.init(c);
	};
	
	public void accountFinalize(boolean bAuthorization, boolean bConnectivity, String message){
	}
	
	
	/**
	 * @param dest
	 * @param flags
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Lets Android rebuild this action from a Parcel: createFromParcel hands the Parcel to the
	 * protected constructor, which reads back through the base class what writeToParcel wrote.
	 */
	public static final Parcelable.Creator<AccountAction> CREATOR
			= new Parcelable.Creator<AccountAction>() {
		public AccountAction createFromParcel(Parcel in) {
			return new AccountAction(in);
		}

		public AccountAction[] newArray(int size) {
			return new AccountAction[size];
		}
	};

	protected AccountAction(Parcel in) {
		super(in);
	}

}
