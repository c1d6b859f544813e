/*
 * Route point kinds: a None default, Start, Stop, five via slots Via1 to Via5, Goal, and a
 * trailing MAX constant.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 使用中ポイント
 *
 * 案内開始、案内終了、各経由地を表す。ZNE_GuidancePoint で使用する。
 */
public enum ENE_GuidancePointType {
	ENE_RoutePointType_None,
	ENE_RoutePointType_Start,
	ENE_RoutePointType_Stop,
	ENE_RoutePointType_Via1,
	ENE_RoutePointType_Via2,
	ENE_RoutePointType_Via3,
	ENE_RoutePointType_Via4,
	ENE_RoutePointType_Via5,
	ENE_RoutePointType_Goal,
	ENE_RoutePointType_MAX
}
