package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

/**
 * Plain holder for one traffic link key: VICS mesh code, layer, class and number. There is no
 * equals, so comparisons are by identity.
 */
public class DriveInformationTrafficLinkData {

	/**
	 * Package-private, so classes in this package may bypass the setters. All four default to 0.
	 */
	int vicsMeshCode = 0;
	int linkLayer = 0;
	int linkClass = 0;
	int linkNumber = 0;


	// コンストラクタ
	public DriveInformationTrafficLinkData() {

	}

	/**
	 * @return vicsMeshCode
	 */
	public int getVicsMeshCode() {
		return vicsMeshCode;
	}

	/**
	 * @param vicsMeshCode セットする vicsMeshCode
	 */
	public void setVicsMeshCode(int vicsMeshCode) {
		this.vicsMeshCode = vicsMeshCode;
	}

	/**
	 * @return linkLayer
	 */
	public int getLinkLayer() {
		return linkLayer;
	}

	/**
	 * @param linkLayer セットする linkLayer
	 */
	public void setLinkLayer(int linkLayer) {
		this.linkLayer = linkLayer;
	}

	/**
	 * @return linkClass
	 */
	public int getLinkClass() {
		return linkClass;
	}

	/**
	 * @param linkClass セットする linkClass
	 */
	public void setLinkClass(int linkClass) {
		this.linkClass = linkClass;
	}

	/**
	 * @return linkNumber
	 */
	public int getLinkNumber() {
		return linkNumber;
	}

	/**
	 * @param linkNumber セットする linkNumber
	 */
	public void setLinkNumber(int linkNumber) {
		this.linkNumber = linkNumber;
	}

}
