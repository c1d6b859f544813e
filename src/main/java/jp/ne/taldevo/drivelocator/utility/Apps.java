/*
 * Launches a linked companion app with the stored login ID, password and product owner ID packed
 * into a JSON "params" extra, or opens the app's store page when it has no launch intent.
 * startTaldevoLink picks the target package from the device-type flags in InpLocalDataControl and
 * asks PackageManager for a launch intent. It fills the extra through
 * createIntentForLINCAppExceptOptionWithAuth and then starts the activity. Failures are reported
 * to zLog.e or a short toast and are never thrown to the caller.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.login.crypt.CryptHat;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 連携アプリケーションの起動を行います。
 * </p>
 *
 */
public class Apps {

    private static final String TAG = "Apps";

    /**
     * 指定したパッケージのアプリケーションがインストール済みかを返します。
     *
     * @param activity
     *            Activity
     * @param packageName
     *            パッケージ名
     * @return インストール済みの場合はtrue
     */
    private static boolean isInstall(Activity activity, String packageName) {
        // A package that isn't installed raises NameNotFoundException, whose text goes to zLog.e
        // before the method returns false. The null check handles a null ApplicationInfo.
        PackageManager pm = activity.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return appInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            zLog.e(TAG, "isInstall: Exception[" + e.toString() + "]");
        }
        return false;
    }

    /**
     * 指定したパッケージ名からアプリケーションストアを開くIntentを取得します。
     *
     * @param packageName
     *            パッケージ名
     * @return Intent
     */
    private static Intent createIntentToMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * TALDEVO-LINCを起動します。
     * 
     * @param activity
     *            Activity
     */
    public static void startTaldevoLink(Activity activity) {
        // Sends "openApp" as the JSON "action" field.
        startTaldevoLink(activity, "openApp");
    }
    
    /**
         * インターナビ経路検索アプリケーションに切り替えます。
         * 
         * @param activity
         *            Activity
         * @param mOption
         *            起動オプション
         */
    public static void startTaldevoLink(Activity activity, String mOption) {

        PackageManager pm = activity.getPackageManager();
        String action = "openApp";
        String id = null;
        String password = null;

        // A null option keeps the default "openApp". Any other value, even an empty one, is passed
        // through unchanged as "action".
        if (mOption != null) {
            action = mOption;
        }

        // Credentials come from the InpLocalData singleton. If either one is null, the JSON gets
        // no "hat" field.
        id = InpLocalData.getInstance().getLoginId();
        password = InpLocalData.getInstance().getPassword();

        // LINC to Linc
        String packageName = "jp.ne.taldevo.internavilinc";
        // isMoto is tested before isHTC, so if both flags were true the moto package would be
        // chosen.
        if(InpLocalDataControl.getInstance().isMoto()){
                // moto to Linc
                packageName = "jp.ne.taldevo.motolinc";
        } else if (InpLocalDataControl.getInstance().isHTC()) {
            packageName = "jp.co.honda.htc.hondatotalcare";
        }


        // getLaunchIntentForPackage returns null when the package isn't installed or has no
        // launcher activity, and that selects the store branch.
        Intent intent = pm.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            // Only the launch intent gets the params extra and Utility.defaultIntentOption. The
            // store intent is sent without them.
            createIntentForLINCAppExceptOptionWithAuth(intent, action, null, id, password);
            Utility.defaultIntentOption(intent);
        } else {
            intent = createIntentToMarket(packageName);
        }

        // Any exception from startActivity, such as no activity handling the store URI, ends in a
        // short toast instead of propagating.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
                Toast.makeText(activity, "\u5bfe\u8c61\u306e\u30a2\u30d7\u30ea\u304c\u3042\u308a\u307e\u305b\u3093", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * {@link Intent}のパラメータにオプションのJSON文字列及び認証情報を含めます。 <br />
     * 
     * @param intent
     *            TALDEVO-LINCを起動する為のIntent
     * @param optCondition
     *            オプション起動情報
     * @param input
     *            入力モード
     * @param id
     *            ユーザーID
     * @param pw
     *            パスワード
     */
    private static void createIntentForLINCAppExceptOptionWithAuth(Intent intent, String optCondition, JSONArray input,
            String id, String pw) {
        // If a JSONException occurs, the intent is left without a "params" extra, and the caller
        // still starts it.
        try {
            JSONObject params = new JSONObject();
            //intent set
            params.put("action", optCondition);
            if (id != null && pw != null) {
                // The ID and password are passed to CryptHat's static setters before crypt() is
                // called, and its result is stored under "hat".
                CryptHat.setId(id);
                CryptHat.setPassword(pw);
                params.put("hat", CryptHat.crypt());
            }
            // input is null from every caller shown, so "spots" is put with a null value.
            params.put("spots", input);
            params.put("productOwnId", InpLocalData.getInstance().getProductOwnId());
            zLog.d(TAG, "params: " + params.toString());
            intent.putExtra("params", params.toString());
        } catch (JSONException e) {
            zLog.e(TAG, "createIntentForLINCAppExceptOptionWithAuth: Exception[" + e.toString() + "]");
        }
    }
}
