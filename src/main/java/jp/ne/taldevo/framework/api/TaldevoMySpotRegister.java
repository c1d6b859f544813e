package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCharsetType;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCicon1Type;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationDatumType;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationUnitType;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterResultErrorType;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

/**
 * マイスポット登録管理クラス. <br>
 * 詳細は上記の<code>BaseApiManager</code>の親クラスを参照してください.
 * @see jp.ne.taldevo.framework.api.abstracts.BaseApiManager
 */
public class TaldevoMySpotRegister extends BaseApiManager {
    
    /** 
     * Server Status.
     */
    private String serverStatus;
    
    /** 
     * Server Error Code.
     */
    private String serverErrorCode;
 
    /** 
     * TaldevoMySpotRegisterStatus.
     */
    private TaldevoMySpotRegisterStatus status;

    /** 
     * TaldevoMySpotRegisterResultErrorType.
     */
    private TaldevoMySpotRegisterResultErrorType errorType;
    
    /** 
     * データ投入方式(ZDC_SMP_DL).
     */
    private String insUpdCd = Constants.INS_UPD_CD_ZDC_SMP_DL;
    
    /** 
     * 座標系.
     */
    private TaldevoMySpotRegisterRegistrationDatumType datum;
    
    /** 
     * 単位系.
     */
    private TaldevoMySpotRegisterRegistrationUnitType unit;

    /** 
     * 文字コード.
     */
    private TaldevoMySpotRegisterRegistrationCharsetType charset;

    /** 
     * 登録名称.
     */
    private String pointName;

    /** 
     * 緯度.
     */
    private String lat;

    /** 
     * 経度.
     */
    private String lon;

    /** 
     * 住所.
     */
    private String addrs;

    /** 
     * 電話番号.
     */
    private String phone;

    /** 
     * 訪問希望区分.
     */
    private String rt;

    /** 
     * メールアドレス.
     */
    private String email;

    /** 
     * 汎用同期フラグ.
     */
    private String syncFlg;

    /** 
     * カテゴリID.
     */
    private String cat_id;

    /** 
     * システムアイコン.
     */
    private TaldevoMySpotRegisterRegistrationCicon1Type cicon1;
    
    /** 
     * 登録結果のスポットポイント.
     */
    private TaldevoMySpotPoint point;
    
    /** 
     * @see jp.ne.taldevo.framework.api.abstracts.BaseApiManager#start()
     * @see jp.ne.taldevo.framework.api.abstracts.BaseApiManager
     * @see jp.ne.taldevo.framework.api.common.TaldevoApiURLManager
     */
    @Override
    public void start() {
        String uriString = TaldevoApiURLManager.getUrlMyspotReg();
        
        setAutoAuthenticate(true);
        
        // リクエスト情報生成
        TaldevoMySpotRegisterRequest request =
            new TaldevoMySpotRegisterRequest();
        request.setUriString(uriString);
        request.setMethodType(CertificationHttpRequest.MethodType.POST);
        // datum, unit, charset and cicon1 have no default. Each must be set before start(), or
        // these getStringValue calls throw NullPointerException.
        request.setDatum(datum.getStringValue());
        request.setUnit(unit.getStringValue());
        request.setCharset(charset.getStringValue());
        request.setPointName(pointName);
        request.setLat(lat);
        request.setLon(lon);
        request.setAddrs(addrs);
        request.setPhone(phone);
        request.setRt(rt);
        request.setEmail(email);
        request.setSyncFlg(syncFlg);
        request.setCat_id(cat_id);
        // cicon1 is dereferenced like datum, so it must be set before start().
        request.setCicon1(cicon1.getStringValue());
        // This defaults to Constants.INS_UPD_CD_ZDC_SMP_DL unless setInsUpdCd replaced it.
        request.setInsUpdCd(insUpdCd);
        
        // A new task is created on every start() and this manager is its delegate, so
        // didReceiveResponse receives the result.
        task = new TaldevoMySpotRegisterTask();
        task.setDelegate(this);
        
        // 共通処理実行
        boolean ret = setupManager(request);
        // -7 marks a request setup failure. Listeners are notified at once and the task is never
        // executed.
        if (!ret) {
            // リクエスト セットアップエラー
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
            return;
        }
        
        // Http通信タスク実行
        task.execute(request);
    }
    
    /** 
     * レスポンスメソッド. 受信後 fireReceiveEventメソッドを呼び出します.
     * @param task 受信したタスク
     * @see jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF
     */
    @Override
    public void didReceiveResponse(ApiTaskIF task) {
        super.didReceiveResponse(task);
        
        // While the automatic authentication exchange is still running, this response is not
        // final. Result handling and fireReceiveEvent are both skipped.
        if (authenticateConnecting) {
            return;
        }
        
        // 共通処理で、エラーの場合は以降の処理を行わない.
        if (apiResultCode != ApiError.ApiErrorCodeSuccess) {
            
        }
        // 通信成功.
        else if (task instanceof TaldevoMySpotRegisterTask) {
            
            // The cast relies on the task built in start() being the one reported here.
            TaldevoMySpotRegisterResponse response = 
                (TaldevoMySpotRegisterResponse) ((TaldevoMySpotRegisterTask)task).getResponse();
            
            // statusの取り出し
            this.serverStatus = response.getStatus();
            // errCodeの取り出し
            this.serverErrorCode = response.getErrorCode();
            
            // サーバーステータスが0または1の場合は登録成功とする
            int intServerStatus = Integer.parseInt(response.getStatus());
            // Integer.parseInt throws NumberFormatException when the status string is null or not
            // a number, for example when the task left it unset after an empty body.
            switch (intServerStatus) {
            // Both raw codes 0 (ERROR) and 1 (SUCCESS) map to the success status with no error
            // type, as the comment above states.
            case TaldevoMySpotRegisterStatus.ERROR:
            case TaldevoMySpotRegisterStatus.SUCCESS:
                status =  TaldevoMySpotRegisterStatus.TaldevoMySpotRegisterStatusSuccess;
                errorType =  TaldevoMySpotRegisterResultErrorType.TaldevoMySpotRegisterResultErrorTypeNone;
                // スポットポイント
                this.point = response.getData();
                break;
                
            // Any other code is reported as the error status, with errorType and point cleared.
            // serverStatus and serverErrorCode show the raw outcome.
            default:
                status =  TaldevoMySpotRegisterStatus.TaldevoMySpotRegisterStatusError;
                errorType = null;
                this.point = null;
                break;
            }
            
        }
        // This fires once on every path that is not an authentication step, including the error
        // path.
        fireReceiveEvent();
    }

    /**
     * 登録結果ステータスの取り出し.
     * @return status
     */
    public TaldevoMySpotRegisterStatus getStatus() {
        // This is null until a server response status has been handled.
        return status;
    }

    /**
     * エラーコードの取り出し.
     * @return errorType エラーコードタイプ
     */
    public TaldevoMySpotRegisterResultErrorType getErrorType() {
        // This is null unless a status 0 or 1 response arrived. Otherwise read getServerErrorCode
        // for the raw code.
        return errorType;
    }
    
    /**
     * 汎用同期フラグのセット.
     * @param syncFlg 汎用同期フラグ
     */
    public void setSyncFlg(String syncFlg) {
        this.syncFlg = syncFlg;
    }
    
    /**
     * 訪問希望区分のセット. <br>
     * 「rt」のセット
     * @param rt 訪問希望区分
     */
    public void setRt(String rt) {
        this.rt = rt;
    }
    
    /**
     * メールアドレスのセット.  <br>
     * 「email」のセット
     * @param email メールアドレス
     */
    public void setEmail(String email) {
        this.email = email;
    }
    
    /**
     * 汎用同期フラグの取得.
     * @return syncFlg 汎用同期フラグ
     */
    public String getSyncFlg() {
        return syncFlg;
    }

    /**
     * カテゴリIDのセット.
     * @param catId カテゴリID
     */
    public void setCat_id(String catId) {
        this.cat_id = catId;
    }

    /**
     * カテゴリIDのgetter.
     * @return cat_id カテゴリID
     */
    public String getCat_id() {
        return cat_id;
    }

    /***
     * 「座標系」のgetter.
     * @return セットした座標系を返します.
     */
    public TaldevoMySpotRegisterRegistrationDatumType getDatum() {
        return datum;
    }
    
    /***
     * 「座標系」のsetter. <br>
     * 「datum」のセット
     * @param datum 座標系
     * @see jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationDatumType
     */
    public void setDatum(TaldevoMySpotRegisterRegistrationDatumType datum) {
        this.datum = datum;
    }

     /***
     * 「単位系」のgetter.
     * @return 単位系を返します.
     */
    public TaldevoMySpotRegisterRegistrationUnitType getUnit() {
        return unit;
    }

     /***
      * 「単位系」のsetter. <br>
     * 「unit」のセット
      * @param unit 単位系
      * @see jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationUnitType
      */
    public void setUnit(TaldevoMySpotRegisterRegistrationUnitType unit) {
        this.unit = unit;
    }

    /***
     * 「文字コード」のgetter.
     * @return 文字コードを返します.
     */
    public TaldevoMySpotRegisterRegistrationCharsetType getCharset() {
        return charset;
    }
    
    /***
     * 「文字コード」のsetter. <br>
     * 「charset」のセット
     * <pre>
     *  1.EUC-JP
     *  それ以外.UTF-8（デフォルトとする）
     * </pre>
     * @param charset 文字コード
     * @see jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCharsetType
     */
    public void setCharset(TaldevoMySpotRegisterRegistrationCharsetType charset) {
        // The request sends EUC-JP only when this type's string value is "1". Any other value is
        // encoded as UTF-8.
        this.charset = charset;
    }
    
    /***
     * 「登録名称」のgetter.
     * @return 登録名称を返します.
     */
    public String getPointName() {
        return pointName;
    }

    /***
     * 「登録名称」のsetter. <br>
     * 「point_name」のセット
     * <pre>
     * CDATA区文で対応
     * </pre>
     * @param pointName 登録名称
     */
    public void setPointName(String pointName) {
        // This is written as a CDATA section, so markup characters are not escaped.
        this.pointName = pointName;
    }

    /***
     * 「緯度」のgetter.
     * @return 緯度を返します.
     */
    public String getLat() {
        return lat;
    }

    /***
     * 「緯度」のsetter. <br>
     * 「lat」のセット
     * @param lat 緯度
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /***
     * 「経度」のgetter.
     * @return 経度を返します.
     */
    public String getLon() {
       return lon;
   }

    /***
     * 「経度」のsetter. <br>
     * 「lon」のセット
     * @param lon 経度
     */
   public void setLon(String lon) {
        this.lon = lon;
   }

    /***
     * 「住所」のgetter.
     * @return 住所を返します.
     */
   public String getAddrs() {
        return addrs;
    }

    /***
     * 「住所」のsetter. <br>
     * 「addrs」のセット
     * @param addrs 住所
     */
    public void setAddrs(String addrs) {
        this.addrs = addrs;
    }

    /***
     * 「電話番号」のgetter.
     * @return 電話番号を返します.
     */
    public String getPhone() {
        return phone;
    }

    /***
     * 「電話番号」のsetter. <br>
     * 「phone」のセット
     * @param phone 電話番号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /***
     * 「システムアイコン」のsetter.<br>
     * 「cicon1」のセット
     * @param cicon1 システムアイコン
     * @see jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCicon1Type
     */
    public void setCicon1(TaldevoMySpotRegisterRegistrationCicon1Type cicon1) {
        this.cicon1 = cicon1;
    }
    
    /***
     * 「ＤＢラベル」のgetter.
     * @return insUpdCd DB的ラベル
     */
    public String getInsUpdCd() {
        return insUpdCd;
    }

    /***
     * 「ＤＢラベル」のsetter. <br>
     * 「insUpdCd」のセット <br>
     * 未設定の場合は、Constants.INS_UPD_CD_ZDC_SMP_DL
     * @param insUpdCd DB的ラベル
     */
    public void setInsUpdCd(String insUpdCd) {
        // This value is sent as ins_upd_cd exactly as given. Setting it replaces the ZDC_SMP_DL
        // default.
        this.insUpdCd = insUpdCd;
    }

  /***
  * サーバーステータスのgetter. <br>
  * @return サーバーステータスを返します.
  */
    public  String  getServerStatus()
    {
        // This is set whenever a response is handled, even when the code is neither 0 nor 1.
        return  serverStatus;
    }
    
  /***
  * サーバーエラーコードのgetter. <br>
  * @return サーバーエラーコードを返します.
  */
    public  String  getServerErrorCode()
    {
        return  serverErrorCode;
    }
    
    /***
    * マイスポット登録の結果.
    */
     public enum  TaldevoMySpotRegisterStatus
     {
        // エラー
        TaldevoMySpotRegisterStatusError,
        // 成功
        TaldevoMySpotRegisterStatusSuccess;

    // マイスポット登録成功
    public static final int SUCCESS = 1;

    // マイスポット登録失敗
    public static final int ERROR = 0;
     }

    /**
     * 登録結果のスポットポイントの取得.
     * @return point
     */
    public TaldevoMySpotPoint getPoint() {
        // This is null until a response with status 0 or 1 has been handled.
        return point;
    }

}
