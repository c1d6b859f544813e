package jp.ne.taldevo.drivelocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static jp.ne.taldevo.drivelocator.SpotSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending a point to the car: the remote list (INP_MAPD-010) or, for a navi with the spot browser only (clip01), a destination clip. */
@RunWith(RobolectricTestRunner.class)
public class RemoteListTest {
    private static final String LIST = "/app/prem/gw/remote_list/reg_remote_list/";

    @Test
    public void pointDetailSendsThePointToTheCar() throws Exception {
        launch();
        tap("BTN_MAPD003_MENU_SEARCH");
        openHistoryPoint(1);
        tap("BTN_POINT_DETAIL_REMOTELIST");
        assertTrue(screen().toString(), screen().containsAll(java.util.List.of("リモートリスト登録", "サンプルセダン")));
        tap("btn_decision");
        answer("CUSTOM_DIALOG_CLOSE_BUTTON"); // cancelled: nothing sent
        assertEquals(0, TestHost.start().received(LIST).size());
        tap("btn_decision");
        answer("CUSTOM_DIALOG_OK_BUTTON");
        if (dialog().contains("地図を切り替えるとルートが再探索されます。")) answer("CUSTOM_DIALOG_OK_BUTTON"); // the minute turned: the departure, now past, is set to now
        String sent = URLDecoder.decode(last(LIST), "UTF-8");
        assertTrue(sent, sent.contains("\"poi_name\":\"銀座\",\"location_x\":\"139.765") && sent.contains("\"location_y\":\"35.67"));
        assertTrue(dialog().toString(), dialog().contains("銀座をリモートリストに登録しました。一覧を表示しますか？"));
        answer("CUSTOM_DIALOG_CLOSE_BUTTON");
        assertTrue(screen().toString(), screen().contains("カーナビへ送る"));

        // clip01's navi has no remote control but the spot browser: it takes a destination clip instead
        tap("BTN_MENU_NOW_POSITION");
        signOutAndSignInAs("clip01", "clip1357");
        ParkingTest.openDetail(main, "東京タワー");
        tap("BTN_POINT_DETAIL_REMOTELIST");
        settle();
        String clip = last("/app/prem/gw/iremote/spot_reg/");
        assertTrue(clip, clip.contains("東京タワー"));
        assertTrue(dialog().toString(), dialog().contains("目的地を送信しました。"));
        assertEquals(1, TestHost.start().received(LIST).size());
    }
}
