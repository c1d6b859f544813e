/*
 * Holds one ticket record as four strings: ticket id, service id, item id and a month count.
 * Because the month count is a string, any code that sums months must parse it first.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * チケット情報
 */
public class TaldevoTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	/** チケットID */
	private String ticketId;
	/** サービスID */
	private String serviceId;
	/** アイテムID */
	private String itemId;
	/** 月数 */
	private String month;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	@Override
	public String toString() {
		// Lists all four fields in brackets, for example TaldevoTicket [ticketId=...,
		// serviceId=..., itemId=..., month=...]. A null field prints as "null".
		return "TaldevoTicket [ticketId=" + ticketId + ", serviceId=" + serviceId
				+ ", itemId=" + itemId + ", month=" + month + "]";
	}
}
