/*
 * Carries the login ID and password for the authenticate call as a POST whose credentials travel
 * in request headers, not in a body.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * 認証のリクエスト
 */
 
public class TaldevoAuthenticateRequest extends CertificationHttpRequest{

    /*ログインタイプ*/
    public static final int LOGIN_TYPE_VEHICLES         = 0;       // ログイン種類
    public static final int LOGIN_TYPE_PERSON           = 1;       // ログイン種類
    
    /*ログインID*/
    private String premId;
    
    /*password*/
    private String premPassword;
    
    /**
     * Starts as the vehicles login type.
     */
    private int loginType = LOGIN_TYPE_VEHICLES;
    
    public TaldevoAuthenticateRequest(String _premId, String _premPassword) {
        this.premId = _premId;
        this.premPassword = _premPassword;

        //HTTPリクエストメソッド設定
        methodType = MethodType.POST;
      
    }

    @Override
    public HttpRequestClient getRequest() {
        // Clearing the headers first means repeated getRequest calls never stack duplicate
        // credential headers.
        removeAllHeader();//認証情報のヘッダーを一旦削除
        
        addHeader("X-Login-Id", this.premId);
        addHeader("X-Login-Pass",  this.premPassword);

        return super.getRequest();
    }

}
