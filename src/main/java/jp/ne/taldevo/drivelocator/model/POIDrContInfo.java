/*
 * Plain holder for one point's longitude, latitude, index, price and icon id. The object, group
 * and parent-group ids start at 0 and are set afterwards through the public fields.
 */
package jp.ne.taldevo.drivelocator.model;

class POIDrContInfo {

	public double LonPoint;			// 経度
	public double LatPoint;			// 緯度
	public int Index;				// インデックス
	public int Price;				// 価格情報
	public int ObjectID                 =0;	// オブジェクトID
	public int ObjectGroupID            =0;	// グループID
	public int ParentGroupID            =0;	// 親グループID
	public String IconID;			// アイコンID
	
	public POIDrContInfo(double lon, double lat, int index, int price, String iconid) {
		LonPoint = lon;
		LatPoint = lat;
		Index = index;
		Price = price;
		IconID = iconid;
	}
}
