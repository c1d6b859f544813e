/*
 * A Version with a forceUpdate flag that every constructor sets to false until setForceUpdate
 * changes it; parsing and comparison come unchanged from Version, so the single-string constructor
 * still throws on a malformed string.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

public class LatestVersion extends Version {
	
	private boolean forceUpdate;
	
	public LatestVersion(int majorVersion, int minorVersion, int revision) {
		super(majorVersion, minorVersion, revision);
		forceUpdate = false;
	}
	
	public LatestVersion(String versionString) {
		super(versionString);
		forceUpdate = false;
	}
	
	public LatestVersion(String majorVersion, String minorVersion, String revision) {
		super(majorVersion, minorVersion, revision);
		forceUpdate = false;
	}
	
	public boolean isForceUpdate(){
		return forceUpdate;
	}
	
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
