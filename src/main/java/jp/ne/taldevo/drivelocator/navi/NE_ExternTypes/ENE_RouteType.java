package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ルートタイプ
 */
public enum ENE_RouteType {
	/** メインルート */
	ENE_RouteType_MAIN,
	/** リルート */
	ENE_RouteType_REROUTE,
	/** 複数リルート */
	ENE_RouteType_MULTI_REROUT,
	/** 自動リルート */
	ENE_RouteType_AUTO_REROUTE
}
