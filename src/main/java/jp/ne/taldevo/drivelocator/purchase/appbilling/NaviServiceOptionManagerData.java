/*
 * Subclass of PurchaseOptionManagerData that adds only its own serialVersionUID for serialized
 * forms.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

import jp.ne.taldevo.drivelocator.purchase.local.PurchaseOptionManagerData;

public class NaviServiceOptionManagerData extends PurchaseOptionManagerData {
	// バージョン管理用ID
	private static final long serialVersionUID = 2271711668628825061L;
}
