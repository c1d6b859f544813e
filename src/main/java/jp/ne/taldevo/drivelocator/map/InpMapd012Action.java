/*
 * Shows a screen listing weather warnings grouped by area. A caller packs the warning data into a
 * Bundle with getBundleFromData, and onStart reads it back from the controller's arguments. It
 * then turns it into a flat list of area header rows and warning rows, and hands that list to a
 * ListView adapter. getLayout only inflates the base layout and sets the header title. The
 * header's left button goes back with previous().
 */
package jp.ne.taldevo.drivelocator.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoHeaderInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfo;
import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfoData;
import jp.ne.taldevo.drivelocator.menu.ListViewAdapter;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd012Action extends AbstractAction {

    /**
     * Shared key that getBundleFromData writes under and setWarningInfoView reads from, so both
     * sides must keep using this same constant.
     */
    private static final String KEY_WEATHER_INFO_DATA = "key-weather-information-data";
    private MainActivity activity;
    /**
     * Passed to setWarningInfo as its isAlarmWarning flag: true picks the alarm icon and false
     * picks the caution icon.
     */
    private boolean ALARM_WARNING = true;
    private boolean CAUTION_WARNING = false;
    private final int HEADER_TEXT_SIZE = 20;
    private final int LIST_TEXT_SIZE = 18;

    /**
     * The returned Bundle is what setWarningInfoView expects from getController().getArguments().
     */
    public static Bundle getBundleFromData(TaldevoWeatherWarningInfoData data) {
        Bundle b = new Bundle();
        b.putSerializable(KEY_WEATHER_INFO_DATA, data);
        return b;
    }

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {

        // Cached because setWarningView and setWarningInfo need the activity for the adapter, the
        // drawables and findViewById.
        activity = (MainActivity) getController().getActivity();
        zLog.d("Start");
        zLog.d("DAConnect", "[weather-getLayout]state = "
                + DAActionManager.getInstance().getState());

        View v = null;
        // Any failure here is only logged, so the method may return null or a view whose header
        // title was never set.
        try {
            v = super.getLayout(inflater, container);

            View header = v.findViewById(R.id.header);
            TextView headerText = (TextView) header.findViewById(R.id.inp_header1_text);
            headerText.setText(R.string.ttl_weather_warning);
        } catch (Exception e) {
            zLog.e(e);
        }

        zLog.d("End");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is fetched again and the whole list is rebuilt on every start.
        activity = (MainActivity) getController().getActivity();
        setWarningInfoView();
    }

    private void settingMenu() {
    }

    private void setWarningInfoView() {
        Bundle b = getController().getArguments();
        // Without arguments the list is left unfilled.
        if (b == null) {
            return;
        }

        TaldevoWeatherWarningInfoData warning = (TaldevoWeatherWarningInfoData) b.getSerializable(KEY_WEATHER_INFO_DATA);
        setWarningView(warning);
    }

    @Override
    public void onViewClick(View view) {
        try {
            // A view that is not a Button throws ClassCastException, which the catch below logs.
            // Only the header's left button has an action.
            Button btn = (Button) view;
            switch (btn.getId()) {
                case R.id.BTN_HEADER_LEFT:
                    previous();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            zLog.e(e);
        }
    }

    /**
     * Flattens the items in order: a header when the area changes, then one row per alarm, then
     * one row per caution.
     */
    private void setWarningView(TaldevoWeatherWarningInfoData warning) {
        List<TaldevoWeatherWarningInfo> warningItem = warning.getWarningItem();
        ArrayList<DtoMotherInflater> inflaterList = new ArrayList<DtoMotherInflater>();
        String areaHSY = null;
        for(int i = 0; i < warningItem.size(); i ++) {
            DtoHeaderInflater hsy = new DtoHeaderInflater();
            hsy.setBackGroundColor(R.color.light_gray);

            TaldevoWeatherWarningInfo item = warningItem.get(i);
            hsy.setName(item.getArea());
            hsy.setNameTextSize(HEADER_TEXT_SIZE);
            hsy.setNameTextColor(Color.BLACK);

            // add an area header only when the area changes
            if(areaHSY == null || !areaHSY.equals(item.getArea())){
                inflaterList.add(hsy);
            }
            // Only consecutive items are merged. For example, areas A, A, B, A give headers A, B,
            // A, so the first two A items share one header.
            areaHSY = item.getArea();

            if(!item.getAlarm().isEmpty()) {
                setWarningInfo(inflaterList, item.getAlarm(), ALARM_WARNING);
            }

            if(!item.getCaution().isEmpty()) {
                setWarningInfo(inflaterList, item.getCaution(), CAUTION_WARNING);
            }
        }

        ListViewAdapter adp = new ListViewAdapter(activity, inflaterList);
        // The ListView is looked up on the activity rather than on the view from getLayout, so the
        // layout must already be attached. By the time onStart runs, it is.
        ListView list = (ListView)activity.findViewById(R.id.warning);
        list.setAdapter(adp);
        list.setScrollingCacheEnabled(false);
    }

    /**
     * Appends one non-clickable row per string, keeping the list's order, each with the icon
     * chosen by isAlarmWarning.
     */
    private void setWarningInfo(ArrayList<DtoMotherInflater> inflaterList,
                                List<String> warningInfoList,
                                boolean isAlarmWarning) {

        for(int i = 0; i <warningInfoList.size(); i ++) {
            DtoCommonInflater lane = new DtoCommonInflater();
            int ico = 0;
            if(isAlarmWarning) {
                ico = R.drawable.ico_warning_info_alarm;
            } else {
                ico = R.drawable.ico_warning_info_caution;
            }
            lane.setLeft_outer_img(ContextCompat.getDrawable(activity, ico));
            lane.setLeft_first_line_text(warningInfoList.get(i));
            lane.setLeft_first_line_text_size(LIST_TEXT_SIZE);
            lane.setClick(false);
            lane.setLeft_first_line_text_color(Color.BLACK);
            lane.setBack_color(R.color.white);

            inflaterList.add(lane);
        }
    }

}
