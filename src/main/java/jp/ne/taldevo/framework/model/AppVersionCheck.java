package jp.ne.taldevo.framework.model;

import jp.ne.taldevo.framework.api.TaldevoAppVersionCheck;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;

public class AppVersionCheck {

    //	バージョンチェックの状態（＝アップデートの必要性）
    public final static String ABNORMAL_ERROR = 		"0";

	/** 最新 */ public final static String VERSION_NEWEST = 				"1";
	/** 更新必須（しなくても可）*/ public final static String VERSION_UNRESTRICTEDLY = 	"2";
	/** 更新必須（しないと不可）*/ public final static String VERSION_LIMITED = 			"3";

	/** ネットワーク最新とのバージョン差異がない */
	public final static String CONFIRMED = 				"1";
	/** ネットワーク最新とのバージョン差異がある */
	public final static String DIFFERENCE = 				"2";

    private TaldevoAppVersionCheck api = null;

    /**
     * 実行中のリクエストキャンセル
     *
     */
    public void cancel() {
        if (api != null) {
            api.cancel();
            api = null;
        }
    }

    /**
     * TaldevoAPI AppVersionCheck
     *
     * @param mlif Listener
     */
    public boolean start(ManagerListenerIF mlif) {

        // Each call cancels any running request, then creates a new request and stores it in the field.
        cancel();
        TaldevoAppVersionCheck api = new TaldevoAppVersionCheck();
        api.addManagerListener(mlif);
        api.start();
        this.api = api;
        return true;
    }
}
