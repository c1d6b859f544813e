/*
 * Adds to the POIFreewordListInfo fields a POI id, a registration date, a group id and name, and a
 * reading id.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * 詳細リストデータ(履歴・お気に入り).
 * フリーワード検索の項目に、お気に入りの登録情報を加える.
 */
public class POIDatailListInfo extends POIFreewordListInfo {
	private static final long serialVersionUID = 1L;
	private String	poild;		// poild POI ID
	/**
	 * The date is kept as an unparsed string, and no format is checked here.
	 */
	private String	date;		// date 登録日時
	/**
	 * groupId and yomiID are ints and read 0 until set.
	 */
	private int		groupId;	// groupId グループID
	private int		yomiID;		// yomiID 読みID
	private String	groupName;	// groupName グループ名

	public String getPoild() {
		return poild;
	}
	public void setPoild(String poild) {
		this.poild = poild;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getYomiID() {
		return yomiID;
	}
	public void setYomiID(int yomiID) {
		this.yomiID = yomiID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
