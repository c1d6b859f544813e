/*
 * Shows the visit history screen: a list of visited spots with a header row of three sort toggles
 * and a blank footer row. On the first start the rows come from the fragment arguments and are
 * sorted by distance. Tapping a toggle sends a request through VisitSpotManager, and
 * receiveFramework rebuilds the rows with update when the answer arrives. update turns each
 * TaldevoVisitedSpotInfo into a DtoThreelineInflater and hands that shared list to a fresh
 * VisitedSpotAdapter, which adds the marker rows. Tapping a data row converts that spot's
 * coordinates and forwards to InpMapd006Action, with the LocalData lock blocking repeated taps.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.DtoThreelineInflater;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.fwConnect.VisitSpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoVisitedSpotConnector;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;

/**
 * 履歴系 017 履歴
 */
public class InpSrch017Action extends AbstractAction implements View.OnClickListener, FwConnectListener, AdapterView.OnItemClickListener {
    private static final String TAG = "InpSrch017Action";
    /**
     * ソート条件
     */
    public enum SortType {
        /**
         * Distance is the order set on the first start, when no sort has been picked yet. The
         * current order also decides whether a row shows its count, its distance or its last visit
         * text.
         */
        DISTANCE,
        DATE,
        COUNT
    }

    // ソート種別
    private SortType sortType;
    private ListView listView;
    private ProgressBlockerLayout blocker;
    /**
     * The three toggle fields are filled only when the adapter draws the header row, so onClick
     * and setDefaultValueTb depend on that row having been shown. Each rebuilt adapter points them
     * at its new header's buttons.
     */
    private ToggleButton buttonDistance;
    private ToggleButton buttonDate;
    private ToggleButton buttonCount;
    /**
     * Replaced with a new instance on every update call.
     */
    private VisitedSpotAdapter adapter = null;
    private MainActivity activity;
    /**
     * Spots in the order the list shows them. Row position p maps to index p - 1 because of the
     * header row. It stays null until the arguments or a successful request supply it.
     */
    private ArrayList<TaldevoVisitedSpotInfo> visitedPointList;
    /**
     * Shared with the adapter, which inserts the header and footer into this same list. After
     * update it therefore holds two more entries than visitedPointList.
     */
    private ArrayList<DtoThreelineInflater> mlist = new ArrayList<>();
    /**
     * Index into visitedPointList of the last tapped spot. It is set before the posted map jump
     * reads it.
     */
    private int clickedListNum;

    public InpSrch017Action() {
        super();
    }

    /**
     * Rebuilds the action from a Parcel through the protected constructor. That constructor passes
     * the parcel to the superclass, and no field of this class is read from it.
     */
    public static final Parcelable.Creator<InpSrch017Action> CREATOR = new Parcelable.Creator<InpSrch017Action>() {

        @Override
        public InpSrch017Action createFromParcel(Parcel source) {
            return new InpSrch017Action(source);
        }

        @Override
        public InpSrch017Action[] newArray(int size) {
            return new InpSrch017Action[size];
        }
    };

    protected InpSrch017Action(Parcel in) {
        super(in);
    }

    @Override
    public void init(AbstractFragmentController controller) {
        super.init(controller);
    }

    @Override
    public void onStart() {
        zLog.d(TAG,"inp_Conf017Action#onStart()");
        // Clears the double tap lock that onItemClick sets, so rows respond again after the screen
        // restarts.
        LocalData.getInstance().setIsLock(false);

        try {
            // activity must be set before any findViewById or update call below.
            setLayout();
            blocker = activity.findViewById(R.id.blocker);
            blocker.clearLock();

            listView = activity.findViewById(R.id.HISTORY_LISTVIEW);
            listView.setOnItemClickListener(this);
            listView.setScrollingCacheEnabled(false);
            listView.setOnItemClickListener(this);

            // ソートが決まっていない場合距離
            if(sortType == null) {
                // sortType is null only on the first start. Later starts keep the last chosen
                // order and the last received list, so coming back from the map shows the same
                // rows.
                sortType = SortType.DISTANCE;
                // Initial rows come from the arguments under VISITED_SPOT_DATA. A failed cast or
                // missing arguments ends in the catch below.
                visitedPointList = (ArrayList<TaldevoVisitedSpotInfo>) getController().getArguments()
                        .getSerializable("VISITED_SPOT_DATA");
                update();
            } else {
                // ソートが決まっている場合は最新のリストとソート順を取得
                if(sortType == SortType.DISTANCE || sortType == SortType.DATE || sortType == SortType.COUNT) {
                    // Any non-null sortType passes this test, so this branch just redraws the kept
                    // list.
                    update();
                }
            }

            // 訪問履歴の件数が0件の場合
            if (visitedPointList == null) {
                // A missing list shows INP_MSGD-062. Pressing OK on it returns to the previous
                // screen through onCustomDialogOkClick.
                getController().showDialog("INP_MSGD-062");
            }
        } catch (Exception e) {
            // Exceptions are only logged; the screen stays as far as setup got.
            zLog.e(TAG,getClass().getName() + ":onStart() Exception[" + e.toString() + "]");
        }
    }

    private void setLayout() {
        activity = (MainActivity) getController().getActivity();
    }

    /**
     * アクションのライフサイクルアクティブ状態をセットする
     *
     * @param active 当クラスが処理を請け負う状態であればtrue、そうでければfalse
     */
    @Override
    public void Active(boolean active) {
        // 当クラスが処理を引き継いだ時に呼び出される
        if (active) {
            ((TextView) activity.findViewById(R.id.inp_header1_text))
                    .setText(activity.getString(R.string.menu001_drop_history));
        }
        super.Active(active);
    }

    @Override
    public void onClick(View view) {
        // Each case checks only the tapped toggle, records the sort locally and asks for the
        // matching server order: count descending, newest visit first or nearest first. Rows are
        // redrawn only when the answer reaches receiveFramework.
        switch (view.getId()) {
            case R.id.INP_SRCH_017_BUTTON_COUNT:
                buttonDistance.setChecked(false);
                buttonDate.setChecked(false);
                buttonCount.setChecked(true);
                sortType = SortType.COUNT;
                startVisitedSpot(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType.TaldevoVisitedSpotSortTypeVisitCountDesc);
                break;
            case R.id.INP_SRCH_017_BUTTON_DATE:
                buttonDistance.setChecked(false);
                buttonDate.setChecked(true);
                buttonCount.setChecked(false);
                sortType = SortType.DATE;
                startVisitedSpot(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType.TaldevoVisitedSpotSortTypeVisitDateTimeDesc);
                break;
            case R.id.INP_SRCH_017_BUTTON_DISTANCE:
                buttonDistance.setChecked(true);
                buttonDate.setChecked(false);
                buttonCount.setChecked(false);
                sortType = SortType.DISTANCE;
                startVisitedSpot(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType.TaldevoVisitedSpotSortTypeDistanceAsc);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveFramework(FwConnectIF result) {
        zLog.d(TAG,"inp_Conf017Action#receiveFramework()");
        // Only VisitSpotManager results are handled; results from other managers are ignored.
        if (result instanceof VisitSpotManager) {
            VisitSpotManager manager = (VisitSpotManager) result;
            chkResVisitSpot(manager);
        }
    }

    private void chkResVisitSpot(VisitSpotManager manager) {
        zLog.d(TAG,"manager.getStatus() = " + manager.getStatus());
        zLog.d(TAG,"manager.getErrorCode() = " + manager.getErrorCode());
        zLog.d(TAG,"manager.getErrorMsg() = " + manager.getErrorMsg());

        if (manager.getStatus() == TaldevoVisitedSpotConnector.TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusSuccess) {
            // When no spots are registered, the list already held is redrawn unchanged and then
            // INP_MSGD-062 is shown.
            if (manager.getAllRegisterSpotCount() > 0) {
                visitedPointList = manager.getVisitedSpotInfos();
                update();
            } else {
                update();
                getController().showDialog("INP_MSGD-062");
            }
        } else {
            // The not-attached network code gets message INP_MSGD-032. Every other error code goes
            // to receiveEventErrorHandling.
            switch (manager.getErrorCode()) {
                case TaldevoFrameworkNotAttachNetworkErrorCode:
                    getController().showDialog("INP_MSGD-032");
                    break;
                default:
                    receiveEventErrorHandling(manager.getErrorCode());
                    break;
            }
        }

        // Releases the blocker locked by startVisitedSpot on every outcome, success or error.
        blocker.clearLock();
    }

    /**
     * データ更新時のListViewの更新および表示処理
     */
    @Override
    public void update() {
        // Clearing also drops the header and footer that the previous adapter inserted into this
        // list.
        mlist.clear();

        // NULLチェック
        if (visitedPointList != null) {
            // データの格納・作成
            DtoThreelineInflater data_info;
            for (int i = 0; i < visitedPointList.size(); i++) {
                data_info = new DtoThreelineInflater();
                TaldevoVisitedSpotInfo infodata = visitedPointList.get(i);

                // A null name or address becomes empty text, so the row never shows null.
                String name = infodata.getName();
                if (name != null) {
                    data_info.setName(name);
                } else {
                    data_info.setName("");
                }

                String address = infodata.getVisitSpotAddres();
                if (address != null) {
                    data_info.setText(address);
                } else {
                    data_info.setText("");
                }

                // text2 holds the visit count, text3 the distance and text4 the visit date. The
                // adapter shows just one of them, chosen by sortType.
                data_info.setText2(Integer.toString(infodata.getVisitCount()));
                double distance_n5 = infodata.getDistance();
                // Rounds the exact binary value to one decimal, half up. For example 2.25 gives
                // "2.3" and 12.34 gives "12.3"; the adapter appends " km".
                data_info.setText3((new BigDecimal(distance_n5).setScale(1, BigDecimal.ROUND_HALF_UP)).toString());

                String lastVisitDate = infodata.getLastVisitDateTime();
                if (lastVisitDate != null) {
                    StringBuilder date = new StringBuilder(lastVisitDate);
                    // Keeps only the text before the first space, so a date and time joined by a
                    // space shows as the date alone. A space is expected to be present.
                    date.delete((date.indexOf(" ")), date.length());
                    data_info.setText4(new String(date));
                } else {
                    data_info.setText4("");
                }

                // A nonzero point number gets the poi_fav icon, and zero gets poi_def.
                if (infodata.getPointNum() != 0) {
                    // このポイントがスポットとして登録されている場合
                    data_info.setLeftImg(ContextCompat.getDrawable(activity, R.drawable.poi_fav));
                } else {
                    // データを登録していない場合
                    data_info.setLeftImg(ContextCompat.getDrawable(activity, R.drawable.poi_def));
                }
                mlist.add(data_info);
            }
        }
        // The constructor adds the marker rows to mlist. Drawing the new header re-binds the
        // toggle fields and sets their checks from sortType.
        adapter = new VisitedSpotAdapter(activity, mlist, sortType);
        listView.setAdapter(adapter);
    }

    /**
     * Row 0 is the sort header, the last row is a blank spacer, and the rows between them are
     * spots. Drawing the header writes its toggles into the enclosing action's fields.
     */
    public class VisitedSpotAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;
        private ArrayList<DtoThreelineInflater> listDtoInflater;

        private final String STR_VISITED_TIME = "最終訪問日時:";
        private final String STR_VISITED_NUM = "訪問回数:";
        private final String STR_DISTANCE = " km";

        // ソート種別
        private SortType sortType;

        public VisitedSpotAdapter(Context context, ArrayList<DtoThreelineInflater> aListDtoInflater, SortType sortType) {
            // One DTO object is inserted at both ends, so its final name is "footer" at both
            // positions, and onItemClick skips rows by that name. The passed list itself is
            // modified, not a copy.
            DtoThreelineInflater headerdata = new DtoThreelineInflater();

            listDtoInflater = aListDtoInflater;
            headerdata.setName("header");
            listDtoInflater.add(0, headerdata);
            headerdata.setName("footer");
            listDtoInflater.add(headerdata);

            layoutInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

            // ソート種別の指定
            this.sortType = sortType;
        }

        /**
         * Inserts the same marker rows as the constructor into the given list. A list that already
         * holds markers would gain a second pair.
         */
        public void setData(ArrayList<DtoThreelineInflater> aListDtoInflater) {
            DtoThreelineInflater headerdata = new DtoThreelineInflater();

            listDtoInflater = aListDtoInflater;
            headerdata.setName("header");
            listDtoInflater.add(0, headerdata);
            headerdata.setName("footer");
            listDtoInflater.add(headerdata);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Viewの準備
            View view = null;

            // The header is inflated anew on each call, its toggles are wired to this action, and
            // their checks are set from sortType.
            if (position == 0) {
                view = layoutInflater.inflate(R.layout.inp_srch_017_list_header, null);
                buttonDistance = view.findViewById(R.id.INP_SRCH_017_BUTTON_DISTANCE);
                buttonDate = view.findViewById(R.id.INP_SRCH_017_BUTTON_DATE);
                buttonCount = view.findViewById(R.id.INP_SRCH_017_BUTTON_COUNT);
                buttonDistance.setOnClickListener(InpSrch017Action.this);
                buttonDate.setOnClickListener(InpSrch017Action.this);
                buttonCount.setOnClickListener(InpSrch017Action.this);
                setDefaultValueTb();
            } else if (position == listDtoInflater.size() - 1) {
                view = new View(getController().getActivity());
                // Converts 60 dp to pixels with rounding. Density 2.0 gives 120.5, which the cast
                // makes 120 px; density 1.5 gives 90 px.
                int height = (int) (60.0f * getController().getActivity().getResources().getDisplayMetrics().density + 0.5f);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.color.white);
            } else {
                // Data rows ignore convertView and inflate a fresh layout each time, so nothing
                // carries over from a recycled row.
                view = layoutInflater.inflate(R.layout.inflater_threeline_visited_spot, null);
                view.setBackgroundResource(R.drawable.list_selector_gray);
                // 施設名をセット
                TextView name = view.findViewById(R.id.name);
                name.setText(listDtoInflater.get(position).getName());
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setSingleLine(true);
                name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                name.setTextColor(ContextCompat.getColor(activity, R.color.black));

                // 住所をセット
                TextView address = view.findViewById(R.id.address);
                address.setText(listDtoInflater.get(position).getText());
                address.setEllipsize(TextUtils.TruncateAt.END);
                address.setSingleLine(true);
                address.setTextColor(ContextCompat.getColor(activity, R.color.black));

                // 訪問回数をセット
                TextView num = view.findViewById(R.id.visit_num);
                // Only the field matching sortType is filled. The count view is hidden with GONE,
                // while distance and last visit are set to empty text.
                if (sortType == SortType.COUNT) {
                    num.setVisibility(View.VISIBLE);
                    num.setText(STR_VISITED_NUM + listDtoInflater.get(position).getText2());
                } else {
                    num.setVisibility(View.GONE);
                }
                num.setEllipsize(TextUtils.TruncateAt.END);
                num.setSingleLine(true);
                num.setTextColor(ContextCompat.getColor(activity, R.color.black));

                // 距離をセット
                TextView distance = view.findViewById(R.id.distance);
                if (sortType == SortType.DISTANCE) {
                    distance.setText(listDtoInflater.get(position).getText3() + STR_DISTANCE);
                } else {
                    distance.setText("");
                }
                distance.setEllipsize(TextUtils.TruncateAt.END);
                distance.setSingleLine(true);
                distance.setTextColor(ContextCompat.getColor(activity, R.color.black));

                // 最終訪問時刻
                TextView lastVisitTime = view.findViewById(R.id.last_visit_time);
                if (sortType == SortType.DATE) {
                    lastVisitTime.setText(STR_VISITED_TIME + listDtoInflater.get(position).getText4());
                } else {
                    lastVisitTime.setText("");
                }
                lastVisitTime.setEllipsize(TextUtils.TruncateAt.END);
                lastVisitTime.setSingleLine(true);
                lastVisitTime.setTextColor(ContextCompat.getColor(activity, R.color.black));

                // ポイントアイコンをセット
                ImageView spotIcon = view.findViewById(R.id.spotIcon);
                spotIcon.setImageDrawable(listDtoInflater.get(position).getLeftImg());
                spotIcon.setOnClickListener(null);
            }
            return view;
        }

        @Override
        public int getCount() {
            // Includes the header and footer, so it is two more than the number of spots.
            return listDtoInflater.size();
        }

        @Override
        public Object getItem(int position) {
            return listDtoInflater.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The row position also serves as the item id.
            return i;
        }

    }

    @Override
    public void previous() {
        super.previous();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        // 二重起動防止処理
        // 二重起動防止状態でなかった場合
        if (!LocalData.getInstance().isLock()) {
            // ヘッダー・フッターは対象外
            String strData = ((DtoThreelineInflater)adapter.getItem(position)).getName();
            // Marker rows are ignored. Because both ends hold the same object named "footer", that
            // name alone covers the header and the footer.
            if (strData != null && (strData.equals("header") || strData.equals("footer"))) {
                return;
            }
            // The lock is set before the posted work runs and is cleared only in onStart, so later
            // taps do nothing until the screen starts again.
            LocalData.getInstance().setIsLock(true);

            // Subtracts the header row: row 1 is the first spot, at index 0.
            clickedListNum = position - 1;

            StartPointSearch();
        }
    }

    private void StartPointSearch() {
        // The Handler is bound to the looper of the calling thread, which is the UI thread for a
        // click. The jump therefore runs after the click event finishes.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 現在表示してるフラグメントが中断されていなければ
                if (!(getController() != null && getController().isResumed())) {
                    zLog.d("this fragment is stoped");
                    return;
                }
                // プログレスダイアログ起動
                Bundle dialogParams = new Bundle();
                dialogParams.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
                dialogParams.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartPointSearch");
                getController().showDialog(dialogParams);

                BigDecimal dlat = new BigDecimal(visitedPointList.get(clickedListNum).getLatitude());
                BigDecimal dlon = new BigDecimal(visitedPointList.get(clickedListNum).getLongitude());

                // 東京座標（旧日本測地系）に座標変換する。
                BigDecimal[] blatlon = world2Tokyo(dlat, dlon);

                // Degrees times 3,600,000 gives milliseconds of arc, and intValue truncates toward
                // zero. For example 34.996713705 becomes 125988169.
                BigDecimal clat = blatlon[0].multiply(new BigDecimal(3600 * 1000));
                long latitude = clat.intValue();
                BigDecimal clon = blatlon[1].multiply(new BigDecimal(3600 * 1000));
                long longitude = clon.intValue();

                CustomPoint point = new CustomPoint();
                point.setLat(latitude);
                point.setLon(longitude);
                point.setName(visitedPointList.get(clickedListNum).getName());
                point.setAddr(visitedPointList.get(clickedListNum).getVisitSpotAddres());
                ArrayList<CustomPoint> points = new ArrayList<>();
                points.add(point);
                ContactFragmentData contactFragmentData = new ContactFragmentData();
                contactFragmentData.setCustomPoinList(points);
                contactFragmentData.setStrPram("LDT_ADDRSEARCH");
                // fragmentにパラメータを渡す
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_srch_017);
                bundle.putParcelable("KEY_PARAM", contactFragmentData);
                // 表示前にダイアログを閉じる
                getController().closeDialog();
                // 地図画面へ遷移
                forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006,
                        visitedPointList.get(clickedListNum).getName(),
                        null, bundle, 0, false);
            }
        });
    }

    /**
     * ソート処理、スタート
     *
     * @param sortType ソートタイプ
     */
    protected void startVisitedSpot(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType sortType) {
        // ProgressBlockerLayout
        blocker.setLock("");

        // VisitSpotManagerにソート種別を指定
        VisitSpotManager vsm = new VisitSpotManager();
        // The server returns the list in this order, and update shows it in the order received.
        vsm.setSortType(sortType);

        // 自車位置を起点にする
        PointF sPoint = MapModel.getInstance().getCarLonLat();
        // PointF holds the car's longitude in x and its latitude in y.
        vsm.setLat((double) sPoint.y);
        vsm.setLon((double) sPoint.x);

        // 取得上限100件、履歴上限5件
        vsm.setRecordLimit(100);
        vsm.setHistoryLimit(5);
        // Runs the request with this action as listener. The result comes back through
        // receiveFramework, which also releases the blocker.
        FwConnectManager.startManager(vsm, this);
    }

    /**
     * ボタンの選択状態を初期化する
     */
    private void setDefaultValueTb() {
        // Exactly one toggle is checked for a set sortType, and none when it is null.
        buttonDistance.setChecked(sortType == SortType.DISTANCE);
        buttonDate.setChecked(sortType == SortType.DATE);
        buttonCount.setChecked(sortType == SortType.COUNT);
    }

    /**
     * 世界測地系から東京測地系へ
     *
     * @param lat 緯度
     * @param lon 経度
     * @return 緯度、経度の配列
     */
    private BigDecimal[] world2Tokyo(BigDecimal lat, BigDecimal lon) {
        // Each output is the input plus small multiples of both inputs plus a fixed offset. For
        // 35.0, 139.0 the latitude is 35 + 0.003743635 - 0.002427913 - 0.004602017 = 34.996713705.
        // The longitude is 139 + 0.001611645 + 0.011543811 - 0.010041046 = 139.00311441.
        final double latCoefLat = 0.000106961;
        final double lonCoefLat = 4.6047e-05;
        final double latCoefLon = -1.7467e-05;
        final double lonCoefLon = 8.3049e-05;
        final double latOffset = -0.004602017;
        final double lonOffset = -0.010041046;

        double arrlat = lat.doubleValue();
        double arrlon = lon.doubleValue();

        double[] buff = { latCoefLat * arrlat + arrlat + latCoefLon * arrlon + latOffset,
                arrlat * lonCoefLat + arrlon + arrlon * lonCoefLon + lonOffset };

        // Each BigDecimal is built from the double, so the caller multiplies the full double
        // value.
        return new BigDecimal[] {new BigDecimal(buff[0]), new BigDecimal(buff[1])};
    }

    /**
     * CustomDialogOk押下時処理
     *
     * @param params ダイアログボタン押下後のコンテキスト
     */
    @Override
    public void onCustomDialogOkClick(Bundle params) {
        //ダイアログの呼び出し元がわかるコード名を取得
        String dialogWindowCode = params.getString("CUSTOM_DIALOG_WINDOW_CODE");
        // A bundle without a window code is ignored entirely.
        if( null != dialogWindowCode) {
            switch (dialogWindowCode) {
                case "INP_MSGD-062":
                    // 前画面に戻る
                    previous();
                    break;
                case "FRAMEWORK_ERROR":
                // These two codes and the default case all hand the click to the superclass
                // handler.
                case "INP_MSGD-032":	//NW接続状態機能制約ダイアログ
                    super.onCustomDialogOkClick(params);
                    break;
                default:
                    // 共通基底クラスの処理をコール
                    super.onCustomDialogOkClick(params);
                    break;
            }
        }
    }

    @Override
    public boolean onViewTouch(View v, MotionEvent event) {
        // Always reports the touch as not handled by this action.
        return false;
    }
}
