/*
 * A fragment that hosts one child controller fragment. The constructor records the child's class,
 * arguments, tag and top flag. onCreate instantiates the child and places it into the container id
 * from the arguments, and onCreateView inflates the navigation_controller layout. isTop and
 * TagName return the stored flag and tag.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 履歴の保持の為のクラス.
 * 
 */
public class UINavigationController extends MessageProcessFragment {


	private Class<?> mClass = null;
	private Bundle mArgs = null;
	private String mTag = null;
	private boolean mTop = false;

	/**
	 * Used when the framework recreates the fragment; the fields then keep their null and false
	 * defaults.
	 */
	public UINavigationController() {

	}

	/**
	 *
	 * @param tag
	 *            ステータスに関連づいたタグ
	 * @param clazz
	 *            表示するFragmentのクラス
	 * @param args
	 *            Fragmentの引数
	 */
	public UINavigationController( String tag, Class<?> clazz, Bundle args ) {
		this( tag, clazz, args, false );
	}

	/**
	 *
	 * @param tag
	 *            ステータスに関連づいたタグ
	 * @param clazz
	 *            表示するFragmentのクラス
	 * @param args
	 *            Fragmentの引数
	 * @param create
	 *            トップ画面か
	 */
	public UINavigationController( String tag, Class<?> clazz, Bundle args, boolean create ) {
		mTag = tag;
		mClass = clazz;
		mArgs = args;
		mTop = create;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		zLog.d( "Start" );

		super.onCreate( savedInstanceState );

		// Skipped on recreation, because the child fragment manager restores the earlier child
		// itself.
		if ( savedInstanceState == null ) {
			try {
				AbstractFragmentController controller;
				// mClass must name an AbstractFragmentController subclass, and mArgs must hold
				// KEY_REPLACE_TARGET with the container view id. Any exception here is logged and
				// no child is added.
				controller = ( AbstractFragmentController )Fragment.instantiate( getActivity(), mClass.getName(), mArgs );
				controller.SetTop( mTop );
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.replace( mArgs.getInt( "KEY_REPLACE_TARGET" ), controller, mTag );
				// commit schedules the transaction rather than running it at once, so the child is
				// attached after onCreate returns.
				ft.commit();
			} catch (Exception e) {
				zLog.e( e );
			}
		}

	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		zLog.d( "Start" );

        return inflater.inflate( R.layout.navigation_controller, container, false );
    }

	/**
	 * トップ画面か判断する.
	 * 
	 * @return トップ画面の場合true
	 */
	public boolean isTop() {
		return mTop;
	}

	/**
	 * タグを返す.
	 * 
	 * @return タグ
	 * 
	 */
	public String TagName() {
		return mTag;
	}

}
