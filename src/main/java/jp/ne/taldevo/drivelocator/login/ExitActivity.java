/*
 * Ends the app: exitApplication starts this activity in a new, cleared task, and onCreate finishes
 * it at once.
 */
package jp.ne.taldevo.drivelocator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * アプリ終了用のActivity。タスクを空にしてから自身も終了し、履歴にも残さない。
 */
public class ExitActivity extends Activity {

    /**
     * アプリを終了する
     * @param activity 呼び出し元のActivity
     */
    public static void exitApplication(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task before this one
        // starts, so nothing is left underneath when it finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
