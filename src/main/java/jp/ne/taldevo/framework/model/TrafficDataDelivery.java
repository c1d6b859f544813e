/*
 * Defines the result statuses of the traffic delivery model as an enum whose constants each carry
 * a fixed four-character code string, which getValue returns unchanged.
 */
package jp.ne.taldevo.framework.model;

/**
 * 気象庁・交通情報配信処理のモデル。
 */
public class TrafficDataDelivery {

	public static enum ResultStatus {
	    STS_NORMAL("0000"),					//	正常(データあり）
	    STS_NODATA("0001"),					//	正常(データなし）
	    STS_SERVER("0002"),					//	処理異常
	    STS_PARAM("0003"),					//	入力異常
	    STS_BUSY("0004"),					//	処理中
	    STS_NOWEATHER("0005"),				//	気象情報のみ非対応
	    STS_NOCONTROL("1000"),				//	対応外コントロールコード
	    STS_NOCONTROL_NOWEATHER("1005");	//	対応外コントロールコード（気象情報のみ非対応）

	    String value;

	    ResultStatus(String value) {
	        this.value = value;
	    }

	    public String getValue() {
	        return this.value;
	    }
	}
}
