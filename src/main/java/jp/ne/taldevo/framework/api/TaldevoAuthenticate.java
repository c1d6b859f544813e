/*
 * Drives the login call and turns its header-only reply into typed results. The caller sets the
 * login ID and password, then calls start, which builds a TaldevoAuthenticateRequest, runs a
 * TaldevoAuthenticateTask with this object as delegate, and returns without waiting. When the task
 * calls back into didReceiveResponse, the raw header strings are mapped through the nested enums'
 * int and string constants into result, errorCode, userDivision, idClass and htcFlag. The service
 * end date, web app key and URL are copied as well, and listeners are notified through
 * fireReceiveEvent. Numeric headers go through Integer.parseInt, which throws on non-numeric text.
 */
package jp.ne.taldevo.framework.api;

import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;
import jp.ne.taldevo.framework.api.abstracts.NoAuthBaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class TaldevoAuthenticate extends NoAuthBaseApiManager implements ManagerListenerIF
{   
    /**
     * Both values are read only by start, so they must be set beforehand; if they are never set,
     * null is passed to the request.
     */
    private String loginId;
    private String password;
    
    /**
     * These start as empty strings, but a response replaces them with header values, which can be
     * null.
     */
    private String webAppAuthKey = "";
    private String webAppUrl = "";

    /**
     * Stays Error until a response with a usable status arrives.
     */
    protected TaldevoAuthenticatorStatus result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusError;
    
    /**
     * Stays null when the user-division header is missing or holds a number outside 0 to 5.
     */
    private TaldevoAuthenticatorUserDivision userDivision;
    private TaldevoAuthenticatorIdClass idClass;
    private TaldevoAuthenticatorHtcFlag htcFlag;
    /**
     * Stays null unless the server sent an error-code header.
     */
    protected TaldevoAuthenticatorErrorCode errorCode;
  
    private TaldevoMyCarInfoDownloader apiMyCarInfo = null;
    private PersonCarDownloader apiPersonCar = null ;
    
    protected TaldevoMyCarInfo myCarInfo = null;    
    protected List<PersonCarInfo> personCarList = null;    
    /**
     * Raw header strings are kept alongside the parsed enums so callers can see the exact server
     * values.
     */
    private String serverStatus = null;
    private String serverErrorCode = null;
    /**
     * The unparsed user-division string is kept even when it matched no enum case.
     */
    private String tempUserDivision;
    
   /**
    * Each enum value's int constant matches the numeric status header. The status switch has no
    * case that yields TransitionEnd's neighbour NewIdAddError, so that value is never produced
    * from the header.
    */
   public static enum TaldevoAuthenticatorStatus {
        TaldevoAuthenticatorStatusError,              //!< 内部エラー
        TaldevoAuthenticatorStatusSuccess,            //!< 認証 正常
        TaldevoAuthenticatorStatusFailed,             //!< 認証 失敗
        TaldevoAuthenticatorStatusLockout,            //!< ロックアウト
        TaldevoAuthenticatorStatusExpire,             //!< 有効期限切れ
        TaldevoAuthenticatorStatusTransitionEnd,      //!< 移行可能リミット到達
        TaldevoAuthenticatorStatusOldIdUnavailable,   //!< 旧ID利用不可ユーザ
        TaldevoAuthenticatorStatusNewIdAddError       //!< 新ID追加エラー

        ,;

        /**
         * The status header holds one of these numbers as text; for example, "3" maps to
         * TaldevoAuthenticatorStatusLockout.
         */
        public final static int ERROR                   = 0;
        public final static int SUCCESS                 = 1;
        public final static int FAILED                  = 2;
        public final static int LOCKOUT                 = 3;
        public final static int Expire                  = 4;
        public final static int Transiton               = 5;
        public final static int Unavailable             = 6;
      
    } ;

   /**
    * Only the string "01" is compared. Any other non-null error code, "-1" included, becomes
    * ErrorCodeInternal.
    */
   public static enum TaldevoAuthenticatorErrorCode {
        ErrorCodeParam,                  //!< 不正パラメータ
        ErrorCodeInternal,               //!< 内部エラー
        ErrorCodeNetworkDisable          //!< ネットワーク接続不能

      ,;

        public static final String PARAM                         = "01";    //!< 不正パラメータ
        public static final String INTERNAL                      = "02";    //!< 内部エラー
        public static final String NETWORK_DISABLE               = "-1";    //!< ネットワーク接続不能
    };

    /**
     * The header values 0 to 5 map one-to-one onto the six enum values, in declaration order.
     */
    public static enum TaldevoAuthenticatorUserDivision {
        TaldevoAuthenticatorUserDivisionWeb,          //!< Web
        TaldevoAuthenticatorUserDivisionMobile,       //!< Mobile
        TaldevoAuthenticatorUserDivisionPremium,      //!< Premium Mobile
        TaldevoAuthenticatorUserDivisionQQCall,       //!< QQCall
        TaldevoAuthenticatorUserDivisionLite,         //!< TaldevoAuthenticatorUserDivisionLite
        TaldevoAuthenticatorUserDivisionMoto          //!< TaldevoAuthenticatorUserDivisionMoto

        ,;

        public static final int WEB                     = 0;                  //!< Web
        public static final int MOBILE                  = 1;                  //!< Mobile
        public static final int PREMIUM                 = 2;                  //!< Premium Mobile
        public static final int QQCALL                  = 3;                  //!< QQCall
        public static final int LITE                    = 4;                  //!< TaldevoAuthenticatorUserDivisionLite
        public static final int MOTO                    = 5;                  //!< TaldevoAuthenticatorUserDivisionMoto
    };
    
    /**
     * NONE (-1) is not matched as a case; it is reached only as the fallback for missing or
     * unknown ID classes.
     */
    public static enum TaldevoAuthenticatorIdClass {
        TaldevoAuthenticatorIdClassNewId,             //!< 新ID
        TaldevoAuthenticatorIdClassProvisionalId,     //!< 仮ID
        TaldevoAuthenticatorIdClassOldId,             //!< 旧ID
        TaldevoAuthenticatorIdClassOldIdNoMail,        //!< 旧ID（メールなし）
        TaldevoAuthenticatorIdClassTrialId,            //!< トライアルID
        TaldevoAuthenticatorIdClassNone               //!< ID属性なし
        ;
        public static final int NEW_ID                  = 0;                    //!< 新ID
        public static final int PROVISIONAL_ID          = 1;                    //!< 仮ID
        public static final int OLD_ID                  = 2;                    //!< 旧ID
        public static final int OLD_ID_NOMAIL           = 3;                    //!< 旧ID（メールなし
        public static final int TRIAL_ID                = 4;                    //!< トライアルID
        public static final int NONE                    = -1;                   //!< ID属性なし
     };
    
    /**
     * Only the value 1 turns the flag on. Every other number, a missing header or an empty header
     * gives Off.
     */
    public static enum TaldevoAuthenticatorHtcFlag {
        TaldevoAuthenticatorHtcFlagOff,
        TaldevoAuthenticatorHtcFlagOn

      ;

        public static final int NOT_HTC                 = 0;
        public static final int HTC                     = 1;
    };
    
    
    /**
     * The credentials are not taken here; setLoginId and setPassword supply them before start.
     */
    public TaldevoAuthenticate() {
    }
    
    @Override
    public void start() {
        
        String uri = TaldevoApiURLManager.getUrlAuthenticate();
        
        //request生成
        TaldevoAuthenticateRequest request = new TaldevoAuthenticateRequest(loginId, password);
        // The URL comes from the shared URL manager, so the endpoint is not fixed in this class.
        request.setUriString(uri);
        //task生成
        task = new TaldevoAuthenticateTask();
        //task初期化(request,response)
        if (setupManager(request)) {
            // The delegate must be set before execute; otherwise the result would never reach
            // didReceiveResponse.
            task.setDelegate(this);
            
            // The outcome arrives later through didReceiveResponse, not as a return value.
            task.execute(request);
        } else {
            // When setup fails, listeners are still notified with a fixed non-zero result code, so
            // a caller waiting for the event is not left hanging.
            apiResultCode = -7;
            fireReceiveEvent();
        }
    }
    
    /**
     * Must be called before start, which reads loginId once when it builds the request.
     */
    public void setLoginId(String userId) {
        this.loginId = userId;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void didReceiveResponse(ApiTaskIF responseTask) {
        // Base handling runs first; header parsing happens only when apiResultCode is 0
        // afterwards.
        super.didReceiveResponse(responseTask);
        
        if(apiResultCode == 0){
            // A callback from a task of any other type falls through without calling
            // fireReceiveEvent.
            if (responseTask instanceof TaldevoAuthenticateTask) {
                
                TaldevoAuthenticateTask task = (TaldevoAuthenticateTask)responseTask;

                TaldevoAuthenticateResponse response = (TaldevoAuthenticateResponse)task.getResponse();
                // The raw copies are stored before any parsing, so they stay readable even if a
                // later parseInt throws.
                serverStatus = response.getStatus();
                serverErrorCode = response.getErrorCode();
                
                String status = response.getStatus();
                if (status != null && status.length() > 0) {
                    // Integer.parseInt throws NumberFormatException for non-numeric text such as
                    // "OK", and nothing here catches it.
                    switch (Integer.parseInt(status)) {
                        case TaldevoAuthenticatorStatus.SUCCESS:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess;
                            
                            // Status "1" alone is not enough: a missing or empty session key
                            // downgrades the result to Error.
                            sessionKey = ((TaldevoAuthenticateResponse)task.getResponse()).getSessionKey();
    
                            if (sessionKey != null && sessionKey.length() > 0) {
                                
                                result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess;
                            }
                            else {
                                result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusError;
                            }
                            break;
                        case TaldevoAuthenticatorStatus.FAILED:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusFailed;
                            break;
                        case TaldevoAuthenticatorStatus.LOCKOUT:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusLockout;
                            break;
                        case TaldevoAuthenticatorStatus.Expire:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusExpire;
                            break;
                        case TaldevoAuthenticatorStatus.Transiton:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusTransitionEnd;
                            break;
                        case TaldevoAuthenticatorStatus.Unavailable:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusOldIdUnavailable;
                            break;
                        // Status 0 and any unknown number, such as "9", both end as Error.
                        case TaldevoAuthenticatorStatus.ERROR:
                        default:
                            result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusError;
                            break;
                    }
                }
                else {
                    // Missing or empty status: listeners are notified and the method returns at
                    // once. Division, ID class, flag, date and web app fields then keep whatever
                    // values they held before.
                    result = TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusError;
                    fireReceiveEvent();
                    return;
                }
                
                
                // A null error code leaves errorCode as it was. Any other code that is not "01"
                // counts as internal.
                if (response.getErrorCode() != null) {
                    if (response.getErrorCode().equals("01")) {
                        errorCode = TaldevoAuthenticatorErrorCode.ErrorCodeParam;
                    }
                    else {
                        errorCode = TaldevoAuthenticatorErrorCode.ErrorCodeInternal;
                    }
                }
                
                
                String userDivision = response.getUserDivision();
                tempUserDivision = response.getUserDivision();
                if (userDivision != null && userDivision.length() > 0) {
                    // This switch has no default, so an out-of-range value such as "7" leaves
                    // this.userDivision unchanged.
                    switch (Integer.parseInt(userDivision)) {
                        case TaldevoAuthenticatorUserDivision.WEB:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionWeb;
                            break;
                        case TaldevoAuthenticatorUserDivision.MOBILE:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionMobile;
                            break;
                        case TaldevoAuthenticatorUserDivision.PREMIUM:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionPremium;
                            break;
                        case TaldevoAuthenticatorUserDivision.QQCALL:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionQQCall;
                            break;
                        case TaldevoAuthenticatorUserDivision.LITE:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionLite;
                            break;
                        case TaldevoAuthenticatorUserDivision.MOTO:
                            this.userDivision = TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionMoto;
                            break;
                    }
                }

                // The date was already parsed by the response object and is null when its header
                // was absent.
                serviceEndDate = response.getServieEndDate();
                webAppAuthKey = response.getWebAppAuthKey();
                webAppUrl = response.getWebAppUrl();
                
                
                // A missing or empty ID class and an unknown number both end as
                // TaldevoAuthenticatorIdClassNone.
                if (response.getIdClass() != null && response.getIdClass().length() > 0) {
                            
                    switch (Integer.parseInt(response.getIdClass())) {
                        case TaldevoAuthenticatorIdClass.NEW_ID:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassNewId;
                            break;
                        case TaldevoAuthenticatorIdClass.OLD_ID:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassOldId;
                            break;
                        case TaldevoAuthenticatorIdClass.OLD_ID_NOMAIL:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassOldIdNoMail;
                            break;
                        case TaldevoAuthenticatorIdClass.PROVISIONAL_ID:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassProvisionalId;
                            break;
                        case TaldevoAuthenticatorIdClass.TRIAL_ID:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassTrialId;
                            break;
                        default:
                            this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassNone;
                            break;
                    }
                }
                else {
                    this.idClass = TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassNone;
                }
                
                // For example, "1" gives On, while "0", "2" or a missing header give Off.
                if (response.getHtcFlag() != null && response.getHtcFlag().length() > 0) {
                    switch (Integer.parseInt(response.getHtcFlag())) {
                        case TaldevoAuthenticatorHtcFlag.NOT_HTC:
                            this.htcFlag = TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOff;
                            break;
                        
                        case TaldevoAuthenticatorHtcFlag.HTC:
                            this.htcFlag = TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOn;
                            break;
                        
                        default:
                            this.htcFlag = TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOff;
                            break;
                    }
                }
                else {
                    htcFlag = TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOff;
                }

                // Listeners are notified only after every field is set, so they see a complete
                // result.
                fireReceiveEvent();
            }
        }else {
            // On a non-zero apiResultCode no header is read, and result keeps its earlier value,
            // which starts as Error.
            fireReceiveEvent();
        }
    }

    @Override
    protected void fireReceiveEvent() {
        super.fireReceiveEvent();
    }

    public TaldevoAuthenticatorUserDivision getUserDivision() {
        return userDivision;
    }

    public String getWebAppAuthKey() {
        return webAppAuthKey;
    }

    public void setWebAppAuthKey(String webAppAuthKey) {
        this.webAppAuthKey = webAppAuthKey;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }

    public TaldevoAuthenticatorIdClass getIdClass() {
        return idClass;
    }

    public void setIdClass(TaldevoAuthenticatorIdClass idClass) {
        this.idClass = idClass;
    }

    public TaldevoAuthenticatorHtcFlag getHtcFlag() {
        return htcFlag;
    }

    /**
     * This is the status mapped from the header, not the inherited authenticatorStatus returned by
     * getAuthenticatorStatus.
     */
    public TaldevoAuthenticatorStatus getResult() {
        return result;
    }

    public void setResult(TaldevoAuthenticatorStatus result) {
        this.result = result;
    }

    public TaldevoAuthenticatorErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public Date getServiceEndDate() {
        return serviceEndDate;
    }

    /**
     * Returns the inherited field. didReceiveResponse sets result, not this field.
     */
    @Override
    public TaldevoAuthenticatorStatus getAuthenticatorStatus() {
        return authenticatorStatus;
    }

    public TaldevoMyCarInfo getMyCarInfo() {
        return myCarInfo;
    }

    public List<PersonCarInfo> getPersonCarList() {
        return personCarList;
    }

    
    public void setPersonCarList(List<PersonCarInfo> personCarList) {
        this.personCarList = personCarList;
    }

    /**
     * Unlike getUserDivision, this returns the header text even when it matched no enum case.
     */
    public String getTempUserDivision() {
        return tempUserDivision;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public String getServerErrorCode() {
        return serverErrorCode;
    }

    /**
     * Events from other managers are accepted and dropped; this class reacts only to its own task
     * through didReceiveResponse.
     */
    @Override
    public void receiveEvent(ManagerIF manager) {
        
    }

    @Override
    protected void fireLogReceiveEvent(String message) {
       
    }

    @Override
    public void logReceiveEvent(String message) {
        
    }

}
