package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * ダイアログ作成ユーティリティクラスです．<br/>
 */

public class DialogBuilder extends DialogFragment {

	/**
	 * デフォルトな仕様のプログレスダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @return デフォルトな仕様のプログレスダイアログ
	 */
	public static ProgressDialog createDefaultProgressDialog(final Context aContext, final String aTitle, final String aMessage) {
		// The search and back keys are consumed by this key listener, so neither can close the
		// progress dialog. It is closed only by code or by a button added afterwards.
		final ProgressDialog rDialog = new ProgressDialog(aContext);
		rDialog.setOnKeyListener(createDefaultDialogOnKeyListener());
		rDialog.setTitle(aTitle);
		rDialog.setMessage(aMessage);
		return rDialog;
	}

	/**
	 * キャンセル可能なプログレスダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aCancelTitle "中止"ボタンのラベル
	 * @param aCancelListener "中止"ボタンが押下された際に実行される処理
	 * @return 「中止」ボタン付きのプログレスダイアログ
	 */
	public static ProgressDialog createCancelableProgressDialog(final Context aContext, final String aTitle, final String aMessage, final String aCancelTitle, final DialogInterface.OnClickListener aCancelListener) {
		// This starts from the default dialog, so the listener that consumes the back key is
		// already attached.
		final ProgressDialog rDialog = createDefaultProgressDialog(aContext, aTitle, aMessage);
		// Back is still consumed by the inherited key listener, so this setting alone does not let
		// the back key cancel the dialog. The "中止" button is the dependable way out.
		rDialog.setCancelable(true);
		// A click on this negative button runs aCancelListener and then dismisses the dialog. If
		// aCancelListener is null, the click only dismisses.
		rDialog.setButton(DialogInterface.BUTTON_NEGATIVE, aCancelTitle, aCancelListener);
		return rDialog;
	}

	/**
	 * デフォルトな形式のアラートダイアログを作成します．<br/>
	 * @param aActivity Activity クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @return 「OK」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createDefaultAlertDialog(final Activity aActivity, final String aTitle, final String aMessage, final String aPositiveTitle, final DialogInterface.OnClickListener aPositiveListener) {
		// Cancelling, for example with the back key, is routed to aPositiveListener. This overload
		// therefore reports the same outcome whether the user confirms or backs out.
		return new AlertDialog.Builder(aActivity)
			.setTitle(aTitle).setMessage(aMessage)
			.setPositiveButton(aPositiveTitle, aPositiveListener)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface aDialog) {
					// The cancel path passes 0 as the button argument, not
					// DialogInterface.BUTTON_POSITIVE (-1). A listener that checks which ==
					// BUTTON_POSITIVE will not see cancels as OK. With a null listener, cancel
					// only closes the dialog.
					if(aPositiveListener != null){
						aPositiveListener.onClick(aDialog, 0);
					}
				}}).create();
	}

	/**
	 * デフォルトな形式のアラートダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aView ダイアログ本体に表示するViewクラス
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @return 「OK」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createDefaultAlertDialog(final Context aContext, final String aTitle, final View aView, final String aPositiveTitle, final DialogInterface.OnClickListener aPositiveListener) {
		// Same cancel-to-positive routing as the Activity overload, with a View in place of the
		// message text.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle).setView(aView)
			.setPositiveButton(aPositiveTitle, aPositiveListener)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface aDialog) {
					// Passes 0 rather than -1 on cancel. A null listener turns cancel into a plain
					// close.
					if(aPositiveListener != null){
						aPositiveListener.onClick(aDialog, 0);
					}
				}}).create();
	}

	/**
	 * はい・いいえの確認ダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aNegativeTitle "キャンセル"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @param aNegativeListener "キャンセル"ボタンが押下された際に実行される処理
	 * @return 「OK」＋「キャンセル」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createConfirmAlertDialog(final Context aContext, final String aTitle, final String aMessage, final String aPositiveTitle, final String aNegativeTitle, final DialogInterface.OnClickListener aPositiveListener, final DialogInterface.OnClickListener aNegativeListener) {
		// No cancel listener is set. The back key closes this dialog without calling either button
		// listener.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle).setMessage(aMessage).setPositiveButton(aPositiveTitle, aPositiveListener).setNegativeButton(aNegativeTitle, aNegativeListener).create();
	}

	/**
	 * はい・いいえの確認ダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aView ダイアログ本体に表示するViewクラス
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aNegativeTitle "キャンセル"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @param aNegativeListener "キャンセル"ボタンが押下された際に実行される処理
	 * @return 「OK」＋「キャンセル」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createConfirmAlertDialog(final Context aContext, final String aTitle, final View aView, final String aPositiveTitle, final String aNegativeTitle, final DialogInterface.OnClickListener aPositiveListener, final DialogInterface.OnClickListener aNegativeListener) {
		// As above, back closes the dialog without calling either listener.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle).setView(aView).setPositiveButton(aPositiveTitle, aPositiveListener).setNegativeButton(aNegativeTitle, aNegativeListener).create();
	}

	/**
	 * はい・いいえの確認ダイアログを作成します．<br/>
	 * バックキーが押下された場合，"キャンセル"ボタンが押下された際に実行される処理を行います．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aNegativeTitle "キャンセル"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @param aNegativeListener "キャンセル"ボタンが押下された際に実行される処理
	 * @return 「OK」＋「キャンセル」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createConfirmAlertDialogWithBackToCancel(final Context aContext, final String aTitle, final String aMessage, final String aPositiveTitle, final String aNegativeTitle, final DialogInterface.OnClickListener aPositiveListener, final DialogInterface.OnClickListener aNegativeListener) {
		// Backing out runs the same code as pressing "キャンセル".
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle).setMessage(aMessage).setPositiveButton(aPositiveTitle, aPositiveListener).setNegativeButton(aNegativeTitle, aNegativeListener)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface aDialog) {
					// The listener receives 0 here, not DialogInterface.BUTTON_NEGATIVE (-2). A
					// listener that tests which == BUTTON_NEGATIVE will miss the back-key case.
					if(aNegativeListener != null){
						aNegativeListener.onClick(aDialog, 0);
					}
				}}).create();
	}

	/**
	 * デフォルトの仕様の確認ダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @param aCancelListener バックキーが押下された際に実行される処理
	 * @return 「OK」付きのデフォルトのアラートダイアログ
	 */
	public static AlertDialog createDefaultAlertDialogWithBackToListener(final Context aContext, final String aTitle, final String aMessage, final String aPositiveTitle, final DialogInterface.OnClickListener aPositiveListener, final DialogInterface.OnCancelListener aCancelListener) {
		// aCancelListener is attached unchanged. If it is null, cancelling just closes the dialog.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setMessage(aMessage)
			.setPositiveButton(aPositiveTitle, aPositiveListener)
			.setOnCancelListener(aCancelListener).create();
	}

	/**
	 * はい・いいえの確認ダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aMessage ダイアログのメッセージ
	 * @param aPositiveTitle "OK"ボタンのラベル
	 * @param aNegativeTitle "キャンセル"ボタンのラベル
	 * @param aPositiveListener "OK"ボタンが押下された際に実行される処理
	 * @param aNegativeListener "キャンセル"ボタンが押下された際に実行される処理
	 * @param aCancelListener バックキーが押下された際に実行される処理
	 * @return 「OK」＋「キャンセル」ボタン付きのアラートダイアログ
	 */
	public static AlertDialog createConfirmAlertDialogWithBackToListener(final Context aContext, final String aTitle, final String aMessage, final String aPositiveTitle, final String aNegativeTitle, final DialogInterface.OnClickListener aPositiveListener, final DialogInterface.OnClickListener aNegativeListener, final DialogInterface.OnCancelListener aCancelListener) {
		// Button clicks do not reach aCancelListener. It runs only when the dialog is cancelled.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setMessage(aMessage)
			.setPositiveButton(aPositiveTitle, aPositiveListener)
			.setNegativeButton(aNegativeTitle, aNegativeListener)
			.setOnCancelListener(aCancelListener).create();
	}

	/**
	 * カスタムリストダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aItem リスト項目を表示文字列の配列(必須)
	 * @param aListener リスト項目が押下された際に実行される処理
	 * @return リストダイアログ
	 */
	public static AlertDialog createCustomListDialog(final Context aContext, final String aTitle, final String[] aItem, final DialogInterface.OnClickListener aListener) {
		// Tapping an item passes the item's index in aItem as the button argument, then closes the
		// dialog.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setItems(aItem, aListener).create();
	}

	/**
	 * カスタムリストダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aNegative キャンセルボタンの表示
	 * @param aNegativeListener 　キャンセル動作
	 * @param aItem リスト項目を表示文字列の配列(必須)
	 * @param aListener リスト項目が押下された際に実行される処理
	 * @return リストダイアログ
	 */
	public static AlertDialog createCustomListDialog(final Context aContext, final String aTitle, final String aNegative, final DialogInterface.OnClickListener aNegativeListener, final String[] aItem, final DialogInterface.OnClickListener aListener) {
		// This is the only builder here that forces the inverted background.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setNegativeButton(aNegative, aNegativeListener)
			.setItems(aItem, aListener)
			.setInverseBackgroundForced(true).create();
	}

	/**
	 * カスタムチェックボックスダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aNegative キャンセルボタンの表示
	 * @param aNegativeListener キャンセル動作
	 * @param aItem リスト項目を表示文字列の配列(必須)
	 * @param aBoolean アイテムのチェック状態の配列(必須)
	 * @param aListener リスト項目が押下された際に実行される処理
	 * @return リストダイアログ
	 */
	public static AlertDialog createCustomCheckboxDialog(final Context aContext, final String aTitle, final String aNegative, final DialogInterface.OnClickListener aNegativeListener, final String[] aItem, final boolean[] aBoolean, final DialogInterface.OnMultiChoiceClickListener aListener) {
		// aBoolean holds the initial check state of aItem, matched by index, so the two arrays
		// must be the same length. Checking an item does not close the dialog; only the negative
		// button or a cancel does.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setNegativeButton(aNegative, aNegativeListener)
			.setMultiChoiceItems(aItem, aBoolean, aListener).create();
	}

	/**
	 * カスタムアダプタダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aapter リスト項目を提供するアダプタ
	 * @param aListener リスト項目が押下された際に実行される処理
	 * @return アダプタダイアログ
	 */
	public static AlertDialog createCustomAdapterDialog(final Context aContext, final String aTitle,final ListAdapter aapter, final DialogInterface.OnClickListener aListener) {
		// Tapping an item passes its adapter position as the button argument, then closes the
		// dialog.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setAdapter(aapter, aListener).create();
	}

	/**
	 * カスタムチェックボックスダイアログを作成します．<br/>
	 * @param aContext Context クラス
	 * @param aTitle ダイアログのタイトル
	 * @param aItem リスト項目を表示文字列の配列(必須)
	 * @param aBoolean アイテムのチェック状態の配列(必須)
	 * @param aListener リスト項目が押下された際に実行される処理
	 * @param aCancelListener バックキーが押下された際に実行される処理
	 * @return リストダイアログ
	 */
	public static AlertDialog createCustomCheckboxDialog(final Context aContext, final String aTitle, final String[] aItem, final boolean[] aBoolean, final DialogInterface.OnMultiChoiceClickListener aListener, final DialogInterface.OnCancelListener aCancelListener) {
		// This dialog has no buttons, so it closes only through cancel, which reports to
		// aCancelListener. Checking items does not close it.
		return new AlertDialog.Builder(aContext)
			.setTitle(aTitle)
			.setMultiChoiceItems(aItem, aBoolean, aListener)
			.setOnCancelListener(aCancelListener).create();
	}

	/**
	 * デフォルトなダイアログのOnKeyListenerを作成します．
	 * @return デフォルトなダイアログのOnKeyListener
	 */
	public static DialogInterface.OnKeyListener createDefaultDialogOnKeyListener() {
		return new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface aDialog, int aKeyCode, KeyEvent aEvent) {
				// The key action is not examined, so both the down and up events of these keys are
				// consumed.
				if((KeyEvent.KEYCODE_SEARCH == aKeyCode) || (KeyEvent.KEYCODE_BACK == aKeyCode)) {
					return true;
				}
				// Returning false lets every other key take its normal dialog handling.
				return false;
			}
		};
	}

	/**
	 * ダイアログを閉じるだけの処理コードを作成します．<br/>
	 */
	public static DialogInterface.OnClickListener createDismisListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface aDialog, int aWhich) {
				// This calls dismiss, not cancel, so no OnCancelListener on the dialog runs.
				aDialog.dismiss();
			}
		};
	}
}
