/*
 * Shows a non-cancelable alert with the version text passed in the launching intent, and offers
 * two buttons: an update button that opens this package's store page and a close button, both of
 * which finish the activity. When the activity is destroyed, except during a configuration change,
 * it adds the manager to the shared connecting list, notifies observers that a connection has
 * started, attaches the listener and runs the request. The launcher must fill both static fields
 * before starting the activity, because they are cleared after each run.
 */
package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;

/**
 * フレームワーク接続用ダイアログ
 *
 */
public class CommDialog extends Activity {

	/**
	 * Set from outside because the activity is built by the system through an intent; onDestroy
	 * reads this field without a null check.
	 */
	public static FwConnectManager m_Manager;
	public static FwConnectListener m_Listener;

	/**
	 * リクエスト実行中ダイアログ
	 * マネージャークラスや、Listenerの取得は
	 * 実行クラスでスタティック変数にセットし
	 * コンストラクタで引数を指定しない事!
	 */
	public CommDialog(){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_dialog);
		String appVerText = getIntent().getStringExtra("COMM_DIALOG_APP_VERSION_TEXT");
		if (appVerText == null) {
			finish();
		}

		AlertDialog.Builder ad = new AlertDialog.Builder(CommDialog.this);
		setDialogMessage(ad, appVerText);
		ad.setCancelable(false);

		// Besides opening the store page, this button finishes the activity, which leads to
		// onDestroy and so still runs the pending request.
		ad.setNegativeButton("更新", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				String packageName = CommDialog.this.getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
				CommDialog.this.startActivity(intent);
				CommDialog.this.finish();
			}
		});

		ad.setPositiveButton("閉じる", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		try {
			AlertDialog alertDialog = ad.create();
			alertDialog.show();
			CommonUtils.handleButtonSizeOnAndroidPie(alertDialog);
		} catch (Exception e) {
			// ignore
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// A rotation recreates the dialog, which runs the request when it closes.
		if (isChangingConfigurations()) {
			return;
		}

		//通信中のフレームワークを追加
		LocalData.getInstance().connectingManager.add(m_Manager.toString());

		//ダイアログに変化があった事を通知
		FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_START);

		m_Manager.setFwConnectListener(m_Listener);
		m_Manager.execute();

		// Clearing both statics after execute means the next launch has to supply its own manager
		// and listener.
		m_Manager = null;
		m_Listener = null;
	}

	private void setDialogMessage(AlertDialog.Builder alertDialogBuilder, String messageText) {
		final TextView text = new TextView(getApplicationContext());
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// The leading and trailing newlines pad the message vertically inside the dialog.
		text.setText("\n" + messageText + "\n");
		alertDialogBuilder.setView(text);
	}
}
