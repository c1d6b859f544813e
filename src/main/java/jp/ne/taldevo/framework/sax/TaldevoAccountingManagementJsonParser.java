/*
 * Parses an accounting-management JSON response into AccountingInfo. The top-level status and
 * error_code are kept in fields and read through getters after parsing. The service, ticket_total
 * and ticket arrays are each turned into lists of beans by their own helper. Unknown keys are
 * ignored at every level, and a wrong value type throws JSONException out of parseJson.
 */
package jp.ne.taldevo.framework.sax;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.bean.TaldevoTicket;
import jp.ne.taldevo.framework.bean.TaldevoTicketTotal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 課金管理JSONデータのパースを行う
 *
 */
public class TaldevoAccountingManagementJsonParser {
	/**
	 * These are set only by parseJson and are not reset at its start, so if the parser is reused,
	 * a response without status keeps the previous value.
	 */
	private String status;
	private String errorCode;

	/**
	 * JSON構造(開始・終了 が{}、配列設定で[]で囲む）
	 * {
	 * 	"status":"0000",
	 * "service":[
	 * 	  {
	 * 	 	"service_id": "serviceId1",
	 * 	 	"available": "0",
	 * 	 	"start_date": "2015/12/01",
	 * 	 	"available_date": "2015/12/01",
	 * 	 	"reason": "0"
	 * 	 }
	 * ],
	 * "ticket_total": [
	 * 	 {
	 * 	 	"service_id": "serviceId2",
	 * 	 	"month": "2015/12/01"
	 * 	 }
	 * 　　],
	 * "ticket":[
	 * 	{
	 * 	 	"service_id": "serviceId1",
	 * 	 	"ticket_id": "ticketId1",
	 * 	 	"item_id": "itemId1",
	 * 	 	"month": "2015/12/01"
	 * 	}
	 * ]
	 * }
	 */

	//パース時のkeyの定数
	private final String KEY_STATUS          = "status";
	private final String KEY_ERROR_CODE      = "error_code";
	private final String KEY_SERVICE         = "service";
	private final String KEY_SERVICE_ID      = "service_id";
	private final String KEY_AVAILABLE       = "available";
	private final String KEY_START_DATE      = "start_date";
	private final String KEY_AVAILABLE_DATE  = "available_date";
	private final String KEY_REASON          = "reason";
	private final String KEY_TICKET          = "ticket";
	private final String KEY_TICKET_ID       = "ticket_id";
	private final String KEY_ITEM_ID         = "item_id";
	private final String KEY_MONTH           = "month";
	private final String KEY_TICKET_TOTAL    = "ticket_total";

	public TaldevoAccountingManagementJsonParser() {
	}

	/**
	 * Walks the response's key names instead of looking keys up, so key order does not matter and
	 * unknown keys are skipped. A missing array leaves that AccountingInfo list at its default. A
	 * key with the wrong type, such as service given as an object, throws from getJSONArray and
	 * nothing is returned.
	 */
	public AccountingInfo parseJson(JSONObject responseJson) throws JSONException {
		int cnt = 0;
		AccountingInfo info = new AccountingInfo();
		JSONArray serviceJsonArray = null;
		JSONArray ticketJsonArray = null;
		JSONArray ticketTotalJsonArray = null;
		while (cnt < responseJson.names().length()) {
			String key = responseJson.names().getString(cnt);
			switch (key) {
				case KEY_STATUS:
					// getString also accepts numbers and returns their text form.
					status = responseJson.getString(KEY_STATUS);
					break;
				case KEY_ERROR_CODE:
					errorCode = responseJson.getString(KEY_ERROR_CODE);
					break;
				case KEY_SERVICE:
					serviceJsonArray = responseJson.getJSONArray(KEY_SERVICE);
					info.setServices(parsServiceJson(serviceJsonArray));
					break;
				case KEY_TICKET_TOTAL:
					ticketTotalJsonArray = responseJson.getJSONArray(KEY_TICKET_TOTAL);
					info.setTicketTotals(parseTicketTotalJson(ticketTotalJsonArray));
					break;
				case KEY_TICKET:
					ticketJsonArray = responseJson.getJSONArray(KEY_TICKET);
					info.setTickets(parseTicketJson(ticketJsonArray));
					break;
			}
			cnt++;
		}
		return info;
	}

	/**
	 * Builds one TaldevoService per array element in array order. The available and reason strings
	 * are mapped through the TaldevoService type lookups, and the two date fields go through
	 * getDate.
	 */
	private ArrayList<TaldevoService> parsServiceJson(JSONArray jsonArray) throws JSONException {
		ArrayList<TaldevoService> services = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			TaldevoService service = new TaldevoService();
			// The object is added before its fields are set. An element with no known keys still
			// yields an empty TaldevoService in the list.
			services.add(service);
			int cnt = 0;
			while (cnt < jsonObject.names().length()) {
				String key = jsonObject.names().getString(cnt);
				switch (key) {
					case KEY_SERVICE_ID:
						service.setServiceId(jsonObject.getString(KEY_SERVICE_ID));
						break;
					case KEY_AVAILABLE:
						service.setServiceAvailableType(
								TaldevoService.TaldevoServiceAvailableType.getAccountingServiceInfoAvailable(
										jsonObject.getString(KEY_AVAILABLE)));
						break;
					case KEY_START_DATE:
						service.setStartDate(getDate(jsonObject.getString(KEY_START_DATE)));
						break;
					case KEY_AVAILABLE_DATE:
						service.setAvailableDate(getDate(jsonObject.getString(KEY_AVAILABLE_DATE)));
						break;
					case KEY_REASON:
						service.setReason(TaldevoService.TaldevoServiceNotAvailableReasonType.getAccountingServiceInfoReason(
								jsonObject.getString(KEY_REASON)));
						break;
				}
				cnt++;
			}
		}
		return services;
	}

	/**
	 * Parses yyyy/MM/dd in the default time zone, so "2015/12/01" gives midnight on 1 December
	 * 2015. Parsing is lenient, so "2015/13/01" rolls over to 1 January 2016. On a parse error the
	 * current date and time is returned instead.
	 */
	private Date getDate(String date) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.getStackTrace();
		}
		return d;
	}

	/**
	 * Tickets keep month as the raw string, while service dates become Date objects.
	 */
	private ArrayList<TaldevoTicket> parseTicketJson(JSONArray jsonArray) throws JSONException {
		ArrayList<TaldevoTicket> tickets = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			TaldevoTicket ticket = new TaldevoTicket();
			tickets.add(ticket);
			int cnt = 0;
			while (cnt < jsonObject.names().length()) {
				String key = jsonObject.names().getString(cnt);
				switch (key) {
					case KEY_SERVICE_ID:
						ticket.setServiceId(jsonObject.getString(KEY_SERVICE_ID));
						break;
					case KEY_TICKET_ID:
						ticket.setTicketId(jsonObject.getString(KEY_TICKET_ID));
						break;
					case KEY_ITEM_ID:
						ticket.setItemId(jsonObject.getString(KEY_ITEM_ID));
						break;
					case KEY_MONTH:
						ticket.setMonth(jsonObject.getString(KEY_MONTH));
						break;
				}
				cnt++;
			}
		}
		return tickets;
	}

	/**
	 * Each ticket_total element gives one TaldevoTicketTotal with only service_id and month; any
	 * other keys are ignored.
	 */
	private ArrayList<TaldevoTicketTotal> parseTicketTotalJson(JSONArray jsonArray) throws JSONException {
		ArrayList<TaldevoTicketTotal> ticketTotals = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			TaldevoTicketTotal ticketTotal = new TaldevoTicketTotal();
			ticketTotals.add(ticketTotal);
			int cnt = 0;
			while (cnt < jsonObject.names().length()) {
				String key = jsonObject.names().getString(cnt);
				switch (key)
				{
					case KEY_SERVICE_ID:
						ticketTotal.setServiceId(jsonObject.getString(KEY_SERVICE_ID));
						break;
					case KEY_MONTH:
						ticketTotal.setMonth(jsonObject.getString(KEY_MONTH));
						break;
				}
				cnt++;
			}
		}
		return ticketTotals;
	}

	/**
	 * Meaningful only after parseJson. It stays null until a response containing status has been
	 * parsed.
	 */
	public String getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
