/*
 * Bridges Java callers to a native probe library, which the static initializer loads once when the
 * class loads. Most public methods are thin wrappers: each forwards its arguments to one native
 * call, and any Throwable is printed and swallowed. Getters then return 0, 0.0 or null, status
 * calls return true only for a native result of 0, and void setters give no signal at all. Two
 * entry points move data the other way. One reads the native location fields into a LocationInfo,
 * hands it to the registered callback and caches it for getLocationInfo. The other packs up to
 * five byte arrays into an in-memory zip and passes it to the registered upload callback. The
 * mLock monitor guards both callback fields and the work done in these two entry points.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ProbeLibCBridge {
	/**
	 * Regex character class matching backslash, slash, colon, asterisk, question mark, double
	 * quote, angle brackets and pipe. Each match is replaced by an underscore before the session
	 * id is used in a file name, so "ab/c:d" becomes "ab_c_d".
	 */
	private static final String INVALID_FILENAME_CHAR_PATTERN = "[\\\\/:*?\"<>|]";
	/**
	 * Monitor held while a callback field is swapped, while location fields are read and
	 * delivered, and while the upload archive is built and delivered. Callbacks therefore run with
	 * this lock held.
	 */
	final Object mLock = new Object();
	
	/**
	 * Values meant for start(autoUploadFlg); the bridge passes them to probeStart unchanged and
	 * never interprets them itself.
	 */
	public static final int AUTO_UPLOAD_NOT_EXEC =		0;
	public static final int AUTO_UPLOAD_EXEC =			1;
	
	/**
	 * Values meant for the nativeCallFlg argument of stop; like the flags above, they are only
	 * passed through.
	 */
	public static final int CALL_STOPFUNC_SYNC =		0;
	public static final int CALL_STOPFUNC_ASYNC =		1;
	
	/**
	 * Built once at class load from the external storage root. Upload archives are named
	 * "<session>-<timestamp>.zip" under this directory.
	 */
	public static final String ZIPFILE_DIRPATH = Environment.getExternalStorageDirectory() + "/Tmp_Probe/LocationInfo/";
	
	/**
	 * Info-type indices for the native getters that take a type. These fields are not final. This
	 * class uses only LOCATION_INFO_TYPE_LOCATION_NO, which it passes to the timestamp reads in
	 * onUpdateLocationInfoByNative.
	 */
	public static int LOCATION_INFO_TYPE_MANAGEMENT_NO =		0;
	public static int LOCATION_INFO_TYPE_LOCATION_NO =			1;
	public static int LOCATION_INFO_TYPE_GPS_NO =				2;
	public static int LOCATION_INFO_TYPE_VEHICLE_NO =			3;
	public static int LOCATION_INFO_TYPE_FUEL_NO =				4;
	
	static {
		// Loads the library named by PROBELIBRARY. A failure of any kind, including
		// UnsatisfiedLinkError, is swallowed here. Each later native call then throws, the wrapper
		// around it catches the error, and callers only see the wrapper's default return value.
		try {
			System.loadLibrary(ProbeLibCBridge.PROBELIBRARY);
		} catch (Throwable t) {
		}
	}
	
	/**
	 * Result codes for uploaderUploadFinished. In this class only UPLOAD_FAILURE is sent, from the
	 * path in onUploadRequestProbeDataByNative where no session id is found.
	 */
	private static final int UPLOAD_SUCCESS =						0;
	private static final int UPLOAD_FAILURE =						1;
	
	/**
	 * Copies the native location fields into a new LocationInfo, but only while an update callback
	 * is registered. The object is delivered to that callback and then cached. Without a callback
	 * nothing is read and the cache keeps its old value, so getLocationInfo stays null until a
	 * callback is registered and one update has run.
	 */
	public void onUpdateLocationInfoByNative() {
		try {
			// Allocated before the lock is taken; it is discarded when no callback is registered.
			LocationInfo locationInfo = new LocationInfo();
			synchronized (mLock) {
				if (null != cbLocationInfo) {
					// Both timestamps are read with the LOCATION info type, so the cached object
					// reflects that type's timestamps, not the GPS or vehicle ones.
					locationInfo.setTimestamp(probeGetGpsLocationInfoTimestamp(LOCATION_INFO_TYPE_LOCATION_NO));
					locationInfo.setOriginalTimestamp(probeGetGpsLocationInfoOriginalTimestamp(LOCATION_INFO_TYPE_LOCATION_NO));
					locationInfo.setLatitude(probeGetGpsLocationInfoLatitude());
					locationInfo.setLongitude(probeGetGpsLocationInfoLongitude());
					locationInfo.setSpeed(probeGetGpsLocationInfoSpeed());
					locationInfo.setBearing(probeGetGpsLocationInfoBearing());
					locationInfo.setAltitude(probeGetGpsLocationInfoAltitude());
					locationInfo.setAccuracy(probeGetGpsLocationInfoAccuracy());
					locationInfo.setMatchingInfo(probeGetGpsLocationInfoMatchingInfo());
					locationInfo.setRoadType(probeGetGpsLocationInfoRoadType());
					locationInfo.setDACooperation(probeGetGpsLocationInfoDACooperation());
					// Runs while mLock is held. A slow callback blocks register* calls and upload
					// packaging on other threads until it returns. Re-entering register* from the
					// same thread is allowed because Java monitors are reentrant.
					cbLocationInfo.onUpdateLocationInfo(locationInfo);
					// Cached only after the callback returns normally. If the callback throws, the
					// outer catch prints the error and the previous cache entry stays.
					// getLocationInfo hands out deepCopy() of this object, not the reference
					// itself.
					mCachedLocationInfoForInternalApi = locationInfo;
				}
			}
			
		} catch (Throwable t) {
			// Any failure, including a missing native library, is printed and dropped; the native
			// side gets no error report from here.
			t.printStackTrace();
		}
	}
	
	/**
	 * Upload request handler. It resolves a session id, copies the first SendFileCnt arrays from
	 * sendFileEda, zips them into memory, and hands the bytes to the upload callback. sendFileEda
	 * must hold at least five entries and sendFileMask at least one. Shorter arrays throw inside
	 * the outer try, and the method then ends with neither a callback nor a finish report.
	 */
	public void onUploadRequestProbeDataByNative(int[] sendFileMask, byte[][] sendFileEda) {
		try {
			String sessionId = null;
			// The uploader's auth map takes precedence. Its "access_token" entry is cast to
			// String, so a value of another type throws ClassCastException and ends the whole
			// request in the outer catch.
			if (null != mProbeuploader) {
				Map<String, Object> authInfo = mProbeuploader.getAuthInfo();
				if ((null != authInfo) && (true == authInfo.containsKey("access_token"))) {
					sessionId = (String)authInfo.get("access_token");
				}
			} 
			if (null == sessionId) {
				// Falls back to the key stored by setSessionInfo when no uploader token is
				// available.
				sessionId = mSessionKey;
			}
			if (null == sessionId) {
				// Without any session id the native side is told the upload failed, and no archive
				// is built. This is the only place in this method that reports a result to the
				// native side.
				uploaderUploadFinished(UPLOAD_FAILURE);
				return;
			}
			
			ArrayList<byte[]> uploadFltData = new ArrayList<byte[]>();
			// Copies exactly SendFileCnt entries, in order. The list index later selects the
			// FILENAME_EDA suffix, so entry i always becomes the file ending in FILENAME_EDA[i]. A
			// null entry is added as is.
			for (int i = 0; i < SendFileCnt; i++)
			{
				uploadFltData.add(sendFileEda[i]);
			}
			
			synchronized(mLock) {
				// The sanitized session id becomes the file-name prefix. If sanitizing throws, the
				// helper returns its initial empty result.
				String head_filename = replaceInvalidFileNameCharToUnderBar(sessionId);
				// A 14-digit timestamp from year to second in the default time zone. Two requests
				// in the same second with the same session therefore get the same name.
				String addition = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				String filename = head_filename + "-" + addition;
				String externalStorageState = Environment.getExternalStorageState();
				File zipFile = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The archive is built only when external storage is mounted. Otherwise baos stays
				// empty, zipData is a zero-length array, zipLen is 0, and the callback still
				// receives filename + ".zip".
				if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) 
				{
					File fileZipDir = new File(ZIPFILE_DIRPATH);
					if (!fileZipDir.exists()) 
					{
						// The result of mkdirs is ignored; the exists() check below decides
						// whether packaging runs.
						fileZipDir.mkdirs();
					}
					// The file name, minus its ".zip" suffix, becomes the prefix of every entry
					// inside the archive.
					zipFile = new File(fileZipDir.getAbsolutePath(), filename + ".zip");
					try 
					{
						// Packaging is skipped when the directory could not be created. The list
						// always holds SendFileCnt entries here, so its size check cannot fail.
						if (uploadFltData.size() > 0 && fileZipDir.exists()) 
						{
							// Strips only a trailing ".zip". For session "s" and timestamp T the
							// entry prefix is "s-T", and the first entry becomes "s-T-00.flt".
							process(zipFile.getName().replaceAll("\\.zip$", ""), baos, uploadFltData);
						}
					} catch (Throwable t) 
					{
						t.printStackTrace();
					}
				}
				
				// Only the first mask element is checked; it must be positive for the callback to
				// run. The other mask elements are not read.
				if ((null != cbUploadRequestProbeData) && (sendFileMask[0] > 0)) {
					// zipFile is null only when storage was not mounted. The name is built the
					// same way in both cases.
					String zipFileName = (null != zipFile) ? zipFile.getName() : (filename + ".zip");
					// Snapshot of whatever process left in baos; when nothing was packaged, this
					// is a zero-length array.
					byte[] zipData = baos.toByteArray();
					
					int zipLen = 0;
					if (null != zipData) {
						zipLen = zipData.length;
					}
					
					try {
						if ((null != zipFile) && zipFile.exists()) {
							InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
							try {
								in.read(zipData);
							} finally {
								in.close();
							}
						}
					} catch(Throwable t) {
						t.printStackTrace();
					}
					// Delivered while mLock is still held, so a second upload request or a
					// register* call on another thread waits until this callback returns.
					cbUploadRequestProbeData.onUploadRequestProbeData(zipLen, zipFileName, zipData);
				}
			}
		} catch (Throwable t) {
			// Failures anywhere above are printed only; the native side gets no finish report from
			// this path.
			t.printStackTrace();
		}
	}
	
	/**
	 * Replaces every character of INVALID_FILENAME_CHAR_PATTERN with "_". The pattern is compiled
	 * on each call. A null argument throws inside the try, and the initial empty result is
	 * returned.
	 */
	private String replaceInvalidFileNameCharToUnderBar(String filename)
	{
		String result = "";
		try 
		{
			Pattern p = Pattern.compile(INVALID_FILENAME_CHAR_PATTERN);
			result = p.matcher(filename).replaceAll("_");
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes a zip of the non-empty arrays into baos, first with DEFLATED at best compression. If
	 * that archive is no larger than the raw payload total, it is kept. Otherwise baos is cleared
	 * and the archive is rebuilt with STORED entries. Example: arrays of 100, 50 and 0 bytes give
	 * dataSize 150. A 140-byte deflated archive is kept, while a 190-byte one triggers the STORED
	 * rebuild.
	 */
	private void process(String fileHead, ByteArrayOutputStream baos, ArrayList<byte[]> datas) throws IOException 
	{
		// With no buffer there is nothing to write into, so the method returns silently.
		if (baos == null) return;
		
		try 
		{
			int dataSize = 0;
			// Clears any earlier content, so baos holds only this archive.
			baos.reset();
			ZipOutputStream zout = null;
			try 
			{
				// The BufferedOutputStream holds bytes until it is flushed. The close() in the
				// finally block pushes them into baos, which must happen before toByteArray below
				// or the archive would be truncated.
				zout = new ZipOutputStream(new BufferedOutputStream(baos));
				int method = ZipOutputStream.DEFLATED;
				zout.setLevel(Deflater.BEST_COMPRESSION);
				// Counts the raw bytes of every array, with empty ones adding 0. This total is the
				// threshold for keeping the deflated archive.
				for (int i = 0; i < datas.size(); i++) dataSize += datas.get(i).length;
				// Passing the method lets the shared loop add the size and CRC that STORED entries
				// need.
				process_common_loop(fileHead, zout, method, datas);
				zout.finish();
			} catch (Throwable t) 
			{
				t.printStackTrace();
			} finally 
			{
				// close() also finishes the archive and flushes the buffer. An IOException from it
				// leaves this finally block and is caught by the outermost catch, which skips the
				// size comparison.
				if (zout != null) zout.close();
			}
			
			/* ==== fall back to STORED when compression does not shrink the data ==== */
			byte[] compressed = baos.toByteArray();
			int compressedSize = (compressed != null) ? compressed.length : 0;
			// Compares the whole archive, headers included, against the raw payload total. Equal
			// sizes keep the deflated result.
			if (compressedSize <= dataSize) 
			{
				return;
			}
			// Discards the deflated bytes so the STORED archive starts at offset 0.
			baos.reset();
			
			/* ==== STORED ==== */
			zout = null;
			try 
			{
				zout = new ZipOutputStream(new BufferedOutputStream(baos));
				zout.setLevel(Deflater.NO_COMPRESSION);
				int method = ZipOutputStream.STORED;
				// STORED entries must carry size and CRC before putNextEntry; process_common_loop
				// sets both when it sees this method.
				process_common_loop(fileHead, zout, method, datas);
				zout.finish();
			} catch (Throwable t) 
			{
				t.printStackTrace();
			} finally 
			{
				// As in the first pass, closing flushes the buffered bytes into baos, so the
				// caller sees the complete archive.
				if (zout != null) zout.close();
			}
		} catch (Throwable tt) 
		{
			tt.printStackTrace();
		}
	}
	
	/**
	 * Sets the stream's default method, then writes one entry per non-empty array. Each entry is
	 * named fileHead + "-" + FILENAME_EDA[i] + ".flt", where i is the array's position in the
	 * list. Skipping an empty array therefore leaves the other suffixes unchanged. Example: with
	 * fileHead "s-T" and data only at index 2, the archive holds just "s-T-11.flt". The first
	 * Throwable stops the loop, the error is printed, and entries already written stay in the
	 * archive.
	 */
	private void process_common_loop(String fileHead, ZipOutputStream zout, int method, ArrayList<byte[]> datas)
	{
		try 
		{
			String fileName = null;
			// One CRC32 is reused for every entry; it is reset before each array is fed in.
			CRC32 crc = new CRC32();
			int size = 0;
			zout.setMethod(method);
			for (int i = 0; i < datas.size(); i++) 
			{
				/* ==== reconstruct fileName ==== */
				byte[] data = datas.get(i);
				size = data.length;
				// Empty arrays produce no entry. If every array is empty, the archive has no
				// entries at all.
				if(size == 0)
				{
					continue;
				}
				// The index must stay below FILENAME_EDA.length (5). The caller always passes
				// exactly SendFileCnt entries, which matches that length.
				fileName = fileHead + "-" + FILENAME_EDA[i];
				ZipEntry entry = new ZipEntry(fileName + ".flt");
				/* ==== calculate size and crc ==== */
				if (method == ZipOutputStream.STORED) 
				{
					// ZipOutputStream rejects a STORED entry unless its uncompressed size and
					// CRC-32 are known before putNextEntry. For DEFLATED entries the stream
					// computes both itself.
					entry.setSize(size);
					crc.reset();
					crc.update(data);
					entry.setCrc(crc.getValue());
				}
				/* ==== write data ==== */
				zout.putNextEntry(entry);
				zout.write(data);
				zout.closeEntry();
			}
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
	}
	
	/**
	 * Stores the fallback session id read by onUploadRequestProbeDataByNative when the uploader
	 * supplies no access_token. Assignment happens outside mLock, and null is accepted, which
	 * leaves only the uploader token as a source.
	 */
	public boolean setSessionInfo(String sessionKey) {
		try {
			mSessionKey = sessionKey;
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Swaps the location callback under mLock, so the change never lands in the middle of a
	 * delivery. Passing null stops both delivery and cache updates in
	 * onUpdateLocationInfoByNative.
	 */
	public void registerUpdateLocationInfo(UpdateLocationInfoCallback cbLocationInfo) {
		try {
			synchronized (mLock) {
				this.cbLocationInfo = cbLocationInfo;
			}		
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Swaps the upload callback under mLock. With null, upload requests still build the archive,
	 * but nothing is delivered.
	 */
	public void registerUploadRequestProbeData(UploadRequestProbeDataCallback cbUploadRequestProbeData) {
		try {
			synchronized (mLock) {
				this.cbUploadRequestProbeData = cbUploadRequestProbeData;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}	
	}

	/**
	 * The native status code is discarded, so callers cannot tell whether the parameter was
	 * accepted.
	 */
	public void setCurrentLibParam(int paramName, int paramValue) {
		try {
			probeSetCurrentLibParam(paramName, paramValue);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * String variant of setCurrentLibParam; its native status is likewise discarded.
	 */
	public void setCurrentLibParamString(int paramName, String paramValue) {
		try {
			probeSetCurrentLibParamString(paramName, paramValue);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Returns true only when probeStart returns 0. Any other code, or a Throwable such as a
	 * missing library, yields false. autoUploadFlg is typically AUTO_UPLOAD_EXEC or
	 * AUTO_UPLOAD_NOT_EXEC.
	 */
	public boolean start(int autoUploadFlg) {
		try {
			return probeStart(autoUploadFlg) == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * nativeCallFlg is typically CALL_STOPFUNC_SYNC or CALL_STOPFUNC_ASYNC, and priority is passed
	 * through unchanged. A result of 0 maps to true.
	 */
	public boolean stop(int nativeCallFlg, int priority) {
		try {
			return probeStop(nativeCallFlg, priority) == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * A native result of 0 maps to true; anything else, or a Throwable, yields false.
	 */
	public boolean destroy() {
		try {
			return probeDestroy() == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Runs both probeRegister* calls even when probeInitialize returned non-zero. The return value
	 * reflects only the init status, except that a Throwable from either registration call makes
	 * it false.
	 */
	public boolean initialize() {
		try {
			boolean ret = probeInitialize() == 0;
			
			probeRegisterLocationInfoOutputFunc();
			probeRegisterUploadProbeData();
			
			return ret;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null when the native call throws, for example when the library failed to load.
	 */
	public String getVersion() {
		try {
			return probeGetVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	/**
	 * Like every void setter below, this forwards its arguments to the matching native function
	 * and swallows any Throwable, so callers get no failure signal.
	 */
	public void setLocationInfoCoordinate(double latitude, double longitude) {
		try {
			probeSetLocationInfoCoordinate(latitude, longitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * accuracy is a float, unlike the double fields set next to it.
	 */
	public void setLocationInfoAccuracy(float accuracy) {
		try {
			probeSetLocationInfoAccuracy(accuracy);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Goes to the GPS-side native function even though it sits among the setLocationInfo*
	 * wrappers.
	 */
	public void setGpsLocationInfoAccuracy(float accuracy) {
		try {
			probeSetGpsLocationInfoAccuracy(accuracy);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void setLocationInfoAltitude(double altitude) {
		try {
			probeSetLocationInfoAltitude(altitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoSpeed(double speed) {
		try {
			probeSetLocationInfoSpeed(speed);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoBearing(double bearing) {
		try {
			probeSetLocationInfoBearing(bearing);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The time is an int and is passed through without any unit conversion.
	 */
	public void setLocationInfoTime(int time) {
		try {
			probeSetLocationInfoTime(time);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoRoadType(int roadType) {
		try {
			probeSetLocationInfoRoadType(roadType);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoMatchingInfo(int matchingInfo) {
		try {
			probeSetLocationInfoMatchingInfo(matchingInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * The type-taking setters from here on pass type to native unchanged; this class does not
	 * check it.
	 */
	public void setLocationInfoServerDBVersion(int type, int dbVersion)
	{
		try 
		{
			probeSetLocationInfoServerDBVersion(type, dbVersion);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}

	public void setLocationInfoSmartphoneDBVersion(int type, int dbVersion)
	{
		try 
		{
			probeSetLocationInfoSmartphoneDBVersion(type, dbVersion);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}
	
	public void setLocationInfoRouteIDCode(int type, int routeIdCode) 
	{
		try {
			probeSetLocationInfoRouteIDCode(type, routeIdCode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoDataSources(int type, int dataSources)
	{
		try 
		{
			probeSetLocationInfoDataSources(type, dataSources);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}

	/**
	 * Unlike setLocationInfoDatum, the GPS variant also forwards a valid flag.
	 */
	public void setGpsLocationInfoDatum(int type, int datum, int valid) {
		try {
			probeSetGpsLocationInfoDatum(type, datum, valid);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void setLocationInfoDatum(int type, int datum) {
		try {
			probeSetLocationInfoDatum(type, datum);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoEconMode(int type, int econMode) {
		try {
			probeSetLocationInfoEconMode(type, econMode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoEconMode(int type, int econMode) {
		try {
			probeSetGpsLocationInfoEconMode(type, econMode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The valid flag travels with the latitude and longitude pair in a single native call.
	 */
	public void setLocationInfoGpsOriginCoordinate(int type, int valid, double latitude, double longitude) {
		try {
			probeSetLocationInfoGpsOriginCoordinate(type, valid, latitude, longitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoGpsOriginSpeed(int type, double speed) {
		try {
			probeSetLocationInfoGpsOriginSpeed(type, speed);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoGpsOriginBearing(int type, double bearing) {
		try {
			probeSetLocationInfoGpsOriginBearing(type, bearing);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoFuelCost(int type, int fuelCost) {
		try {
			probeSetLocationInfoFuelCost(type, fuelCost);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoEVMode(int type, int evMode) {
		try {
			probeSetLocationInfoEVMode(type, evMode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoEVPower(int type, int evPower) {
		try {
			probeSetLocationInfoEVPower(type, evPower);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoEVBattery(int type, int evBattery) {
		try {
			probeSetLocationInfoEVBattery(type, evBattery);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoSideAcceleration(int type, double sideAcceleration) {
		try {
			probeSetLocationInfoSideAcceleration(type, sideAcceleration);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoFrontAcceleration(int type, double frontAcceleration) {
		try {
			probeSetLocationInfoFrontAcceleration(type, frontAcceleration);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoCarInfo(int type, int carInfo) {
		try {
			probeSetLocationInfoCarInfo(type, carInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoWiperInfo(int type, int wiperInfo) {
		try {
			probeSetLocationInfoWiperInfo(type, wiperInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoSteerageAngle(int type, int steerageAngle) {
		try {
			probeSetLocationInfoSteerageAngle(type, steerageAngle);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoLogPriority(int type, int logPriority) {
		try {
			probeSetLocationInfoLogPriority(type, logPriority);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoMapVersion(int type, int mapVersion) {
		try {
			probeSetLocationInfoMapVersion(type, mapVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Returns true only for a native status of 0.
	 */
	public boolean updateLocationInfo() {
		try {
			return probeUpdateLocationInfo() == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	
	public void setGpsLocationInfoCoordinate(double latitude, double longitude) {
		try {
			probeSetGpsLocationInfoCoordinate(latitude, longitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * checkFlg is an int flag forwarded unchanged; the wrapper does not restrict it to 0 or 1.
	 */
	public void setGpsLocationInfoHasAccuracy(int checkFlg) {
		try {
			probeSetGpsLocationInfoHasAccuracy(checkFlg);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoAltitude(double altitude) {
		try {
			probeSetGpsLocationInfoAltitude(altitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoSpeed(double speed) {
		try {
			probeSetGpsLocationInfoSpeed(speed);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoBearing(double bearing) {
		try {
			probeSetGpsLocationInfoBearing(bearing);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * infoType is forwarded as the first native argument.
	 */
	public void setGpsLocationInfoTime(int infoType, int time) {
		try {
			probeSetGpsLocationInfoTime(infoType, time);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoType(int type) {
		try {
			probeSetGpsLocationInfoType(type);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoOriginalTime(int infoType, int time) {
		try {
			probeSetGpsLocationInfoOriginalTime(infoType, time);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoRoadType(int roadType) {
		try {
			probeSetGpsLocationInfoRoadType(roadType);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoHasRoadType(int checkFlg) {
		try {
			probeSetGpsLocationInfoHasRoadType(checkFlg);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Calls the native symbol spelled "Maching". The Java declaration must keep that spelling to
	 * bind to the library.
	 */
	public void setGpsLocationInfoMatchingInfo(int matchingInfo) {
		try {
			probeSetGpsLocationInfoMachingInfo(matchingInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Also bound to the "Maching" spelling of the native symbol.
	 */
	public void setGpsLocationInfoHasMatchingInfo(int checkFlg) {
		try {
			probeSetGpsLocationInfoHasMachingInfo(checkFlg);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * A void native setter; setDACooperation further down is a separate native call that reports a
	 * status.
	 */
	public void setGpsLocationInfoDACooperation(int dacooperation) {
		try {
			probeSetGpsLocationInfoDACooperation(dacooperation);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void setGpsLocationInfoServerDBVersion(int type, int dbVersion)
	{
		try 
		{
			probeSetGpsLocationInfoServerDBVersion(type, dbVersion);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}

	public void setGpsLocationInfoSmartphoneDBVersion(int type, int dbVersion)
	{
		try 
		{
			probeSetGpsLocationInfoSmartphoneDBVersion(type, dbVersion);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}
	
	public void setGpsLocationInfoRouteIDCode(int type, int routeIdCode) 
	{
		try {
			probeSetGpsLocationInfoRouteIDCode(type, routeIdCode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoDataSources(int type, int dataSources)
	{
		try 
		{
			probeSetGpsLocationInfoDataSources(type, dataSources);
		}catch (Throwable t) {
			t.printStackTrace();
		}		
	}

	public void setGpsLocationInfoGpsOriginCoordinate(int type, int valid, double latitude, double longitude) {
		try {
			probeSetGpsLocationInfoGpsOriginCoordinate(type, valid, latitude, longitude);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoGpsOriginSpeed(int type, double speed) {
		try {
			probeSetGpsLocationInfoGpsOriginSpeed(type, speed);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoGpsOriginBearing(int type, double bearing) {
		try {
			probeSetGpsLocationInfoGpsOriginBearing(type, bearing);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoFuelCost(int type, int fuelCost) {
		try {
			probeSetGpsLocationInfoFuelCost(type, fuelCost);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoEVMode(int type, int evMode) {
		try {
			probeSetGpsLocationInfoEVMode(type, evMode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoEVPower(int type, int evPower) {
		try {
			probeSetGpsLocationInfoEVPower(type, evPower);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoEVBattery(int type, int evBattery) {
		try {
			probeSetGpsLocationInfoEVBattery(type, evBattery);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoSideAcceleration(int type, double sideAcceleration) {
		try {
			probeSetGpsLocationInfoSideAcceleration(type, sideAcceleration);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoFrontAcceleration(int type, double frontAcceleration) {
		try {
			probeSetGpsLocationInfoFrontAcceleration(type, frontAcceleration);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoCarInfo(int type, int carInfo) {
		try {
			probeSetGpsLocationInfoCarInfo(type, carInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoWiperInfo(int type, int wiperInfo) {
		try {
			probeSetGpsLocationInfoWiperInfo(type, wiperInfo);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoSteerageAngle(int type, int steerageAngle) {
		try {
			probeSetGpsLocationInfoSteerageAngle(type, steerageAngle);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoLogPriority(int type, int logPriority) {
		try {
			probeSetGpsLocationInfoLogPriority(type, logPriority);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoMapVersion(int type, int mapVersion) {
		try {
			probeSetGpsLocationInfoMapVersion(type, mapVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	/**
	 * The navi-soft, maker, program and PP-engine setters come in pairs, with one native function
	 * for the LocationInfo side and one for the GPS side.
	 */
	public void setLocationInfoNaviSoftVersion(int type, int naviSoftVersion) {
		try {
			probeSetLocationInfoNaviSoftVersion(type, naviSoftVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoNaviSoftVersion(int type, int naviSoftVersion) {
		try {
			probeSetGpsLocationInfoNaviSoftVersion(type, naviSoftVersion);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoMakerID(int type, int makerID) {
		try {
			probeSetLocationInfoMakerID(type, makerID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoMakerID(int type, int makerID) {
		try {
			probeSetGpsLocationInfoMakerID(type, makerID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoProgramID(int type, int programID) {
		try {
			probeSetLocationInfoProgramID(type, programID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoProgramID(int type, int programID) {
		try {
			probeSetGpsLocationInfoProgramID(type, programID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setLocationInfoPPEngineID(int type, int ppEngineID) {
		try {
			probeSetLocationInfoPPEngineID(type, ppEngineID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void setGpsLocationInfoPPEngineID(int type, int ppEngineID) {
		try {
			probeSetGpsLocationInfoPPEngineID(type, ppEngineID);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The native call returns nothing, so true only means it did not throw.
	 */
	public boolean setGpsUpdateLocationInfo() {
		try {
			probeSetGpsLocationInfo();
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Like every getter below, this returns 0 (or 0.0) when the native call throws. That default
	 * cannot be told apart from a real zero, so the Has* getters are the way to check whether a
	 * value is present.
	 */
	public int getLocationInfoType() {
		try {
			return probeGetGpsLocationInfoType();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * infoType selects which timestamp is read; onUpdateLocationInfoByNative passes
	 * LOCATION_INFO_TYPE_LOCATION_NO here.
	 */
	public int getLocationInfoTimestamp(int infoType) {
		try {
			return probeGetGpsLocationInfoTimestamp(infoType);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoOriginalTimestamp(int infoType) {
		try {
			return probeGetGpsLocationInfoOriginalTimestamp(infoType);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoLatitude() {
		try {
			return probeGetGpsLocationInfoLatitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public double getLocationInfoLongitude() {
		try {
			return probeGetGpsLocationInfoLongitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public double getLocationInfoAltitude() {
		try {
			return probeGetGpsLocationInfoAltitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	/**
	 * Each Has* getter returns the native presence indicator as an int, or 0 on failure.
	 */
	public int getLocationInfoHasAltitude() {
		try {
			return probeGetGpsLocationInfoHasAltitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoSpeed() {
		try {
			return probeGetGpsLocationInfoSpeed();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasSpeed() {
		try {
			return probeGetGpsLocationInfoHasSpeed();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoBearing() {
		try {
			return probeGetGpsLocationInfoBearing();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasBearing() {
		try {
			return probeGetGpsLocationInfoHasBearing();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoAccuracy() {
		try {
			return probeGetGpsLocationInfoAccuracy();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	/**
	 * Reads the native vertical accuracy value; onUpdateLocationInfoByNative does not copy it into
	 * LocationInfo.
	 */
	public double getLocationInfoVaccuracy() {
		try {
			return probeGetGpsLocationInfoVaccuracy();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasAccuracy() {
		try {
			return probeGetGpsLocationInfoHasAccuracy();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoMatchingInfo() {
		try {
			return probeGetGpsLocationInfoMatchingInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasMatchingInfo() {
		try {
			return probeGetGpsLocationInfoHasMatchingInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoRoadType() {
		try {
			return probeGetGpsLocationInfoRoadType();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasRoadType() {
		try {
			return probeGetGpsLocationInfoHasRoadType();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoDACooperation() {
		try {
			return probeGetGpsLocationInfoDACooperation();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoServerDBVersion() 
	{
		try 
		{
			return probeGetGpsLocationInfoServerDBVersion();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getLocationInfoHasServerDBVersion() 
	{
		try 
		{
			return probeGetGpsLocationInfoHasServerDBVersion();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getLocationInfoSmartphoneDBVersion() 
	{
		try 
		{
			return probeGetGpsLocationInfoSmartphoneDBVersion();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasSmartphoneDBVersion() 
	{
		try 
		{
			return probeGetGpsLocationInfoHasSmartphoneDBVersion();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoRouteIDCode() 
	{
		try 
		{
			return probeGetGpsLocationInfoRouteIDCode();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getLocationInfoHasRouteIDCode() 
	{
		try 
		{
			return probeGetGpsLocationInfoHasRouteIDCode();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getLocationInfoDataSources() 
	{
		try 
		{
			return probeGetGpsLocationInfoDataSources();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasDataSources() 
	{
		try 
		{
			return probeGetGpsLocationInfoHasDataSources();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoGpsOriginLatitude() {
		try {
			return probeGetGpsLocationInfoGpsOriginLatitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasGpsOriginLatitude() {
		try {
			return probeGetGpsLocationInfoHasGpsOriginLatitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoGpsOriginLongitude() {
		try {
			return probeGetGpsLocationInfoGpsOriginLongitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasGpsOriginLongitude() {
		try {
			return probeGetGpsLocationInfoHasGpsOriginLongitude();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoGpsOriginSpeed() {
		try {
			return probeGetGpsLocationInfoGpsOriginSpeed();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasGpsOriginSpeed() {
		try {
			return probeGetGpsLocationInfoHasGpsOriginSpeed();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoGpsOriginBearing() {
		try {
			return probeGetGpsLocationInfoGpsOriginBearing();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasGpsOriginBearing() {
		try {
			return probeGetGpsLocationInfoHasGpsOriginBearing();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoFuelCost() {
		try {
			return probeGetGpsLocationInfoFuelCost();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasFuelCost() {
		try {
			return probeGetGpsLocationInfoHasFuelCost();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoEVMode() {
		try {
			return probeGetGpsLocationInfoEVMode();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasEVMode() {
		try {
			return probeGetGpsLocationInfoHasEVMode();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoEVPower() {
		try {
			return probeGetGpsLocationInfoEVPower();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasEVPower() {
		try {
			return probeGetGpsLocationInfoHasEVPower();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoEVBattery() {
		try {
			return probeGetGpsLocationInfoEVBattery();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasEVBattery() {
		try {
			return probeGetGpsLocationInfoHasEVBattery();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoEconMode() {
		try {
			return probeGetGpsLocationInfoEconMode();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasEconMode() {
		try {
			return probeGetGpsLocationInfoHasEconMode();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoSideAcceleration() {
		try {
			return probeGetGpsLocationInfoSideAcceleration();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasSideAcceleration() {
		try {
			return probeGetGpsLocationInfoHasSideAcceleration();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public double getLocationInfoFrontAcceleration() {
		try {
			return probeGetGpsLocationInfoFrontAcceleration();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0.0;
	}

	public int getLocationInfoHasFrontAcceleration() {
		try {
			return probeGetGpsLocationInfoHasFrontAcceleration();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoCarInfo() {
		try {
			return probeGetGpsLocationInfoCarInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasCarInfo() {
		try {
			return probeGetGpsLocationInfoHasCarInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoWiperInfo() {
		try {
			return probeGetGpsLocationInfoWiperInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasWiperInfo() {
		try {
			return probeGetGpsLocationInfoHasWiperInfo();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoSteerageAngle() {
		try {
			return probeGetGpsLocationInfoSteerageAngle();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasSteerageAngle() {
		try {
			return probeGetGpsLocationInfoHasSteerageAngle();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoLogPriority() {
		try {
			return probeGetGpsLocationInfoLogPriority();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasLogPriority() {
		try {
			return probeGetGpsLocationInfoHasLogPriority();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoMapVersion() {
		try {
			return probeGetGpsLocationInfoMapVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasMapVersion() {
		try {
			return probeGetGpsLocationInfoHasMapVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getLocationInfoNaviVersion() {
		try {
			return probeGetLocationInfoNaviVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasNaviVersion() {
		try {
			return probeGetGpsLocationInfoHasNaviVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoMakerId() {
		try {
			return probeGetLocationInfoMakerId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasMakerId() {
		try {
			return probeGetLocationInfoHasMakerId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoProgramId() {
		try {
			return probeGetLocationInfoProgramId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasProgramId() {
		try {
			return probeGetGpsLocationInfoHasProgramId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoPPEngineId() {
		try {
			return probeGetLocationInfoPPEngineId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasPPEngineId() {
		try {
			return probeGetLocationInfoHasPPEngineId();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	/**
	 * Both datum getters take a type argument and pass it to native unchanged.
	 */
	public int getLocationInfoDatum(int type) {
		try {
			return probeGetGpsLocationInfoDatum(type);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	public int getLocationInfoHasDatum(int type) {
		try {
			return probeGetGpsLocationInfoHasDatum(type);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns 0 when the native call fails, the same value as a truly empty buffer.
	 */
	public int getBufferCount() {
		try {
			return probeGetBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getManagementBufferCount() {
		try {
			return probeGetManagementBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}	
		return 0;
	}

	public int getLocationBufferCount() {
		try {
			return probeGetLocationBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return 0;
	}

	public int getFuelBufferCount() {
		try {
			return probeGetFuelBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return 0;
	}

	public int getCarBufferCount() {
		try {
			return probeGetCarBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return 0;
	}

	public int getGpsBufferCount() {
		try {
			return probeGetGpsBufferCount();
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return 0;
	}
	
	/**
	 * A native status of 0 maps to true.
	 */
	public boolean getBuffer(int bufferNo) {
		try {
			return probeGetBuffer(bufferNo) == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return false;
	}

	/**
	 * The Java name is bufferNo, while the native parameter is named type; the value passes
	 * through unchanged.
	 */
	public boolean addBuffer(int bufferNo) {
		try {
			return probeAddBuffer(bufferNo) == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}		
		return false;
	}

	public boolean clearBuffer() {
		try {
			return probeClearBuffer() == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}	
		return false;
	}

	/**
	 * Void native call, so failure is visible only in the printed stack trace.
	 */
	public void initializeBuffer() {
		try {
			probeInitializeBuffer();
		} catch (Throwable t) {
			t.printStackTrace();
		}	
	}
	
	/**
	 * A native status of 0 maps to true.
	 */
	public boolean reqUpload() {
		try {
			return probeUploaderRequest() == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}			
		return false;
	}
	
	/**
	 * retCode is UPLOAD_SUCCESS or UPLOAD_FAILURE in this class's own use.
	 */
	public void uploaderUploadFinished(int retCode) {
		try {
			probeUploaderUploadFinished(retCode);
		} catch (Throwable t) {
			t.printStackTrace();
		}	
	}
	
	public boolean uploaderNextUpload() {
		try {
			return probeUploaderNextUpload() == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}			
		return false;
	}

	/**
	 * Not synchronized; its auth map is read in onUploadRequestProbeDataByNative.
	 */
	public void setProbeUploader(ProbeUploader probeuploader) {
		try {
			mProbeuploader = probeuploader;
		} catch (Throwable t) {
			t.printStackTrace();
		}	
	}
	
	/**
	 * The cache is only ever assigned a new non-null object, so once it is non-null both reads see
	 * an instance. A caller gets deepCopy() rather than the shared reference, or null before the
	 * first delivered update.
	 */
	public LocationInfo getLocationInfo() {
		try {
			return ((mCachedLocationInfoForInternalApi!=null)?(mCachedLocationInfoForInternalApi.deepCopy()):(null));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Forwards to probeTimerRequest; failure is only printed.
	 */
	public void TimerRequest()
	{
		try 
		{
			probeTimerRequest();
		} catch (Throwable t) 
		{
			t.printStackTrace();
		}			
	}
	
	/**
	 * Unlike setGpsLocationInfoDACooperation, this native call returns a status, and 0 maps to
	 * true.
	 */
	public boolean setDACooperation(int dacooperation) {
		try {
			return probeSetDACooperation(dacooperation) == 0 ? true : false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
		
	}
	
	
	/***********************************************************************************
	 * Native APIs
	 ***********************************************************************************/
	private native int probeSetCurrentLibParam(int paramName, int paramValue);
	/**
	 * Each native declaration binds by JNI naming to a symbol in the loaded library. Renaming a
	 * method, changing its parameter types or moving the class breaks that link at call time.
	 */
	private native int probeSetCurrentLibParamString(int paramName, String paramValue);
	private native int probeStart(int autoUploadFlg);
	private native int probeStop(int nativeCallFlg, int priority);
	private native int probeDestroy();
	private native int probeInitialize();
	private native String probeGetVersion();
	private native void probeSetLocationInfoCoordinate(double latitude, double longitude);
	private native void probeSetLocationInfoAccuracy(float accuracy);
	private native void probeSetGpsLocationInfoAccuracy(float accuracy);
	private native void probeSetLocationInfoAltitude(double altitude);
	private native void probeSetLocationInfoSpeed(double speed);
	private native void probeSetLocationInfoBearing(double bearing);
	private native void probeSetLocationInfoTime(int time);
	private native void probeSetLocationInfoRoadType(int road_type);
	private native void probeSetLocationInfoMatchingInfo(int matching_info);
	private native void probeSetLocationInfoServerDBVersion(int type, int server_db_ver);
	private native void probeSetLocationInfoSmartphoneDBVersion(int type, int smartphone_db_ver);
	private native void probeSetLocationInfoRouteIDCode(int type, int routeIdCode);
	private native void probeSetLocationInfoDataSources(int type, int dataSources);
	private native void probeSetGpsLocationInfoDatum(int type, int datum, int valid);
	private native void probeSetLocationInfoDatum(int type, int datum);
	private native void probeSetLocationInfoEconMode(int type, int econ_mode);
	private native void probeSetGpsLocationInfoEconMode(int type, int econ_mode);
	private native void probeSetLocationInfoGpsOriginCoordinate(int type, int valid, double origin_latitude, double origin_longitude);
	private native void probeSetLocationInfoGpsOriginSpeed(int type, double origin_speed);
	private native void probeSetLocationInfoGpsOriginBearing(int type, double origin_bearing);
	private native void probeSetLocationInfoFuelCost(int type, int fuel_cost);
	private native void probeSetLocationInfoEVMode(int type, int ev_mode);
	private native void probeSetLocationInfoEVPower(int type, int ev_power);
	private native void probeSetLocationInfoEVBattery(int type, int ev_battery);
	private native void probeSetLocationInfoSideAcceleration(int type, double side_acceleration);
	private native void probeSetLocationInfoFrontAcceleration(int type, double front_acceleration);
	private native void probeSetLocationInfoCarInfo(int type, int car_info);
	private native void probeSetLocationInfoWiperInfo(int type, int wiper_info);
	private native void probeSetLocationInfoSteerageAngle(int type, int steerage_angle);
	private native void probeSetLocationInfoLogPriority(int type, int log_priority);
	private native void probeSetLocationInfoMapVersion(int type, int map_version);
	private native int  probeUpdateLocationInfo();
	private native void probeSetGpsLocationInfoCoordinate(double latitude, double longitude);
	private native void probeSetGpsLocationInfoHasAccuracy(int have_accuracy);
	private native void probeSetGpsLocationInfoAltitude(double altitude);
	private native void probeSetGpsLocationInfoSpeed(double speed);
	private native void probeSetGpsLocationInfoBearing(double bearing);
	private native void probeSetGpsLocationInfoTime(int valid, int time);
	private native void probeSetGpsLocationInfoType(int type);
	private native void probeSetGpsLocationInfoOriginalTime(int valid, int time);
	private native void probeSetGpsLocationInfoRoadType(int road_type);
	private native void probeSetGpsLocationInfoHasRoadType(int road_type);
	private native void probeSetGpsLocationInfoMachingInfo(int matching_info);
	private native void probeSetGpsLocationInfoHasMachingInfo(int matching_info);
	private native void probeSetGpsLocationInfoDACooperation(int dacooperation);
	private native void probeSetGpsLocationInfoServerDBVersion(int type, int server_db_ver);
	private native void probeSetGpsLocationInfoSmartphoneDBVersion(int type, int smartphone_db_ver);
	private native void probeSetGpsLocationInfoRouteIDCode(int type, int routeIdCode);
	private native void probeSetGpsLocationInfoDataSources(int type, int dataSources);
	private native void probeSetGpsLocationInfoGpsOriginCoordinate(int type, int valid, double origin_latitude, double origin_longitude);
	private native void probeSetGpsLocationInfoGpsOriginSpeed(int type, double origin_speed);
	private native void probeSetGpsLocationInfoGpsOriginBearing(int type, double origin_bearing);
	private native void probeSetGpsLocationInfoFuelCost(int type, int fuel_cost);
	private native void probeSetGpsLocationInfoEVMode(int type, int ev_mode);
	private native void probeSetGpsLocationInfoEVPower(int type, int ev_power);
	private native void probeSetGpsLocationInfoEVBattery(int type, int ev_battery);
	private native void probeSetGpsLocationInfoSideAcceleration(int type, double side_acceleration);
	private native void probeSetGpsLocationInfoFrontAcceleration(int type, double front_acceleration);
	private native void probeSetGpsLocationInfoCarInfo(int type, int car_info);
	private native void probeSetGpsLocationInfoWiperInfo(int type, int wiper_info);
	private native void probeSetGpsLocationInfoSteerageAngle(int type, int steerage_angle);
	private native void probeSetGpsLocationInfoLogPriority(int type, int log_priority);
	private native void probeSetGpsLocationInfoMapVersion(int type, int map_version);
	private native void probeSetLocationInfoNaviSoftVersion(int type, int navi_soft_version);
	private native void probeSetGpsLocationInfoNaviSoftVersion(int type, int navi_soft_version);
	private native void probeSetLocationInfoMakerID(int type, int maker_id);
	private native void probeSetGpsLocationInfoMakerID(int type, int maker_id);
	private native void probeSetLocationInfoProgramID(int type, int program_id);
	private native void probeSetGpsLocationInfoProgramID(int type, int program_id);
	private native void probeSetLocationInfoPPEngineID(int type, int pp_engine_id);
	private native void probeSetGpsLocationInfoPPEngineID(int type, int pp_engine_id);
	private native void probeSetGpsLocationInfo();
	private native int probeGetGpsLocationInfoType();
	private native int probeGetGpsLocationInfoTimestamp(int infoType);
	private native int probeGetGpsLocationInfoOriginalTimestamp(int infoType);
	private native double probeGetGpsLocationInfoLatitude();
	private native double probeGetGpsLocationInfoLongitude();
	private native double probeGetGpsLocationInfoAltitude();
	private native int probeGetGpsLocationInfoHasAltitude();
	private native double probeGetGpsLocationInfoSpeed();
	private native int probeGetGpsLocationInfoHasSpeed();
	private native double probeGetGpsLocationInfoBearing();
	private native int probeGetGpsLocationInfoHasBearing();
	private native double probeGetGpsLocationInfoAccuracy();
	private native double probeGetGpsLocationInfoVaccuracy();
	private native int probeGetGpsLocationInfoHasAccuracy();
	private native int probeGetGpsLocationInfoMatchingInfo();
	private native int probeGetGpsLocationInfoHasMatchingInfo();
	private native int probeGetGpsLocationInfoRoadType();
	private native int probeGetGpsLocationInfoHasRoadType();
	private native int probeGetGpsLocationInfoDACooperation();
	private native int probeGetGpsLocationInfoServerDBVersion();
	private native int probeGetGpsLocationInfoHasServerDBVersion();
	private native int probeGetGpsLocationInfoSmartphoneDBVersion();
	private native int probeGetGpsLocationInfoHasSmartphoneDBVersion();
	private native int probeGetGpsLocationInfoRouteIDCode();
	private native int probeGetGpsLocationInfoHasRouteIDCode();
	private native int probeGetGpsLocationInfoDataSources();
	private native int probeGetGpsLocationInfoHasDataSources();
	private native double probeGetGpsLocationInfoGpsOriginLatitude();
	private native int probeGetGpsLocationInfoHasGpsOriginLatitude();
	private native double probeGetGpsLocationInfoGpsOriginLongitude();
	private native int probeGetGpsLocationInfoHasGpsOriginLongitude();
	private native double probeGetGpsLocationInfoGpsOriginSpeed();
	private native int probeGetGpsLocationInfoHasGpsOriginSpeed();
	private native double probeGetGpsLocationInfoGpsOriginBearing();
	private native int probeGetGpsLocationInfoHasGpsOriginBearing();
	private native int probeGetGpsLocationInfoFuelCost();
	private native int probeGetGpsLocationInfoHasFuelCost();
	private native int probeGetGpsLocationInfoEVMode();
	private native int probeGetGpsLocationInfoHasEVMode();
	private native int probeGetGpsLocationInfoEVPower();
	private native int probeGetGpsLocationInfoHasEVPower();
	private native int probeGetGpsLocationInfoEVBattery();
	private native int probeGetGpsLocationInfoHasEVBattery();
	private native int probeGetGpsLocationInfoEconMode();
	private native int probeGetGpsLocationInfoHasEconMode();
	private native double probeGetGpsLocationInfoSideAcceleration();
	private native int probeGetGpsLocationInfoHasSideAcceleration();
	private native double probeGetGpsLocationInfoFrontAcceleration();
	private native int probeGetGpsLocationInfoHasFrontAcceleration();
	private native int probeGetGpsLocationInfoCarInfo();
	private native int probeGetGpsLocationInfoHasCarInfo();
	private native int probeGetGpsLocationInfoWiperInfo();
	private native int probeGetGpsLocationInfoHasWiperInfo();
	private native int probeGetGpsLocationInfoSteerageAngle();
	private native int probeGetGpsLocationInfoHasSteerageAngle();
	private native int probeGetGpsLocationInfoLogPriority();
	private native int probeGetGpsLocationInfoHasLogPriority();
	private native int probeGetGpsLocationInfoMapVersion();
	private native int probeGetGpsLocationInfoHasMapVersion();
	private native int probeGetLocationInfoNaviVersion();
	private native int probeGetGpsLocationInfoHasNaviVersion();
	private native int probeGetLocationInfoMakerId();
	private native int probeGetLocationInfoHasMakerId();
	private native int probeGetLocationInfoProgramId();
	private native int probeGetGpsLocationInfoHasProgramId();
	private native int probeGetLocationInfoPPEngineId();
	private native int probeGetLocationInfoHasPPEngineId();
	private native int probeGetGpsLocationInfoDatum(int type);
	private native int probeGetGpsLocationInfoHasDatum(int type);
	private native void probeInitializeBuffer();
	private native int probeGetBufferCount();
	private native int probeGetManagementBufferCount();
	private native int probeGetLocationBufferCount();
	private native int probeGetFuelBufferCount();
	private native int probeGetCarBufferCount();
	private native int probeGetGpsBufferCount();
	private native int probeGetBuffer(int buffer_no);
	private native int probeAddBuffer(int type);
	private native int probeClearBuffer();
	private native int probeUploaderRequest();
	private native void probeUploaderUploadFinished( int retCode );
	private native int probeUploaderNextUpload();
	private native void probeTimerRequest();
	/**
	 * Both registration natives are invoked from initialize right after probeInitialize.
	 */
	private native void probeRegisterLocationInfoOutputFunc();
	private native void probeRegisterUploadProbeData();
	private native int probeSetDACooperation(int dacooperation);
	
	/**
	 * Package-private. Writes go through the register methods under mLock, and both callback paths
	 * read these fields under the same lock.
	 */
	UpdateLocationInfoCallback cbLocationInfo = null;
	UploadRequestProbeDataCallback cbUploadRequestProbeData = null;
	/**
	 * Volatile, so getLocationInfo on another thread sees the latest assignment without taking
	 * mLock.
	 */
	private volatile LocationInfo mCachedLocationInfoForInternalApi = null;
	
	/**
	 * Source of the access_token that onUploadRequestProbeDataByNative tries first.
	 */
	private ProbeUploader mProbeuploader = null;
	private String mSessionKey = null;
	
	/**
	 * Passed to System.loadLibrary, which on Android maps it to the platform library file name for
	 * that base name.
	 */
	final static String PROBELIBRARY = "ProbeC";
	/**
	 * Number of arrays read from sendFileEda per upload request. It must not exceed
	 * FILENAME_EDA.length, which indexes the entry names.
	 */
	final static int SendFileCnt = 5;
	/**
	 * Name suffixes by array position. The array at index i becomes the entry "<head>-" +
	 * FILENAME_EDA[i] + ".flt".
	 */
	static final String[]FILENAME_EDA = 
	{
		"00",
		"01",
		"11",
		"21",
		"22",
	};
}
