/*
 * Gives earthquake mesh fills their own color table in the parent's layout, with seismic intensity
 * replacing mesh color as the first index. The constructor rebuilds m_colorMap from
 * getQuakeColor's day or night RGB OR-ed with the scale alpha, and getQuakeTextureColor reads it
 * back by ordinals. sharedManager keeps its own lazily created instance.
 */
package jp.ne.taldevo.drivelocator.navi.data.maps;

/**
 * 
 * 地震発生時のメッシュ塗り色
 */
public class QuakeTextureColor extends GeneralMeshTextureColor {

	/**
	 * Hides the parent's sharedInstance, so each class has a separate singleton.
	 */
	static private QuakeTextureColor sharedInstance = null;

	private final static int COLOR_GOLD = 0x00ffd700;
	private final static int COLOR_DARK_ORANGE = 0x00ff8c00;
	private final static int COLOR_RED = 0x00ff0000;
	private final static int COLOR_DARK_RED = 0x008b0000;
	private final static int COLOR_SIENNA = 0x00a0522d;
	private final static int COLOR_OLIVE = 0x00808000;

	public static QuakeTextureColor sharedManager() {
		if (null == sharedInstance) {
			sharedInstance = new QuakeTextureColor();
		}
		return sharedInstance;
	}

	public enum QUAKE_SEISMIC_INTENSITY {
		LOW,
		MEDIUM,
		HIGH,
	}
	
	/**
	 * The implicit super() first builds the parent's mesh table, which this constructor then
	 * replaces, so inherited lookups on this object read the intensity table.
	 */
	public QuakeTextureColor() {
    	int iMeshSize = QUAKE_SEISMIC_INTENSITY.values().length;
    	int iMapSize = MAP_COLOR.values().length;
    	int iScaleSize = SCALE.values().length;

		m_colorMap = new int[iMeshSize][iMapSize][iScaleSize];
		for (QUAKE_SEISMIC_INTENSITY eQuake : QUAKE_SEISMIC_INTENSITY.values()) {
			for (MAP_COLOR eMapColor : MAP_COLOR.values()) {
				for (SCALE eScale : SCALE.values()) {
					m_colorMap[eQuake.ordinal()][eMapColor.ordinal()][eScale.ordinal()] = getQuakeColor(eQuake, eMapColor) | getAlfa(eScale);
				}
			}
		}
	}

	/**
	 * Example: HIGH at NIGHT and LEVEL0 gives 0x008b0000 | 0x26000000 = 0x268b0000.
	 */
	private int getQuakeColor(QUAKE_SEISMIC_INTENSITY eQuake, MAP_COLOR eMapColor) {

		switch (eMapColor) {
		case DAY:
			switch (eQuake) {
			case LOW:
				return COLOR_GOLD;
			case MEDIUM:
				return COLOR_DARK_ORANGE;
			case HIGH:
				return COLOR_RED;
			default:
				return 0x0;
			}
		case NIGHT:
			switch (eQuake) {
			case LOW:
				return COLOR_OLIVE;
			case MEDIUM:
				return COLOR_SIENNA;
			case HIGH:
				return COLOR_DARK_RED;
			default:
				return 0x0;
			}
		default:
			break;
		}
		return 0x0;
	}
	
	public int getQuakeTextureColor(QUAKE_SEISMIC_INTENSITY eQuake, MAP_COLOR eMapColor, SCALE eScale) {
		return m_colorMap[eQuake.ordinal()][eMapColor.ordinal()][eScale.ordinal()];
	}
}
