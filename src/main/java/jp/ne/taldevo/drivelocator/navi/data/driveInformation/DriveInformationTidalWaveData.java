/*
 * Holds one tidal wave forecast: its type, mesh count, forecast date and time, and the 1 km meshes
 * both as points and as rectangles, tagged TIDALWAVE.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.navi.data.LonLatRect;
import jp.ne.taldevo.drivelocator.navi.data.MeshLonLat;

public class DriveInformationTidalWaveData extends DriveInformationDataObject{

    /** 種別：注意報 */
    public static final int TYPE_ADVISORY = 1;
    /** 種別：警報 */
    public static final int TYPE_WARNING = 2;
    /** 種別：大津波警報 */
    public static final int TYPE_MAJOR_WARNING = 3;

    /// 予報種別
    public int m_forecastType = 0;
    /// メッシュ数
    public short m_forecastMeshCount = 0;
    /// 月
    public short m_forecastMonth = 0;
    /// 日
    public short m_forecastDay = 0;
    /// 時
    public short m_forecastHour = 0;
    /// 分
    public short m_forecastMinute = 0;
    /// 年
    public short m_forecastYear = 0;
    /// 1kmメッシュ
	public List<MeshLonLat> m_meshDatas = new ArrayList<MeshLonLat>();
    /// 1kmメッシュ矩形
	public List<LonLatRect> m_tidalWaveMesh = new ArrayList<LonLatRect>();


	/**
	 * Both mesh lists start empty, never null, so callers can add to them straight away.
	 */
	public DriveInformationTidalWaveData() {
        super();
        m_objType    = DI_type.TIDALWAVE;
	}
	
    /**
     * Equality is identity only, so two records with the same contents are unequal. The inherited
     * Object.hashCode stays consistent with this.
     */
    public boolean equals(Object o) {
		return this == o;
    }

}
