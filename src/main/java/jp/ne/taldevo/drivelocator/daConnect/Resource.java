/*
 * Static string checks: whether a URI names a local resource, whether text looks like JSON by its
 * brackets, and which carrier postfix to use.
 */
package jp.ne.taldevo.drivelocator.daConnect;

/**
 * リソースに関する共通情報
 */
public final class Resource {

	//ローカル画像を示すURI
	private static final String LOCAL_IMAGE_URI = "resouces:///";

    /**
     * A null URI returns false instead of throwing.
     */
    public static boolean is_localfile(String u) {
        return u != null
                && (u.startsWith("file://") ||
                    u.startsWith("content://") ||
                    u.startsWith(LOCAL_IMAGE_URI) ||
                    u.startsWith("android.resource://"));
    }

    /**
     * Only the first and last characters are checked and the content is not parsed, so "{x}"
     * passes; a null argument throws.
     */
    public static boolean isJSON(String string) {
        return (string.startsWith("{")
                && string.endsWith("}")) ||
                (string.startsWith("[")
                && string.endsWith("]"));
    }

	/**
	 * キャリアごとに付与するpostFixを決定し返却する
	 * @param carrier キャリア情報
	 * @return キャリアごとのpostFix（ドコモ:dcm、KDDI:au、その他:sbm）
	 */
	public static String getCarrierTypePostFix(String carrier){
		// An apptype_change override that starts with dcm or au also selects that postfix. The
		// DOCOMO test runs first, so carrier "KDDI" with override "dcm" gives dcm, and a null
		// carrier with no override gives sbm.
		String strOverrideCarrier = Config.get().getString("apptype_change","");
		String postFix = "sbm";
		String postFix_dcm = "dcm";
		String postFix_kddi = "au";

		//docomo
		if((carrier != null && -1 != carrier.toUpperCase().indexOf("DOCOMO")) ||
				strOverrideCarrier.startsWith(postFix_dcm)){
			postFix = postFix_dcm;
		}
		//kddi
		else if((carrier != null && -1 != carrier.toUpperCase().indexOf("KDDI")) ||
				strOverrideCarrier.startsWith(postFix_kddi)){
			postFix = postFix_kddi;
		}
		//softbank
		else {
			postFix = "sbm";
		}

		return postFix;
	}
}
