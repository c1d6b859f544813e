/*
 * Holds one decoded map cell: the south-west and north-east corner coordinates as ints, plus a
 * weather type and a rainfall level. The nested enums map raw codes from the weather byte to
 * constants, and each rainfall level carries an ARGB overlay color. Until the setters run, the
 * coordinates are 0 and both enums are Unknown.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.graphics.Color;

import java.io.Serializable;

public class RainSnowMapMesh implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static enum WeatherType
	{
		NoRain(0x00), Rain(0x01), Snow(0x02), Unknown(0x03);
		
		private final int value;
	
		private WeatherType(int value)
		{
			this.value = value;
		}
	
		public int getValue()
		{
			return value;
		}
		
		/**
		 * Any value other than 0, 1 or 2 yields Unknown; the 2-bit field the analyzer reads can
		 * only hold 0 to 3.
		 */
		public static WeatherType valueOf(int value)
		{
			if (NoRain.value == value)
			{
				return NoRain;
			}
			else if (Rain.value ==  value)
			{
				return Rain;
			}
			else if (Snow.value == value)
			{
				return Snow;
			}
			else
			{
				return Unknown;
			}
		}
	}
	
	public static enum Rainfall
	{
		/**
		 * Over0mm and Unknown have alpha 0, so their colors are fully transparent.
		 */
		Over0mm(0x00, Color.argb(0, 0, 0, 0)), 
		Over1mm(0x01, Color.argb(96, 68, 221, 221)),
		Over5mm(0x02, Color.argb(96, 50, 100, 250)),
		Over10mm(0x03, Color.argb(80, 0, 109, 109)),
		Over20mm(0x04, Color.argb(96, 255, 255, 0)),
		Over30mm(0x05, Color.argb(48, 255, 136, 0)),
		Over50mm(0x06, Color.argb(48, 255, 0, 0)),
		Over62mm(0x07, Color.argb(50, 255, 0, 0)),
		Unknown(0x3E, Color.argb(0, 0, 0, 0));
	
		private final int value;
		private final int color;
		
		private Rainfall(int value, int color)
		{
			this.value = value;
			this.color = color;
		}
	
		public int getValue()
		{
			return value;
		}
		
		public int getColor()
		{
			return color;
		}
		
		/**
		 * Codes 0 to 7 map to their level; every other code, including 0x3E itself, returns
		 * Unknown.
		 */
		public static Rainfall valueOf(int value)
		{
			if (Over0mm.value == value)
			{
				return Over0mm;
			}
			else if (Over1mm.value ==  value)
			{
				return Over1mm;
			}
			else if (Over5mm.value == value)
			{
				return Over5mm;
			}
			else if (Over10mm.value == value)
			{
				return Over10mm;
			}
			else if (Over20mm.value == value)
			{
				return Over20mm;
			}
			else if (Over30mm.value == value)
			{
				return Over30mm;
			}
			else if (Over50mm.value == value)
			{
				return Over50mm;
			}
			else if (Over62mm.value == value)
			{
				return Over62mm;
			}
			else
			{
				return Unknown;
			}
		}
	}
	
	/**
	 * The analyzer fills these with values from its getItude, i.e. the converted coordinate
	 * multiplied by 1E6.
	 */
	private int iLat_SW = 0;
	private int iLon_SW = 0;
	private int iLat_NE = 0;
	private int iLon_NE = 0;
	private WeatherType weatherType = WeatherType.Unknown;
	private Rainfall rainfall = Rainfall.Unknown;

	public int getLatSW()
	{
		return iLat_SW;
	}
	
	public int getLonSW()
	{
		return iLon_SW;
	}
	
	public int getLatNE()
	{
		return iLat_NE;
	}
	
	public int getLonNE()
	{
		return iLon_NE;
	}
	
	public void setLatSW(int iLat_SW)
	{
		this.iLat_SW = iLat_SW;
	}
	
	public void setLonSW(int iLon_SW)
	{
		this.iLon_SW = iLon_SW;
	}
	
	public void setLatNE(int iLat_NE)
	{
		this.iLat_NE = iLat_NE;
	}
	
	public void setLonNE(int iLon_NE)
	{
		this.iLon_NE = iLon_NE;
	}
	
	public WeatherType getWeatherType()
	{
		return weatherType;
	}
	
	public void setWeatherType(WeatherType weatherType)
	{
		this.weatherType = weatherType;
	}
	
	public Rainfall getRainfall()
	{
		return rainfall;
	}
	
	public void setRainfall(Rainfall rainfall)
	{
		this.rainfall = rainfall;
	}
}
