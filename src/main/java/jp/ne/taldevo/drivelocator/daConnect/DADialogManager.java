/*
 * Shows and removes in-app overlays by inflating layouts into host containers of MainActivity:
 * dialogs, progress dialogs, telops, interrupt screens, the menu and the regulation overlay. Each
 * state change is recorded in the DAActionManager singleton. Every show path clears its host
 * container first, so each host holds at most one overlay at a time. Removing a dialog or progress
 * dialog reads its window code before clearing state, then passes it to removeDialogAction, which
 * rechecks held accident info once a disclaimer alert closes. A custom progress dialog is removed
 * after a delay by a Handler kept in a field, so a newer dialog cancels the older timer.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager.daDialogStateType;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager.daStateType;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager.daTelopStateType;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAAccidentStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAAccidentTelopStateAction;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.utility.DALog;

public class DADialogManager {
	private final String Tag = "DADialogManager";
	/**
	 * Delay in milliseconds before a custom ALERT_PROGRESS dialog is removed automatically: 4000
	 * ms is 4 seconds.
	 */
	private static final int CUSTOM_MESSAGE_AUTO_DELETE_TIMER = 4000;
	/**
	 * Replaced for each new custom progress dialog, and set back to null when its runnable fires.
	 */
	private Handler CustomMessageHandler = null;	//カスタムメッセージダイアログ自動削除用ハンドラ

	/**
	 * Chooses the layout and host container used by addDialogView; a PROGRESS dialog gets no
	 * message text or buttons.
	 */
	public enum DialogLayout {
		ALERT,
		ALERT_PROGRESS,
		PROGRESS
	}

	/**
	 * レイアウトにダイアログのViewを追加
	 * @param activity
	 * @param layout
	 * @return
	 */
	private ViewGroup addDialogView(MainActivity activity, DialogLayout layout) {
		LayoutInflater mInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup msg_layout = null;
		// ALERT_PROGRESS goes into its own host, found by id, so it can sit alongside a normal
		// dialog in daMessageBase; the method returns null only when that host is missing.
		if (layout == DialogLayout.ALERT_PROGRESS) {
			msg_layout = (ViewGroup) activity.findViewById(R.id.daMessageProgressBase);
			if (msg_layout == null) {
				return null;
			}
			msg_layout.removeAllViews();		//レイアウトクリア
			RelativeLayout view_alert = (RelativeLayout) mInflater.inflate(R.layout.dialog_da_alert_progress, null);
			msg_layout.addView(view_alert);
		} else if (layout == DialogLayout.PROGRESS)  {
			// PROGRESS and ALERT share daMessageBase, so showing either one replaces whatever that
			// host held.
			msg_layout = activity.layout.daMessageBase;
			msg_layout.removeAllViews();		//レイアウトクリア
			LinearLayout view_alert = (LinearLayout) mInflater.inflate(R.layout.dialog_da_progress, null);
			msg_layout.addView(view_alert);
		} else {
			msg_layout = activity.layout.daMessageBase;
			msg_layout.removeAllViews();		//レイアウトクリア
			RelativeLayout view_alert = (RelativeLayout) mInflater.inflate(R.layout.dialog_da_alert, null);
			msg_layout.addView(view_alert);
		}

		return msg_layout;
	}

	/**
	 * レイアウトに規制情報のViewを追加
	 * @param activity
	 */
	private void addRegulationView(MainActivity activity) {
		activity.layout.daMessageBase.removeAllViews();		//レイアウトクリア
		LayoutInflater mInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout)mInflater.inflate(
				R.layout.overlay_msg, null);
		activity.layout.daMessageBase.addView(layout);
	}

	/**
	 * telopを追加
	 */
	private void showTelop(MainActivity activity, int layout_id, String message) {

		ViewGroup msg_layout = (ViewGroup) activity.findViewById(R.id.daTelopMessageBase);
		// If the activity has no telop host, nothing is shown and no view is changed.
		if (msg_layout == null) {
			return;
		}
		msg_layout.removeAllViews();		//レイアウトクリア
		LayoutInflater inflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout)inflater.inflate(layout_id, null);
		
		msg_layout.addView(layout);
		
		// The layout passed as layout_id must contain accidentl_message, otherwise findViewById
		// returns null and setText throws.
		TextView accidentLmessage = msg_layout.findViewById(R.id.accidentl_message);
		accidentLmessage.setText(message);
	}

	/**
	 * telopを削除.
	 */
	public void removeTelop(MainActivity activity) {
		
		ViewGroup msg_layout = (ViewGroup) activity.findViewById(R.id.daTelopMessageBase);
		if (msg_layout == null) {
			return;
		}
		msg_layout.removeAllViews();		//レイアウトクリア
		// Clearing the views does not reset the state by itself; setting NONE here marks that no
		// telop is active.
		DAActionManager.getInstance().setTelopState(daTelopStateType.NONE);
	}

	/**
	 * カスタムメッセージダイアログ表示処理
	 * @param activity
	 * @param data
	 */
	private void showCustomMessageDialog(MainActivity activity, DADialogBundleData data) {
		// ダイアログ表示
		showDialog(activity ,data.layout ,data.message ,data.leftBtnTitle ,data.centerBtnTitle ,data.rightBtnTitle);
		// プログレスダイアログの場合4秒で消す
		if (DialogLayout.ALERT_PROGRESS == data.layout) {
			// Cancels a pending timer left by an earlier progress dialog, so that timer cannot
			// remove this new dialog before its own 4 seconds have passed.
			if (null != CustomMessageHandler) {
				CustomMessageHandler.removeCallbacksAndMessages(null);
				CustomMessageHandler = null;
			}
			CustomMessageHandler = new Handler();
			CustomMessageHandler.postDelayed(new Runnable() {
				private MainActivity mainActivity = null;
				// Hands the activity to the anonymous Runnable and returns the Runnable itself, so
				// it can be passed straight to postDelayed.
				public Runnable setParam(MainActivity p) {
					mainActivity = p;
					return this;
				}
				@Override
				public void run() {
					if (null != mainActivity) {
						CustomMessageHandler = null;
						// Removes the progress dialog only if it is still shown in its host when
						// the timer fires.
						ViewGroup progressBase = (ViewGroup) mainActivity.findViewById(R.id.daMessageProgressBase);
						if (null != progressBase && progressBase.getChildCount() > 0) {
							removeProgressDialog(mainActivity);
						}
					}
				}
			}.setParam(activity), CUSTOM_MESSAGE_AUTO_DELETE_TIMER);
		}
	}
	
	/**
	 * ダイアログ表示処理
	 * @param layout ダイアログのレイアウト種別
	 * @param message ダイアログのメッセージ本文
	 * @param leftBtnTitle 左ボタンの文字列
	 * @param centerBtnTitle 中央ボタンの文字列
	 * @param rightBtnTitle 右ボタンの文字列
	 */
	private void showDialog(MainActivity activity, DialogLayout layout ,String message ,String leftBtnTitle ,String centerBtnTitle ,String rightBtnTitle) {

		// The view is added before the PROGRESS check, so a PROGRESS dialog is shown but receives
		// no text or buttons.
		ViewGroup msg_layout = addDialogView(activity ,layout);

		if (DialogLayout.PROGRESS == layout) return;
		// msg_layout is null only for ALERT_PROGRESS when its host is missing.
		if (null == msg_layout) return;

		TextView txt_message = (TextView) msg_layout.findViewById(R.id.daMessageText);
		txt_message.setText(message);

		Button left_btn =(Button) msg_layout.findViewById(R.id.leftButton);
		Button center_btn = (Button) msg_layout.findViewById(R.id.centerButton);
		Button right_btn = (Button) msg_layout.findViewById(R.id.rightButton);

		// A button whose title is null or empty is hidden. For example, createNaviDialog passes
		// null for the centre, so only the left and right buttons show.
		setMessageButton(left_btn, leftBtnTitle);
		setMessageButton(center_btn, centerBtnTitle);
		setMessageButton(right_btn, rightBtnTitle);

		LinearLayout button_layout = msg_layout.findViewById(R.id.daMessageButton);
		TextView msg_layout_text = msg_layout.findViewById(R.id.daMessageText);

		// Must run after the three setMessageButton calls, because it reads the visibility they
		// set.
		textPaddingSetting(left_btn, center_btn, right_btn, button_layout, msg_layout_text);
	}

	/**
	 * Inflates the given layout resource, which must have a LinearLayout root, into the interrupt
	 * host, and returns the host. Returns null when the host is missing.
	 */
	private ViewGroup showInterrupt(MainActivity activity, int interrupts) {
		
		ViewGroup layout = (ViewGroup)activity.findViewById(R.id.daInterruptLayoutBase);
		if (layout == null) {
			return null;
		}
		layout.removeAllViews();		//レイアウトクリア

		LayoutInflater inflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layouts = (LinearLayout)inflater.inflate(interrupts, null);
		
		layout.addView(layouts);
		
		return layout;
	}
	
	/**
	 * 割込み処理レイアウトを削除.
	 */
	public void removeInterrupt(MainActivity activity) {
		
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.daInterruptLayoutBase);
		if (layout == null) {
			return;
		}
		layout.removeAllViews();		//レイアウトクリア
		// Closing an interrupt screen sets the main state back to NORMAL.
		DAActionManager.getInstance().setState(daStateType.NORMAL);
	}

	/**
	 * ボタンの表示状態に応じてボタン領域とメッセージの余白を設定
	 */
	private void textPaddingSetting(Button left_btn, Button center_btn, Button right_btn, LinearLayout button_layout, TextView msg_layout_text) {
		// If any button is visible, the button row is shown and the message has no padding. If all
		// three are hidden, the row is GONE and the message gets 15 px of horizontal and 25 px of
		// vertical padding, in pixels as setPadding takes them. showMenuStateDialog passes no
		// titles, so it takes the padding branch.
		if ((left_btn.getVisibility() == View.VISIBLE) ||
			(center_btn.getVisibility() == View.VISIBLE) ||
			(right_btn.getVisibility() == View.VISIBLE)) {
			button_layout.setVisibility(RelativeLayout.VISIBLE);
			msg_layout_text.setPadding(0, 0, 0, 0);
		} else {
			button_layout.setVisibility(View.GONE);
			msg_layout_text.setPadding(15, 25, 15, 25);
		}
	}

	/**
	 * ダイアログボタン表示関数.
	 *Button button ボタン
	 * String str ボタンの文字列
	 */
	public void setMessageButton(Button button, String str) {
		
		// A null or empty title hides the button and clears its text.
		if((str == null) || (str.length() <= 0)) {
			button.setVisibility(View.GONE);
			button.setText(null);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(str);
		}
	}

	/**
	 * 表示中のダイアログを削除
	 */
	public static void removeDialog(MainActivity activity) {
		// Resets the background that showMenuStateDialog may have set to the menu colour, then
		// clears the host.
		RelativeLayout messageView = (RelativeLayout) activity.layout.daMessageBase.findViewById(R.id.daMessage);
		if (messageView != null) {
			messageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.COLOR_da_normal_background));
		}
		activity.layout.daMessageBase.removeAllViews();		//レイアウトクリア

		// The window code is read before removeDialogState runs, so the code of the dialog being
		// closed is what reaches removeDialogAction.
		String windowCode = DAActionManager.getInstance().getCustomDialogWindowCode();
		DAActionManager.getInstance().removeDialogState();
		removeDialogAction(activity, windowCode);
	}

	/**
	 * プログレスダイアログを削除
	 */
	public static void removeProgressDialog(MainActivity activity) {
		// Same order as removeDialog. If the progress host is missing, the method returns with the
		// progress state unchanged.
		String windowCode = DAActionManager.getInstance().getCustomProgressDialogWindowCode();

		ViewGroup msg_layout = (ViewGroup) activity.findViewById(R.id.daMessageProgressBase);
		if (msg_layout == null) {
			return;
		}
		msg_layout.removeAllViews(); // レイアウトクリア
		DAActionManager.getInstance().removeProgressDialogState();
		removeDialogAction(activity, windowCode);
	}

	/**
	 * 免責アラートが閉じられた場合、保持している事故情報のチェックを行う
	 */
	private static void removeDialogAction(MainActivity activity, String windowCode) {
		// With no window code there is no follow-up.
		if (windowCode == null) {
			return;
		}

		// Acts only when the disclaimer flag is set and the closing dialog carries one of the two
		// disclaimer window codes. It then clears the flag and, if MapAction holds accident info,
		// runs chkHazardInfo on it.
		if (DAActionManager.getInstance().getDisclaimerAlert()) {
			if (windowCode.equals("DA_DISCLAIMER_ALERT") || windowCode.equals("DA_DISCLAIMER_ALERT_PROGRESS")) {
				DAActionManager.getInstance().setDisclaimerAlert(false);

				if (MapAction.staticAccidentInfoData != null) {
					activity.getAction().chkHazardInfo(MapAction.staticAccidentInfoData);
				}
			}
		}
	}

	/**
	 * ナビ開始ダイアログ.
	 */
	public void createNaviDialog(MainActivity activity) {
		
		DAActionManager.getInstance().setActivity(activity);
		DAActionManager.getInstance().setDialogState(daDialogStateType.START_NAVI_DIALOG);

		if (activity.getGoalPoint() == null) {
			return;
		}

		// Uses a fixed placeholder when the goal name is empty; getName must not return null.
		String name = "名称不明";
		if (!activity.getGoalPoint().getName().isEmpty()) {
			name = activity.getGoalPoint().getName();
		}

		DALog.d(Tag, "goalName = " + name);

		// Left is the yes button and right is the no button; the centre button is hidden because
		// its title is null.
		showDialog(
				activity,
				DADialogManager.DialogLayout.ALERT,
				activity.getString(R.string.msg_dl_da_start_navi, name),
				activity.getString(R.string.btn_dl_da_navi_yes),
				null,
				activity.getString(R.string.btn_dl_da_navi_no)
		);
	}

	/**
	 * telopアラート表示
	 */
	public void createAlertTelop(MainActivity activity, String alertMessage) {
		if (activity == null) {
			return;
		}

		// Closes an accident telop action that is still active before a new one replaces it.
		if ((DAActionManager.getInstance().getTelopStateType() == daTelopStateType.ACCIDENT_TELOP) &&
				DAActionManager.getInstance().getTelopAction() instanceof DAAccidentTelopStateAction) {
			DAAccidentTelopStateAction action = (DAAccidentTelopStateAction) DAActionManager.getInstance().getTelopAction();
			action.closeAction();
		}

		DAActionManager.getInstance().setActivity(activity);
		// The state is set before the telop is shown, and the action is registered after the view
		// exists.
		DAActionManager.getInstance().setTelopState(daTelopStateType.ACCIDENT_TELOP);
		showTelop(activity, R.layout.dialog_accident_alert, alertMessage);
		DAActionManager.getInstance().setTelopAction(new DAAccidentTelopStateAction(activity));
	}
	
	public void showMenu(MainActivity activity) {
		addMenuView(activity);
		// The menu layout must contain daMessageButton; the button row is forced visible.
		LinearLayout button_layout = activity.layout.daMessageBase.findViewById(R.id.daMessageButton);
		button_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * レイアウトにメニューのViewを追加
	 * @param activity
	 */
	private void addMenuView(MainActivity activity) {
		activity.layout.daMessageBase.removeAllViews();		//レイアウトクリア
		LayoutInflater mInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout)mInflater.inflate(
				R.layout.dialog_da_menu, null);
		activity.layout.daMessageBase.addView(layout);
	}

	/**
	 * 事故規制詳細情報画面表示
	 */
	public void createAccidentDialog(MainActivity activity) {
		
		DALog.d("createAccidentDialog");

		// The accident detail screen is not opened while the state is MENU.
		if (DAActionManager.getInstance().getState() == daStateType.MENU) {
			return;
		}

		DAActionManager.getInstance().setActivity(activity);
		DAActionManager.getInstance().setState(daStateType.ACCIDENT_DETAIL);
		showInterrupt(activity, R.layout.da_accident_detail);
		// The detail screen's action is stored in the telop action slot, replacing any telop
		// action held there.
		DAActionManager.getInstance().setTelopAction(new DAAccidentStateAction(activity));
	}

	/**
	 * 規制情報画面表示
	 */
	public void createRegurationDialog(MainActivity activity) {
		
		DAActionManager instance = DAActionManager.getInstance();

		// In MENU state the stored activity is left unchanged, but the dialog state is still set
		// and the overlay is still shown.
		if (instance.getState() != daStateType.MENU) {
			DAActionManager.getInstance().setActivity(activity);
		}

		instance.setDialogState(daDialogStateType.REGULATION_DIALOG); // 規制情報用繋ぎ

		addRegulationView(activity);
	}
	
	/**
	 * カスタムメッセージダイアログ表示
	 * @param activity
	 */
	public void createCustomMessageDialog(MainActivity activity, Bundle bundle) {
		// 引数変換
		DADialogBundleData data = DADialogConvertBundleData.convertDialogBundleData(activity, bundle);
		// When conversion yields no layout, nothing is shown and no state changes; data itself
		// must not be null.
		if (null == data.layout) return;
		// ダイアログ状態変更
		DAActionManager.getInstance().setActivity(activity);
		
		// Progress dialogs use a separate state slot with the window code taken from the bundle.
		// This lets removeProgressDialog and removeDialog each read their own code.
		if (DialogLayout.ALERT_PROGRESS == data.layout) {
			DAActionManager.getInstance().setProgressDialogState(daDialogStateType.CUSTOM_DIALOG,
					bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"));
		} else {
			DAActionManager.getInstance().setDialogState(daDialogStateType.CUSTOM_DIALOG,
					bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"));
		}
		
		// ダイアログ表示
		showCustomMessageDialog(activity, data);
	}

	public void createMenuStateDialog(MainActivity activity) {
		DALog.d(Tag, "createMenuStateDialog");

		DAActionManager.getInstance().setDialogState(daDialogStateType.MENU_DIALOG);

		showMenuStateDialog(activity);
	}

	public void createMenuStateLockDialog(MainActivity activity) {
		DALog.d(Tag, "createMenuStateLockDialog");

		DAActionManager.getInstance().setDialogState(daDialogStateType.MENU_DIALOG_LOCK);

		showMenuStateDialog(activity);
	}

	private void showMenuStateDialog(MainActivity activity) {
		// No button titles are passed, so all buttons are hidden and the message gets padding. The
		// lock and non-lock menu dialogs share this view.
		showDialog(
				activity,
				DialogLayout.ALERT,
				activity.getString(R.string.msg_dl_da_menu_connection),
				null,
				null,
				null
		);

		RelativeLayout messageView = (RelativeLayout) activity.layout.daMessageBase.findViewById(R.id.daMessage);
		// The alert layout must contain daMessage, otherwise messageView is null here.
		messageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.COLOR_da_manu_background));
	}

	public void removeMessageDialog(MainActivity activity) {
		removeDialog(activity);
	}

	/**
	 * showDialog用 引数クラス
	 * 引数Bundleの変換用クラス
	 *
	 */
	public static class DADialogBundleData {
		/**
		 * Defaults to ALERT. Titles left null hide their buttons in showDialog.
		 */
		public DialogLayout layout = DialogLayout.ALERT;
		public String	 	message = null;
		public String	 	leftBtnTitle = null;
		public String	 	centerBtnTitle = null;
		public String	 	rightBtnTitle = null;
	}
}
