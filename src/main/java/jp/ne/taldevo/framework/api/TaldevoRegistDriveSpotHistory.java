/*
 * Runs the spot-history registration call. start builds the XML POST request from the enum
 * settings and the spot list, runs the task, and reports a network failure at once.
 * didReceiveResponse maps the server return value onto serverStatus, serverErrorCode, apiErrorCode
 * and apiResultCode, then fires the receive event. Callers set the spots before start and read the
 * getters after the event.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoRegistHistorySpot;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

public class TaldevoRegistDriveSpotHistory extends BaseApiManager implements ApiDelegateIF
{
	private TaldevoDriveSpotHistoryDatumType datumType; //WGS84 (世界測地系)を設定
	private TaldevoDriveSpotHistoryUnitType unitType; //度単位を設定
	private TaldevoDriveSpotHistoryCharacterSet characterSet; //UTF-8
	private List<TaldevoRegistHistorySpot> registSpots;
	private String TaldevoDriveSpotHistoryUpdateCode; //更新区分
	private TaldevoDriveSpotHistoryAppCode appCode;  //アプリケーションコード

    /**
     * "1" when the return value is "00", "0" for "01" or "02", and unchanged for any other value.
     */
    private String serverStatus;
    private String serverErrorCode;
    /**
     * Set only when setupManager fails and never reset, so a reused instance keeps reporting true.
     */
    private boolean netErrFlg = false;
	/**
	 * Stays null on success and on unknown return codes. It is set only for "01" or "02".
	 */
	private TaldevoRegistDriveSpotHistoryErrorCode apiErrorCode = null;

	public enum TaldevoRegistDriveSpotHistoryErrorCode{
		paramterError,
		internalError,
	}

	public void setDatumType(TaldevoDriveSpotHistoryDatumType type)
	{
		datumType = type;
	}

	public TaldevoDriveSpotHistoryDatumType getDatumType()
	{
		return datumType;
	}

	public void setUnitType(TaldevoDriveSpotHistoryUnitType type)
	{
		unitType = type;
	}
	public TaldevoDriveSpotHistoryUnitType getUnitType()
	{
		return unitType;
	}

	public void setCharacterSet(TaldevoDriveSpotHistoryCharacterSet charSet)
	{
		characterSet = charSet;
	}
	public TaldevoDriveSpotHistoryCharacterSet getCharacterSet()
	{
		return characterSet;
	}

	public TaldevoRegistDriveSpotHistoryErrorCode getApiErrorCode(){
		return apiErrorCode;
	}

	public List<TaldevoRegistHistorySpot> getRegistSpots()
	{
		return registSpots;
	}
	public void setRegistSpots(List<TaldevoRegistHistorySpot> registSpots)
	{
		this.registSpots = registSpots;
	}

	/**
	 * The defaults turn into the request strings "2" (WGS84), "2" (degrees), "2" (UTF-8) and "1"
	 * (mobile).
	 */
	public TaldevoRegistDriveSpotHistory()
	{
		this.datumType = TaldevoDriveSpotHistoryDatumType.datumTYpeWGS84;
		this.unitType = TaldevoDriveSpotHistoryUnitType.unitTypeDegree;
		this.characterSet = TaldevoDriveSpotHistoryCharacterSet.characterTypeUtf8;
		this.TaldevoDriveSpotHistoryUpdateCode = Constants.INS_UPD_CD_ZDC_SMP_DL;
		this.appCode = TaldevoDriveSpotHistoryAppCode.appCodeMobile;
		this.apiErrorCode = null;
	}

	@Override
	public void start()
	{
		String urlString = TaldevoApiURLManager.getUrlSpotHistoryReg();
		setAutoAuthenticate(true);

		// Each enum is sent as its getStringValue string. registSpots is passed by reference and
		// serialized later, when the request is built.
		TaldevoRegistDriveSpotHistoryRequest request =
			new TaldevoRegistDriveSpotHistoryRequest(this.datumType.getStringValue(),
													   this.unitType.getStringValue(),
													   this.characterSet.getStringValue(),
													   this.registSpots,
													   this.appCode.getStringValue(),
													   TaldevoDriveSpotHistoryUpdateCode
													   );
			request.setUriString(urlString);
			request.setMethodType(CertificationHttpRequest.MethodType.POST);

		// The task is assigned before setupManager is called.
		task = new TaldevoRegistDriveSpotHistoryTask();

		// On failure the event fires at once, from inside start, and no task runs.
		if (!setupManager(request))
		{
			// ネットワークエラーの場合はここでセットアップできない。
			netErrFlg = true;
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
			return;
		}
		task.setDelegate(this);
		task.execute(request);

		// Task実行 *** didReceiveResponseを呼ぶ。
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task)
	{
		// The base handler runs first. The checks below read apiResultCode and
		// authenticateConnecting after it has returned.
		super.didReceiveResponse(task);

		// Returns without firing the event, so listeners hear nothing from this call.
		if (authenticateConnecting) {
			//親が通信中の場合は、何もしない。
			return;
		}
		// 通常処理

		if (apiResultCode == ApiError.ApiErrorCodeSuccess && task instanceof TaldevoRegistDriveSpotHistoryTask)
		{
			//SUCCESSだった場合
			TaldevoRegistDriveSpotHistoryResponse response =
				(TaldevoRegistDriveSpotHistoryResponse)((TaldevoRegistDriveSpotHistoryTask)task).getResponse();

			// Example: "01" gives serverStatus "0", serverErrorCode "01", apiErrorCode
			// paramterError and apiResultCode Individual.
			if ("00".equals(response.getReturnValue())){
				serverStatus = "1";
				serverErrorCode = response.getReturnValue();
			}else if ("01".equals(response.getReturnValue()) || "02".equals(response.getReturnValue())){
				serverStatus = "0";
				serverErrorCode = response.getReturnValue();
			}

			// A null return value (for example an empty body) becomes Individual, and serverStatus
			// is left unchanged.
			if (response.getReturnValue() == null) {
				apiResultCode = ApiError.ApiErrorCodeIndividual;
			} else if(!response.getReturnValue().equals("00"))
			{
				if(response.getReturnValue().equals("01")){
					apiErrorCode = TaldevoRegistDriveSpotHistoryErrorCode.paramterError;
				}else if(response.getReturnValue().equals("02")){
					apiErrorCode = TaldevoRegistDriveSpotHistoryErrorCode.internalError;
				}
				// Any value other than "00", such as "03", also ends as Individual, but with
				// apiErrorCode left unchanged.
				apiResultCode = ApiError.ApiErrorCodeIndividual;
			}

		}
		// Fires for every path that gets past the authentication check, whether it succeeded or
		// failed.
		fireReceiveEvent();
	}

    public String getServerStatus()
    {
        return serverStatus;
    }

    public String getServerErrorCode()
    {
        return serverErrorCode;
    }

    public boolean getNetErrFlg()
    {
        return netErrFlg;
    }

	/**
	 * The wire string depends on ordinal(), so reordering the constants changes what is sent. Any
	 * ordinal other than 0 maps to "2".
	 */
	public enum TaldevoDriveSpotHistoryDatumType
	{
		datumTypeTokyo, //（日本測地系）
		datumTYpeWGS84, //（世界測地系）
		;
		public static final String strDatumTypeTokyo = "1"; 	//日本測地系
		public static final String strDatumTypeWGS84 = "2"; 	//世界測地系

		public String getStringValue()
		{
			switch(ordinal())
			{
			case 0:
				// 0は日本測地系
				return strDatumTypeTokyo;
			case 1:
				// 1は世界測地系
			default:
				return strDatumTypeWGS84;
			}
		}
	}

	/**
	 * As with the datum enum, ordinal 0 gives "1" and every other ordinal gives "2".
	 */
	public enum TaldevoDriveSpotHistoryUnitType
	{
		unitTypeDMS,
		unitTypeDegree,
		;
		public static final String strUnitTypeDMS = "1"; 	//DMS単位
		public static final String strUnitTypeDegree = "2"; 	//度単位

		public String getStringValue()
		{
			switch(ordinal())
			{
			case 0:
				// 0はDMS単位
				return strUnitTypeDMS;
			case 1:
				// 1は度単位
			default:
				return strUnitTypeDegree;
			}
		}
	}

	/**
	 * Ordinal 0 gives "1" (EUC); the other ordinal falls through to "2" (UTF-8).
	 */
	public enum TaldevoDriveSpotHistoryCharacterSet
	{
		charcterTypeEuc,
		characterTypeUtf8,
		;
		public static final String strCharacterSetEuc = "1";
		public static final String strCharacterSetUtf8 = "2";

		public String getStringValue()
		{
			switch(ordinal())
			{
			case 0:
				// 0はeuc
				return strCharacterSetEuc;
			case 1:
				// 1はutf-8
			default:
				return strCharacterSetUtf8;
			}
		}
	}

	/**
	 * App codes begin at "0": ordinal 0 gives "0" (PC) and every other ordinal gives "1".
	 */
	public enum TaldevoDriveSpotHistoryAppCode
	{
		appCodePC,
		appCodeMobile,
		;
		public static final String strAppCodePC = "0"; 	//PC
		public static final String strAppMobile = "1";

		public String getStringValue()
		{
			switch(ordinal())
			{
			case 0:
				// 0はPC
				return strAppCodePC;
			case 1:
				// 1はモバイルとする
			default:
				return strAppMobile;
			}
		}
	}
}
