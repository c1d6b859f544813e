package jp.ne.taldevo.drivelocator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A disaster push (category 3) with the map in front shows its alert at once. The map's own
 * notice at start held both disasters around Tokyo; the push brings the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterPushTest {

    @Test
    public void disasterPushWithTheMapInFrontShowsItsAlert() throws Exception {
        MainActivity main = (MainActivity) TestHost.launch(false);
        DisasterAlertTest.idle();
        assertEquals("1 / 2", DisasterAlertTest.notice(main).get(3));
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);

        PushTest.deliver("災害情報があります", "DriveLocator", "3");
        assertEquals(List.of("港区 倒木", "港区 倒木。日比谷通り 片側通行", "前へ", "1 / 1", "次へ", "閉じる"), DisasterAlertTest.notice(main));
    }
}
