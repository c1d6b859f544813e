/*
 * Holds telop and TTS byte data for a general mesh record, together with their sizes and an
 * offset, and is tagged TTS_GENERAL.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class DriveInformationTtsTelopDataForGeneralMesh extends DriveInformationDataObject {
    private static final String TAG = DriveInformationTtsTelopDataForGeneralMesh.class.getSimpleName();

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

    public DriveInformationTtsTelopDataForGeneralMesh(){
        super();
        m_objType     = DI_type.TTS_GENERAL;
    }

    /**
     * Two records are equal when both sizes and the offset match. The byte arrays themselves are
     * never compared, so different text of the same lengths still counts as equal. An argument of
     * another type is logged and gives false.
     */
    public boolean equals(Object o) {
        if (o == null){return false;}
        boolean ret = false;
        try
        {
            DriveInformationTtsTelopDataForGeneralMesh d = (DriveInformationTtsTelopDataForGeneralMesh)o;

            if (m_telopDataSize == d.m_telopDataSize &&
                    m_ttsDataSize  == d.m_ttsDataSize &&
                    m_offset  == d.m_offset)
            {
                ret = true;
            }
        }
        catch(ClassCastException e)
        {
            zLog.e(TAG, "equals: Exception[" + e.toString() + "]");
        }

        return ret;
    }

    /**
     * A constant hash keeps objects that equals matches hashing alike.
     */
    public int hashCode() {
        return 42;
    }
}
