/*
 * Holds telop and TTS byte data for a quake record with their sizes and an offset, tagged
 * TTS_TELOP. Both arrays start null, and equals is identity only.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

public class DriveInformationTtsTelopDataForQuake extends DriveInformationDataObject {

    // テロップサイズ
    public short m_telopDataSize = 0;
    // TTSサイズ
    public short m_ttsDataSize   = 0;
    // テロップデータ
    public byte[] m_telopData    = null;
    // TTSデータ
    public byte[] m_ttsData      = null;
    // テロップの位置とテロップサイズの先頭からのオフセット値
    public int m_offset          = 0;

    public DriveInformationTtsTelopDataForQuake(){
        super();
        m_objType     = DI_type.TTS_TELOP;
    }

    public boolean equals(Object o) {
        return this == o;
    }

}
