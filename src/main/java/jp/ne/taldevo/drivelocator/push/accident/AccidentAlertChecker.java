/*
 * Singleton that passes disaster-alert data to the one registered listener. receivePushAccident
 * forwards data that arrives by push with the push flag set to true. The private showAccidentAlert
 * path sends data with the flag set to false. Screens get the shared instance from getInstance,
 * register with addManagerListener and call setActivity when they take over, which also resets the
 * error counter. clear calls end and then resets nextTime, delayRestart passes TIMER_INTERVAL to
 * cronStart, and restart passes zero.
 */
package jp.ne.taldevo.drivelocator.push.accident;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveConditionSpot;
import jp.ne.taldevo.framework.api.TaldevoAccidentInfoDownloader;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.util.LogO;

/**
 * 災害速報
 *
 */
public class AccidentAlertChecker implements ManagerListenerIF {

	private static final long ACCIDENT_ALERT_FIRST_TIME = 0;
	
	/**
	 * (1000 * 60) is int arithmetic giving 60000, and * 5L widens the result to long: 300000 ms,
	 * the delay that delayRestart hands to cronStart.
	 */
	private static final Long TIMER_INTERVAL = (1000 * 60) * 5L; // 5分
	TaldevoAccidentInfoDownloader action;
	TaldevoAccidentInfoDownloader cronAction;
	private ScheduledExecutorService service;
	/**
	 * Created eagerly when the class loads. Because the constructor is private, every caller
	 * shares this one instance and its listener, activity and counter state.
	 */
	private static AccidentAlertChecker instance = new AccidentAlertChecker();

	/**
	 * Holds at most one listener, because addManagerListener always clears the set before adding.
	 */
	private Set<AccidentAlertListenerIF> listeners = new HashSet<AccidentAlertListenerIF>();

	private Activity activity;

	private Long nextTime = 1L;
	
	private int errorCount = 0;
	
	private int maxErrorCount = 3;

	private AccidentAlertChecker() {
	}

	/**
	 * インスタンスの取得を行う
	 *
	 * @return インスタンス
	 */
	public static AccidentAlertChecker getInstance() {
		return instance;
	}
	
	/**
	 * 現Activityのセット
	 * @param activity Activity
	 */
	public void setActivity(Activity activity) {
		this.errorCount = 0;
		this.activity = activity;
	}

	/**
	 * 自車位置スレッドを停止させて、nextTimeを初期値に戻す。
	 */
	public void clear() {
		end();
		// Resets to 0, unlike the field's starting value of 1.
		nextTime = ACCIDENT_ALERT_FIRST_TIME;
	}

	/**
	 * スレッドを遅らせる
	 */
	public void delayRestart() {
		cronStart(TIMER_INTERVAL);
    }

	/**
	 * スレッドを再開する
	 */
	public void restart() {
		cronStart(0L);
    }

	/**
	 * アラート判定用パラメータ座標の有効性判定を行う
	 *
	 * @param spot 地点情報
	 * @return true:有効
	 */
	private boolean isSpotParameterEffective(final TaldevoDriveCondition spot) {
		// A null spot counts as not effective and is logged as an error.
		boolean result = spot != null ? true : false;
		if (!result) {
            LogO.e("NoCoordinateSpotFound!!!!", "NoCoordinateSpotFound!!!");
		}
		return result;
	}

	/**
	 * アラート判定用パラメータ座標の有効性判定を行う
	 *
	 * @param spot 地点情報
	 * @return true:有効
	 */
	private boolean isSpotLocationEffective(final TaldevoDriveConditionSpot spot) {
		return true;
	}

	/**
	 * 警報通知を登録されたリスナーに渡す
	 *
	 * @param accidentInfo 災害速報データ
	 */
	private void showAccidentAlert(final TaldevoAccidentInfo accidentInfo) {
	    for (AccidentAlertListenerIF aalif : listeners) {
	        aalif.receiveAccidentInfo(accidentInfo, false);
	    }
	}

	/**
	 * 災害速報受信リスナーの登録を行う
	 *
	 * @param aalif リスナー
	 */
	public void addManagerListener(final AccidentAlertListenerIF aalif) {
	    // Clearing first means a new registration replaces the previous listener instead of
	    // joining it.
	    removeAllManagerListener();
	    listeners.add(aalif);
	}

	/**
	 * 登録されたリスナーの削除を行う
	 */
	public void removeAllManagerListener() {
	    listeners.clear();
	}

	/**
	 * 全角スペースを改行に変換する
	 *
	 * @param str 変換対象の文字列
	 * @return 変換済み
	 */
	private String mapInfoReplace(final String str) {
		// Each full-width space (U+3000) becomes a newline, so words separated by one end up on
		// separate lines; a null str throws NullPointerException.
		return str.replace("　", "\n");
	}

	/**
	 * 災害速報受信プッシュを受け取り、登録先にデータを送る
	 *
	 * @param accidentInfo 災害速報データ
	 */
	public void receivePushAccident(final TaldevoAccidentInfo accidentInfo) {
        for (AccidentAlertListenerIF aalif : listeners) {
            // true marks data that came from a push, where showAccidentAlert passes false.
            aalif.receiveAccidentInfo(accidentInfo, true);
        }
	}

	private void cronStart(final Long time) {
	}

	public void end() {
	}

	public void start() {
	}

	@Override
	public void receiveEvent(ManagerIF mif) {
	}

	@Override
	public void logReceiveEvent(String message) {
	}
}
