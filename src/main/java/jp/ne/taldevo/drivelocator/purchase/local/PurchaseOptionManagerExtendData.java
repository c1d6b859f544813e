/*
 * Declares no fields and only fixes serialVersionUID for a stable serialized class version.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import java.io.Serializable;

/**
 * パーソナライズサーバの延期権利(PurchaseOptionManagerDataのextend_listの要素)
 */
public class PurchaseOptionManagerExtendData implements Serializable {

	private static final long serialVersionUID = 1L;
}
