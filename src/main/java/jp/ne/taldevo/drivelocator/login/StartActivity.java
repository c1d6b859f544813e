/*
 * Runs the app's launch gate before handing off to the splash screen. onCreate binds the shared
 * AppModel to the application context, then checkToRequestRuntimePermission requests missing
 * runtime permissions one at a time, re-entering itself from onRequestPermissionsResult until none
 * are missing. It then either restarts the process when the parent data directory is unknown, or
 * runs initImpl. initImpl checks free space, loads local user data, validates the inter-app launch
 * parameters, blocks a duplicate launch, starts SplashActivity and counts plain launches. The
 * lifecycle callbacks share flags so that returning from the settings screen re-checks
 * permissions, and returning after the splash hand-off shuts the app down.
 */
package jp.ne.taldevo.drivelocator.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DialogBuilder;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpDaLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.local.Constants;

/**
 * The static appRunning flag is shared by every instance in the process, so a second launch can
 * see that a first one is already running.
 */
public class StartActivity extends FragmentActivity {

    /** ログ用タグ */
    private static final String TAG = "StartActivity";

    /**
     * Request code that ties requestPermission to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1;

    /** リクエストするPERMISSION */
    private static final List<String> PERMISSION_LIST = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.POST_NOTIFICATIONS
    );

    /**
     * Set only when this instance finishes early as a duplicate launch; onDestroy then leaves
     * appRunning and the AppModel context untouched.
     */
    private boolean dualBootFlg = false;
    // アプリ起動処理判断
    private static boolean appRunning = false;

    /**
     * Set in onStop while the go-to-settings dialog is up, meaning the user probably left for the
     * settings screen; onResume clears it and re-runs the permission check.
     */
    private boolean goOutSize;
    private boolean goToSettingDialogShowed;
    private AlertDialog goToSettingDialog;

    /**
     * Captured in initImpl from InpLocalData and forwarded to SplashActivity as intent extras.
     */
    private int tmpMemberAtt;
    private String tmpProductOwnId;
    /**
     * nextActivity is set once SplashActivity has been started; onStop turns it into
     * activityFinishFlg, which onResume acts on.
     */
    private boolean nextActivity = false;
    private boolean activityFinishFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        zLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The model must be bound to a context before the permission check, because the check may
        // go straight into init.
        AppModel.sharedManager().InitWithContext(this.getApplicationContext());

        // Permission check first; all further startup runs only after every needed permission is
        // granted.
        checkToRequestRuntimePermission();
    }

    /**
     * check to request the runtime permission or not
     * if needed, permission request a flow
     * if not, invoke init method
     */
    private void checkToRequestRuntimePermission() {
        // Only the first missing permission is returned, so each request carries one permission
        // and the flow loops through the result callback.
        String needToBeRequestPermission = getPermissionNotGrantedList();
        if (needToBeRequestPermission == null) {
            // check parent base data dir path exists or not
            String portalBasedir = CommonLib.getParentBaseDataDirPath();
            // A null path and the literal text "null" are both treated as a missing directory.
            if (portalBasedir == null || "null".equals(portalBasedir)) {
                // The directory is missing even though permissions are granted, so the process is
                // restarted instead of initialising.
                applicationRestart();
            } else {
                init();
            }
        } else {
            requestPermission(new String[]{needToBeRequestPermission});
        }
    }

    private void applicationRestart() {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
        // Without a launch intent there is nothing to restart into, so the activity finishes and
        // the process is killed.
        if (intent == null) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        ComponentName componentName = intent.getComponent();
        // Builds an intent that clears the existing task and starts the package's launcher
        // activity as a new task root.
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        startActivity(mainIntent);
        // Killing the process makes the restarted activity run in a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void goToSetting() {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's name opens this app's own details page in system
        // settings.
        appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(appSettingsIntent);
    }

    private String getPermissionNotGrantedList() {
        for (String permissionStr : PERMISSION_LIST) {
            // WRITE_EXTERNAL_STORAGE is not requested above Android 10.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionStr) && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                continue;
            }
            // POST_NOTIFICATIONS is skipped below Android 13 or when a rationale should be shown.
            if (Manifest.permission.POST_NOTIFICATIONS.equals(permissionStr)
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))) {
                continue;
            }
            // If permission is not granted, return it to request permission
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, permissionStr)) {
                // Returns as soon as one permission is not granted; the rest are checked on the
                // next pass.
                return permissionStr;
            }
        }
        // Null means every listed permission is either granted or skipped for this device, which
        // lets startup continue.
        return null;
    }

    private void requestPermission(String[] arrRequestString) {
        ActivityCompat.requestPermissions(this, arrRequestString, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is read because each request holds one permission; a grant
            // loops back to check the next one.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkToRequestRuntimePermission();
            } else {
                // User has denied permission
                showGoToSettingDialog();
            }
        }
    }

    private void showGoToSettingDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, 2);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_go_to_setting_permission, null);

        TextView tvTitle = customView.findViewById(R.id.CUSTOM_DIALOG_TITLE);
        TextView tvMessage = customView.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
        Button btnExit = customView.findViewById(R.id.CUSTOM_DIALOG_EXIT_APP_BUTTON);
        Button btnGotoSetting = customView.findViewById(R.id.CUSTOM_DIALOG_GO_TO_SETTING_BUTTON);

        tvTitle.setText(getString(R.string.go_to_setting_tvtitle));
        tvMessage.setText(getString(R.string.go_to_setting_message));
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        btnGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSetting();
            }
        });

        dialog.setView(customView);
        // Not cancelable, so the only ways out are exiting the app or going to settings.
        dialog.setCancelable(false);
        goToSettingDialog = dialog.show();
        // Read by onStop to detect that the user left for settings while this dialog was up.
        goToSettingDialogShowed = true;
    }

    private void init() {
        // Thin wrapper so that permission handling has a single entry point into startup.
        initImpl();
    }

    private void initImpl() {
        // ファイルの空き容量チェック
        if (freeSpaceInitialCheck() == false) {
            // 「空き容量がないのでアプリが終了します。」(アプリ終了)
            // カスタムダイアログ
            LayoutInflater inflater = getLayoutInflater();
            // Shown when fewer than 256 MB are free; startup goes no further.
            final View layout = inflater.inflate(R.layout.dialog_ok, null);
            Dialog customDialog = new Dialog(this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(layout);
            customDialog.setCancelable(false);
            if (customDialog.getWindow() != null) {
                customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // タイトル非表示
            TextView textViewTitle = (TextView) layout.findViewById(R.id.CUSTOM_DIALOG_TITLE);
            textViewTitle.setVisibility(View.GONE);

            // メッセージ設定
            TextView text = (TextView) layout.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
            text.setText(R.string.dialog_check_free_space_message);

            // ボタン押下処理
            Button btnOk = (Button) layout.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pressing OK is the only way to dismiss this dialog because it is not
                    // cancelable.
                    ExitActivity.exitApplication(StartActivity.this);
                }
            });
            customDialog.show();
            // Returning here skips data loading, parameter checks and the splash hand-off.
            return;
        }

        try {
            // A failed load of user data shows a dialog whose OK clears the data and finishes, so
            // startup stops here.
            InpLocalData.getInstance().load(getApplicationContext());
        } catch (IOException e) {
            this.showDialogLoadUserDataFailed();
            return;
        }
        InpDaLocalData.getInstance().load(getApplicationContext());

        tmpProductOwnId = InpLocalData.getInstance().getProductOwnId();
        if (InpLocalData.getInstance().getMemberAttribute() != null) {
            // The member attribute is sent as an int; 0 is used when none is stored.
            tmpMemberAtt = InpLocalData.getInstance().getMemberAttribute().getIntValue();
        } else {
            tmpMemberAtt = 0;
        }

        // パラメータチェック
        AppChainUtil localAppChainUtil = new AppChainUtil();
        // parameterCheck may already have shown a dialog that finishes the activity; in that case
        // resChkFlg is false and no splash is started.
        boolean resChkFlg = parameterCheck(localAppChainUtil);

        zLog.d("外部起動 resChkFlg : " + resChkFlg);

        String str = null;
        // A launch with no start type while another instance is running is a duplicate, so it
        // finishes without clearing the shared flag.
        if (resChkFlg == true) {
            // 起動元のインテントから連携パラメータ取得
            str = AppChainUtil.getStartType(getIntent().getExtras());

            // 既に起動しているアプリについては終了処理を実施
            if (str == null && appRunning) {
                // Marks this instance as the duplicate so onDestroy does not reset appRunning for
                // the instance that is still running.
                dualBootFlg = true;
                zLog.d(TAG, "finish");
                this.finish();
                return;
            }
        }
        
        // アプリ起動処理中フラグON
        appRunning = true;

        // コンテンツをviewにセット
        setContentView(R.layout.inp_stup_001);

        // The splash screen is started only after a passing parameter check, and it receives the
        // stored product id and member attribute.
        if (resChkFlg == true) {
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TOP removes activities above an existing SplashActivity in the task instead of
            // stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            zLog.d(TAG, "productOwnId: " + tmpProductOwnId);
            intent.putExtra("productOwnId", tmpProductOwnId);

            zLog.d(TAG, "memberAttribute: " + tmpMemberAtt);
            intent.putExtra("memberAttribute", tmpMemberAtt);

            startActivity(intent);
            // Once this activity stops, this flag makes onResume shut the app down when the user
            // comes back here.
            nextActivity = true;
        }

        // Only plain launches are counted: no start type and not launched by another app.
        if (str == null && localAppChainUtil.isAppChain() == false) {
            zLog.d("review", "アプリ起動回数　インクリメント");
            int num = InpLocalData.getInstance().getAppLunchCnt();
            // The count caps at 30, for example 29 becomes 30 and is saved, while 30 is left as it
            // is with no write.
            if (num != 30) {
                // "numが30"の場合は変更しない
                InpLocalData.getInstance().setAppLunchCnt(num + 1);
                // Flushing persists the new count at once instead of waiting for a later save.
                InpLocalData.getInstance().flush(getApplicationContext());
            }
        }
    }

    /**
     * 空き容量チェック
     * @return 空き容量指定値以上の場合TRUE/少ない場合False
     */
    private boolean freeSpaceInitialCheck() {
        int freeSpace = CommonUtils.getSystemFreeSpaceMbyte();
        zLog.d(TAG, "freeSpaceInitialCheck[" + freeSpace + "]Mbyte");
        // For example 255 MB returns false and 256 MB returns true.
        if (freeSpace >= 256) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * パラメータチェック
     * @param appChain
     * @return 連携成功時TRUE/失敗時FALSE
     */
    private boolean parameterCheck(AppChainUtil appChain) {
        boolean ret = true;
        Intent intent = getIntent();
        // If startUpCooperations rejects the intent, the user is asked about the other app and the
        // check fails; an accepted intent with no start type passes.
        if (appChain.startUpCooperations(intent) == true) {
            // 起動タイプ取得
            String str = AppChainUtil.getStartType(intent.getExtras());
            zLog.d(TAG, "startType : " + str);
            if (str != null) {
                // パラメータチェック
                ret = chkCooperationString(str);
                if (ret == false) {
                    // アプリ終了
                    aplFinMsgbox("", getString(R.string.msg_dl_073));
                }
            }
        } else {
            askUserNextApp();
            ret = false;
        }
        return ret;
    }

    /**
     * 連携文字列チェック
     * @param str 文字列
     * @return 成功したらTRUE
     */
    private boolean chkCooperationString(String str) {
        // Exact, case-sensitive comparison against each allowed start mode; an empty list rejects
        // everything.
        for (int i = 0; i < Constants.INTER_APP_START_MODE_TYPE_LIST.length; i++) {
            if (str.equals(Constants.INTER_APP_START_MODE_TYPE_LIST[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * メッセージ表示共通
     *
     * @param aTitle   タイトル
     * @param aMessage メッセージ
     */
    private void aplFinMsgbox(String aTitle, String aMessage) {
        AlertDialog alertDialog = DialogBuilder.createDefaultAlertDialog(
                this, aTitle, aMessage,
                getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing here ends startup, since no splash screen was started on this
                        // path.
                        finish();
                    }
                }
        );
        alertDialog.show();
        CommonUtils.handleButtonSizeOnAndroidPie(alertDialog);
    }

    /**
     * 他アプリに連携についての確認
     */
    private void askUserNextApp() {
        AlertDialog alertDialog = DialogBuilder.createConfirmAlertDialogWithBackToCancel(
                StartActivity.this, "", getString(R.string.msg_dl_065),
                getString(R.string.btn_ok), getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the launching intent's data URI with ACTION_VIEW, then
                        // finishes; Cancel only finishes.
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, getIntent().getData());
                        startActivity(marketIntent);
                        // アプリ終了
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // アプリ終了
                        finish();
                    }
                }
        );

        alertDialog.show();
        CommonUtils.handleButtonSizeOnAndroidPie(alertDialog);
    }

    /**
     * ユーザデータのロードに失敗した場合に表示するダイアログ
     */
    private void showDialogLoadUserDataFailed() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the unreadable data means the next launch does not hit the same load
                // failure.
                InpLocalData.getInstance().clear(StartActivity.this.getApplicationContext());
                StartActivity.this.finish();
                return;
            }
        };
        AlertDialog dialog = DialogBuilder.createDefaultAlertDialog(
                StartActivity.this, "", this.getString(R.string.dialog_user_data_load_failed),
                this.getString(R.string.btn_ok), listener);
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        zLog.d(TAG, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        zLog.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        zLog.d(TAG, "onResume");

        // After the splash hand-off and a later return here, the engine is stopped and the
        // activity finishes; the process is killed only when stopEngine reports true.
        if (activityFinishFlg) {
            boolean distroy = AppModel.sharedManager().stopEngine();
            finish();
            if (distroy) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return;
        }

        // Coming back from settings: the old dialog is dismissed and the permission check runs
        // again, which either asks again or continues startup.
        if (this.goOutSize) {
            this.goOutSize = false;
            if (this.goToSettingDialog != null) {
                this.goToSettingDialog.dismiss();
            }
            this.goToSettingDialogShowed = false;
            checkToRequestRuntimePermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        zLog.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        zLog.d(TAG, "onStop");
        // Stopping while the settings dialog is shown is taken as the user leaving for settings.
        if (this.goToSettingDialogShowed) {
            this.goOutSize = true;
        }

        // Arms the shutdown in onResume only when the splash screen has already been launched from
        // here.
        if (nextActivity) {
            activityFinishFlg = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance that did not bail out as a duplicate releases the shared launch flag
        // and unbinds the model's context.
        if (dualBootFlg == false) {
            // アプリ起動処理中フラグOFF
            appRunning = false;

            AppModel.sharedManager().InitWithContext(null);
        }
        // Any exception from the framework's onDestroy is caught and ignored, and the log line is
        // skipped in that case.
        try {
            super.onDestroy();
            zLog.d(TAG, "onDestroy");
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowMemory() {
        // Only logs after the default low-memory handling; no memory is released here.
        super.onLowMemory();
        zLog.d(TAG, "onLowMemory");
    }
}
