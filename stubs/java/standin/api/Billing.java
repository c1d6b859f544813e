package standin.api;

import java.io.IOException;

/**
 * Stand-in for the app's billing API (accounting status, ticket and purchase calls) in the API
 * stand-in server. It always answers unpaid: the status check lists the paid services as not
 * available for want of a right, with no tickets, and every use, start, terminal change, ticket
 * add or purchase registration is refused. Ending a use (use_status 0, as sign-out and system
 * initialisation send) is done, answered with the same unpaid status. Nothing here grants a right.
 */
final class Billing {
	private static final String GW = "/app/prem/gw/";
	/** Service ids of the paid features the app asks about. */
	private static final String[] SERVICES = {"1", "2"};

	void register(ApiStandInServer s) {
		s.route(GW + "app_purchases/statuscheck/", this::status);
		s.route(GW + "app_purchases/useticket/", c -> refuse(c, "04"));
		s.route(GW + "app_purchases/usestartend/", c -> {
			if ("0".equals(c.p("use_status"))) {
				status(c);
			} else {
				refuse(c, "04");
			}
		});
		s.route(GW + "app_purchases/changeterminal/", c -> refuse(c, "04"));
		s.route(GW + "app_purchases/purchasereg/", c -> refuse(c, "03"));
		s.route(GW + "ticket/add/", c -> refuse(c, "04"));
	}

	private void status(Call c) throws IOException {
		StringBuilder sb = new StringBuilder("{\"status\":\"1\",\"service\":[");
		for (int i = 0; i < SERVICES.length; i++) {
			sb.append(i > 0 ? "," : "").append("{\"service_id\":").append(Call.js(SERVICES[i])).append(",\"available\":\"0\",\"reason\":\"0\"}");
		}
		c.json(sb.append("],\"ticket\":[],\"ticket_total\":[]}").toString());
	}

	private static void refuse(Call c, String errorCode) throws IOException {
		c.json("{\"status\":\"0\",\"error_code\":" + Call.js(errorCode) + "}");
	}
}
