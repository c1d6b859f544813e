package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static jp.ne.taldevo.drivelocator.RouteTest.*;
import static org.junit.Assert.assertTrue;

/** The traffic record map, opened from the map's traffic bar once its road lines arrive, shows their time. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRecordTest {

    @Test
    public void trafficBarOpensTheTrafficRecordMapWithItsTime() throws Exception {
        Activity main = TestHost.launch(false);
        // the bar shows for 15 s from each fetch; back on the map from the menu, the next comes 5 minutes after the last
        tap(main, "メニュー");
        tap(main, "戻る");
        TestHost.idle(300000);
        View bar = TestHost.find(main, "BUTTON_LINK_DATA");
        for (int i = 0; i < 300 && !bar.isShown(); i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
        tap(main, "交通情報");
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertTrue(texts(main).toString(), texts(main).stream().anyMatch(t -> t.startsWith("最終更新：" + today)));
    }
}
