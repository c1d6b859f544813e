/*
 * Builds a lookup table of packed color ints for mesh fills, keyed by mesh color, day or night map
 * mode and scale level. Each entry has alpha in the top byte and RGB in the low three bytes. The
 * constructor fills m_colorMap once by OR-ing an RGB value from getGeneralMeshColor with an alpha
 * from getAlfa. getGeneralMeshTextureColor then only indexes the table by enum ordinals, and
 * sharedManager lazily creates one shared instance.
 */
package jp.ne.taldevo.drivelocator.navi.data.maps;

public class GeneralMeshTextureColor extends TextureColor {

	/**
	 * Each alpha constant sets only the top byte and they rise with scale level, from 0x26 at
	 * LEVEL0 to 0x99 at LEVEL10, so larger levels give more opaque fills.
	 */
	protected final static int ALFA_LEVE0 = 0x2600_0000;
	protected final static int ALFA_LEVE1 = 0x2E00_0000;
	protected final static int ALFA_LEVE2 = 0x3300_0000;
	protected final static int ALFA_LEVE3 = 0x3B00_0000;
	protected final static int ALFA_LEVE4 = 0x4000_0000;
	protected final static int ALFA_LEVE5 = 0x4700_0000;
	protected final static int ALFA_LEVE6 = 0x4D00_0000;
	protected final static int ALFA_LEVE7 = 0x6100_0000;
	protected final static int ALFA_LEVE8 = 0x7300_0000;
	protected final static int ALFA_LEVE9 = 0x8700_0000;
	protected final static int ALFA_LEVE10 = 0x9900_0000;

    static private GeneralMeshTextureColor sharedInstance = null;

	/**
	 * Indexed [mesh color][map color][scale]; QuakeTextureColor replaces it with a table whose
	 * first index is seismic intensity.
	 */
	protected int [][][] m_colorMap;
	
	/**
	 * Maps a scale level to its alpha byte; the default of 0 would give a fully transparent fill.
	 */
	public int getAlfa(SCALE eScale){
		switch (eScale) {
		case LEVEL0:
			return ALFA_LEVE0;
		case LEVEL1:
			return ALFA_LEVE1;
		case LEVEL2:
			return ALFA_LEVE2;
		case LEVEL3:
			return ALFA_LEVE3;
		case LEVEL4:
			return ALFA_LEVE4;
		case LEVEL5:
			return ALFA_LEVE5;
		case LEVEL6:
			return ALFA_LEVE6;
		case LEVEL7:
			return ALFA_LEVE7;
		case LEVEL8:
			return ALFA_LEVE8;
		case LEVEL9:
			return ALFA_LEVE9;
		case LEVEL10:
			return ALFA_LEVE10;
		default:
			return 0x0;
		}
	}

	public enum MESH_COLOR_NUM{
		COLOR_NUM_WHITE,
		COLOR_NUM_BLUE,
		COLOR_NUM_GREEN,
		COLOR_NUM_YELLOW,
		COLOR_NUM_ORANGE,
		COLOR_NUM_NAVY,
		COLOR_NUM_PURPLE;
	}

	public enum SCALE {
		LEVEL0,
		LEVEL1,
		LEVEL2,
		LEVEL3,
		LEVEL4,
		LEVEL5,
		LEVEL6,
		LEVEL7,
		LEVEL8,
		LEVEL9,
		LEVEL10,
	}
	
	/**
	 * The top byte is zero in every RGB constant so OR-ing an alpha constant cannot disturb the
	 * color bits; only blue, yellow and orange have separate day and night values.
	 */
	private final static int COLOR_WHITE = 0x00FF_FFFF;
	private final static int COLOR_BLUE_DAY = 0x0048_90f8;
	private final static int COLOR_BLUE_NIGHT = 0x0028_4870;
	private final static int COLOR_GREEN = 0x0000_FF00;
	private final static int COLOR_YELLOW_DAY = 0x00f8_d050;
	private final static int COLOR_YELLOW_NIGHT = 0x0068_6010;
	private final static int COLOR_ORANGE_DAY = 0x00f8_8840;
	private final static int COLOR_ORANGE_NIGHT = 0x0078_4010;
	private final static int COLOR_NAVY = 0x0000_0080;
	private final static int COLOR_PURPLE = 0x0080_0080;
	
	public static GeneralMeshTextureColor sharedManager(){
		if( null == sharedInstance ){
			sharedInstance = new GeneralMeshTextureColor();
		}
		return sharedInstance;
	}
	
	public GeneralMeshTextureColor() {
    	int iMeshSize = MESH_COLOR_NUM.values().length;
    	int iMapSize = MAP_COLOR.values().length;
    	int iScaleSize = SCALE.values().length;

    	// Dimensions come from values().length, so every enum combination gets an entry and adding
    	// an enum constant grows the table automatically.
    	m_colorMap = new int[iMeshSize] [iMapSize] [iScaleSize];
    	for(  MESH_COLOR_NUM eMeshColorNum : MESH_COLOR_NUM.values()){
    		for( MAP_COLOR eMapColor : MAP_COLOR.values()){
    			for (SCALE eScale : SCALE.values()) {
    				// Example: BLUE, DAY, LEVEL2 gives 0x004890f8 | 0x33000000 = 0x334890f8.
    				m_colorMap[eMeshColorNum.ordinal()][eMapColor.ordinal()][eScale.ordinal()] = getGeneralMeshColor(eMeshColorNum, eMapColor) | getAlfa(eScale);
    			}
    		}
    	}
	}
	
	/**
	 * White, green, navy and purple ignore the map mode; the inner defaults return 0 (black with
	 * no alpha) for an unknown mode.
	 */
	private int getGeneralMeshColor(MESH_COLOR_NUM eMeshColorNum, MAP_COLOR eMapColor){
    
    	switch(eMeshColorNum){
    	case COLOR_NUM_WHITE:
    		return COLOR_WHITE;
    	case COLOR_NUM_BLUE:
    		switch (eMapColor) {
    		case DAY:
    			return COLOR_BLUE_DAY;
    		case NIGHT:
    			return COLOR_BLUE_NIGHT;
    		default:
    			return 0x0;
    		}
    	case COLOR_NUM_GREEN:
    		return COLOR_GREEN;
    	case COLOR_NUM_YELLOW:
    		switch (eMapColor) {
    		case DAY:
    			return COLOR_YELLOW_DAY;
    		case NIGHT:
    			return COLOR_YELLOW_NIGHT;
    		default:
    			return 0x0;
    		}
    	case COLOR_NUM_ORANGE:
    		switch (eMapColor) {
    		case DAY:
    			return COLOR_ORANGE_DAY;
    		case NIGHT:
    			return COLOR_ORANGE_NIGHT;
    		default:
    			return 0x0;
    		}
    	case COLOR_NUM_NAVY:
    		return COLOR_NAVY;
    	case COLOR_NUM_PURPLE:
    		return COLOR_PURPLE;
    	default:
    		break;
    	}
    	
    	return 0x0;
	}

    /**
	 * 色コード取得
	 */
    public int getGeneralMeshTextureColor(MESH_COLOR_NUM eMeshColorNum, MAP_COLOR eMapColor, SCALE eScale) {
    	// Only a read, since all values were precomputed in the constructor.
    	return m_colorMap[eMeshColorNum.ordinal()][eMapColor.ordinal()][eScale.ordinal()];
    }
}
