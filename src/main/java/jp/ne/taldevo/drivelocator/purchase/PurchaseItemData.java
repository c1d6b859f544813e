/*
 * Purchase details held in memory, except the terminal ID, which is always read from InpLocalData.
 */
package jp.ne.taldevo.drivelocator.purchase;

import java.util.Date;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

/**
 * 購入情報(端末ID・会員ID・購入状態の確認日時)
 */
public class PurchaseItemData {

	// 会員ID
	private String memberId = null;

	// 購入済みアイテムを最後に確認できた日時(未確認はnull)
	private Date checkDate = null;

	/**
	 * 端末IDを取得する。課金APIに送るのと同じ、InpLocalDataに保存された値(未作成はnull)
	 * @return 端末ID
	 */
	public String getTerminalId() {
		// Reads InpLocalData on each call, so a terminal ID stored later shows up here without
		// updating this object.
		return InpLocalData.getInstance().getTerminalId();
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}
}
