/*
 * Declares no fields and only fixes serialVersionUID for a stable serialized class version.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import java.io.Serializable;

/**
 * パーソナライズサーバの権利の合計(PurchaseOptionManagerDataのtotal_list)
 */
public class PurchaseOptionManagerTotalData implements Serializable {

	private static final long serialVersionUID = 1L;
}
