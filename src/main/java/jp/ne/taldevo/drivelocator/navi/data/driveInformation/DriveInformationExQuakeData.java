/*
 * Quake record variant that tags itself EX_QUAKE after the parent constructor runs and adds a
 * per-unit object id starting at 0.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

public class DriveInformationExQuakeData extends DriveInformationQuakeData {
	public	short	m_objectID = 0;		// 情報単位ごとに異なる固有の番号

	public DriveInformationExQuakeData() {
		super();
		m_objType = DI_type.EX_QUAKE;
	}
}
