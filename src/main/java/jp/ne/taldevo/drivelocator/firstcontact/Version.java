/*
 * Holds a three-part version as strings and orders versions part by part; a null, empty or "*"
 * part on either side acts as a wildcard and ends the comparison as equal.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

public class Version implements Comparable<Version> {
	
	private String majorVersion;
	private String minorVersion;
	private String revision;
	
	public Version(String versionString) {
		// split drops trailing empty strings, so "1.2." yields two parts and throws just like
		// "1.2".
		String[] tmp = versionString.split("\\.");
		if (tmp.length != 3) {
			throw new IllegalArgumentException();
		}
		majorVersion = tmp[0];
		minorVersion = tmp[1];
		revision = tmp[2];
	}
	
	public Version(String majorVersion, String minorVersion, String revision) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.revision = revision;
	}
	
	public Version(int majorVersion, int minorVersion, int revision) {
		this.majorVersion = String.valueOf(majorVersion);
		this.minorVersion = String.valueOf(minorVersion);
		this.revision = String.valueOf(revision);
	}

	public String getMajorVersion() {
		return majorVersion;
	}

	public String getMinorVersion() {
		return minorVersion;
	}

	public String getRevision() {
		return revision;
	}
	
	private boolean isAll(String value) {
		return value == null || value.length() == 0 || value.equals("*");
	}

	@Override
	public int compareTo(Version another) {
		// Parts are compared as strings first and as numbers only where they differ: "1.10.0"
		// against "1.9.5" returns 10 - 9 = 1, and "1.2.*" against "1.2.7" returns 0; a differing
		// part that is not numeric throws NumberFormatException.
		if (isAll(majorVersion) || isAll(another.getMajorVersion())) {
			return 0;
		}
		if (majorVersion.equals(another.getMajorVersion())) {
			if (isAll(minorVersion) || isAll(another.getMinorVersion())) {
				return 0;
			}
			if (minorVersion.equals(another.getMinorVersion())) {
				if (isAll(revision) || isAll(another.getRevision())) {
					return 0;
				}
				int myRevision = Integer.valueOf(revision);
				int anotherRevision = Integer.valueOf(another.getRevision());
				return myRevision - anotherRevision;
			} else {
				int myMinorVersion = Integer.valueOf(minorVersion);
				int anotherMinorVersion = Integer.valueOf(another.getMinorVersion());
				return myMinorVersion - anotherMinorVersion;
			}
		} else {
			int myMajorVersion = Integer.valueOf(majorVersion);
			int anotherMajorVersion = Integer.valueOf(another.getMajorVersion());
			return myMajorVersion -anotherMajorVersion;
		}
	}
	
	@Override
	public String toString() {
		return majorVersion+"."+minorVersion+"."+revision;
	}
}
