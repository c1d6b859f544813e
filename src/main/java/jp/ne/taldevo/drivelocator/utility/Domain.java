/*
 * Both methods return the same constant string for any Resources given.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.res.Resources;

import jp.ne.taldevo.drivelocator.R;

/**
 * プロダクトライン毎のドメイン設定
 *
 */
public class Domain {
	/**
	 * ベースとなるドメイン取得
	 */
    public static String baseDomain(Resources resources) {
        return "";
    }

    /**
     * 実際にユーザーが使うドメイン取得
     */
    public static String userDomain(Resources resources) {
        // The boolean resource is read, so a missing resource throws Resources.NotFoundException,
        // but its value does not change the result.
        resources.getBoolean(R.bool.DEVELOPER_DOMAIN_SERVER);
        return "";
    }
}
