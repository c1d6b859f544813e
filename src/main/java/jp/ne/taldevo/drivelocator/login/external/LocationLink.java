/*
 * Extracts a place name and latitude and longitude from a map link. getLocationInf tries three
 * analyzers in list order: geo: links, two Google Maps web addresses and one Yahoo Loco web
 * address. Each analyzer rebuilds scheme, host and path from the Uri and parses the query only
 * when that string equals one of its SupportUri entries, otherwise returning an empty coordinate.
 * The first result whose latitude and longitude are both nonzero is returned; otherwise the last
 * analyzer's result is returned, with the latest non-empty name from an earlier analyzer filled in
 * when its own name is empty.
 */
package jp.ne.taldevo.drivelocator.login.external;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * URLを分析して、地点名と緯度経度を取り出す
 *
 */
public class LocationLink {

	/**
	 * Order matters: an earlier analyzer with nonzero coordinates stops the search before later
	 * ones run.
	 */
	private List<BaseAnalyzeQuery> queryAnalyzer;

	/**
	 * LinkAnalyzerを生成する
	 */
	public LocationLink(){
		this.queryAnalyzer = new ArrayList<LocationLink.BaseAnalyzeQuery>();
		this.queryAnalyzer.add( new MapsGoogleApp() );
		this.queryAnalyzer.add( new MapsGoogleWeb() );
		this.queryAnalyzer.add( new MapsLocoYahooWeb() );
	}

	/**
	 * 地点の情報を取得する
	 * @param base	分析対象のURLが格納されているUri
	 * @return	分析の結果が格納されたCoordinate2Dオブジェクト
	 */
	public LocationCoordinate2D getLocationInf( Uri base ){
		// A null Uri yields a coordinate with default values and runs no analyzer.
		LocationCoordinate2D coordinate = new LocationCoordinate2D();
		String shopname = null;
		if( base == null ){
			return coordinate;
		}

		for( BaseAnalyzeQuery analyze : this.queryAnalyzer ){
			coordinate = analyze.getLocationInf(base);

			// A result is accepted only if neither value is exactly 0, so a latitude or longitude
			// of exactly 0 counts as no match and the loop goes on.
			if( !( coordinate.getLocationLatitude() == 0 || coordinate.getLocationLongitude() == 0 ) ){
				break;
			}else{
				if(coordinate.getLocationName()!=null&&coordinate.getLocationName().length()>0){
					// Keeps the name from a result without coordinates, since the Google web
					// analyzer sets a name even when it finds none.
					shopname = coordinate.getLocationName();
				}
			}
		}

		// 地点名が空の場合は、他の分析で取れた地点名を使う
		if("".equals(coordinate.getLocationName())&&shopname!=null)
		coordinate.setLocationName(shopname);

		return coordinate;
	}

	/**
	 * geo: スキームのURLを分析するクラス
	 */
	class MapsGoogleApp extends BaseAnalyzeQuery{

		/**
		 * Shadows the base class's SupportUri; the constructor assigns the same array to both, and
		 * only the base field is read by getLocationInf.
		 */
		protected String[] SupportedUri;

		public MapsGoogleApp() {
			super();
			this.SupportUri = this.SupportedUri = new String[]{
					"geo:"
			};



		}

		@Override
		protected LocationCoordinate2D analyzeQuery( Uri query ){
			String q = query.getQuery();
			LocationCoordinate2D Coordinate2D = new LocationCoordinate2D();

			String latStr = null;
			String lngStr = null;
			String addrStr = null;
			boolean positionFind = false;
			// 分析結果が有効かどうか
			boolean valid = true;

			String strData = query.toString();
			// The part before "?" is split on ":", so element 1 of "geo:35.68,139.76?q=Tokyo" is
			// "35.68,139.76".
			String[] dat1verstring = strData.split("\\?");

			if (dat1verstring != null ){

				String[] escapedverstring = dat1verstring[0].split(":");
				if( escapedverstring !=null && escapedverstring.length > 1 ){

					// The pattern allows only unsigned decimals, and the next check needs both
					// values above 0, so negative coordinates are never taken from this part.
					Pattern patternLatLong = Pattern.compile("[0-9]+\\.?[0-9]*,[0-9]+\\.?[0-9]*");
					Matcher matcherLatLong = patternLatLong.matcher(escapedverstring[1]);

					// 緯度経度  ダイレクトアクセスの場合
					if( matcherLatLong.matches() ){

						String strdata1 = escapedverstring[1];
						String[] dat2verstring = strdata1.split(",");

						// 緯度経度が両方　０より大きい場合有効にする
						if( Double.parseDouble( dat2verstring[0] ) > 0 && Double.parseDouble( dat2verstring[1] ) > 0 ){
							latStr = dat2verstring[0];
							lngStr = dat2verstring[1];
							positionFind = true;
						}

					}

				}
			}


			if (q != null && q.length() != 0) {
				String[] parmArray = q.split("&");
				if (parmArray.length != 0) { // パースできる
					for (String parm : parmArray) {
						if (parm.length() > 2) {
							String[] e = parm.split("=");
							if (e.length > 1 && e[0].equals("q")) {

								// 検索・表示（住所）モードの場合
								String strdat1 = e[1];
								String[] str1 = strdat1.split("@");

								if( str1.length >1 ){

									// 表示させる地点の名前
									addrStr = str1[0];

									// 緯度経度がまだ取れていない場合は @ 以降から取得する
									if( !positionFind ){
										Pattern patternLatLong1 = Pattern.compile("[0-9]+\\.?[0-9]*,"+
																				"[0-9]+\\.?[0-9]*");
										Matcher matcherLatLong1 = patternLatLong1.matcher( str1[1] );

										if( matcherLatLong1.matches() ){

											String strLatlong = str1[1];
											String [] strLatLong = strLatlong.split(",");

											latStr = strLatLong[0];
											lngStr = strLatLong[1];
										}else{
											valid = false;
										}
									}
								}else{
									addrStr = e[1];
								}
								break;
							}
						}
					}
				}else{
					valid = false;
				}
			}else if( !positionFind ){
				valid = false;
			}

			// Coordinates and name are filled only when the result is valid and both strings were
			// found; otherwise the default coordinate is returned.
			if( valid && latStr != null && lngStr != null ){

				if (latStr == null) {
					Coordinate2D.setLocationLatitude(0);
				} else {
					Coordinate2D.setLocationLatitude( Double.parseDouble(latStr) );
				}
				if (lngStr == null) {
					Coordinate2D.setLocationLongitude(0);
				} else {
					Coordinate2D.setLocationLongitude( Double.parseDouble(lngStr) );
				}
				Coordinate2D.setLocationName( addrStr );
			}

			return Coordinate2D;
		}

	}

	/**
	 * ＧＯＯＧＬＥマップ　のURLを分析クラス
	 */
	class MapsGoogleWeb extends BaseAnalyzeQuery{

		protected String[] SupportedUri;

		public MapsGoogleWeb() {
			super();
			// Matching is exact string equality, so https links or other paths are not analyzed.
			this.SupportUri = this.SupportedUri = new String[]{
					"http://maps.google.com/maps",
					"http://maps.google.co.jp/maps"
			};
		}

		@Override
		protected LocationCoordinate2D analyzeQuery( Uri query ){
			// The encoded query is split first and each value is decoded afterwards, so an encoded
			// "&" or "=" inside a value does not split it.
			String q = query.getEncodedQuery();
			LocationCoordinate2D Coordinate2D = new LocationCoordinate2D();

			// 緯度経度用
			boolean latlongfinded = false;
			// These flags rank the sources: coordinates from daddr or geocode are never
			// overwritten by coordinates from q, but a later daddr or geocode overwrites
			// coordinates taken from q.
			boolean geocodefinded = false;
			boolean daddrfinded = false;
			boolean atmarkfinded = false;
			boolean parsed = false;

			String latStr = null;
			String lngStr = null;
			// q の地点名（分析前）
			String addrStr = null;
			// 分析後の地点名
			String k_addrStr = null;

			if (q != null && q.length() != 0) {
				String[] parmArray = q.split("&");
				if (parmArray.length != 0) { // パースできる
					for (String parm : parmArray) {
						if (parm.length() > 2) {
							String[] e = parm.split("=");
							if (e.length > 1) {
								e[1] = decodeQuery(e[1]);
								if (e[0].equals("q")) {

									// 検索・表示（住所）モードの場合
									String strdat1 = e[1];
									String[] str1 = strdat1.split("@");

									if( str1.length >1 ){

										// 表示させる地点の名前
										addrStr = str1[0];
										k_addrStr = analyzeQuery(addrStr);

										// geocode, daddr で緯度経度が取れていない場合は @ 以降から取得する
										if( !geocodefinded && !daddrfinded ){
											Pattern patternLatLong1 = Pattern.compile("[0-9]+\\.?[0-9]*,"+
																					"[0-9]+\\.?[0-9]*");
											Matcher matcherLatLong1 = patternLatLong1.matcher( str1[1] );

											if( matcherLatLong1.matches() ){

												String strLatlong = str1[1];
												String [] strLatLong = strLatlong.split(",");

												latStr = strLatLong[0];
												lngStr = strLatLong[1];
											}
										}
										atmarkfinded = true;

									}else{

										addrStr = e[1];
										k_addrStr = analyzeQuery(addrStr);

										// q の値に含まれる緯度経度を取得する
										Pattern patternLatLong = Pattern.compile("[0-9]+\\.?[0-9]*,[0-9]+\\.?[0-9]*");
										Matcher matcherLatLong = patternLatLong.matcher(e[1]);

										if( matcherLatLong.find() ){
											String[] strLatLong = matcherLatLong.group().split(",");
											String strLat = strLatLong[0];
											String strLng = strLatLong[1];

											// 緯度経度の範囲のチェックをする
											if( !(Double.parseDouble(strLat) < -90.0) && !(Double.parseDouble(strLat) > 90.0)
													&& !(Double.parseDouble(strLng) < -180.0)
													&& !(Double.parseDouble(strLng) > 180.0) ){
												latlongfinded = true;
											}else{
												strLng = null;
												strLat = null;
												latlongfinded = false;
											}

											if( !geocodefinded && !daddrfinded ){
												lngStr = strLng;
												latStr = strLat;
											}
										}
									}

								// 経路案内
								}else if( e[0].equals("daddr")){

									Pattern patternLatLong = Pattern.compile("[0-9]+\\.?[0-9]*,[0-9]+\\.?[0-9]*");
									Matcher matcherLatLong = patternLatLong.matcher(e[1]);

									if( matcherLatLong.matches() ){
										String[] str2 = e[1].split(",");
										latStr = str2[0];
										lngStr = str2[1];
										daddrfinded = true;
									}

								}else if( e[0].equals("geocode") && !daddrfinded ){
									// Accepts only values of the form "0,lat,lng", e.g.
									// "geocode=0,35.68,139.76" gives latitude "35.68" and
									// longitude "139.76"; it is skipped once daddr has supplied
									// coordinates.
									Pattern patternLatLong = Pattern.compile("0,"+
																			"[0-9]+\\.?[0-9]*,"+
																			"[0-9]+\\.?[0-9]*");
									Matcher matcherLatLong = patternLatLong.matcher(e[1]);

									if( matcherLatLong.matches() ){

										String strdat2 = e[1];
										String[] str2 = strdat2.split(",");

										latStr = str2[1];
										lngStr = str2[2];
										geocodefinded = true;

									}

								}else if( e[0].equals("shopname")){

									// Sets the name from shopname, but a q parameter that comes
									// later overwrites it.
									k_addrStr = analyzeQuery(e[1]);

								}
							}
						}
					}
					// Set whenever a non-empty query was split, even if no known parameter
					// appeared.
					parsed = true;
				}
			}

			if( parsed ){
				if( latStr != null && lngStr != null ){

					// q の値から緯度経度が取れ、括弧付きの地点名が無い場合は地点名にしない
					k_addrStr = k_addrStr != null && latlongfinded && !atmarkfinded && addrStr.equals(k_addrStr) ? null : k_addrStr;

					if (latStr == null) {
						Coordinate2D.setLocationLatitude(0);
					} else {
						Coordinate2D.setLocationLatitude( Double.parseDouble(latStr) );
					}
					if (lngStr == null) {
						Coordinate2D.setLocationLongitude(0);
					} else {
						Coordinate2D.setLocationLongitude( Double.parseDouble(lngStr) );
					}
				}
				// The name is set even when no coordinates were found, which lets getLocationInf
				// reuse it as a fallback name.
				Coordinate2D.setLocationName(k_addrStr);
			}

			return Coordinate2D;
		}

	}

	/**
	 * Yahoo!ロコ 地図のURLを分析するクラス
	 */
	class MapsLocoYahooWeb extends BaseAnalyzeQuery{

		protected String[] SupportedUri;

		public MapsLocoYahooWeb() {
			super();
			this.SupportUri = this.SupportedUri = new String[]{
					"http://maps.loco.yahoo.co.jp/maps"
			};



		}

		@Override
		protected LocationCoordinate2D analyzeQuery( Uri query ){
			String q = query.getEncodedQuery();
			LocationCoordinate2D Coordinate2D = new LocationCoordinate2D();

			boolean parsed = false;

			String latStr = null;
			String lngStr = null;
			String addrStr = null;


			if (q != null && q.length() != 0) {
				String[] parmArray = q.split("&");
				if (parmArray.length != 0) { // パースできる
					for (String parm : parmArray) {
						if (parm.length() > 2) {
							String[] e = parm.split("=");
							if (e.length > 1) {
								// p gives the decoded name; lat and lon are used undecoded, and a
								// value that cannot be parsed nulls its own string.
								if (e[0].equals("p")) {

									// 表示させる地点の名前
									addrStr = decodeQuery(e[1]);

								}else if( e[0].equals("lat")){

									latStr = e[1];
									double lat;
									try {
										lat = Double.parseDouble( latStr );
									} catch( NumberFormatException ex ) {
										lat = 0;
										latStr = null;
									}

									// 範囲外の場合は緯度経度を破棄する
									if( lat < -90.0 || lat > 90.0 ){
										lngStr = null;
										latStr = null;
									}

								}else if( e[0].equals("lon")){

									lngStr = e[1];
									double lot;
									try {
										lot = Double.parseDouble( lngStr );
									} catch( NumberFormatException ex ) {
										lot = 0;
										lngStr = null;
									}

									// 範囲外の場合は緯度経度を破棄する
									if( lot < -180.0 || lot > 180.0 ){
										lngStr = null;
										latStr = null;
									}

								}
							}
						}
					}
					parsed = true;
				}
			}

			// Unlike the Google web analyzer, the name is set only when both coordinates are
			// present.
			if( parsed && latStr != null && lngStr != null ){

				if (latStr == null) {
					Coordinate2D.setLocationLatitude(0);
				} else {
					Coordinate2D.setLocationLatitude( Double.parseDouble(latStr) );
				}
				if (lngStr == null) {
					Coordinate2D.setLocationLongitude(0);
				} else {
					Coordinate2D.setLocationLongitude( Double.parseDouble(lngStr) );
				}
				Coordinate2D.setLocationName(addrStr);
			}

			return Coordinate2D;
		}

	}



	/**
	 * 地点分析クラス
	 */
	abstract class BaseAnalyzeQuery{

		protected abstract LocationCoordinate2D analyzeQuery( Uri query );
		/**
		 * Each subclass must assign this in its constructor; getLocationInf loops over it, and a
		 * null array throws.
		 */
		protected String[] SupportUri;

		public BaseAnalyzeQuery() {
		}

		public LocationCoordinate2D getLocationInf( Uri query ){
			String base_url = "";
			LocationCoordinate2D Coordinate2D = new LocationCoordinate2D();

			if ( query.getScheme() != null ) {
				base_url += query.getScheme() + ":";
			}
			if ( query.getHost() != null ) {
				base_url += "//" + query.getHost();
			}
			if ( query.getPath() != null ) {
				base_url += query.getPath();
			}

			for (String url : this.SupportUri) {
				if (url.equals(base_url)) {
					Coordinate2D = this.analyzeQuery(query);
					break;
				}
			}
			// Returns the default coordinate when no supported URL matches.
			return Coordinate2D;
		}

		// "()"があると、()内の文字列を地点名とする
		protected String analyzeQuery( String query ){
			// The match is greedy, from the first ("" to the last ""), and substring strips those
			// two-character delimiters: 'Tokyo ("Shop A")' gives "Shop A"; without a match the
			// input is returned unchanged.
			Pattern patternName = Pattern.compile("\\(\".+\"\\)");
			Matcher matcherName = patternName.matcher(query);
			if( matcherName.find() ){
				String name = matcherName.group();
				name = name.substring(2, name.length() - 2);

				query = name;


			}

			return query;
		}

		protected String decodeQuery( String str ){
			if( str != null ) {
				// "+" is turned into "%20" before Uri.decode, so a form-encoded plus sign is
				// decoded as a space; null is returned as null.
				str = str.replaceAll("\\+", "%20");
				str = Uri.decode(str);
			}
			return str;
		}
	}

}
