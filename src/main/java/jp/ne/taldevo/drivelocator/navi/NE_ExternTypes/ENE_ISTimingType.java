/*
 * Three output timing choices as plain constants with no fields.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 設定ナビ出力タイミング
 */
public enum ENE_ISTimingType
{
	ENE_ISTimingType_100,
	ENE_ISTimingType_300,
	ENE_ISTimingType_700
}
