/*
 * Builds and maintains a checklist screen whose row 0 is an "all" toggle and whose later rows each
 * mirror one entry of the subclass-supplied key/label map, in the map's iteration order. init
 * reads the saved selection string for the subclass key, which is either "all" or comma-joined
 * keys, and ticks rows to match. List events go through setAllCheckButton or checkDriveContents,
 * which keep the "all" row consistent with the item rows and then call writePreference to store
 * the selection and clear the genre cache for getIndex. Leaving by previous or the
 * current-position button first runs checkAnySelected, which blocks the move and shows an OK
 * dialog when nothing is ticked. Row i+1 stands for the i-th map entry, so getList must return the
 * same entries in the same order on every call.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ドライブコンテンツ一覧画面用アクション抽象化クラス
 *
 */
abstract class Conf008_AbstractAction extends AbstractAction {
    private static final String TAG = "V3MAP";

    /**
     * このクラスを継承するクラスに必須なコンストラクタ
     */
    public Conf008_AbstractAction() {}
    /**
     * Restores state from a Parcel through the superclass, for subclasses that are rebuilt from a
     * Parcel.
     */
    protected Conf008_AbstractAction(Parcel in) { super(in); }

    /**
     * 初期化処理<p>
     * CustomListViewの初期データを作成する
     */
    @Override
    public void init(AbstractFragmentController controller) {
        // Runs first so that getController() below returns the controller passed in.
        super.init(controller);
        try {
            // 画面に表示するリスト項目のエレメント一覧を定義
            //（有効かどうかをセットするListView用Adapter）
            customListViewAdapter = new CustomListViewAdapter(
                this.getController().getActivity(), R.layout.conf_008_listview);

            if (customListViewAdapter != null) {
                String textValues =
                    PreferenceModel.sharedManager().readStringData(getPreferenceKey());
                if (textValues == "No Data") {
                    textValues = "all";
                }

                boolean boolVlue = false;
                // boolVlue is true only when the saved text is exactly "all"; it then ticks the
                // all row and every item row, and the key list is ignored.
                if (textValues.equals("all")) {
                    // すべてにのみtrue
                    boolVlue = true;
                }

                // ALL設定を最初のリストに追加
                CustomListViewItem allViewItem = new CustomListViewItem();
                // The all row shows only its second toggle and item rows only their first, so
                // every other method reads toggleButtonChecked[1] for row 0 and
                // toggleButtonChecked[0] for rows 1 to n.
                allViewItem.toggleButtonVisible[0] = View.INVISIBLE;
                allViewItem.textViewStr[0] = "すべて";
                allViewItem.toggleButtonVisible[1] = View.VISIBLE;
                allViewItem.toggleButtonChecked[1] = boolVlue;
                customListViewAdapter.add(allViewItem);

                // Example: saved "a,c" gives ["a","c"]; saved "all" gives ["all"], which is never
                // consulted because boolVlue is then true.
                String[] saveMapContentsVillageList = textValues.split(",");

                // チェックボックスの決定
                for (Map.Entry<String, String> entryParent : getList().entrySet()) {
                    // リストを定義
                    CustomListViewItem listViewItem = new CustomListViewItem();
                    listViewItem.toggleButtonVisible[0] = View.VISIBLE;
                    if (boolVlue) {
                        // すべてにみtrue
                        listViewItem.toggleButtonChecked[0] = boolVlue;
                    } else {
                        // Matching is by exact map key. With keys a, b, c and saved "a,c", rows 1
                        // and 3 are ticked and row 2 is not.
                        if(Arrays.asList(saveMapContentsVillageList).contains(entryParent.getKey())) {
                            listViewItem.toggleButtonChecked[0] = true;
                        }else{
                            listViewItem.toggleButtonChecked[0] = false;
                        }
                    }
                    // The row shows the map value, while writePreference stores the map key.
                    listViewItem.textViewStr[0] = entryParent.getValue();
                    listViewItem.toggleButtonVisible[1] = View.INVISIBLE;
                    customListViewAdapter.add(listViewItem);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the adapter keeps whatever rows were added before
            // it.
            zLog.e(TAG, getClass().getName() + "::onStart Exception["+e.toString()+"]");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * アクション抽象化クラスの保持参照をするフラグメントコントローラ（MainActivity）を対象に<br>
     * フラグメント（以下Fragmentと呼ぶ）との対話を行い表示情報の更新をする。
     * 1個でも選択されていればOKダイアログを出さない
     * @param なし
     * @return true:1個以上選択されている false:何も選択されていない（OKダイアログを表示）
     */
    private boolean checkAnySelected() {
        // 「ALL」が選択されていたらOKダイアログを出さない
        if (customListViewAdapter.getItem(0).toggleButtonChecked[1]) {
            // A ticked all row counts as a selection without scanning the item rows.
            return true;
        } else {
            // Reads adapter row i+1 for each map entry, which relies on init having added exactly
            // one row per entry after row 0.
            for (int i = 0; i < getList().size(); i++) {
                // 一つでも選択されていたらOKダイアログを出さない
                if (customListViewAdapter.getItem(i + 1).toggleButtonChecked[0]) {
                    return true;
                }
            }
        }
        // Reached only when no row is ticked; the subclass window code lets the dialog callbacks
        // tell this dialog apart.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            bundle.putString(
                "CUSTOM_DIALOG_WINDOW_CODE", getDialogWindowCode());
            bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
                getController().getString(R.string.conf008_sel_error));
            getController().showDialog(bundle);
        } catch (Exception e) {
            zLog.e(e);
        }

        // false tells the caller to stay on this screen.
        return false;
    }

    /**
     * アクション抽象化クラスの保持参照をするフラグメントコントローラ（MainActivity）を対象に<br>
     * フラグメント（以下Fragmentと呼ぶ）との対話を行い表示情報の更新をする。
     * 1個でも選択されていればOKダイアログを出さない
     * @param なし
     * @return なし
     */
    @Override
    public void previous() {
        // Back navigation happens only when at least one row is ticked; otherwise the user sees
        // the OK dialog and stays here.
        if (checkAnySelected()) {
            super.previous();
        }
    }

    /**
     * 各Viewのクリック動作用リスナー<p>
     * @param view 各Viewのリソース ID
     * @return なし
     */
    @Override
    public void onViewClick(View view) {
        try {
            int id = view.getId();

            switch (id) {
                // Only when something is selected are all map contents renewed and the base
                // handling run, in that order.
                case R.id.BTN_MENU_NOW_POSITION:// 現在地へ移動
                    // 1個でも選択されていたらOKダイアログを出さない
                    if (checkAnySelected()) {
                        MapContentsModel.getInstance().allContentsRenew();
                        super.onViewClick(view);
                    }
                    break;
                default:
                    super.onViewClick(view);
                    break;
            }
        } catch (Exception e) {
            // Exceptions from either branch are only logged.
            zLog.e("V3MAP", getClass().getName() + ":onViewClick Exception["+e.toString()+"]");
        }
    }

    /**
     * リストビューに対するクリック動作用リスナー<p>
     * ALL以外がチェックされているかを見て、全部チェックされていたらALLをTにする<br>
     * @param int id ID
     * @param int position 表示位置
     * @param boolean checked チェック ON/OFF
     * @return なし
     */
    @Override
    public void onListViewEvent(int id, int position, boolean checked) {
        switch (id) {
            case R.id.CUSTOM_LISTVIEW:
                // A tap on the row body inverts the row's current state: row 0 flips its second
                // toggle, any other row its first. Example: tapping row 3 while it is ticked calls
                // checkDriveContents(3, false).
                if (position == 0) {
                    // すべて
                    setAllCheckButton(!customListViewAdapter.getItem(position)
                            .toggleButtonChecked[1]);
                } else {
                    // すべて以外
                    // タッチされたチェックボックスのチェックを反転する
                    checkDriveContents(
                            position, !customListViewAdapter.getItem(position)
                            .toggleButtonChecked[0]);
                }
                break;
            // Toggle events already carry the new state, so it is passed on unchanged.
            case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1:// チェックボタン1
                // すべて以外
                checkDriveContents(position, checked);
                break;
            case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_2:// チェックボタン2
                // すべて
                setAllCheckButton(checked);
                break;
            default:
                break;
        }
    }

    /**
     * アクション抽象化クラスの保持参照をするフラグメントコントローラ（MainActivity）を対象に<br>
     * Fragmentとの対話を行い表示情報の更新をする。<p>
     * 【ALLの場合】全てのチェックボックスに状態を設定する。<br>
     * @param boolean set trueで全てにチェックマークをつける。false:全てのチェックを外す。
     * @return なし
     */
    private void setAllCheckButton(boolean set) {
        if (set) {
            // 「すべて」チェックOn、UI更新のみ
            customListViewAdapter.getItem(0).toggleButtonChecked[1] = true;
        } else {
            // 「すべて」チェックOff、UI更新のみ
            customListViewAdapter.getItem(0).toggleButtonChecked[1] = false;
        }

        // イメージモデルのViewに当たるアイテムを更新
        for (int i = 1; i < customListViewAdapter.getCount(); i++) {
            CustomListViewItem listViewItem = customListViewAdapter.getItem(i);
            if(listViewItem != null) {
                listViewItem.toggleButtonChecked[0] = set;
            }
        }

        // After clearing everything, writePreference finds no ticked row and writes nothing, so
        // the last saved selection stays stored.
        customListViewAdapter.notifyDataSetChanged();// Viewに対するデータ変更を通知
        writePreference();
    }

    /**
     * アクション抽象化クラスの保持参照をするフラグメントコントローラ（MainActivity）を対象に<br>
     * Fragmentとの対話を行い表示情報の更新をする。<p>
     * 【ALL以外の場合】チェックマークの状態（ＫＭ設定）を更新する。<br>
     * ALL以外の項目へのクリックされた状態に応じて、ALL欄に当たるチェックマークが自動的に<br>
     * クリアされたり、セットされたりする。
     * @param position クリックされた ALL 以外のエレメントに対応するポジション番号
     * @param value true:チェックマークをセットする false:クリアする
     * @return なし
     */
    private void checkDriveContents(int position, boolean value) {
        // Ticking a row may complete the set: with three items of which two are ticked, ticking
        // the third also ticks the all row.
        if (value) {// チェックマークを付ける場合
            // チェックマークを付ける
            customListViewAdapter.getItem(position).toggleButtonChecked[0] = true;

            // ALL以外のチェックマーク状態を調べ、ALL欄のチェックマークの状態も更新
            Boolean allCheckFlag = true;
            for (int i = 1; i < customListViewAdapter.getCount(); i++) {
                CustomListViewItem listViewItem = customListViewAdapter.getItem(i);
                if (listViewItem != null) {
                    // ALL欄以外にチェックマークがないかを調べる。
                    // 一つでもクリアになっていればALL欄はクリア
                    if (listViewItem.toggleButtonChecked[0] != true) {
                        // The first unticked item row settles it, so the scan stops there and the
                        // all row is left as it was.
                        allCheckFlag = false;
                        break;
                    }
                }
            }
            if (allCheckFlag == true) {// 全てクリックされればALLチェックボックス On
                customListViewAdapter.getItem(0).toggleButtonChecked[1] = true;
            }
        } else {// チェックマークをクリアする場合
            // Unticking any single item always clears the all row as well.
            customListViewAdapter.getItem(0).toggleButtonChecked[1] = false;// ALLチェックボックス Off
            customListViewAdapter.getItem(position).toggleButtonChecked[0] = false;
        }

        customListViewAdapter.notifyDataSetChanged();// Viewに対するデータ変更を通知
        // Every change is stored at once, with no separate save step.
        writePreference();
    }

    /**
     * アクション抽象化クラスの保持参照をするフラグメントコントローラ（MainActivity）を対象に<br>
     * Fragmentとの対話を行い表示情報の更新をする。<p>
     * 設定画面のチェックボックスの操作内容に応じた<br>
     * Preference情報の更新をする<br>
     * 全てのボタンにチェックマークがついた場合は"all"をKM設定に保存する。<br>
     * そうでなければチェックマークついた項目を","で連結して文字列にしてKM設定に保存する。<br>
     * @param なし
     * @return なし
     */
    private void writePreference() {
        // The activity is only used for the debug toast in the all branch.
        MainActivity activity = (MainActivity)getController().getActivity();
        CustomListViewItem listViewItem = customListViewAdapter.getItem(0);
        // 「すべて」のチェック状態を調べる
        if (listViewItem.toggleButtonChecked[1]) {// 「すべて」のチェックONの場合
            // 設定永続化処理（StringData)
            PreferenceModel.sharedManager().writeStringData("all", getPreferenceKey());
            // The genre cache for this subclass's index is cleared after each stored change.
            MapContentsModel.getInstance().setRemoveGenreCache(getIndex());
            activity.dubugtoastMakeText("all");
        } else {// 「すべて」のチェックOFFの場合
            StringBuffer activeMapList = new StringBuffer();
            int count = 0;

            // リストの表示順序のままコンテントリストを取得
            for(String segment : getList().keySet()) {
                // ++count walks rows 1 to n alongside the map keys. Example: keys a, b, c with
                // rows 1 and 3 ticked build "a,c".
                CustomListViewItem sublistViewItem = customListViewAdapter.getItem(++count);
                if (sublistViewItem.toggleButtonChecked[0]) {// ALL以外のチェックONのものを調べる
                    if (activeMapList.length() != 0) {// 区切りに「,」を追加する
                        activeMapList.append(",");
                    }
                    activeMapList.append(segment);// コンテント名を追加する
                }
            }

            // An empty selection writes nothing and leaves the cache alone, so the previous saved
            // value remains.
            if (activeMapList.length() > 0) {
                // 設定永続化処理（StringData)
                PreferenceModel.sharedManager()
                    .writeStringData(activeMapList.toString(), getPreferenceKey());
                MapContentsModel.getInstance().setRemoveGenreCache(getIndex());
            }
        }
    }

    /**
     * 呼び出し元の状態依存の必要な保存KEYを取得する<p>
     *
     * @param なし
     * @return 保存KEY
     */
    protected abstract String getPreferenceKey();

    /**
     * 呼び出し元の状態依存の表示リスト
     *
     * @param なし
     * @return 表示リスト（KEYと表示名）
     */
    protected abstract LinkedHashMap<String, String> getList();

    /**
     * 呼び出し元の状態依存のジャンル
     *
     * @param なし
     * @return ジャンルのインデックス
     */
    protected abstract int getIndex();

    /**
     * 呼び出し元の状態依存の文字列
     *
     * @param なし
     * @return ダイアログのウィンドウコード
     */
    protected abstract String getDialogWindowCode();
}
