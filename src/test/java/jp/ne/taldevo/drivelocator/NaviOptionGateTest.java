/*
 * Finds and clicks views by their visible label rather than by id, walking the view tree depth
 * first, and runs pass() after each click so background work and the UI queue can settle. The
 * count of statuscheck requests proves that opening the destination checks the account once and
 * starting guidance checks it again, before the offer dialog for the unpaid account appears.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starting guidance asks the accounting again; an unpaid account is offered the navi
 * option, whose purchase button opens its purchase screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviOptionGateTest {

    @Test
    public void unpaidGuidanceStartOffersTheNaviOption() throws Exception {
        Activity main = TestHost.launch(false);
        tap(main.getWindow().getDecorView(), "目的地");
        pass();
        assertEquals(1, TestHost.start().received("/app/prem/gw/app_purchases/statuscheck/").size());

        tap(main.getWindow().getDecorView(), "ナビ開始");
        assertEquals(2, TestHost.start().received("/app/prem/gw/app_purchases/statuscheck/").size());
        Dialog offer = ShadowDialog.getLatestDialog();
        List<String> texts = TestHost.texts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("地図データがダウンロードされていません。ダウンロードにはオプションの購入が必要です。")
                && texts.contains("案内開始"));

        tap(offer.getWindow().getDecorView(), "購入する");
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).contains("ナビゲーションオプション"));
    }

    private static void tap(View root, String label) throws InterruptedException {
        // Fails with the label as the message when no visible view carries it.
        assertTrue(label, click(root, label));
        pass();
    }

    private static boolean click(View view, String label) {
        // Only a shown TextView whose text equals label exactly is clicked. performClick's result
        // decides the outcome, so a view without a click listener gives false and the search moves
        // on to the next sibling.
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) return view.performClick();
        // A view that is not a ViewGroup skips the loop and returns false; the first match in
        // depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static void pass() throws InterruptedException {
        // Fifteen rounds of a real 50 ms sleep followed by TestHost.idle(200): 750 ms of
        // wall-clock waiting in total, so work on other threads can post results that the idle
        // then runs.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            TestHost.idle(200);
        }
    }
}
