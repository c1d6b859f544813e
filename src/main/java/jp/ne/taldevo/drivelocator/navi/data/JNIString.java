/*
 * Holds two strings, a search condition and XML data, both starting as empty strings rather than
 * null.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class JNIString {
	
	private String	m_StrAddressString;//検索条件
	private String	m_POIXMLString;	//XMLデータ

	public JNIString(){
		m_StrAddressString = "";
		m_POIXMLString = "";
	}
	/**
	 *	検索するための検索条件
	 *	@return 検索条件
	 */
	public String getM_StrAddressString() {
		return m_StrAddressString;
	}

	/**
	 *	XMLデータ
	 *	@return String型XMLデータ
	 */
	public String getM_POIXMLString() {
		return m_POIXMLString;
	}
}
