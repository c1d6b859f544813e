/*
 * Process-wide Observable that broadcasts route request events to registered observers and keeps a
 * static route request type. The type defaults to ROUTE_REQ_TYPE_NONE, which is -1.
 */
package jp.ne.taldevo.drivelocator.model;

import java.util.Observable;

public class RouteRequestObserve extends Observable {

	private static final String TAG = RouteRequestObserve.class.getSimpleName();
	private static RouteRequestObserve obj = new RouteRequestObserve();
	public static final int ROUTE_REQ_TYPE_NONE = -1;
	private static int routeRequestType = ROUTE_REQ_TYPE_NONE;

	public enum RouteEvent {
		REQ_START,
		REQ_END,
	}	


	public static RouteRequestObserve getInstance(){
		return obj;
	}

	/**
	 * java.util.Observable notifies no one unless the changed flag is set, so this override sets
	 * it first. Every call therefore reaches the observers without a separate setChanged call by
	 * the caller.
	 */
	@Override
	public void notifyObservers(Object arg) {
		setChanged();
		super.notifyObservers(arg);
		clearChanged();
	}

	public static void setRouteRequestType(int routeRequestType) {
		RouteRequestObserve.routeRequestType = routeRequestType;
	}

	public static int getRouteRequestType() {
		return routeRequestType;
	}

}
