package jp.ne.taldevo.framework.bean;

/**
 * TaldevoGeocodePoint
 *
 * - 地点情報のデータコンテナ。
 *
 */
public class TaldevoGeocodePoint {
	
	/**
	 * All fields start null. Coordinates are kept as strings, and no parsing or validation happens
	 * in this bean.
	 */
	private String strPointName;
	
	private String  strPointLatitude;
	
	private String  strPointLongitude;
	
	private String rsc_name;
	
	private String strPointTel;
	
	private String strPointAddress;

	/**
	設定: 目的地フリーキーワード
	@param strPointName フリーキーワード
	*/
	public void setStrPointName(
			String strPointName) {
		this.strPointName = strPointName;
	}
	

	/**
	取得: 目的地フリーキーワード
	@return フリーキーワード
	*/
	public String getName() {
		// Returns strPointName, which is set through setStrPointName; there is no getStrPointName.
		return this.strPointName;
	}

	/**
	設定: 目的地緯度
	@param strPointLatitude 目的地緯度
	*/
	public void setStrPointLatitude(
			String  strPointLatitude) {
		this.strPointLatitude = strPointLatitude;
	}
	
	/**
	取得: 目的地緯度
	@return 目的地緯度
	*/
	public String getStrPointLatitude() {
		return this.strPointLatitude;
	}

	/**
	設定: 目的地経度
	@param strPointLongitude 目的地経度
	*/
	public void setStrPointLongitude(
			String  strPointLongitude) {
		this.strPointLongitude = strPointLongitude;
	}
	
	/**
	取得: 目的地経度
	@return 目的地経度
	*/
	public String getStrPointLongitude() {
		return this.strPointLongitude;
	}

	/**
	設定: 目的地名称
	@param strPointRscName 目的地名称
	*/
	public void setStrPointRscName(
			String  strPointRscName) {
		// rsc_name backs both StrPointRscName accessors.
		this.rsc_name = strPointRscName;
	}
	
	/**
	取得: 目的地名称
	@return 目的地名称
	*/
	public String getStrPointRscName() {
		return this.rsc_name;
	}

	/**
	設定: 目的地電話番号
	@param strPointTel 目的地電話番号
	*/
	public void setStrPointTel(
			String strPointTel) {
		this.strPointTel = strPointTel;
	}
	
	/**
	取得: 目的地電話番号
	@return 目的地電話番号
	*/
	public String getStrPointTel() {
		return this.strPointTel;
	}

	/**
	設定: 目的地住所
	@param strPointAddress 目的地住所
	*/
	public void setStrPointAddress(
			String strPointAddress) {
		this.strPointAddress = strPointAddress;
	}
	
	/**
	取得: 目的地住所
	@return 目的地住所
	*/
	public String getStrPointAddress() {
		return this.strPointAddress;
	}
	

	@Override
	public String toString() 
	{
	    // Only non-null fields are printed. Every field except the address is followed by ", ", so
	    // a null address leaves a trailing separator. For example, a name of X alone gives
	    // "...[strPointName=X, ]".
	    final StringBuilder builder = new StringBuilder();
	    builder.append("TaldevoUserHomeObtainerPOJO [");
	    if (strPointName != null)
	    {
	    	builder.append("strPointName=");
	        builder.append(strPointName);
	        builder.append(", ");
	    }
	    
	    if (strPointLatitude != null)
	    {
	    	builder.append("strPointLatitude=");
	        builder.append(strPointLatitude);
	        builder.append(", ");
	    }
	    
	    if (strPointLongitude != null)
	    {
	    	builder.append("strPointLongitude=");
	        builder.append(strPointLongitude);
	        builder.append(", ");
	    }
	    
	    if (rsc_name != null)
	    {
	    	builder.append("rsc_name=");
	        builder.append(rsc_name);
	        builder.append(", ");
	    }
	    
	    if (strPointTel != null)
	    {
	    	builder.append("strPointTel=");
	        builder.append(strPointTel);
	        builder.append(", ");
	    }
	    
	    // The address is printed last, so no separator follows it.
	    if (strPointAddress != null)
	    {
	    	builder.append("strPointAddress=");
	        builder.append(strPointAddress);
	    }
	    
	    builder.append("]");
	    
	    return builder.toString();
	}
}
