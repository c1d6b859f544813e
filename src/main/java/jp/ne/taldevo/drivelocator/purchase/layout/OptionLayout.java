/*
 * Shows the purchase-option screen for one of two options, chosen by a param: "1" selects
 * navigation and any other value selects VICS. The constructor sets the header and the item id,
 * the setters store title, price and description for setBuyItemLayout, and setButton binds the buy
 * button and resets the free-period row. setLayout reads error flags and accounting data from
 * shared singletons and finds the service and ticket total whose service id contains param. It
 * then applies one of the purchased, expired, other-device or unpurchased layouts and stripes the
 * visible rows. setButton must run before setLayout, because the purchased and other-device
 * layouts use buyButton without a null check.
 */
package jp.ne.taldevo.drivelocator.purchase.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DialogBuilder;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseErrorCtrlData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.bean.TaldevoTicketTotal;
import jp.ne.taldevo.framework.util.Utility;

public class OptionLayout {
    
    /**
     * Process number that init stores in kickProcNo whenever a buy button is bound; callers read
     * it back through getKickProcNo.
     */
    public final static int GO_GOOGLE = 1;
    private final static int GO_FREE = 2;
    
    private final static String TAG = "OptionLayout";
    
    protected Activity act;
    /**
     * "1" means navigation, anything else VICS; the same string is matched as a substring against
     * service ids and ticket-total service ids.
     */
    private String param;
    private String paramNm;
    private String itemId = null;
    private String itemName = null;
    /**
     * mTitle, mPrice and mDescription are only held here until setBuyItemLayout copies them into
     * the views.
     */
    private String mTitle;
    private String mPrice;
    private String mDescription;
    
    private Button buyButton;
    private int kickProcNo;
    /**
     * Reset to false at the start of each setLayout and set true only when the service is reported
     * available, so an early return leaves it false.
     */
    private boolean purchasedFlg;

    /** ナビゲーションオプションとVICSの切り替え対応 */
    // "1":ナビゲーション それ以外:VICS
    public OptionLayout(Activity act, String param) {
        this.act = act;
        this.param = param;
        
        // The header text view is searched inside the inp_conf_016_layout container, so that
        // container must be part of the activity's current content or setText fails on a null
        // view.
        TextView header = (TextView) act.findViewById(R.id.inp_conf_016_layout).findViewById(R.id.inp_header1_text);
        TextView text = (TextView) act.findViewById(R.id.lbl_option_serice_name);
        // param must be non-null, since equals is called on it here and in setLayout, isNaviMode
        // and isVicsMode.
        if (this.param.equals("1")) {
            header.setText(R.string.inp3_ttl_navi_option);
            text.setText(R.string.inp3_ttl_navi_option);
            itemId = "an_1";
            itemName = "NaviOption";
        } else {
            header.setText(R.string.inp3_ttl_vics_option);
            text.setText(R.string.inp3_ttl_vics_option);
            itemId = "an_2";
            itemName = "VicsOption";
        }
    }
    
    /**
     * 商品レイアウトセットアップ<br>
     *     商品タイトル、商品価格、商品説明をXMLにセットする。<br>
     */
    public void setBuyItemLayout() {
        // "true != isEmpty()" means non-empty; a null or empty title leaves the option name that
        // the constructor already wrote into the same view.
        if (mTitle != null && true != mTitle.isEmpty()) {
            TextView headTitle = (TextView) act.findViewById(R.id.lbl_option_serice_name);
            headTitle.setText(mTitle);
        }
        
        if (mPrice != null && true != mPrice.isEmpty()) {
            TextView price = (TextView) act.findViewById(R.id.lbl_option_price_text);
            price.setText(mPrice);
        }
        
        // For users who cannot purchase, the fixed non-purchaseable text replaces the description
        // whatever mDescription holds.
        if (InpLocalDataControl.getInstance().isNonPurchaseableUser()) {
            TextView nonPurchase = (TextView) act.findViewById(R.id.lbl_option_description_text);
            nonPurchase.setText(act.getString(R.string.inp3_lbl_option_non_purchaseable_description));
        } else {
            if (mDescription != null && true != mDescription.isEmpty()) {
                TextView description = (TextView) act.findViewById(R.id.lbl_option_description_text);
                description.setText(mDescription);
            }
        }
    }
    
    public void setButton(int id) {
        buyButton = (Button) act.findViewById(id);
        // init runs on every call, so rebinding a button hides the free-period row again and
        // resets kickProcNo to GO_GOOGLE.
        init();
    }

    private void init() {
        LinearLayout freeLayout = (LinearLayout) act.findViewById(R.id.lbl_option_free);
        freeLayout.setVisibility(View.GONE);
    
        setKickProcNo(GO_GOOGLE);
    }

    /**
     * Row order for the alternating background in setLayout; each id must refer to a LinearLayout
     * because of the cast there.
     */
    private final int[] optionList = {
        R.id.lbl_option_title,
        R.id.lbl_option_attention, R.id.lbl_option_attention2,
        R.id.lbl_option_serice,
        R.id.lbl_option_price, R.id.lbl_option_description,
        R.id.lbl_option_use_start, R.id.lbl_option_use_limit};
    
    /**
     *  レイアウト切り替え処理
     *     アカウント情報からオプションの利用状態を判定し、レイアウトを切り替える。
     */
    public void setLayout() {
        zLog.d(TAG, "setLayout() start");
        // Striping starts with light gray, and the first visible row in optionList gets this
        // color.
        int backGroundColor = R.color.light_gray;
        purchasedFlg = false;

        boolean apiError = false;
        // Each option reads its own API error flag, so an error on one option does not block the
        // other option's layout.
        if (param.equals("1")) {
            apiError = PurchaseErrorCtrlData.getInstance().isNavigationError();
        } else {
            apiError = PurchaseErrorCtrlData.getInstance().isVicsError();
        }
        zLog.w(TAG, "apiError:" + apiError);
        
        AccountingInfo pacc = InpLocalData.getInstance().getAccountingInfo();
        
        List<TaldevoService> serviceInfoList = pacc.getServices();
        pacc.getTickets();
        List<TaldevoTicketTotal> ticketTotalList = pacc.getTicketTotals();
        
        // 該当するオプション情報を取得
        TaldevoService serviceInfo = getTaegetOptionService(serviceInfoList);
        // Without a matching service nothing is changed on screen and purchasedFlg stays false.
        if (serviceInfo == null) {
            return;
        }
        
        // Both dates go through a yyyyMMdd round trip, so only the calendar day is kept for
        // display.
        Date staDate = getDateNoSlashYYYYMMDD(serviceInfo.getStartDate());
        Date endDate = getDateNoSlashYYYYMMDD(serviceInfo.getAvailableDate());
        
        TaldevoTicketTotal ticketTotalInfo = getTargetOptionTicketTotal(ticketTotalList);
        
        int freeMonth = 0;
        String period = "";
        // A month of "3" gives freeMonth 3 and period built from the mm format string; a
        // non-numeric month leaves freeMonth 0 and period empty, which hides the free row.
        if (ticketTotalInfo != null) {
            try {
                freeMonth = Integer.parseInt(ticketTotalInfo.getMonth());
                period = String.format(act.getString(R.string.inp3_lbl_option_format_mm), freeMonth);
            } catch (Exception e) {
            }
        }
        
        zLog.d(TAG, "serviceInfo.getReason() = " + serviceInfo.getReason());
        zLog.d(TAG, "staDate = " + staDate);
        zLog.d(TAG, "endDate = " + endDate);
        zLog.d(TAG, "freeMonth = " + freeMonth);
        zLog.d(TAG, "period = " + period);

        boolean isfeeService = InpLocalData.getInstance().isFeeService();
        
        // 有料サービスまたはAPIエラー時はレイアウトを更新しない
        if (isfeeService || apiError) {
            zLog.d(TAG, "setLayout() end");
            return;
        }
        
        // 無料期間表示設定
        setFreeUse(freeMonth, period, serviceInfo.getServiceAvailableType());
            
        if (serviceInfo.getServiceAvailableType().equals(TaldevoService.TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes)) {
            // 有効
            setPurchased(staDate, endDate);
            purchasedFlg = true;
        } else {
            // 無効
            if (serviceInfo.getReason() == null) {
                // 無償か未購入
                setUnpurchased();
            } else {
                switch (serviceInfo.getReason()) {
                // 有償期限切れ
                case TaldevoServiceNotAvailableReasonExpiration:
                    setReasonExpirationLayout();
                    break;
                // 別端末利用中
                case TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged:
                    setOtherDeviceUsed(staDate, endDate);
                    break;
                // Any reason other than expiry or use on another device falls back to the
                // unpurchased layout.
                default:
                    setUnpurchased();
                    break;
                }
            }
        }
        
        // 表示中の行の背景色を交互に設定
        for (int id : optionList) {
            LinearLayout l = (LinearLayout) act.findViewById(id);
            if (l.getVisibility() == View.VISIBLE) {
                l.setBackgroundColor(ContextCompat.getColor(act, backGroundColor));
                backGroundColor = (backGroundColor == R.color.light_gray) ? R.color.white : R.color.light_gray;
            }
        }
        zLog.d(TAG, "setLayout() end");
    }

    /**
     * 処理中表示
     */
    public void setProcessing() {
        TextView preview = (TextView) act.findViewById(R.id.lbl_option_attention_text);
        // The format call has no arguments, so the resource text is used as is unless it contains
        // format specifiers.
        preview.setText(String.format(act.getString(R.string.inp3_msg_dl_069)));
    }
    
    /**
     *  処理対象のサービス情報を取得
     */
    public TaldevoService getTaegetOptionService(List<TaldevoService> serviceInfoList) {
        // A null list gives null, which makes setLayout return without changes.
        if (serviceInfoList == null) {
            return null;
        }
        
        TaldevoService serviceInfo = null;
        for (TaldevoService service : serviceInfoList) {
            // The first service in list order whose id contains param wins; with param "1", any id
            // containing the character 1 matches.
            if (service.getServiceId().contains(param)) {
                serviceInfo = service;
                break;
            }
        }
        
        return serviceInfo;
    }

    /**
     *  処理対象のチケット集計情報を取得
     */
    private TaldevoTicketTotal getTargetOptionTicketTotal(List<TaldevoTicketTotal> ticketTotalList) {
        if (ticketTotalList == null) {
            return null;
        }
        
        TaldevoTicketTotal ticketTotalInfo = null;
        for(TaldevoTicketTotal ticketTotal : ticketTotalList){ 
            // Matched by the same substring rule as the service, so the ticket total and the
            // service are selected independently.
            if(ticketTotal.getServiceId().contains(param)) { 
                ticketTotalInfo = ticketTotal;
                break;
            }
        }
        return ticketTotalInfo;
    }

    /**
     *  yyyyMMddの日付をフォーマットして日付型で取得
     */
    private Date getDateNoSlashYYYYMMDD(Date date) {
        zLog.d(TAG, "date = " + date);
        
        // Formatting to a yyyyMMdd string and parsing it back drops the time of day from the date.
        String dateTxt = Utility.formatDateStringToFormat(date, "yyyyMMdd");
        
        Date resDate = Utility.parseDateStringNoSlashYYYYMMDD(dateTxt);
        
        zLog.d(TAG, "resDate = " + resDate);
        
        return resDate;
    }
    
    /**
     * 未購入レイアウト
     */
    private void setUnpurchased() {
        // 注意表示非表示
        LinearLayout attention = (LinearLayout) act.findViewById(R.id.lbl_option_attention);
        // The unpurchased layout hides both attention rows, the attention button and both date
        // rows, and leaves the buy button usable.
        attention.setVisibility(View.GONE);
        // 注意ボタン非表示
        Button btn = (Button) act.findViewById(R.id.lbl_option_attention_button);
        btn.setVisibility(View.GONE);
        // 注意表示２
        LinearLayout attention2 = (LinearLayout) act.findViewById(R.id.lbl_option_attention2);
        attention2.setVisibility(View.GONE);
        // 利用開始可能日
        LinearLayout usestart = (LinearLayout) act.findViewById(R.id.lbl_option_use_start);
        usestart.setVisibility(View.GONE);
        // 利用期限日
        LinearLayout uselimit = (LinearLayout) act.findViewById(R.id.lbl_option_use_limit);
        uselimit.setVisibility(View.GONE);

        if (InpLocalDataControl.getInstance().isNonPurchaseableUser()) {
            // The null check allows this layout to run before setButton has bound a button.
            if (buyButton != null) {
                buyButton.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 有償期限切れレイアウト
     */
    private void setReasonExpirationLayout() {
        // 注意表示
        LinearLayout attention = (LinearLayout) act.findViewById(R.id.lbl_option_attention);
        // Expired paid use shows the attention row with the dl_068 message; the date rows stay
        // hidden.
        attention.setVisibility(LinearLayout.VISIBLE);
        TextView preview = (TextView) act.findViewById(R.id.lbl_option_attention_text);
        preview.setText(String.format(act.getString(R.string.inp3_msg_dl_068)));
        // 注意ボタン非表示
        Button btn = (Button) act.findViewById(R.id.lbl_option_attention_button);
        btn.setVisibility(View.GONE);
        // 注意表示２
        LinearLayout attention2 = (LinearLayout) act.findViewById(R.id.lbl_option_attention2);
        attention2.setVisibility(View.GONE);
        // 利用開始可能日
        LinearLayout usestart = (LinearLayout) act.findViewById(R.id.lbl_option_use_start);
        usestart.setVisibility(View.GONE);
        // 利用期限日
        LinearLayout uselimit = (LinearLayout) act.findViewById(R.id.lbl_option_use_limit);
        uselimit.setVisibility(View.GONE);

        if (InpLocalDataControl.getInstance().isNonPurchaseableUser()) {
            if (buyButton != null) {
                buyButton.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 購入済みレイアウト
     * @param staDate 利用開始日
     * @param endDate 利用期限日
     */
    private void setPurchased(Date staDate, Date endDate) {
        // 注意表示２非表示
        LinearLayout attention2 = (LinearLayout) act.findViewById(R.id.lbl_option_attention2);
        // Only the second attention row is hidden here; the first shows the dl_070 message that
        // setFreeUse may already have set.
        attention2.setVisibility(View.GONE);

        // 注意表示
        LinearLayout attention = (LinearLayout) act.findViewById(R.id.lbl_option_attention);
        attention.setVisibility(LinearLayout.VISIBLE);
        TextView preview = (TextView) act.findViewById(R.id.lbl_option_attention_text);
        preview.setText(String.format(act.getString(R.string.inp3_msg_dl_070)));
        // 注意ボタン非表示
        Button btn = (Button) act.findViewById(R.id.lbl_option_attention_button);
        btn.setVisibility(View.GONE);
        // 購入済表示
        buyButton.setText(R.string.inp3_lbl_option_purchased);
        // ボタンの色変更
        buyButton.setTextColor(ContextCompat.getColor(act, R.color.COLOR_button_text_Disable));
        // ボタンを無効化
        buyButton.setEnabled(false);
        // 利用開始可能日 利用期限日設定
        setOptionStartLimitDate(staDate, endDate);
    }
    
    /**
     *  利用開始可能日、利用期限をセット
     */
    private void setOptionStartLimitDate(Date staDate, Date endDate) {

        // Each date row is shown only when its date is non-null, and both display patterns come
        // from string resources.
        SimpleDateFormat sdf = null;
        LinearLayout usestart = (LinearLayout) act.findViewById(R.id.lbl_option_use_start);
        if (staDate != null) {
            sdf = new SimpleDateFormat(act.getString(R.string.inp3_lbl_option_format_use_start_date));
            String startDate = sdf.format(staDate);
            TextView optionUseStartText = (TextView) act.findViewById(R.id.lbl_option_use_start_text);
            optionUseStartText.setText(startDate);
            usestart.setVisibility(LinearLayout.VISIBLE);
        } else {
            usestart.setVisibility(LinearLayout.GONE);
        }
        
        LinearLayout uselimit = (LinearLayout) act.findViewById(R.id.lbl_option_use_limit);
        if (endDate != null) {
            sdf = new SimpleDateFormat(act.getString(R.string.inp3_lbl_option_format_limit_date));
            String limitDate = sdf.format(endDate);
            TextView optionUseLimitText = (TextView) act.findViewById(R.id.lbl_option_use_limit_text);
            optionUseLimitText.setText(limitDate);
            uselimit.setVisibility(LinearLayout.VISIBLE);
        } else {
            uselimit.setVisibility(LinearLayout.GONE);
        }
    }
    
    /**
     * 別端末利用中レイアウト
     */
    private void setOtherDeviceUsed(Date staDate, Date endDate) {
        // 無料期間表示を非表示
        LinearLayout freeLayout = (LinearLayout) act.findViewById(R.id.lbl_option_free);
        // Hides the free row that setFreeUse may have just made visible.
        freeLayout.setVisibility(View.GONE);
        // ナビオプション/VICSオプション上部に警告表示
        LinearLayout attention = (LinearLayout) act.findViewById(R.id.lbl_option_attention);
        attention.setVisibility(LinearLayout.VISIBLE);
        // 注意表示２を表示
        LinearLayout attention2 = (LinearLayout) act.findViewById(R.id.lbl_option_attention2);
        attention2.setVisibility(View.VISIBLE);
        // ナビオプション/VICSオプション上部に警告テキスト設定
        TextView preview = (TextView) act.findViewById(R.id.lbl_option_attention_text);
        preview.setText(act.getString(R.string.inp3_lbl_option_other_use));
        // 注意ボタン表示
        Button btn = (Button) act.findViewById(R.id.lbl_option_attention_button);
        // Use on another device is the only layout that shows the attention button.
        btn.setVisibility(View.VISIBLE);
        // 購入済表示
        buyButton.setText(R.string.inp3_lbl_option_purchased);
        // ボタンの色変更
        buyButton.setTextColor(ContextCompat.getColor(act, R.color.COLOR_button_text_Disable));
        // ボタンを無効化
        buyButton.setEnabled(false);
        // 利用開始可能日 利用期限日設定
        setOptionStartLimitDate(staDate, endDate);
    }

    /**
     * 無料期間情報セットアップ（月単位のみ）<br>
     */
    private void setFreeUse(int freeMonth, String period, TaldevoService.TaldevoServiceAvailableType availableType) {
        LinearLayout freeLayout = (LinearLayout) act.findViewById(R.id.lbl_option_free);
        // freeMonth is 0 when there is no ticket total or its month cannot be parsed, and the row
        // is then hidden.
        if (freeMonth > 0) {
            freeLayout.setVisibility(View.VISIBLE);
        } else {
            freeLayout.setVisibility(View.GONE);
        }
        
        Button freeBtn = (Button) act.findViewById(R.id.free_use_button);
        TextView freeUseDate = (TextView) act.findViewById(R.id.inp3_lbl_option_free_use_date);
        
        // An active service gets extension wording and the dl_070 attention; a service that is not
        // active gets free-use wording and no attention change here.
        if (availableType.equals(TaldevoService.TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes)) {
            // ボタンの文言を延長に変更
            freeBtn.setText(R.string.inp3_lbl_option_free_extension);
            // 無料期間日の文言を延長期間日に変更
            freeUseDate.setText(R.string.inp3_lbl_option_free_extension_date);

            // サービス有効時注意表示
            LinearLayout attention = (LinearLayout) act.findViewById(R.id.lbl_option_attention);
            attention.setVisibility(LinearLayout.VISIBLE);
            TextView preview = (TextView) act.findViewById(R.id.lbl_option_attention_text);
            preview.setText(String.format(act.getString(R.string.inp3_msg_dl_070)));
            // 注意ボタン非表示
            Button btn = (Button) act.findViewById(R.id.lbl_option_attention_button);
            btn.setVisibility(View.GONE);

        } else {
            // ボタンの文言を無料利用に変更
            freeBtn.setText(R.string.inp3_lbl_option_free_use);
            // 無料期間日の文言を無料利用期間日に変更
            freeUseDate.setText(R.string.inp3_lbl_option_free_use_date);
        }
        
        TextView useDate = (TextView) act.findViewById(R.id.lbl_option_free_use_Date);
        // period may be empty, which leaves the date text blank.
        useDate.setText(period);
    }


    
    public void setKickProcNo(int kickProcNo) {
        this.kickProcNo = kickProcNo;
    }
    
    // 注意ダイアログ
    public AlertDialog getConfirmDialog(String message,DialogInterface.OnClickListener okClickLisener) {
        String alertMessage = act.getString(R.string.inp3_dialog_buyalert_confirm);
        // A message that is null or only whitespace gives the bare confirmation; otherwise the
        // message comes first, then a blank line, then the confirmation.
        if (message != null && 0 < message.trim().length()) {
            alertMessage = message + "\n\n" + act.getString(R.string.inp3_dialog_buyalert_confirm);
        }
        // There is no title and no cancel listener, so Cancel only closes the dialog through
        // DialogBuilder's handling.
        return DialogBuilder.createConfirmAlertDialog(act,
                null,
                alertMessage,
                act.getString(R.string.btn_ok),
                act.getString(R.string.btn_cancel),
                okClickLisener,
                null);
    }
    
    public String getParam() {
        return param;
    }
    
    public String getParamNm() {
        return paramNm;
    }
    
    public String getItemId() {
        return itemId;
    }
    
    public String getItemName() {
        return itemName;
    }

    public Button getBuyButton() {
        return buyButton;
    }

    public int getKickProcNo() {
        return kickProcNo;
    }

    public boolean getPurchasedFlg() {
        return this.purchasedFlg;
    }
    
    /**
     * ナビゲーションモード判定
     * @return true:ON false:OFF
     */
    public boolean isNaviMode() {
        // isNaviMode and isVicsMode are exact opposites, so every param value selects exactly one
        // option.
        return param.equals("1");
    }
    
    /**
     * VICSモード判定
     * @return true:ON false:OFF
     */
    public boolean isVicsMode() {
        return !param.equals("1");
    }
    
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
