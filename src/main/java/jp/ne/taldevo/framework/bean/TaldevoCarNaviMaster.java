/*
 * Describes one car-navigation unit model as a flat record of catalogue attributes and capability
 * flags, filled through setters and read back through getters. No method checks or converts a
 * value, so each field is exactly what its last setter stored, or null if none ran. Most
 * capability flags are boxed Integer, but several codes such as funcFlg, cardSlot, opType and
 * remoteControlSupport are String, so readers must use the matching type. toString renders every
 * field in declaration order for logging.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field type (Integer, String, Date) is written with the object; a field of
 * a non-serializable type added later would make serialization throw NotSerializableException.
 */
public class TaldevoCarNaviMaster implements Serializable {

	/**
	 * Keep this value fixed; changing it makes previously serialized instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/** カーナビ個体識別ID */
	private Integer naviId;
	/** オプション識別 */
	private Integer optionType;
	/** カーナビ識別 */
	private String naviName;
	/** 発売日 */
	private Date pubStartDate;
	/** 供給メディア識別ID */
	private String discSeries;
	/** カーナビ分類ID */
	private String naviType;
	/** 供給ディスク種別ID */
	private Integer mediaType;
	/** 地図供給手段 */
	private Integer updateMeans;
	/** メーカ名 */
	private String maker;
	/** 機能フラグ */
	private String funcFlg;
	/** カーナビ型式番号 */
	private Integer comId;
	/** SDカードスロット */
	private String cardSlot;
	/** 携帯型 or 据置型 */
	private String opType;
	/** メーカ型式,部品等メーカ名 */
	private String makerName;
	/** リマインド作成位置 (Driver) */
	private Integer remindCreateMethod;
	/** ヒューマンマシンインターフェースセットID */
	private Integer iconSetId;
	/** 新規道路情報対応更新方法 (Driver)  */
	private Integer newroadUpdateMethod;
	/** マークリスト登録最大数 */
	private Integer marklistMaxNum;
	/** マイスポット登録最大数 */
	private Integer myspotMaxNum;
	/** カーナビ画面サイズ */
	private Integer naviScreenSize;
	/** FCD補完対応 */
	private Integer fcdComplementSupport;
	/** 拡張ブラウザ対応 */
	private Integer extendedBrowserSupport;
	/** カーナビカルテWeb対応 */
	private Integer carKarteWebSupport;
	/** 駐車場WEB対応 */
	private Integer parkingInfoWebSupport;
	/** リモート診断対応 */
	private Integer remoteDiagSupport;
	/** プロビジョニング対応 */
	private Integer provisioningSupport;
	/** 車両リモートコントロール対応 */
	private String remoteControlSupport;
	/** エコサイクル情報アップロード対応 */
	private Integer ecoCycleUploadSupport;
	/** ワーニングログ情報対応 */
	private Integer warninglogSupport;
	/** スマートメンテナンス対応 */
	private Integer smartMaintenanceSupport;
	/** 拡張1to1対応 */
	private Integer extended1to1Support;
	/** 一般道情報対応 */
	private Integer generalRoadInfoSupport;
	/** 高度図形対応 */
	private Integer advancedDiagramSupport;
	/** スマートフォン連携対応 */
	private Integer smartphoneLinkageSupport;
	/** アプリ連携・拡張機能対応 */
	private Integer lufSupport;
	/** グローバルサーバ連携 */
	private Integer globalServerLinkage;
	/** ナビコン対応 */
	private Integer naviconSupport;

	/**
	 * コンストラクタ
	 */
	public TaldevoCarNaviMaster() {

	}

	/**
	 * カーナビ個体識別ID
	 * @return カーナビ個体識別ID
	 */
	public Integer getNaviId() {
		// Returns null until setNaviId runs; unboxing that null, as in int id = getNaviId(),
		// throws NullPointerException, so test for null first.
		return naviId;
	}

	/**
	 * カーナビ個体識別ID
	 */
	public void setNaviId(Integer naviId) {
		// Accepts null, which returns the field to its unset state; there is no range or
		// uniqueness check here.
		this.naviId = naviId;
	}

	/**
	 * オプション識別
	 * @return オプション識別
	 */
	public Integer getOptionType() {
		// Compare with equals rather than ==: two Integer objects holding the same value, e.g.
		// 200, are only guaranteed to be one instance inside the cached range -128 to 127.
		return optionType;
	}

	/**
	 * オプション識別
	 */
	public void setOptionType(Integer optionType) {
		this.optionType = optionType;
	}

	/**
	 * カーナビ識別
	 * @return カーナビ識別
	 */
	public String getNaviName() {
		// May be null or empty; nothing here trims or validates the text.
		return naviName;
	}

	/**
	 * カーナビ識別
	 */
	public void setNaviName(String naviName) {
		this.naviName = naviName;
	}

	/**
	 * 発売日
	 * @return 発売日
	 */
	public Date getPubStartDate() {
		// Returns the stored Date object itself, so a caller that calls setTime on it changes this
		// record's release date as well.
		return pubStartDate;
	}

	/**
	 * 発売日
	 */
	public void setPubStartDate(Date pubStartDate) {
		// Keeps the caller's Date instance rather than a copy; later changes to that instance show
		// through the getter and toString.
		this.pubStartDate = pubStartDate;
	}

	/**
	 * 供給メディア識別ID
	 * @return 供給メディア識別ID
	 */
	public String getDiscSeries() {
		// Held as text, unlike the numeric mediaType, so compare with equals; a value with leading
		// zeros keeps them exactly.
		return discSeries;
	}

	/**
	 * 供給メディア識別ID
	 */
	public void setDiscSeries(String discSeries) {
		this.discSeries = discSeries;
	}

	/**
	 * カーナビ分類ID
	 * @return カーナビ分類ID
	 */
	public String getNaviType() {
		// String-typed although it is an ID, so "01" and "1" count as different values here.
		return naviType;
	}

	/**
	 * カーナビ分類ID
	 */
	public void setNaviType(String naviType) {
		this.naviType = naviType;
	}

	/**
	 * 供給ディスク種別ID
	 * @return 供給ディスク種別ID
	 */
	public Integer getMediaType() {
		// Null when unset, which is distinct from any numeric code, including 0.
		return mediaType;
	}

	/**
	 * 供給ディスク種別ID
	 */
	public void setMediaType(Integer mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * 地図供給手段
	 * @return 地図供給手段
	 */
	public Integer getUpdateMeans() {
		// Null means no value was supplied, which is not the same as any numeric code, including
		// 0.
		return updateMeans;
	}

	/**
	 * 地図供給手段
	 */
	public void setUpdateMeans(Integer updateMeans) {
		this.updateMeans = updateMeans;
	}

	/**
	 * メーカ名
	 * @return メーカ名
	 */
	public String getMaker() {
		// Set independently of makerName; nothing keeps the two values consistent.
		return maker;
	}

	/**
	 * メーカ名
	 */
	public void setMaker(String maker) {
		this.maker = maker;
	}

	/**
	 * 機能フラグ
	 * @return 機能フラグ
	 */
	public String getFuncFlg() {
		// Returned unparsed; nothing here splits or interprets the string.
		return funcFlg;
	}

	/**
	 * 機能フラグ
	 */
	public void setFuncFlg(String funcFlg) {
		this.funcFlg = funcFlg;
	}

	/**
	 * カーナビ型式番号
	 * @return カーナビ型式番号
	 */
	public Integer getComId() {
		return comId;
	}

	/**
	 * カーナビ型式番号
	 */
	public void setComId(Integer comId) {
		this.comId = comId;
	}

	/**
	 * SDカードスロット
	 * @return SDカードスロット
	 */
	public String getCardSlot() {
		// A String rather than a boolean, so callers compare it as text; it is null when unset.
		return cardSlot;
	}

	/**
	 * SDカードスロット
	 */
	public void setCardSlot(String cardSlot) {
		this.cardSlot = cardSlot;
	}

	/**
	 * 携帯型 or 据置型
	 * @return 携帯型 or 据置型
	 */
	public String getOpType() {
		return opType;
	}

	/**
	 * 携帯型 or 据置型
	 */
	public void setOpType(String opType) {
		// Stores the text as given; no check limits it to a portable or fixed-install value.
		this.opType = opType;
	}

	/**
	 * メーカ型式,部品等メーカ名
	 * @return メーカ型式,部品等メーカ名
	 */
	public String getMakerName() {
		return makerName;
	}

	/**
	 * メーカ型式,部品等メーカ名
	 */
	public void setMakerName(String makerName) {
		this.makerName = makerName;
	}

	/**
	 * リマインド作成位置 (Driver)
	 * @return リマインド作成位置 (Driver)
	 */
	public Integer getRemindCreateMethod() {
		return remindCreateMethod;
	}

	/**
	 * リマインド作成位置 (Driver)
	 */
	public void setRemindCreateMethod(Integer remindCreateMethod) {
		this.remindCreateMethod = remindCreateMethod;
	}

	/**
	 * ヒューマンマシンインターフェースセットID
	 * @return ヒューマンマシンインターフェースセットID
	 */
	public Integer getIconSetId() {
		// Null when unset; the getter does not fall back to any default set.
		return iconSetId;
	}

	/**
	 * ヒューマンマシンインターフェースセットID
	 */
	public void setIconSetId(Integer iconSetId) {
		this.iconSetId = iconSetId;
	}

	/**
	 * 新規道路情報対応更新方法 (Driver)
	 * @return 新規道路情報対応更新方法 (Driver)
	 */
	public Integer getNewroadUpdateMethod() {
		return newroadUpdateMethod;
	}

	/**
	 * 新規道路情報対応更新方法 (Driver)
	 */
	public void setNewroadUpdateMethod(Integer newroadUpdateMethod) {
		this.newroadUpdateMethod = newroadUpdateMethod;
	}

	/**
	 * マークリスト登録最大数
	 * @return マークリスト登録最大数
	 */
	public Integer getMarklistMaxNum() {
		// A capacity number stored as given; nothing checks that it is positive, and null means no
		// limit was supplied, which differs from 0.
		return marklistMaxNum;
	}

	/**
	 * マークリスト登録最大数
	 */
	public void setMarklistMaxNum(Integer marklistMaxNum) {
		// Only records the number; this setter does not act on any list.
		this.marklistMaxNum = marklistMaxNum;
	}

	/**
	 * マイスポット登録最大数
	 * @return マイスポット登録最大数
	 */
	public Integer getMyspotMaxNum() {
		return myspotMaxNum;
	}

	/**
	 * マイスポット登録最大数
	 */
	public void setMyspotMaxNum(Integer myspotMaxNum) {
		this.myspotMaxNum = myspotMaxNum;
	}

	/**
	 * カーナビ画面サイズ
	 * @return カーナビ画面サイズ
	 */
	public Integer getNaviScreenSize() {
		// Returned exactly as stored; no unit conversion happens here.
		return naviScreenSize;
	}

	/**
	 * カーナビ画面サイズ
	 */
	public void setNaviScreenSize(Integer naviScreenSize) {
		this.naviScreenSize = naviScreenSize;
	}

	/**
	 * FCD補完対応
	 * @return FCD補完対応
	 */
	public Integer getFcdComplementSupport() {
		return fcdComplementSupport;
	}

	/**
	 * FCD補完対応
	 */
	public void setFcdComplementSupport(Integer fcdComplementSupport) {
		this.fcdComplementSupport = fcdComplementSupport;
	}

	/**
	 * @return extendedBrowserSupport
	 */
	public Integer getExtendedBrowserSupport() {
		// Like the other ...Support getters, this returns null when the flag was never set. A
		// check such as getExtendedBrowserSupport() == 1 therefore throws NullPointerException on
		// an unset record, while Integer.valueOf(1).equals(getExtendedBrowserSupport()) simply
		// yields false.
		return extendedBrowserSupport;
	}

	/**
	 * @param extendedBrowserSupport セットする extendedBrowserSupport
	 */
	public void setExtendedBrowserSupport(Integer extendedBrowserSupport) {
		this.extendedBrowserSupport = extendedBrowserSupport;
	}

	/**
	 * @return carKarteWebSupport
	 */
	public Integer getCarKarteWebSupport() {
		return carKarteWebSupport;
	}

	/**
	 * @param carKarteWebSupport セットする carKarteWebSupport
	 */
	public void setCarKarteWebSupport(Integer carKarteWebSupport) {
		this.carKarteWebSupport = carKarteWebSupport;
	}

	/**
	 * @return parkingInfoWebSupport
	 */
	public Integer getParkingInfoWebSupport() {
		return parkingInfoWebSupport;
	}

	/**
	 * @param parkingInfoWebSupport セットする parkingInfoWebSupport
	 */
	public void setParkingInfoWebSupport(Integer parkingInfoWebSupport) {
		this.parkingInfoWebSupport = parkingInfoWebSupport;
	}

	/**
	 * @return remoteDiagSupport
	 */
	public Integer getRemoteDiagSupport() {
		return remoteDiagSupport;
	}

	/**
	 * @param remoteDiagSupport セットする remoteDiagSupport
	 */
	public void setRemoteDiagSupport(Integer remoteDiagSupport) {
		// Like every setter here, it overwrites without looking at the previous value, and passing
		// null clears the flag.
		this.remoteDiagSupport = remoteDiagSupport;
	}

	/**
	 * @return provisioningSupport
	 */
	public Integer getProvisioningSupport() {
		return provisioningSupport;
	}

	/**
	 * @param provisioningSupport セットする provisioningSupport
	 */
	public void setProvisioningSupport(Integer provisioningSupport) {
		this.provisioningSupport = provisioningSupport;
	}

	/**
	 * @return remoteControlSupport
	 */
	public String getRemoteControlSupport() {
		// Unlike the neighbouring support flags, this one is a String, so compare it as text with
		// equals, not against an int.
		return remoteControlSupport;
	}

	/**
	 * @param remoteControlSupport セットする remoteControlSupport
	 */
	public void setRemoteControlSupport(String remoteControlSupport) {
		// A numeric flag must be converted to text before it is passed here; the field keeps
		// whatever string it receives.
		this.remoteControlSupport = remoteControlSupport;
	}

	/**
	 * @return ecoCycleUploadSupport
	 */
	public Integer getEcoCycleUploadSupport() {
		return ecoCycleUploadSupport;
	}

	/**
	 * @param ecoCycleUploadSupport セットする ecoCycleUploadSupport
	 */
	public void setEcoCycleUploadSupport(Integer ecoCycleUploadSupport) {
		this.ecoCycleUploadSupport = ecoCycleUploadSupport;
	}

	/**
	 * @return warninglogSupport
	 */
	public Integer getWarninglogSupport() {
		return warninglogSupport;
	}

	/**
	 * @param warninglogSupport セットする warninglogSupport
	 */
	public void setWarninglogSupport(Integer warninglogSupport) {
		this.warninglogSupport = warninglogSupport;
	}

	/**
	 * @return smartMaintenanceSupport
	 */
	public Integer getSmartMaintenanceSupport() {
		return smartMaintenanceSupport;
	}

	/**
	 * @param smartMaintenanceSupport セットする smartMaintenanceSupport
	 */
	public void setSmartMaintenanceSupport(Integer smartMaintenanceSupport) {
		this.smartMaintenanceSupport = smartMaintenanceSupport;
	}

	/**
	 * @return extended1to1Support
	 */
	public Integer getExtended1to1Support() {
		return extended1to1Support;
	}

	/**
	 * @param extended1to1Support セットする extended1to1Support
	 */
	public void setExtended1to1Support(Integer extended1to1Support) {
		this.extended1to1Support = extended1to1Support;
	}

	/**
	 * @return generalRoadInfoSupport
	 */
	public Integer getGeneralRoadInfoSupport() {
		// Follows the same Integer-flag rules as the surrounding getters: null when unset,
		// compared with equals.
		return generalRoadInfoSupport;
	}

	/**
	 * @param generalRoadInfoSupport セットする generalRoadInfoSupport
	 */
	public void setGeneralRoadInfoSupport(Integer generalRoadInfoSupport) {
		this.generalRoadInfoSupport = generalRoadInfoSupport;
	}

	/**
	 * @return advancedDiagramSupport
	 */
	public Integer getAdvancedDiagramSupport() {
		return advancedDiagramSupport;
	}

	/**
	 * @param advancedDiagramSupport セットする advancedDiagramSupport
	 */
	public void setAdvancedDiagramSupport(Integer advancedDiagramSupport) {
		this.advancedDiagramSupport = advancedDiagramSupport;
	}

	/**
	 * @return smartphoneLinkageSupport
	 */
	public Integer getSmartphoneLinkageSupport() {
		return smartphoneLinkageSupport;
	}

	/**
	 * @param smartphoneLinkageSupport セットする smartphoneLinkageSupport
	 */
	public void setSmartphoneLinkageSupport(Integer smartphoneLinkageSupport) {
		this.smartphoneLinkageSupport = smartphoneLinkageSupport;
	}

	/**
	 * @return lufSupport
	 */
	public Integer getLufSupport() {
		// Follows the same Integer-flag contract as the surrounding getters: null when unset.
		return lufSupport;
	}

	/**
	 * @param lufSupport セットする lufSupport
	 */
	public void setLufSupport(Integer lufSupport) {
		this.lufSupport = lufSupport;
	}

	/**
	 * @return globalServerLinkage
	 */
	public Integer getGlobalServerLinkage() {
		return globalServerLinkage;
	}

	/**
	 * @param globalServerLinkage セットする globalServerLinkage
	 */
	public void setGlobalServerLinkage(Integer globalServerLinkage) {
		this.globalServerLinkage = globalServerLinkage;
	}

	/**
	 * @return naviconSupport
	 */
	public Integer getNaviconSupport() {
		return naviconSupport;
	}

	/**
	 * @param naviconSupport セットする naviconSupport
	 */
	public void setNaviconSupport(Integer naviconSupport) {
		// naviconSupport is the last field and the last entry in toString; any field added after
		// it must also be appended there, before the closing bracket.
		this.naviconSupport = naviconSupport;
	}

	/**
	 * Lists each field as name=value in declaration order. StringBuilder.append writes a null
	 * field as the text null and a Date through Date.toString, e.g. naviId=5, optionType=null, and
	 * so on.
	 */
	@Override
	public String toString() {
		// The output is wrapped as "TaldevoCarNaviMaster [ ... ]", and the closing bracket is
		// appended only after the last field.
		StringBuilder sb = new StringBuilder("TaldevoCarNaviMaster [");

		// The first field has no leading separator and each later line adds ", " first, so the
		// list never begins or ends with a comma.
		sb.append("naviId=").append(naviId);
		sb.append(", ").append("optionType=").append(optionType);
		sb.append(", ").append("naviName=").append(naviName);
		sb.append(", ").append("pubStartDate=").append(pubStartDate);
		sb.append(", ").append("discSeries=").append(discSeries);
		sb.append(", ").append("naviType=").append(naviType);
		sb.append(", ").append("mediaType=").append(mediaType);
		sb.append(", ").append("updateMeans=").append(updateMeans);
		sb.append(", ").append("maker=").append(maker);
		sb.append(", ").append("funcFlg=").append(funcFlg);
		sb.append(", ").append("comId=").append(comId);
		sb.append(", ").append("cardSlot=").append(cardSlot);
		sb.append(", ").append("opType=").append(opType);
		sb.append(", ").append("makerName=").append(makerName);
		sb.append(", ").append("remindCreateMethod=").append(remindCreateMethod);
		sb.append(", ").append("iconSetId=").append(iconSetId);
		sb.append(", ").append("newroadUpdateMethod=").append(newroadUpdateMethod);
		sb.append(", ").append("marklistMaxNum=").append(marklistMaxNum);
		sb.append(", ").append("myspotMaxNum=").append(myspotMaxNum);
		sb.append(", ").append("naviScreenSize=").append(naviScreenSize);
		sb.append(", ").append("fcdComplementSupport=").append(fcdComplementSupport);
		sb.append(", ").append("extendedBrowserSupport=").append(extendedBrowserSupport);
		sb.append(", ").append("carKarteWebSupport=").append(carKarteWebSupport);
		sb.append(", ").append("parkingInfoWebSupport=").append(parkingInfoWebSupport);
		sb.append(", ").append("remoteDiagSupport=").append(remoteDiagSupport);
		sb.append(", ").append("provisioningSupport=").append(provisioningSupport);
		sb.append(", ").append("remoteControlSupport=").append(remoteControlSupport);
		sb.append(", ").append("ecoCycleUploadSupport=").append(ecoCycleUploadSupport);
		sb.append(", ").append("warninglogSupport=").append(warninglogSupport);
		sb.append(", ").append("smartMaintenanceSupport=").append(smartMaintenanceSupport);
		sb.append(", ").append("extended1to1Support=").append(extended1to1Support);
		sb.append(", ").append("generalRoadInfoSupport=").append(generalRoadInfoSupport);
		sb.append(", ").append("advancedDiagramSupport=").append(advancedDiagramSupport);
		sb.append(", ").append("smartphoneLinkageSupport=").append(smartphoneLinkageSupport);
		sb.append(", ").append("lufSupport=").append(lufSupport);
		sb.append(", ").append("globalServerLinkage=").append(globalServerLinkage);
		sb.append(", ").append("naviconSupport=").append(naviconSupport);
		sb.append("]");

		return sb.toString();
	}

}
