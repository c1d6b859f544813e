/*
 * Disclaimer screen that fills four text views with four warning strings from resources, in order.
 * The agree button saves the checkbox state to preferences and calls MapModel's
 * initVicsUpdateTime. It then opens MainActivity, passing on the isAppChainWithCarChange extra,
 * and finishes. The back key is swallowed, so the screen is left through the button or through
 * onConnected. onConnected marks the DA connection to be kept and jumps straight to MainActivity.
 */
package jp.ne.taldevo.drivelocator.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 免責の表示画面.
 *
 */
public class LoginAttentionActivity extends BaseLoginActivity {

    /** タグ */
    private static final String TAG = "LoginAttentionActivity";

    private boolean isLock = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // コンテキストの取得チェック
        if (AppModel.sharedManager().getApplicationContext() == null) {
            // Without an application context in AppModel, the screen closes and returns before any
            // layout is set, so none of the view lookups below run.
            zLog.d(TAG, "onCreate Application ReStart");
            finish();
            return;
        }

        // Window features must be requested before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // コンテンツを読み込む
        setContentView(R.layout.inp_stup_002);

        List<String> strList = new ArrayList<String>();

        List<TextView> txvList = new ArrayList<TextView>();

        txvList.add((TextView) findViewById(R.id.textView02));
        txvList.add((TextView) findViewById(R.id.textView03));
        txvList.add((TextView) findViewById(R.id.textView04));
        txvList.add((TextView) findViewById(R.id.textView05));

        strList.add(getString(R.string.msg_gdl001a_warning_not_gaze));
        strList.add(getString(R.string.msg_gdl001a_warning_reference_info));
        strList.add(getString(R.string.msg_gdl001a_warning_no_responsibility));
        strList.add(getString(R.string.msg_gdl001a_warning_supported));

        // Pairs view i with string i, driven by the size of the view list. Both lists hold four
        // entries in matching order.
        for (int i = 0; i < txvList.size(); i++) {
            txvList.get(i).setText(strList.get(i));
        }

        ((TextView) findViewById(R.id.inp_stup_002_text01)).setText(getString(R.string.inp_stup_002_agree_disp_check));
        // 同意するボタンが押されたら。
        ((Button) findViewById(R.id.Button01)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {

                zLog.d(TAG, "***** end");
                // 同意チェックの状態を保存する。
                CheckBox chk = (CheckBox) findViewById(R.id.inp_stup_002_chkbox01);
                // The checked state is saved whether true or false, so pressing the button
                // proceeds even when the box is unchecked.
                PreferenceModel.sharedManager().writeBoolData(chk.isChecked(),
                        PreferenceModel.PRE_LICENCE_AGREE_KEY);

                zLog.d("InpMapd0001Action", "MapModel.getInstance().initVicsUpdateTime();");
                MapModel.getInstance().initVicsUpdateTime();

                final Intent intent = new Intent(LoginAttentionActivity.this, MainActivity.class);
                // Forwards the extra this screen was started with, using false when it was absent.
                intent.putExtra("isAppChainWithCarChange",
                        getIntent().getBooleanExtra("isAppChainWithCarChange", false));
                startActivity(intent);

                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 戻るボタンを無効にします。
        boolean ret = false;
        // Back is consumed by returning true with no default handling. Any other key goes to the
        // base class, which returns false for every non-back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * メインアクティビティにパスする。
     *
     */
    public void gottoMainActivity() {

        // Unlike the agree button, this path neither saves the checkbox state nor forwards the
        // isAppChainWithCarChange extra.
        startActivity(new Intent(LoginAttentionActivity.this, MainActivity.class));
        finish();

    }

    /**
     * Replaces the base behaviour: the controller and the login and session checks are skipped.
     * Because startDAConnect calls this during onResume when a login connection is already
     * recorded, the screen can leave at once. Setting keep-on to true reverses the false written
     * on each resume.
     */
    @Override
    public void onConnected() {
        zLog.d(TAG, "onConnected");
        DAActionManager.getInstance().setdaLoginConnect(true);
        DAActionManager.getInstance().setKeepOnDACon(true);
        gottoMainActivity();

    };
}
