/*
 * Verifies signed purchase data. verifyPurchase first checks the RSA signature over the raw JSON
 * with the app's public key. It then requires the JSON nonce to be one that generateNonce recorded
 * in the shared set, and reads each order into a VerifiedPurchase. A successful check removes the
 * nonce, so the same signed data verifies only once. Any failure returns null, never a partial
 * list.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 署名付き購入データの検証とノンス管理。
 * 署名はアプリの公開鍵(R.string.string_option_setting_public_key)で検証し、
 * 鍵が無い・署名が合わない・ノンスが自分の発行したものでない購入データは検証済みにしない。
 */
public class Security {

	private static final String TAG = "Security";

	/**
	 * The key is read as an X.509 encoded RSA public key and signatures as SHA-1 with RSA, so
	 * changing either makes every signature from the current key fail.
	 */
	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private static final SecureRandom RANDOM = new SecureRandom();

	// 発行済みで応答待ちのノンス
	private static final HashSet<Long> sKnownNonces = new HashSet<Long>();

	/**
	 * 検証済みの購入(注文1件)
	 */
	public static class VerifiedPurchase {
		public final Consts.PurchaseState purchaseState;
		public final String notificationId;
		public final String productId;
		public final String orderId;
		public final long purchaseTime;
		public final String developerPayload;

		public VerifiedPurchase(Consts.PurchaseState purchaseState, String notificationId, String productId,
				String orderId, long purchaseTime, String developerPayload) {
			this.purchaseState = purchaseState;
			this.notificationId = notificationId;
			this.productId = productId;
			this.orderId = orderId;
			this.purchaseTime = purchaseTime;
			this.developerPayload = developerPayload;
		}
	}

	/**
	 * Records the random 64-bit value before returning it, so a later response carrying it passes
	 * isNonceKnown. If two calls draw the same value, the set holds it once and a single removal
	 * clears it for both.
	 */
	public static long generateNonce() {
		long nonce = RANDOM.nextLong();
		// Every access locks the set itself, so issuing, checking and removing nonces may happen
		// on different threads.
		synchronized (sKnownNonces) {
			sKnownNonces.add(nonce);
		}
		return nonce;
	}

	public static void removeNonce(long nonce) {
		synchronized (sKnownNonces) {
			sKnownNonces.remove(nonce);
		}
	}

	private static boolean isNonceKnown(long nonce) {
		synchronized (sKnownNonces) {
			return sKnownNonces.contains(nonce);
		}
	}

	/**
	 * 署名付き購入データを検証して注文の一覧を返す
	 * @param signedData 署名対象データ(JSON: nonce, orders)
	 * @param signature 署名(Base64)
	 * @return 検証済みの購入一覧。検証できない場合はnull
	 */
	public static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
		if (signedData == null) {
			zLog.e(TAG, "data is null");
			return null;
		}
		String publicKey = getPublicKey();
		if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)
				|| !verify(publicKey, signedData, signature)) {
			zLog.w(TAG, "signature not verified");
			return null;
		}

		ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
		long nonce;
		try {
			JSONObject json = new JSONObject(signedData);
			nonce = json.optLong("nonce");
			if (!isNonceKnown(nonce)) {
				zLog.w(TAG, "nonce not found: " + nonce);
				return null;
			}
			JSONArray orders = json.optJSONArray("orders");
			// A missing orders array gives an empty list, which still counts as verified and still
			// uses up the nonce.
			int length = (orders == null) ? 0 : orders.length();
			for (int i = 0; i < length; i++) {
				JSONObject order = orders.getJSONObject(i);
				// productId and purchaseTime are required, and either one missing throws
				// JSONException, which makes the whole result null. orderId falls back to an empty
				// string, while notificationId and developerPayload become null when absent.
				purchases.add(new VerifiedPurchase(
						Consts.PurchaseState.valueOf(order.getInt("purchaseState")),
						order.has("notificationId") ? order.getString("notificationId") : null,
						order.getString("productId"),
						order.optString("orderId", ""),
						order.getLong("purchaseTime"),
						order.has("developerPayload") ? order.getString("developerPayload") : null));
			}
		} catch (JSONException e) {
			zLog.e(TAG, "JSON exception: " + e);
			return null;
		}
		// The nonce is removed only after every order has parsed, so each earlier null return
		// leaves the nonce known.
		removeNonce(nonce);
		return purchases;
	}

	// アプリの公開鍵(無ければnull)
	private static String getPublicKey() {
		// Without an application context there is no key, and verifyPurchase rejects the data.
		Context context = AppModel.sharedManager().getApplicationContext();
		if (context == null) {
			return null;
		}
		return context.getString(R.string.string_option_setting_public_key);
	}

	/**
	 * Returns false instead of throwing on a bad key, bad Base64 or a signature error. The signed
	 * bytes are the UTF-8 encoding of the exact JSON text, so that text must arrive unchanged.
	 */
	private static boolean verify(String base64PublicKey, String signedData, String signature) {
		try {
			byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(key);
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			zLog.e(TAG, "signature verification failed: " + e);
			return false;
		}
	}
}
