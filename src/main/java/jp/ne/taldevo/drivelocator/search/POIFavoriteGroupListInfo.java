package jp.ne.taldevo.drivelocator.search;

/**
 * Holds groupId and groupKana strings as a POIBaseInfo, so it fits a GetList result list; both are
 * null until set.
 */
public class POIFavoriteGroupListInfo extends POIBaseInfo {
	private String groupId;
	private String groupKana;
	
	public POIFavoriteGroupListInfo(){
		super();
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupKana() {
		return groupKana;
	}

	public void setGroupKana(String groupKana) {
		this.groupKana = groupKana;
	}
}
