/*
 * Holds one general mesh record for drive information: a colour number, a data offset, a service
 * point and a delivery day, hour and minute, tagged GENERAL in m_objType. getColor turns the
 * stored colour number into a GeneralMeshTextureColor enum and asks that class's shared manager
 * for the packed colour. equals compares only the colour number, reserve and offset, and hashCode
 * returns a constant, so objects that equals matches always hash alike. DriveInformationQuakeData
 * extends this class and replaces equals and getColor.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import jp.ne.taldevo.drivelocator.navi.data.MeshLonLat;
import jp.ne.taldevo.drivelocator.navi.data.maps.GeneralMeshTextureColor;
import jp.ne.taldevo.drivelocator.navi.data.maps.TextureColor;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DriveInformationGeneralMeshData extends DriveInformationDataObject {
    private static final String TAG = DriveInformationGeneralMeshData.class.getSimpleName();

    // メッシュ色　白
    public static final short MESH_COLOR_WHITE  = 0;
    // メッシュ色　青
    public static final short MESH_COLOR_BLUE   = 1;
    // メッシュ色　緑
    public static final short MESH_COLOR_GREEN  = 2;
    // メッシュ色　黄色
    public static final short MESH_COLOR_YELLOW = 3;
    // メッシュ色　橙
    public static final short MESH_COLOR_ORANGE = 4;
    // メッシュ色　紺
    public static final short MESH_COLOR_NAVY   = 5;
    // メッシュ色　紫
    public static final short MESH_COLOR_PURPLE = 6;

    // メッシュ色番号
    public short  m_meshColorNum     = 0;
    // 予備
    public short  m_reserve          = 0;
    // データオフセット
    public long   m_dataOffset       = 0;
    // サービス提供特定ポイント
    public MeshLonLat m_lonLat       = null;
    // 配信時刻「日」
    public short m_offerdTimeD       = 0;
    // 配信時刻「時」
    public short m_offerdTimeH       = 0;
    // 配信時刻「分」
    public short m_offerdTimeM       = 0;

    public DriveInformationGeneralMeshData(){
        super();
        // m_lonLat is created here so it is non-null after construction, and the type tag is
        // assigned after super() so this value is the one kept.
        m_lonLat     = new MeshLonLat();
        m_objType    = DI_type.GENERAL;
    }

    /**
     * A non-null argument of another type fails the cast, and the exception is logged before false
     * is returned. m_lonLat and the delivery time fields play no part in the comparison.
     */
    public boolean equals(Object o) {
        if (o == null){return false;}
        boolean ret = false;
        try
        {
            DriveInformationGeneralMeshData d = (DriveInformationGeneralMeshData)o;
            if (m_meshColorNum == d.m_meshColorNum &&
                m_reserve  == d.m_reserve &&
                m_dataOffset  == d.m_dataOffset)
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
     * Maps m_meshColorNum values 0 to 6 onto the matching enum, then looks up the colour for that
     * enum, map colour and scale. For example, 3 gives COLOR_NUM_YELLOW. Any other number returns
     * -1 without calling the shared manager.
     */
    public int getColor(TextureColor.MAP_COLOR color, GeneralMeshTextureColor.SCALE scale){
    	GeneralMeshTextureColor.MESH_COLOR_NUM colorNum_e;
    	if(m_meshColorNum == MESH_COLOR_WHITE){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_WHITE;
    	}else if(m_meshColorNum == MESH_COLOR_BLUE){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_BLUE;
    	}else if(m_meshColorNum == MESH_COLOR_GREEN){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_GREEN;
    	}else if(m_meshColorNum == MESH_COLOR_YELLOW){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_YELLOW;
    	}else if(m_meshColorNum == MESH_COLOR_ORANGE){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_ORANGE;
    	}else if(m_meshColorNum == MESH_COLOR_NAVY){
    		colorNum_e = GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_NAVY;
    	}else if(m_meshColorNum == MESH_COLOR_PURPLE){
    		colorNum_e =GeneralMeshTextureColor.MESH_COLOR_NUM.COLOR_NUM_PURPLE;
    	}else{
    		return -1;
    	}
    	int argb = GeneralMeshTextureColor.sharedManager().
    							getGeneralMeshTextureColor(colorNum_e, color, scale);
    	return argb;
    	
    }
}
