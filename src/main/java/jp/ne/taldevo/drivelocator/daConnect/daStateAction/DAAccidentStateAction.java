/*
 * Drives the paged accident-detail screen from the knobs and select button, showing one accident
 * entry per page beneath a row of Back, Next and Close buttons. The constructor copies the
 * activity's accident list, resets the shared static page, focus and scroll state, picks the first
 * usable button and draws the first page. Knob turns move focus round BACK, NEXT and CLOSE and
 * skip any button that cannot act on the current page. Select then pages back or forward, or on
 * CLOSE runs closeAction.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DAScrollView;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.utility.AccidentUtil;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;

public class DAAccidentStateAction implements DAStateActionIF {

	/** リスト表示チェック用のスクロール幅 */
	private final int SCROLL_WIDTH = 100;
	/** ログ用タグ */
	private final String TAG = "DAAccidentStateAction";
	/** MainActivityが代入される */
	private MainActivity activity = null;
	/** スクロール状態保持変数 */
	private static DAScrollView.ScrollState scrollState;
	/** 事象リスト表示 */
	private DAScrollView scrollView;
	/** 現在のページ数保持 */
	private static int pagePosition;
	/** 事象情報 */
	private List<TaldevoAccidentInfo> accidentInfos;
	/** ボタンフォーカス情報 */
	private static ActionMode actionMode;

	/**
	 * コンストラクタ
	 * @param activity メインクラス
	 */
	public DAAccidentStateAction(MainActivity activity) {
		DALog.d(TAG, TAG);
		this.activity = activity;
		// 静的変数の初期化
		DAAccidentStateAction.pagePosition = 0;
		DAAccidentStateAction.scrollState = DAScrollView.ScrollState.TOP;
		DAAccidentStateAction.actionMode = ActionMode.CLOSE;
		// インスタンスの作成
		accidentInfos = new ArrayList<TaldevoAccidentInfo>();
		// 事象情報をコピー
		if (this.activity.getAccidentInfos() != null) {
			// New TaldevoAccidentInfo objects go into a new list, so later additions to or
			// removals from the activity's list do not change the page count here.
			for (TaldevoAccidentInfo info : this.activity.getAccidentInfos()) {
				TaldevoAccidentInfo taldevoAccidentInfo = new TaldevoAccidentInfo();
				taldevoAccidentInfo.setAccidentName(info.getAccidentName());
				taldevoAccidentInfo.setIconCode(info.getIconCode());
				taldevoAccidentInfo.setMapInfo(info.getMapInfo());
				taldevoAccidentInfo.setTtsInfo(info.getTtsInfo());
				accidentInfos.add(taldevoAccidentInfo);
			}
		}

		// Example: on page 0 the forward step lands on BACK, which is disabled, and recurses to
		// NEXT. With three entries focus rests on NEXT; with one entry NEXT is disabled as well,
		// so focus ends on CLOSE. No beep plays here.
		changeFocus(true, false);
		changeView();
		dump();
	}

	@Override
	@Deprecated
	public void returnButtonAction() {
		activity.downBeep();
		closeAction();
	}

	@Override
	public void leftKnobAction() {
		changeFocus(false, true);
		dump();
	}

	@Override
	public void rightKnobAction() {
		// Every mode steps forward, so right turns cycle BACK, NEXT, CLOSE, while leftKnobAction
		// steps the other way.
		switch (actionMode) {
		case BACK:
		case NEXT:
		case CLOSE:
			changeFocus(true, true);
			break;
		}

		dump();
	}

	@Override
	public void selectButtonAction() {
		// The beep plays even when Back on page 0 or Next on the last page changes nothing.
		activity.beep4();
		switch (actionMode) {
		case BACK:
			if (pagePosition > 0) {
				pagePosition--;
				changeView();

				// BACK is disabled on page 0, so focus is stepped forward off it; on any other
				// page only the button images are redrawn.
				if (pagePosition == 0) {
					changeFocus(true, false);
				} else {
					changeFocusView();
				}
			}
			break;
		case NEXT:
			if (accidentInfos != null && pagePosition < accidentInfos.size() - 1) {
				pagePosition++;
				changeView();

				// With three entries, moving from page 1 to page 2 reaches the last page, so focus
				// steps back from NEXT to BACK, which is enabled there.
				if (pagePosition == accidentInfos.size() - 1) {
					changeFocus(false, false);
				} else {
					changeFocusView();
				}
			}
			break;
		case CLOSE:
			closeAction();
			break;
		}
		dump();
	}

	@Override
	public void usbDisconnectAction() {
		activity.onClosed();
	}

	/**
	 * 終了処理
	 */
	public void closeAction() {
		DALog.d(TAG, "終了時は全てここを通る");
		// The interrupt dialog is removed first. The static accident data is then passed to
		// chkHazardInfo only if both that data and the activity's action exist.
		new DADialogManager().removeInterrupt(activity);
		if (activity != null &&
			activity.getAction() != null &&
			MapAction.staticAccidentInfoData != null) {
			activity.getAction().chkHazardInfo(MapAction.staticAccidentInfoData);
		}
	}

	/**
	 * ボタンの選択状態の変更
	 * @param isNext ボタンのフォーカスを加算する場合に使用
	 * @param isSound 効果音を鳴らす場合
	 */
	private void changeFocus(boolean isNext, boolean isSound) {
		DALog.d(TAG, "changeFocus()");
		ActionMode preAction = actionMode;
		switch (actionMode) {
		case BACK:
			if (isNext) {
				actionMode = ActionMode.NEXT;
			} else {
				actionMode = ActionMode.CLOSE;
			}
			break;
		case NEXT:
			if (isNext) {
				actionMode = ActionMode.CLOSE;
			} else {
				actionMode = ActionMode.BACK;
			}
			break;
		case CLOSE:
			if (isNext) {
				actionMode = ActionMode.BACK;
			} else {
				actionMode = ActionMode.NEXT;
			}
			break;
		}
		// A disabled BACK or NEXT is skipped by recursing in the same direction. This always ends
		// because CLOSE is never rejected, and the inner call does the beep and the redraw.
		switch (actionMode) {
		case NEXT:
			if (!isNextBtnEnable()) {
				changeFocus(isNext, isSound);
				return;
			}
			break;
		case BACK:
			if (!isBackBtnEnable()) {
				changeFocus(isNext, isSound);
				return;
			}
			break;
		}
		if (preAction != actionMode && isSound) activity.downBeep();
		changeFocusView();
	}

	/**
	 * NEXTボタンが押下可能か判定
	 * @return true:押下可能/false:押下不可
	 */
	private boolean isNextBtnEnable() {
		if (activity != null && accidentInfos != null) {
			// With an empty list, size - 1 is -1, so Next reports enabled.
			return pagePosition != accidentInfos.size() - 1;
		}
		return false;
	}

	/**
	 * BACKボタンが押下可能か判定
	 * @return true:押下可能/false:押下不可
	 */
	private boolean isBackBtnEnable() {
		if (pagePosition == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 選択したボタンに応じたフォーカスに変更
	 */
	private void changeFocusView() {
		DALog.d(TAG, "changeFocusView");
		// The next button uses the down drawables and the previous button the up ones. A disabled
		// direction gets its _pre image, and each mode shows exactly one of the three focus
		// images.
		ImageView upImageView = (ImageView)activity.findViewById(R.id.next_page);
		ImageView upFocusImageView = (ImageView) activity.findViewById(R.id.focus_next_detail);
		ImageView downImageView = (ImageView)activity.findViewById(R.id.previous_page);
		ImageView downFocusImageView = (ImageView) activity.findViewById(R.id.focus_previous_detail);
		ImageView selectImageView = (ImageView)activity.findViewById(R.id.focus_close_detail);
		switch (actionMode) {
		case BACK:
			DALog.d("画像変更 フォーカス BACK");
			downImageView.setImageResource(R.drawable.cstm_dialog_btn_up_def);
			downFocusImageView.setVisibility(View.VISIBLE);
			upFocusImageView.setVisibility(View.INVISIBLE);
			if (isNextBtnEnable()) {
				upImageView.setImageResource(R.drawable.cstm_dialog_btn_down_def);
			} else {
				upImageView.setImageResource(R.drawable.cstm_dialog_btn_down_pre);
			}
			selectImageView.setVisibility(View.INVISIBLE);
			break;
		case NEXT:
			DALog.d("画像変更 フォーカス NEXT");
			downFocusImageView.setVisibility(View.INVISIBLE);
			if (isBackBtnEnable()) {
				downImageView.setImageResource(R.drawable.cstm_dialog_btn_up_def);
			} else {
				downImageView.setImageResource(R.drawable.cstm_dialog_btn_up_pre);
			}
			upFocusImageView.setVisibility(View.VISIBLE);
			upImageView.setImageResource(R.drawable.cstm_dialog_btn_down_def);
			selectImageView.setVisibility(View.INVISIBLE);
			break;
		case CLOSE:
			DALog.d("画像変更 フォーカス CLOSE");
			downFocusImageView.setVisibility(View.INVISIBLE);
			if (isBackBtnEnable()) {
				downImageView.setImageResource(R.drawable.cstm_dialog_btn_up_def);
			} else {
				downImageView.setImageResource(R.drawable.cstm_dialog_btn_up_pre);
			}
			upFocusImageView.setVisibility(View.INVISIBLE);
			if (isNextBtnEnable()) {
				upImageView.setImageResource(R.drawable.cstm_dialog_btn_down_def);
			} else {
				upImageView.setImageResource(R.drawable.cstm_dialog_btn_down_pre);
			}
			selectImageView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 事象名、アイコン、事象詳細を変更
	 */
	private void changeView() {
		if (activity != null && accidentInfos != null && !accidentInfos.isEmpty()) {
			TaldevoAccidentInfo info = accidentInfos.get(pagePosition);
			if (info != null) {
				ImageView iconImageView = (ImageView) activity.findViewById(R.id.accident_icon);
				iconImageView.setImageResource(AccidentUtil.getIconImageId(info.getIconCode()));
				TextView	nameTextView = (TextView) activity.findViewById(R.id.accident_name);
				nameTextView.setText(info.getAccidentName());
				TextView msgTextView = (TextView) activity.findViewById(R.id.accident_message);
				msgTextView.setText(info.getTtsInfo());

				// アイコンコードが0xf4/0xf8の時だけ補足情報を表示
				LinearLayout layout = (LinearLayout) activity.findViewById(R.id.safetyMessageLayout);
				// This is an exact string match; any other code hides the layout with GONE, so it
				// takes no space.
				if ("0xf4".equals(info.getIconCode()) || "0xf8".equals(info.getIconCode())) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * ログに情報出力
	 */
	private void dump() {
		DALog.d(TAG, "フォーカス : " + actionMode.toString());
		DALog.d(TAG, "スクロール状態 : " + scrollState.toString());
		DALog.d(TAG, "現在ページ数 : " + (pagePosition + 1));
		if (accidentInfos != null && !accidentInfos.isEmpty()) {
			DALog.d(TAG, "総ページ数 : " + accidentInfos.size() + "\n");
		}
	}

	/**
	 * ボタンフォーカス
	 */
	private enum ActionMode {
		BACK,
		NEXT,
		CLOSE;
	}

	@Override
	public void incomingCallAction() {
		if (activity != null) {
			activity.incomingCallAction();
		}
	}
}
