/*
 * Holds one weather record: the service point, delivery day, hour and minute, a rain or snow
 * category, the amount and a real-time flag, tagged WEATHER. equals is identity only.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import jp.ne.taldevo.drivelocator.navi.data.MeshLonLat;

/**
 * m_precipitation holds either amount. The medium value 2 is the same on both scales, while the
 * upper levels differ: 3 for snow and 5 for rain.
 */
public class DriveInformationWeatherData extends DriveInformationDataObject {

    	// カテゴリ　降雨
        public static final int TYPE_RAIN = 1;
        // カテゴリ　降雪
        public static final int TYPE_SNOW = 2;
        // 降雪量　中
        public static final int SNOWFALL_MEDIUM = 2;
        // 降雪量　多
        public static final int SNOWFALL_MANY = 3;
        // 降水量　中
        public static final int PRECIPITATION_MEDIUM = 2;
        // 降水量　多
        public static final int PRECIPITATION_MANY = 5;

    // サービス提供特定ポイント
    public MeshLonLat m_lonLat = null;
    // 配信時刻「日」
    public short m_offerdTimeD = 0;
    // 配信時刻「時」
    public short m_offerdTimeH = 0;
    // 配信時刻「分」
    public short m_offerdTimeM = 0;
    // カテゴリ
    public short m_category = 0;
    // 降水量/降雪量
    public short m_precipitation = 0;
    // 実時間データか
    public boolean m_bRealTime = true;

    public DriveInformationWeatherData(){
        super();
        // m_lonLat is non-null after construction. m_bRealTime starts true unless a caller clears
        // it.
        m_lonLat     = new MeshLonLat();
        m_objType    = DI_type.WEATHER;
    }

    public boolean equals(Object o) {
        return this == o;
    }

}
