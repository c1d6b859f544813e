/*
 * Copies the bridge's buffered probe records to five text files and reads them back, one file per
 * record kind: management, location, fuel, vehicle and GPS. Each file starts with the version line
 * "102". Every later line holds one record, with its columns comma-separated in the order of the
 * matching field enum. saveCache pulls each record from the bridge with getBuffer, reads it
 * through the bridge getters and writes it out. loadCache parses each line and pushes it into the
 * bridge between initializeBuffer and addBuffer. Both methods choose the directory the same way:
 * the Context's private files directory when a Context was given, otherwise
 * ProbeLibCBridge.ZIPFILE_DIRPATH.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Holds no record data of its own: every value passes directly between the bridge and the files. A
 * saved file therefore reflects the bridge's buffers only at the moment saveCache ran.
 */
public class BufferCache {
	//緯度(最小) 数値
	private final double LATITUDE_MINIMUM = -90.0;
	//緯度(最大) 数値
	private final double LATITUDE_MAXIMUM = 90.0;
	//経度(最小) 数値
	private final double LONGTITUDE_MINIMUM = -180.0;
	//経度(最大) 数値
	private final double LONGTITUDE_MAXIMUM = 180.0;
	//キャッシュファイルバージョン文字列
	private final String CACHE_FILE_VERSION = "102";
	//管理情報キャッシュファイル名文字列
	private final String MANAGE_CACHE_FILENAME = "manage_bufcache.txt";
	//位置情報キャッシュファイル名文字列
	private final String LOCATION_CACHE_FILENAME = "location_bufcache.txt";
	//燃費情報キャッシュファイル名文字列
	private final String FUEL_CACHE_FILENAME = "fuel_bufcache.txt";
	//車両情報キャッシュファイル名文字列
	private final String CAR_CACHE_FILENAME = "car_bufcache.txt";
	//GPS情報キャッシュファイル名文字列
	private final String GPS_CACHE_FILENAME = "gps_bufcache.txt";
	
	/**
	 * Is the record source for saveCache and the record target for every loader, and is used
	 * without a null check. A null bridge therefore ends either public method in its Throwable
	 * handler with a false result.
	 */
	private ProbeLibCBridge mBridge;
	/**
	 * Decides where files go. When non-null, openFileOutput and getFilesDir keep the files in the
	 * app's private directory. When null, both loading and saving use
	 * ProbeLibCBridge.ZIPFILE_DIRPATH.
	 */
	private Context mContext;
	// 浮動小数点値の文字列化
	private DecimalFormat doubleFormatter;

	// 位置情報種別 管理
	private final String LOCATION_INFO_TYPE_MANAGEMENT = "0";
	// 位置情報種別 ロケーション
	private final String LOCATION_INFO_TYPE_LOCATION = "1";
	// 位置情報種別 GPS
	private final String LOCATION_INFO_TYPE_GPS = "2";
	// 位置情報種別 車両
	private final String LOCATION_INFO_TYPE_VEHICLE = "3";
	// 位置情報種別 燃費
	private final String LOCATION_INFO_TYPE_FUEL = "4";
	
	// データの項目定義用enum
	// フィールドに記載された順番がデータファイルに記載される順番に対応する
	private enum LocationInfoField {
		/**
		 * Each ordinal is also a column index. A location line has 18 columns, so
		 * items[LATITUDE.ordinal()] is items[3]. If a constant is reordered, the order of appends
		 * in saveCache must change to match, or saved files stop loading.
		 */
		TYPE,
		TIMESTAMP,
		ORIGINAL_TIMESTAMP,
		LATITUDE,
		LONGITUDE,
		HAS_SPEED,
		SPEED,
		HAS_COURSE,
		COURSE,
		HAS_ALTITUDE,
		ALTITUDE,
		HAS_ROAD_TYPE,
		ROAD_TYPE,
		HAS_MATCHING_INFO,
		MATCHING_INFO,
		DA_INFO,
		HAS_DATUM,
		DATUM,
	}
	/**
	 * The 18 constants fix the GPS line width. saveCache appends GPS values in this order, and
	 * each HAS_ flag column comes right before its value, except that VACCURACY follows ACCURACY.
	 */
	private enum GpsInfoField {
		TYPE,
		TIMESTAMP,
		ORIGINAL_TIMESTAMP,
		HAS_DATUM,
		DATUM,
		HAS_GPS_ORIGIN_LATITUDE,
		GPS_ORIGIN_LATITUDE,
		HAS_GPS_ORIGIN_LONGITUDE,
		GPS_ORIGIN_LONGITUDE,
		HAS_GPS_ORIGIN_SPEED,
		GPS_ORIGIN_SPEED,
		HASACCURACY,
		ACCURACY,
		VACCURACY,
		HAS_GPS_ORIGIN_COURSE,
		GPS_ORIGIN_COURSE,
		HAS_ROUTE_ID_CODE,
		ROUTE_ID_CODE,
	}
	
	/**
	 * A fuel line has 13 columns: the three leading columns shared by every enum, then five
	 * flag/value pairs.
	 */
	private enum FuelInfoField {
		TYPE,
		TIMESTAMP,
		ORIGINAL_TIMESTAMP,
		HAS_FUEL_COST,
		FUEL_COST,
		HAS_EV_MODE,
		EV_MODE,
		HAS_EV_POWER,
		EV_POWER,
		HAS_EV_BATTERY,
		EV_BATTERY,
		HAS_ECON_MODE,
		ECON_MODE,		
	}
	
	/**
	 * A vehicle line has 13 columns: the three shared leading columns, then five flag/value pairs.
	 * The loader reads the first three through LocationInfoField ordinals, so TYPE, TIMESTAMP and
	 * ORIGINAL_TIMESTAMP must stay at ordinals 0 to 2 here.
	 */
	private enum CarInfoField {
		TYPE,
		TIMESTAMP,
		ORIGINAL_TIMESTAMP,
		HAS_SIDE_ACCELERATION,
		SIDE_ACCELERATION,
		HAS_FRONT_ACCELERATION,
		FRONT_ACCELERATION,
		HAS_CAR_INFO,
		CAR_INFO,
		HAS_WIPER_INFO,
		WIPER_INFO,
		HAS_STEERAGE_ANGLE,
		STEERAGE_ANGLE,
	}
	
	/**
	 * A management line has 21 columns: the three shared leading columns, then nine flag/value
	 * pairs. The loader also reads the first three through LocationInfoField ordinals, so they
	 * must keep the same positions as in that enum.
	 */
	private enum ManagementInfoField {
		TYPE,
		TIMESTAMP,
		ORIGINAL_TIMESTAMP,
		HAS_SERVER_DB_VERSION,
		SERVER_DB_VERSION,
		HAS_SMARTPHONE_DB_VERSION,
		SMARTPHONE_DB_VERSION,
		HAS_DATA_SOURCES,
		DATA_SOURCES,
		HAS_LOG_PRIORITY,
		LOG_PRIORITY,
		HAS_MAP_VERSION,
		MAP_VERSION,
		HAS_NAVI_SOFT_VERSION,
		NAVI_SOFT_VERSION,
		HAS_MAKER_ID,
		MAKER_ID,
		HAS_PROGRAM_ID,
		PROGRAMR_ID,
		HAS_PPENGINE_ID,
		PPENGINE_ID,
	}
	
	/**
	 * Stores the bridge and Context, and builds the formatter for fractional values. The formatter
	 * keeps up to ten decimals, drops trailing zeros and never uses grouping. Locale.US makes the
	 * decimal mark always a period; a comma decimal mark would add extra columns to a saved line.
	 * Any Throwable during this setup is only printed.
	 */
	public BufferCache(ProbeLibCBridge bridge, Context context) {
		try {

			mBridge = bridge;
			mContext = context;
			
			// DecimalFormat の初期化
			doubleFormatter = new DecimalFormat("0.##########", new DecimalFormatSymbols(Locale.US));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores every cache file that exists into the bridge. Returns true when all present files
	 * load, including when no file exists at all. On a failure of any file it clears the bridge
	 * buffer, deletes all five files and returns false.
	 */
	public boolean loadCache() {
		boolean ret = false;
		try {
			File parentFile;
			// Uses the same directory choice as saveCache. Without this, files written through
			// openFileOutput would not be found when a Context is present.
			if (null != mContext) {
				parentFile = mContext.getFilesDir();
			} else {
				parentFile = new File(ProbeLibCBridge.ZIPFILE_DIRPATH);	
			}
			// File names are joined to the directory with "/" here. saveCache appends the name
			// directly to ZIPFILE_DIRPATH.
			final String localFileDir = parentFile.getPath();
			
			//ロケーションキャッシュファイル
			File locationFile = new File(localFileDir + "/" + LOCATION_CACHE_FILENAME);
			//GPSキャッシュファイル
			File gpsFile = new File(localFileDir + "/" + GPS_CACHE_FILENAME);
			//燃費キャッシュファイル
			File fuelFile = new File(localFileDir + "/" + FUEL_CACHE_FILENAME);
			//車両キャッシュファイル
			File carFile = new File(localFileDir + "/" + CAR_CACHE_FILENAME);
			//管理キャッシュファイル
			File manageFile = new File(localFileDir + "/" + MANAGE_CACHE_FILENAME);

			// Holds each loader's result. It is only checked right after each call, so its
			// starting value never reaches the return.
			boolean result = true;

			// Loads in the order location, GPS, fuel, vehicle, management, and skips any file that
			// does not exist. saveCache writes in a different order (management first, GPS last),
			// but each file is independent, so the order does not affect parsing.
			if(locationFile.exists()) {
				result = loadLocationInfoCache(locationFile); //ロケーション情報取得
				// One bad file discards the whole set. This includes files already loaded and
				// files not yet tried, so the next call starts with no cache files instead of half
				// a set.
				if(false == result) {
					mBridge.clearBuffer();
					locationFile.delete();
					gpsFile.delete();
					fuelFile.delete();
					carFile.delete();
					manageFile.delete();
					return false;
				}
			}
			if(gpsFile.exists()) {
				result = loadGpsInfoCache(gpsFile); //GPS情報取得
				if(false == result) {
					mBridge.clearBuffer();
					locationFile.delete();
					gpsFile.delete();
					fuelFile.delete();
					carFile.delete();
					manageFile.delete();
					return false;
				}
			}
			if(fuelFile.exists()) {
				result = loadFuelInfoCache(fuelFile); //燃費情報取得
				if(false == result) {
					mBridge.clearBuffer();
					locationFile.delete();
					gpsFile.delete();
					fuelFile.delete();
					carFile.delete();
					manageFile.delete();
					return false;
				}
			}
			if(carFile.exists()) {
				result = loadCarInfoCache(carFile); //車両情報取得
				if(false == result) {
					mBridge.clearBuffer();
					locationFile.delete();
					gpsFile.delete();
					fuelFile.delete();
					carFile.delete();
					manageFile.delete();
					return false;
				}
			}
			if(manageFile.exists()) {
				result = loadManagementInfoCache(manageFile); //管理情報取得
				if(false == result) {
					mBridge.clearBuffer();
					locationFile.delete();
					gpsFile.delete();
					fuelFile.delete();
					carFile.delete();
					manageFile.delete();
					return false;
				}
			}
			// Reaching this line means every present file parsed. The files are then deleted so
			// that a later loadCache cannot add the same records to the bridge a second time.
			ret = true;
			
			//全てのキャッシュの読込に成功した場合だけ、キャッシュファイルを消す！
			locationFile.delete();
			gpsFile.delete();
			fuelFile.delete();
			carFile.delete();
			manageFile.delete();
		} catch (Throwable e) {
			// An unexpected Throwable leaves ret false and skips all deletions, so the files stay
			// on disk for another attempt.
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * ロケーションキャッシュファイルから情報を復元する
	 * @param cachefile ロケーション情報キャッシュファイル
	 * @return キャッシュファイルを正常に読み込めた場合はtrue
	 */
	private boolean loadLocationInfoCache(File cachefile) {
		// Checks the version line, then turns each location line into one bridge record. Any
		// validation or parse failure throws inside the inner try. That handler calls clearBuffer
		// and returns false, so a single bad line rejects the whole file.
		boolean ret = false;
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(cachefile.getPath()));
			} catch (FileNotFoundException e) {
				// The file vanished between exists() and opening it. This returns false without
				// calling clearBuffer, and loadCache then clears and deletes everything.
				return false;
			}
			try {
				// The header must be exactly "102". An empty file gives null and is treated as an
				// invalid version too.
				String line = reader.readLine();
				if((null==line) || 
						(true!=line.equals(CACHE_FILE_VERSION))) {
					Exception e = new Exception("Invalid Cache Version.");
					throw e;
				}
				// The set is only used for its size (18), which every data line must match.
				EnumSet<LocationInfoField> fieldset = 
					EnumSet.allOf(LocationInfoField.class);
				
				// The header line is non-null, so the loop always runs at least once. It stops on
				// the first null from readLine. Each pass reads the next line before using it, so
				// the header is never parsed as data.
				while(null != line) {
					line = reader.readLine();
					if(null != line) {
						// String.split drops trailing empty strings. A line ending in ","
						// therefore comes back one item short and fails the count check below
						// instead of the blank check.
						String[] items = line.split(",");
						
						// データ数の確認
						if (items.length != fieldset.size()){
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						// データの空欄チェック
						for (String item : items) {
							// Catches empty columns inside a line. For example, "1,,..." splits
							// into an empty second item even though the total count may still be
							// 18.
							if (item.length() <= 0) {
								Exception e = new Exception("Invalid Data.");
								throw e;
							}
						}
						
						// データの範囲チェック（緯度・経度のみをチェック）
						double latitude = Double.valueOf(items[LocationInfoField.LATITUDE.ordinal()]);
						// Only this file gets a range check, and both bounds are inclusive. A
						// latitude of -90 passes; 90.5 throws. Text that does not parse as a
						// number throws NumberFormatException from Double.valueOf and also lands
						// in the catch below.
						if (latitude < LATITUDE_MINIMUM || latitude > LATITUDE_MAXIMUM) {
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						double longitude = Double.valueOf(items[LocationInfoField.LONGITUDE.ordinal()]);
						if (longitude < LONGTITUDE_MINIMUM || longitude > LONGTITUDE_MAXIMUM) {
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						//キャストを行っているが、例外処理は行わない。
						//処理を行っている場所の上位で例外処理を行う
						mBridge.initializeBuffer();
						
						// Each line is handled as initializeBuffer, then the setters below, then
						// addBuffer with the location type number. The TYPE column is passed as
						// read; saveCache always writes "1" there for this file.
						mBridge.setGpsLocationInfoType( Integer.valueOf(
								items[LocationInfoField.TYPE.ordinal()] ) );
						// Timestamps go through Integer.valueOf, so a value beyond the int range,
						// such as 4294967296, throws and rejects the whole file.
						mBridge.setGpsLocationInfoTime( Integer.valueOf(
								items[LocationInfoField.TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO );
						mBridge.setGpsLocationInfoOriginalTime( Integer.valueOf(
								items[LocationInfoField.ORIGINAL_TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO );
						mBridge.setGpsLocationInfoCoordinate( 
								latitude,
								longitude);
						// The value is passed only when its flag equals exactly 1. For any other
						// flag, such as 0 or 2, the SPEED column is never parsed, so any non-blank
						// text there is accepted.
						if(1 == Integer.valueOf(
								items[LocationInfoField.HAS_SPEED.ordinal()] ) ) {
							mBridge.setGpsLocationInfoSpeed( Double.valueOf(
									items[LocationInfoField.SPEED.ordinal()] ) );
						}
						if(1 == Integer.valueOf(
								items[LocationInfoField.HAS_COURSE.ordinal()] ) ) {
							mBridge.setGpsLocationInfoBearing( Double.valueOf(
									items[LocationInfoField.COURSE.ordinal()] ) );
						}
						if(1 == Integer.valueOf(
								items[LocationInfoField.HAS_ALTITUDE.ordinal()] ) ) {
							mBridge.setGpsLocationInfoAltitude( Double.valueOf(
									items[LocationInfoField.ALTITUDE.ordinal()] ) );
						}
						if(1 == Integer.valueOf(
								items[LocationInfoField.HAS_ROAD_TYPE.ordinal()] ) ) {
							mBridge.setGpsLocationInfoRoadType( Integer.valueOf(
									items[LocationInfoField.ROAD_TYPE.ordinal()] ) );
						}
						// Unlike speed, course, altitude and road type, matching info and its flag
						// are always passed, whatever the flag says.
						mBridge.setGpsLocationInfoMatchingInfo( Integer.valueOf(
								items[LocationInfoField.MATCHING_INFO.ordinal()] ) );
						mBridge.setGpsLocationInfoHasMatchingInfo(Integer.valueOf(
								items[LocationInfoField.HAS_MATCHING_INFO.ordinal()] ) );
						mBridge.setGpsLocationInfoDACooperation(Integer.valueOf(
								items[LocationInfoField.DA_INFO.ordinal()] ) );
						// Datum takes its flag and value in one call together with the record
						// type, and both must parse as integers.
						mBridge.setGpsLocationInfoDatum(
								Integer.valueOf(items[LocationInfoField.HAS_DATUM.ordinal()]),
								Integer.valueOf(items[LocationInfoField.DATUM.ordinal()]),
								ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO
								);
						mBridge.addBuffer(ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO);
					}
				}
				// A file with only the header line ends here with true and adds no records.
				ret = true;
			} catch (Exception e) {
				// Called on any validation or parse failure before returning false. loadCache
				// calls clearBuffer again before deleting the files.
				mBridge.clearBuffer();
				ret = false;
			} finally {
				// A failure to close turns a successful parse into false, which makes loadCache
				// discard the whole cache set.
				if(null != reader)
					try {
						reader.close();
					} catch (IOException e) { ret = false; }
			}
		} catch (Throwable e) {
			// Only Throwables outside the inner handler get here, for example ones thrown by
			// clearBuffer itself. ret stays false.
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * GPSキャッシュファイルから情報を復元する
	 * @param cachefile GPS情報キャッシュファイル
	 * @return キャッシュファイルを正常に読み込めた場合はtrue
	 */
	private boolean loadGpsInfoCache(File cachefile) {
		// Restores GPS records with the same version, count and blank checks as the location
		// loader. No coordinate range check is done here, and every flag is passed to the bridge
		// together with its value whatever the flag says, so every value column must parse.
		boolean ret = false;
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(cachefile.getPath()));
			} catch (FileNotFoundException e) {
				return false;
			}
			try {
				String line = reader.readLine();
				if((null==line) || 
						(true!=line.equals(CACHE_FILE_VERSION))) {
					Exception e = new Exception("Invalid Cache Version.");
					throw e;
				}
			
				EnumSet<GpsInfoField> fieldset = 
					EnumSet.allOf(GpsInfoField.class);
				
				while(null!=line) {
					line = reader.readLine();
					if(null!=line) {
						String items[] = line.split(",");
						
						// データ数の確認
						if (items.length != fieldset.size()){
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						// データの空欄チェック
						for (String item : items) {
							if (item.length() <= 0) {
								Exception e = new Exception("Invalid Data.");
								throw e;
							}
						}
						
						//キャストを行っているが、例外処理は行わない。
						//処理を行っている場所の上位で例外処理を行う
						mBridge.initializeBuffer();
						mBridge.setGpsLocationInfoType( Integer.valueOf(
								items[GpsInfoField.TYPE.ordinal()] ) );
						mBridge.setGpsLocationInfoTime( Integer.valueOf(
								items[GpsInfoField.TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO );
						mBridge.setGpsLocationInfoOriginalTime( Integer.valueOf(
								items[GpsInfoField.ORIGINAL_TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO );
						mBridge.setGpsLocationInfoDatum( 
								Integer.valueOf(items[GpsInfoField.HAS_DATUM.ordinal()]),
								Integer.valueOf(items[GpsInfoField.DATUM.ordinal()]),
								ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO );
						// The setter takes both flags first, then both coordinates. The columns
						// alternate flag, value, flag, value, so the argument order differs from
						// the column order.
						mBridge.setGpsLocationInfoGpsOriginCoordinate( 
								Integer.valueOf(items[GpsInfoField.HAS_GPS_ORIGIN_LATITUDE.ordinal()]),
								Integer.valueOf(items[GpsInfoField.HAS_GPS_ORIGIN_LONGITUDE.ordinal()]),
								Double.valueOf(items[GpsInfoField.GPS_ORIGIN_LATITUDE.ordinal()]),
								Double.valueOf(items[GpsInfoField.GPS_ORIGIN_LONGITUDE.ordinal()])
								);
						mBridge.setGpsLocationInfoGpsOriginSpeed( 
								Integer.valueOf(items[GpsInfoField.HAS_GPS_ORIGIN_SPEED.ordinal()]),
								Double.valueOf(items[GpsInfoField.GPS_ORIGIN_SPEED.ordinal()])
								);
						// Accuracy is parsed with Float.valueOf. A saved value such as
						// 3.2000000477 converts back to the nearest float, 3.2f.
						mBridge.setGpsLocationInfoHasAccuracy(Integer.valueOf(
								items[GpsInfoField.HASACCURACY.ordinal()] ) );
						mBridge.setGpsLocationInfoAccuracy(Float.valueOf(
								items[GpsInfoField.ACCURACY.ordinal()] ) );
						mBridge.setGpsLocationInfoGpsOriginBearing(
								Integer.valueOf(items[GpsInfoField.HAS_GPS_ORIGIN_COURSE.ordinal()]),
								Double.valueOf(items[GpsInfoField.GPS_ORIGIN_COURSE.ordinal()])
								);
						// The route ID code must be integer text; decimal text here rejects the
						// file.
						mBridge.setGpsLocationInfoRouteIDCode( 
								Integer.valueOf(items[GpsInfoField.HAS_ROUTE_ID_CODE.ordinal()]),
								Integer.valueOf(items[GpsInfoField.ROUTE_ID_CODE.ordinal()])
								);
						// Commits the staged record under the GPS type number.
						mBridge.addBuffer(ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO);
					}
				}
				ret = true;
			} catch (Exception e) {
				mBridge.clearBuffer();
				ret = false;
			} finally {
				if(null != reader)
					try {
						reader.close();
					} catch (IOException e) { ret = false; }
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 燃費キャッシュファイルから情報を復元する
	 * @param cachefile 燃費情報キャッシュファイル
	 * @return キャッシュファイルを正常に読み込めた場合はtrue
	 */
	private boolean loadFuelInfoCache(File cachefile) {
		// Restores fuel records line by line. Each of the five flag/value pairs is always passed
		// to the bridge, and all ten of those columns must parse as integers.
		boolean ret = false;
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(cachefile.getPath()));
			} catch (FileNotFoundException e) {
				return false;
			}
			try {
				String line = reader.readLine();
				if((null==line) || 
						(true!=line.equals(CACHE_FILE_VERSION))) {
					Exception e = new Exception("Invalid Cache Version.");
					throw e;
				}
				EnumSet<FuelInfoField> fieldset = 
					EnumSet.allOf(FuelInfoField.class);
				
				while(null != line) {
					line = reader.readLine();
					if(null != line) {
						String[] items = line.split(",");
						
						// データ数の確認
						if (items.length != fieldset.size()){
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						// データの空欄チェック
						for (String item : items) {
							if (item.length() <= 0) {
								Exception e = new Exception("Invalid Data.");
								throw e;
							}
						}
						
						//キャストを行っているが、例外処理は行わない。
						//処理を行っている場所の上位で例外処理を行う
						mBridge.initializeBuffer();
						mBridge.setGpsLocationInfoType( Integer.valueOf(
								items[FuelInfoField.TYPE.ordinal()] ) );
						mBridge.setGpsLocationInfoTime( Integer.valueOf(
								items[FuelInfoField.TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO );
						mBridge.setGpsLocationInfoOriginalTime( Integer.valueOf(
								items[FuelInfoField.ORIGINAL_TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO );
						// Fuel cost is parsed as an integer. A decimal such as 12.5 throws and
						// rejects the file.
						mBridge.setGpsLocationInfoFuelCost( 
								Integer.valueOf(items[FuelInfoField.HAS_FUEL_COST.ordinal()]),
								Integer.valueOf(items[FuelInfoField.FUEL_COST.ordinal()])
								);
						mBridge.setGpsLocationInfoEVMode( 
								Integer.valueOf(items[FuelInfoField.HAS_EV_MODE.ordinal()]),
								Integer.valueOf(items[FuelInfoField.EV_MODE.ordinal()])
								);
						mBridge.setGpsLocationInfoEVPower( 
								Integer.valueOf(items[FuelInfoField.HAS_EV_POWER.ordinal()]),
								Integer.valueOf(items[FuelInfoField.EV_POWER.ordinal()])
								);
						mBridge.setGpsLocationInfoEVBattery( 
								Integer.valueOf(items[FuelInfoField.HAS_EV_BATTERY.ordinal()]),
								Integer.valueOf(items[FuelInfoField.EV_BATTERY.ordinal()])
								);
						mBridge.setGpsLocationInfoEconMode( 
								Integer.valueOf(items[FuelInfoField.HAS_ECON_MODE.ordinal()]),
								Integer.valueOf(items[FuelInfoField.ECON_MODE.ordinal()])
								);
						// Commits the staged record under the fuel type number.
						mBridge.addBuffer(ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO);
					}
				}
				ret = true;
			} catch (Exception e) {
				mBridge.clearBuffer();
				ret = false;
			} finally {
				if(null != reader)
					try {
						reader.close();
					} catch (IOException e) { ret = false; }
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 車両キャッシュファイルから情報を復元する
	 * @param cachefile 車両情報キャッシュファイル
	 * @return キャッシュファイルを正常に読み込めた場合はtrue
	 */
	private boolean loadCarInfoCache(File cachefile) {
		// Restores vehicle records. The two accelerations are parsed as doubles and the remaining
		// three values as integers, and every flag is passed to the bridge.
		boolean ret = false;
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(cachefile.getPath()));
			} catch (FileNotFoundException e) {
				return false;
			}
			try {
				String line = reader.readLine();
				if((null==line) || 
						(true!=line.equals(CACHE_FILE_VERSION))) {
					Exception e = new Exception("Invalid Cache Version.");
					throw e;
				}
				EnumSet<CarInfoField> fieldset = 
					EnumSet.allOf(CarInfoField.class);
				
				while(null != line) {
					line = reader.readLine();
					if(null != line) {
						String[] items = line.split(",");
						
						// データ数の確認
						if (items.length != fieldset.size()){
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						// データの空欄チェック
						for (String item : items) {
							if (item.length() <= 0) {
								Exception e = new Exception("Invalid Data.");
								throw e;
							}
						}
						
						//キャストを行っているが、例外処理は行わない。
						//処理を行っている場所の上位で例外処理を行う
						mBridge.initializeBuffer();
						// Uses LocationInfoField ordinals for the first three columns. The indexes
						// are correct only because TYPE, TIMESTAMP and ORIGINAL_TIMESTAMP are
						// ordinals 0, 1 and 2 in both enums.
						mBridge.setGpsLocationInfoType( Integer.valueOf(
								items[LocationInfoField.TYPE.ordinal()] ) );
						mBridge.setGpsLocationInfoTime( Integer.valueOf(
								items[LocationInfoField.TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO );
						mBridge.setGpsLocationInfoOriginalTime( Integer.valueOf(
								items[LocationInfoField.ORIGINAL_TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO );
						// Acceleration text written by the formatter, such as 0.25, parses with
						// Double.valueOf.
						mBridge.setGpsLocationInfoSideAcceleration( 
								Integer.valueOf(items[CarInfoField.HAS_SIDE_ACCELERATION.ordinal()]),
								Double.valueOf(items[CarInfoField.SIDE_ACCELERATION.ordinal()])
								);
						mBridge.setGpsLocationInfoFrontAcceleration( 
								Integer.valueOf(items[CarInfoField.HAS_FRONT_ACCELERATION.ordinal()]),
								Double.valueOf(items[CarInfoField.FRONT_ACCELERATION.ordinal()])
								);
						mBridge.setGpsLocationInfoCarInfo( 
								Integer.valueOf(items[CarInfoField.HAS_CAR_INFO.ordinal()]),
								Integer.valueOf(items[CarInfoField.CAR_INFO.ordinal()])
								);
						mBridge.setGpsLocationInfoWiperInfo( 
								Integer.valueOf(items[CarInfoField.HAS_WIPER_INFO.ordinal()]),
								Integer.valueOf(items[CarInfoField.WIPER_INFO.ordinal()])
								);
						// Steerage angle is parsed as an integer, so a decimal such as 1.5 rejects
						// the file.
						mBridge.setGpsLocationInfoSteerageAngle( 
								Integer.valueOf(items[CarInfoField.HAS_STEERAGE_ANGLE.ordinal()]),
								Integer.valueOf(items[CarInfoField.STEERAGE_ANGLE.ordinal()])
								);
						
						// Commits the staged record under the vehicle type number.
						mBridge.addBuffer(ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO);
					}
				}
				ret = true;
			} catch (Exception e) {
				mBridge.clearBuffer();
				ret = false;
			} finally {
				if(null != reader)
					try {
						reader.close();
					} catch (IOException e) { ret = false; }
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 管理キャッシュファイルから情報を復元する
	 * @param cachefile 管理情報キャッシュファイル
	 * @return キャッシュファイルを正常に読み込めた場合はtrue
	 */
	private boolean loadManagementInfoCache(File cachefile) {
		// Restores management records, which are 21 columns wide. All nine flag/value pairs are
		// integers and are passed to the bridge whatever the flag says.
		boolean ret = false;
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(cachefile.getPath()));
			} catch (FileNotFoundException e) {
				return false;
			}
			try {
				String line = reader.readLine();
				if((null==line) || 
						(true!=line.equals(CACHE_FILE_VERSION))) {
					Exception e = new Exception("Invalid Cache Version.");
					throw e;
				}
				EnumSet<ManagementInfoField> fieldset = 
					EnumSet.allOf(ManagementInfoField.class);
				
				while(null != line) {
					line = reader.readLine();
					if(null != line) {
						String[] items = line.split(",");
						
						// データ数の確認
						if (items.length != fieldset.size()){
							Exception e = new Exception("Invalid Data.");
							throw e;
						}
						
						// データの空欄チェック
						for (String item : items) {
							if (item.length() <= 0) {
								Exception e = new Exception("Invalid Data.");
								throw e;
							}
						}
						
						//キャストを行っているが、例外処理は行わない。
						//処理を行っている場所の上位で例外処理を行う
						mBridge.initializeBuffer();
						// As in the vehicle loader, LocationInfoField ordinals 0 to 2 match the
						// first three ManagementInfoField columns.
						mBridge.setGpsLocationInfoType( Integer.valueOf(
								items[LocationInfoField.TYPE.ordinal()] ) );
						mBridge.setGpsLocationInfoTime( Integer.valueOf(
								items[LocationInfoField.TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO );
						mBridge.setGpsLocationInfoOriginalTime( Integer.valueOf(
								items[LocationInfoField.ORIGINAL_TIMESTAMP.ordinal()] ),
								ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO );
						mBridge.setGpsLocationInfoServerDBVersion( 
								Integer.valueOf(items[ManagementInfoField.HAS_SERVER_DB_VERSION.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.SERVER_DB_VERSION.ordinal()])
								);
						mBridge.setGpsLocationInfoSmartphoneDBVersion( 
								Integer.valueOf(items[ManagementInfoField.HAS_SMARTPHONE_DB_VERSION.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.SMARTPHONE_DB_VERSION.ordinal()])
								);
						mBridge.setGpsLocationInfoDataSources( 
								Integer.valueOf(items[ManagementInfoField.HAS_DATA_SOURCES.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.DATA_SOURCES.ordinal()])
								);
						mBridge.setGpsLocationInfoLogPriority( 
								Integer.valueOf(items[ManagementInfoField.HAS_LOG_PRIORITY.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.LOG_PRIORITY.ordinal()])
								);
						mBridge.setGpsLocationInfoMapVersion( 
								Integer.valueOf(items[ManagementInfoField.HAS_MAP_VERSION.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.MAP_VERSION.ordinal()])
								);
						mBridge.setGpsLocationInfoNaviSoftVersion( 
								Integer.valueOf(items[ManagementInfoField.HAS_NAVI_SOFT_VERSION.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.NAVI_SOFT_VERSION.ordinal()])
								);
						mBridge.setGpsLocationInfoMakerID( 
								Integer.valueOf(items[ManagementInfoField.HAS_MAKER_ID.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.MAKER_ID.ordinal()])
								);
						// The value column is the enum constant PROGRAMR_ID, which is the column
						// right after HAS_PROGRAM_ID.
						mBridge.setGpsLocationInfoProgramID( 
								Integer.valueOf(items[ManagementInfoField.HAS_PROGRAM_ID.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.PROGRAMR_ID.ordinal()])
								);
						mBridge.setGpsLocationInfoPPEngineID( 
								Integer.valueOf(items[ManagementInfoField.HAS_PPENGINE_ID.ordinal()]),
								Integer.valueOf(items[ManagementInfoField.PPENGINE_ID.ordinal()])
								);
						
						// Commits the staged record under the management type number.
						mBridge.addBuffer(ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO);
					}
				}
				ret = true;
			} catch (Exception e) {
				mBridge.clearBuffer();
				ret = false;
			} finally {
				if(null != reader)
					try {
						reader.close();
					} catch (IOException e) { ret = false; }
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Writes all five files in the order management, location, fuel, vehicle, GPS, then calls
	 * initializeBuffer. It returns the result of the last getBuffer call. If no getBuffer call is
	 * made because all five counts are zero, it returns true. Any Throwable gives false, and files
	 * already written stay on disk.
	 */
	public boolean saveCache() {
		boolean ret = false;
		try {
			FileOutputStream fos = null;
			BufferedWriter writer = null;
			// The starting values matter: readret stays true when every count is zero, so an empty
			// save reports success.
			String str = "";
			int bufcnt = 0;
			boolean readret = true;
			
			// This directory is created even when a Context is present and the files go to the
			// private directory instead.
			File dir = new File(ProbeLibCBridge.ZIPFILE_DIRPATH);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			
			// The count is read once before the file is opened. The loop then calls getBuffer
			// exactly that many times to step through the management records.
			bufcnt = mBridge.getManagementBufferCount();
			//管理キャッシュファイルを書込
			if (null != mContext) {
				// MODE_PRIVATE replaces any existing file of this name, so each save fully
				// overwrites the previous cache.
				fos = mContext.openFileOutput(MANAGE_CACHE_FILENAME,
						Context.MODE_PRIVATE);
			} else {
				// Without a Context the file name is appended directly to ZIPFILE_DIRPATH.
				fos = new FileOutputStream(ProbeLibCBridge.ZIPFILE_DIRPATH + MANAGE_CACHE_FILENAME);
			}
			// Lines end in CRLF. BufferedReader.readLine in the loaders strips both characters, so
			// the version compare sees exactly "102".
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(CACHE_FILE_VERSION + "\r\n");
			for(int i = 0; i < bufcnt; i++ ) {
				// getBuffer loads one record for the getters below. Its result is overwritten on
				// every pass; only the value from the last call anywhere in this method is
				// returned.
				readret = mBridge.getBuffer(
						ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO );
				
				// The TYPE column comes from the string constant "0", not from the bridge.
				str = LOCATION_INFO_TYPE_MANAGEMENT + ",";
				str += String.valueOf(mBridge.getLocationInfoTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoOriginalTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_MANAGEMENT_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasServerDBVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoServerDBVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasSmartphoneDBVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoSmartphoneDBVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasDataSources());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoDataSources());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasLogPriority());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoLogPriority());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasMapVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoMapVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasNaviVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoNaviVersion());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasMakerId());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoMakerId());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasProgramId());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoProgramId());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasPPEngineId());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoPPEngineId());
				// Produces 21 columns, matching ManagementInfoField. A record with every flag at 0
				// still writes all value columns, so the line keeps its width.
				writer.append(str + "\r\n");
			}
			// Closing the BufferedWriter flushes the text and closes the stream beneath it, so the
			// following fos.close() does nothing more.
			writer.close();
			fos.close();
			
			// The location file is written second. Its rows must match the 18 LocationInfoField
			// columns in order.
			bufcnt = mBridge.getLocationBufferCount();
			//ロケーションキャッシュファイルを書込
			if (null != mContext) {
				fos = mContext.openFileOutput(LOCATION_CACHE_FILENAME,
						Context.MODE_PRIVATE);
			} else {
				fos = new FileOutputStream(ProbeLibCBridge.ZIPFILE_DIRPATH + LOCATION_CACHE_FILENAME);
			}
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(CACHE_FILE_VERSION + "\r\n");
			
			for(int i = 0; i < bufcnt; i++ ) {
				readret = mBridge.getBuffer(
						ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO );
				
				str = LOCATION_INFO_TYPE_LOCATION + ",";
				str += String.valueOf(mBridge.getLocationInfoTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoOriginalTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO));
				str += ",";
				// Coordinates are rounded to ten decimals: 35.6812345678912 is written as
				// "35.6812345679", and 139.0 as "139". That value stays inside the range check
				// loadLocationInfoCache applies.
				str += doubleFormatter.format(mBridge.getLocationInfoLatitude());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoLongitude());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasSpeed());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoSpeed());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasBearing());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoBearing());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasAltitude());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoAltitude());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasRoadType());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoRoadType());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasMatchingInfo());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoMatchingInfo());
				str += ",";
				// The DA column has no flag of its own, matching DA_INFO in the enum.
				str += String.valueOf(mBridge.getLocationInfoDACooperation());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasDatum(
						ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO ));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoDatum(
						ProbeLibCBridge.LOCATION_INFO_TYPE_LOCATION_NO ));
				// Location lines end after the datum, at 18 columns.
				writer.append(str + "\r\n");
			}
			writer.close();
			fos.close();
			
			// The fuel file is written third, as 13 columns per record, all of them integer text.
			bufcnt = mBridge.getFuelBufferCount();
			//燃費キャッシュファイルを書込
			if (null != mContext) {
				fos = mContext.openFileOutput(FUEL_CACHE_FILENAME,
						Context.MODE_PRIVATE);
			} else {
				fos = new FileOutputStream(ProbeLibCBridge.ZIPFILE_DIRPATH + FUEL_CACHE_FILENAME);
			}
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(CACHE_FILE_VERSION + "\r\n");
			for(int i = 0; i < bufcnt; i++ ) {
				readret = mBridge.getBuffer(
						ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO );
				
				str = LOCATION_INFO_TYPE_FUEL + ",";
				str += String.valueOf(mBridge.getLocationInfoTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoOriginalTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_FUEL_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasFuelCost());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoFuelCost());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasEVMode());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoEVMode());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasEVPower());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoEVPower());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasEVBattery());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoEVBattery());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasEconMode());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoEconMode());
				writer.append(str + "\r\n");
			}
			writer.close();
			fos.close();
			
			// The vehicle file is written fourth; only the two accelerations go through the
			// formatter.
			bufcnt = mBridge.getCarBufferCount();
			//車両キャッシュファイルを書込
			if (null != mContext) {
				fos = mContext.openFileOutput(CAR_CACHE_FILENAME,
						Context.MODE_PRIVATE);
			} else {
				fos = new FileOutputStream(ProbeLibCBridge.ZIPFILE_DIRPATH + CAR_CACHE_FILENAME);
			}
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(CACHE_FILE_VERSION + "\r\n");
			for(int i = 0; i < bufcnt; i++ ) {
				readret = mBridge.getBuffer(
						ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO );
				
				str = LOCATION_INFO_TYPE_VEHICLE + ",";
				str += String.valueOf(mBridge.getLocationInfoTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoOriginalTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_VEHICLE_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasSideAcceleration());
				str += ",";
				// With the formatter, an acceleration such as -0.5 is written as "-0.5", and an
				// integral value such as 2.0 as "2".
				str += doubleFormatter.format(mBridge.getLocationInfoSideAcceleration());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasFrontAcceleration());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoFrontAcceleration());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasCarInfo());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoCarInfo());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasWiperInfo());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoWiperInfo());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasSteerageAngle());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoSteerageAngle());
				writer.append(str + "\r\n");
			}
			writer.close();
			fos.close();
			
			// The GPS file is written last, so its final getBuffer result becomes the method's
			// return value whenever its count is above zero.
			bufcnt = mBridge.getGpsBufferCount();
			//GPSキャッシュファイルを書込
			if (null != mContext) {
				fos = mContext.openFileOutput(GPS_CACHE_FILENAME,
						Context.MODE_PRIVATE);
			} else {
				fos = new FileOutputStream(ProbeLibCBridge.ZIPFILE_DIRPATH + GPS_CACHE_FILENAME);
			}
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(CACHE_FILE_VERSION + "\r\n");
			for(int i = 0; i < bufcnt; i++ ) {
				readret = mBridge.getBuffer(
						ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO );
				
				str = LOCATION_INFO_TYPE_GPS + ",";
				str += String.valueOf(mBridge.getLocationInfoTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoOriginalTimestamp(
						ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasDatum(
						ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoDatum(
						ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO));
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasGpsOriginLatitude());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoGpsOriginLatitude());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasGpsOriginLongitude());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoGpsOriginLongitude());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasGpsOriginSpeed());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoGpsOriginSpeed());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasAccuracy());
				str += ",";
				// Accuracy is widened to double before formatting: 3.2f is stored as
				// 3.2000000476837158 and written as "3.2000000477".
				str += doubleFormatter.format(mBridge.getLocationInfoAccuracy());
				str += ",";
				// Vertical accuracy has no flag column; it sits between ACCURACY and
				// HAS_GPS_ORIGIN_COURSE.
				str += doubleFormatter.format(mBridge.getLocationInfoVaccuracy());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasGpsOriginBearing());
				str += ",";
				str += doubleFormatter.format(mBridge.getLocationInfoGpsOriginBearing());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoHasRouteIDCode());
				str += ",";
				str += String.valueOf(mBridge.getLocationInfoRouteIDCode());
				writer.append(str + "\r\n");
			}
			writer.close();
			fos.close();

			// Runs only after all five files are closed, and just before the last getBuffer result
			// is returned.
			mBridge.initializeBuffer();
			// 最後に読み出したバッファの取得結果を返す
			ret = readret;
		} catch (Throwable e) {
			// A failure while writing leaves ret false. Files finished before the failure stay on
			// disk.
			e.printStackTrace();
		}
		return ret;
	}
	
};
