/*
 * Carries a user's billing state as three lists: held service codes, billing codes and
 * paid-content totals. Each list is stored by reference exactly as passed to its setter, so a
 * caller that later edits its own list also changes this object. Any list left unset stays null.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 課金コース
 */
public class AccountingInfo implements Serializable {

	/**
	 * Keep this value fixed; changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 提供サービスコードが有効状態 */
	public final static String VALIDITY_VALID = "1";

	/** 提供サービスコードが無効状態 */
	public final static String VALIDITY_INVALID = "0";

	/**　ユーザー保有サービスコード*/
	private List<TaldevoService> services;

	/**　ユーザー保有課金コード*/
	private List<TaldevoTicket> tickets;

	/**　ユーザー有料コンテンツコード */
	private List<TaldevoTicketTotal> ticketTotals;

	/**
	 * @return ユーザー保有サービスコード
	 */
	public List<TaldevoService> getServices() {
		return services;
	}

	/**
	 * @param services ユーザー保有サービスコード
	 */
	public void setServices(List<TaldevoService> services) {
		this.services = services;
	}

	/**
	 * @return ユーザー保有課金コード
	 */
	public List<TaldevoTicket> getTickets() {
		return tickets;
	}

	/**
	 * @param tickets ユーザー保有課金コード
	 */
	public void setTickets(List<TaldevoTicket> tickets) {
		this.tickets = tickets;
	}

	/**
	 * @return ユーザー有料コンテンツコード
	 */
	public List<TaldevoTicketTotal> getTicketTotals() {
		return ticketTotals;
	}

	/**
	 * @param ticketTotals ユーザー有料コンテンツコード
	 */
	public void setTicketTotals(List<TaldevoTicketTotal> ticketTotals) {
		this.ticketTotals = ticketTotals;
	}

	/**
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each list is appended through its own toString, and an unset list prints as null, e.g.
		// services=null.
		StringBuilder sb = new StringBuilder();
		sb.append("PersonCarInfo [services=");
		sb.append(services);
		sb.append(", tickets=");
		sb.append(tickets);
		sb.append(", ticketTotals=");
		sb.append(ticketTotals);
		sb.append("]");
		return sb.toString();
	}
}
