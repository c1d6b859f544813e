/*
 * Holds one earthquake mesh record that reuses the general mesh fields, adds a seismic intensity
 * level and is tagged QUAKE. getColor maps intensity 1 to 3 onto QuakeTextureColor levels and
 * looks up the packed colour from that class's shared manager for the given map colour and scale.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import jp.ne.taldevo.drivelocator.navi.data.MeshLonLat;
import jp.ne.taldevo.drivelocator.navi.data.maps.GeneralMeshTextureColor;
import jp.ne.taldevo.drivelocator.navi.data.maps.QuakeTextureColor;
import jp.ne.taldevo.drivelocator.navi.data.maps.TextureColor;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DriveInformationQuakeData extends DriveInformationGeneralMeshData {
	private static final String TAG = DriveInformationQuakeData.class.getSimpleName();

    // 震度　小中大
    // 震度1
    public static final short QUAKE_SEIMIC_LOW    = 1;
    // 震度2
    public static final short QUAKE_SEIMIC_MEDIUM = 2;
    // 震度3
    public static final short QUAKE_SEIMIC_HIGH   = 3;

    // 震度
    public short m_seismicIntensity = 0;

    public DriveInformationQuakeData() {
        super();
        // Runs after the parent constructor, so the QUAKE tag replaces the GENERAL tag set there,
        // and m_lonLat becomes a fresh instance.
        m_lonLat     = new MeshLonLat();
        m_objType    = DI_type.QUAKE;
    }

    /**
     * Compares only m_seismicIntensity and ignores every inherited field. An argument that is a
     * plain DriveInformationGeneralMeshData fails the cast, is logged and gives false.
     */
    public boolean equals(Object o) {
        if (o == null){return false;}
        boolean ret = false;
        try
        {
            DriveInformationQuakeData d = (DriveInformationQuakeData)o;
            if (m_seismicIntensity == d.m_seismicIntensity)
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

    public int hashCode() {
        return 42;
    }
    
    /**
     * Unlike the parent, an intensity outside 1 to 3, including the default 0, returns 0. For
     * example, 2 selects MEDIUM.
     */
    public int getColor(TextureColor.MAP_COLOR color, GeneralMeshTextureColor.SCALE scale){
    	QuakeTextureColor.QUAKE_SEISMIC_INTENSITY quakeIntensity_e;
    	if(m_seismicIntensity == QUAKE_SEIMIC_HIGH)
    	{
    		quakeIntensity_e = QuakeTextureColor.QUAKE_SEISMIC_INTENSITY.HIGH;
    	}
    	else if(m_seismicIntensity == QUAKE_SEIMIC_MEDIUM)
    	{
    		quakeIntensity_e = QuakeTextureColor.QUAKE_SEISMIC_INTENSITY.MEDIUM;
    	}
    	else if(m_seismicIntensity == QUAKE_SEIMIC_LOW)
    	{
    		quakeIntensity_e = QuakeTextureColor.QUAKE_SEISMIC_INTENSITY.LOW;
    	}
    	else
    	{
    		return 0;
    	}
    	int argb = QuakeTextureColor.sharedManager().
    							getQuakeTextureColor(quakeIntensity_e, color, scale);
    	return argb;
    }
}
