/*
 * Builds the DADialogBundleData for a dialog from the Bundle that describes it, in two passes: the
 * layout id picks the message, button titles and layout kind, then the window code decides whether
 * that result is kept. A missing or unlisted window code sets layout to null, and a listed code
 * keeps the data as built. INP_MSGD-030 replaces the data with a fresh alert that carries the
 * route calculation failure text and an OK button. The class has only static members and a private
 * constructor.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import jp.ne.taldevo.drivelocator.R;

public final class DADialogConvertBundleData {
	

    private static final String TAG = "DADialogConvert";
	/**
	 * コンストラクタ
	 */
	private DADialogConvertBundleData() {
	}
    	
    public static DADialogManager.DADialogBundleData convertDialogBundleData(Activity ac, Bundle bundle){
    	
    	DADialogManager.DADialogBundleData data = new DADialogManager.DADialogBundleData();
    	Resources res = ac.getResources();
    	
    	// The bundle must be non-null; a missing KEY_LAYOUT_ID reads as 0 and falls to the default
    	// case.
    	switch(bundle.getInt("KEY_LAYOUT_ID")){
    	case R.layout.dialog_ok:
		    //ダイアログボタンのタイトルを取得
	    	data.message = bundle.getString("CUSTOM_DIALOG_MAIN_TEXT");
	    	data.leftBtnTitle = bundle.getString("CUSTOM_DIALOG_OK_BTN");
	    	data.centerBtnTitle = bundle.getString("CUSTOM_DIALOG_CANCEL_BTN");
	    	data.rightBtnTitle = null;
	    	// Only the OK-dialog layout falls back to the OK resource string when the bundle names
	    	// no left button.
	    	if(data.leftBtnTitle == null){
		    	data.leftBtnTitle = res.getString(R.string.inp_msgd_btn_ok);
	    	}
    		break;
       	case R.layout.dialog_progress_route_search:
    		data.layout = DADialogManager.DialogLayout.PROGRESS;
    		break;
    	case R.layout.dialog_progress_bg:
		    //ダイアログボタンのタイトルを取得
    		data.layout = DADialogManager.DialogLayout.ALERT_PROGRESS;
	    	data.message = bundle.getString("CUSTOM_DIALOG_MAIN_TEXT");
	    	data.leftBtnTitle = null;
	    	data.centerBtnTitle = null;
	    	data.rightBtnTitle = null;
    		break;
    	default:
		    //ダイアログボタンのタイトルを取得
	    	data.message = bundle.getString("CUSTOM_DIALOG_MAIN_TEXT");
	    	data.leftBtnTitle = bundle.getString("CUSTOM_DIALOG_OK_BTN");
	    	data.centerBtnTitle = bundle.getString("CUSTOM_DIALOG_CANCEL_BTN");
	    	data.rightBtnTitle = null;
    		break;
    	}
    	

	    //ダイアログを識別するための識別コードを取得
	    String cdode = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
	    // Checked first because a switch on a null String throws NullPointerException.
	    if(cdode == null){
	    	data.layout = null;
	    	return data;
	    }
	    switch(cdode){
	    case "INP_MSGD-045": //行き先未登録での履歴画面呼び出し                 
	    case "INP_MSGD-021": //履歴一覧情報削除時の確認ダイアログ
	    case "INP_MSGD-032": //マイスポット一覧CSV出力時の確認ダイアログ
	    case "FRAMEWORK_ERROR": // キャンセルできない共通部品エラー
	    case "HISTORY_WITHOUT_REGISTRATION": // 履歴画面エラー
	    case "MYSPOT_WITHOUT_REGISTRATION": // マイスポット画面エラー
	    case "ROUTE_CALC_FAILED_NEAR_WAYPOINT": //経由地付近ルート算出失敗
	    case "ROUTE_CALC_FAILED_NEAR_POINT": //出発地付近のルート算出に失敗
	    case "ROUTE_CALC_FAILD": //出発地・目的地間のルート算出に失敗
	    case "ROUTE_CALC_ERR": //ルート算出エラー
	    case "DA_DISCLAIMER_ALERT": //ＤＡ免責同意情報
	    case "DA_DISCLAIMER_ALERT_PROGRESS": //ＤＡ免責同意情報取得中
	    	break;
	    
	    case "INP_MSGD-030":
			// All values set earlier, including those from the layout pass, are discarded; the
			// center and right titles are left unset on the new object.
			data  = new DADialogManager.DADialogBundleData();
			data.layout = DADialogManager.DialogLayout.ALERT;
	    	data.message = res.getString(R.string.route_calc_faild_text);
	    	data.leftBtnTitle = res.getString(R.string.inp_msgd_btn_ok);
	    	break;
	    default:
	    	data.layout = null;
	    	break;
	    }

		return data;
    }
}
