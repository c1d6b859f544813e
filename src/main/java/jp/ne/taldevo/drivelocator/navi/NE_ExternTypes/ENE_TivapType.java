/*
 * Three plain constants, VICS, INNAVI and GENERAL, with no fields.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * TIVAP種別
 *
 */
public enum ENE_TivapType {
 	ENE_TivapType_VICS,
	ENE_TivapType_INNAVI,
	ENE_TivapType_GENERAL
}
