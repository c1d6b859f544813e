/*
 * Exposes the probe library through one process-wide object that forwards every call to a
 * ProbeCore held in a static field. getInstance creates the object and its core on first use.
 * deleteInstance destroys the core and clears both fields, so the next getInstance starts fresh.
 * Each forwarding method returns false, an empty string or nothing when the core is missing, and
 * prints rather than rethrows any Throwable. Upload results come back from the core through
 * onProbeInternalHandler, which passes them to the handler given to registerDelegate.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.content.Context;

public class Probe implements ProbeInternalHandlerCallback {
	
	/**
	 * Kinds of data whose sampling interval can be set through setParamInterval(ProbeInfoType,
	 * int).
	 */
	public enum ProbeInfoType{
		PROBE_INFO_TYPE_UNKNOWN,			/**->更新情報なし **/
		PROBE_INFO_TYPE_LOCATION,			/// 位置情報
		PROBE_INFO_TYPE_GPS,			/// GPS電波状況
		PROBE_INFO_TYPE_VEHICLE,		/// 車両情報
		PROBE_INFO_TYPE_FUEL				/// 燃費情報
	}
	
	private static Probe instance = null;
	/**
	 * Static, so it outlives any one Probe object. The constructors build it only when it is null,
	 * so a second construction reuses the existing core.
	 */
	private static ProbeCore mProbeCore = null;
	
	/**
	 * Upload-result receiver set by registerDelegate. While it is null, results are dropped.
	 */
	private ProbeHandler mProbeHandler = null;
	
	private Probe() {
		try {
			if (mProbeCore == null) {
				mProbeCore = new ProbeCore();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private Probe(Context context) {
		try {
			if (mProbeCore == null) {
				mProbeCore = new ProbeCore(context);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static Probe getInstance() {
		try {
			if (instance == null) {
				instance = new Probe();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	/**
	 * The context matters only on first creation: once an instance exists it is returned as is. A
	 * null context falls back to the no-argument core.
	 */
	public static Probe getInstance(Context context) {
		try {
			if (instance == null) {
				if (context == null) {
					instance = new Probe();
				} else {
					instance = new Probe(context);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	/**
	 * destroy must run before the fields are cleared, because it reaches the core through
	 * mProbeCore. A Probe reference kept by a caller afterwards sees a null core, and its
	 * forwarding calls return false until a later getInstance creates a new core.
	 */
	public static void deleteInstance() {
		try {
			if (instance == null) {
				return;
			}
			
			instance.destroy();
			
			instance = null;
			mProbeCore = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setProbeUploader(ProbeUploader uploader) {
		try {
			if (mProbeCore != null) {
				mProbeCore.setProbeUploader(uploader);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like the other forwarders, this returns the core's result, or false when the core is null or
	 * a Throwable is caught, so false does not tell those cases apart.
	 */
	public boolean initialize() {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.initialize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean start() {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean stop() {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.stop();
        } catch (Throwable e) {
            e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Both flags are handed to the core unchanged; the no-argument stop leaves their handling to
	 * the core.
	 */
	public boolean stop(boolean isUploadRest, boolean isNetworkUse) {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.stop(isUploadRest, isNetworkUse);
        } catch (Throwable e) {
            e.printStackTrace();
		}
		return false;
	}
	
	public void destroy() {
		try {
			if (mProbeCore != null) {
				mProbeCore.destroy();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setUserID(String mid, String nid) {
		try {
			if (mProbeCore == null) {
				return;
			}
			
			mProbeCore.setUserID(mid, nid);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public boolean setParamInterval(int consecutionTime) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.setParamInterval(consecutionTime);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * timeMilli is passed on in milliseconds as given, with no range check here.
	 */
	public boolean setParamInterval(ProbeInfoType t, int timeMilli) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.setParamInterval(t, timeMilli);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setParamGPSInfoUpload(boolean isGPSInfoUpload) {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.setParamGPSInfoUpload(isGPSInfoUpload);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setParamCarInfoUpload(boolean isCarInfoUpload) {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.setParamCarInfoUpload(isCarInfoUpload);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setParamFuelInfoUpload(boolean isFuelInfoUpload) {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.setParamFuelInfoUpload(isFuelInfoUpload);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setParamUploadInterval(int consecutionTime) {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.setParamUploadInterval(consecutionTime);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean reqUpload() {
		try {
			if (mProbeCore == null) {
				return false;
			}

			return mProbeCore.reqUpload();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean cancelUpload() {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.cancelUpload();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A null URL is refused here, before it reaches the core.
	 */
	public boolean setParamUploadURLString(String url) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			if (url == null) {
				return false;
			}
			
			return mProbeCore.setParamUploadURLString(url);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean deleteProbeData() {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.deleteProbeData();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * A null config returns false without calling the core.
	 */
	public boolean setConfig(ProbeLibConfig config) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			if (config == null) {
				return false;
			}
			
			return mProbeCore.setConfig(config);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * An empty string stands for no version, both when the core is missing and on error.
	 */
	public String getVersion() {
		try {
			if (mProbeCore == null) {
				return "";
			}
			
			return mProbeCore.getVersion();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public boolean updateLocationInfo(final ProbeLocationInfo locationInfo) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.updateLocationInfo(locationInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The handler is stored even without a core, but this object is registered with the core only
	 * when one exists. Calling this again just replaces the handler.
	 */
	public void registerDelegate(ProbeHandler delegate) {
		try {
			mProbeHandler = delegate;
			
			if (mProbeCore != null) {
				mProbeCore.registerProbeInternalHandler(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs when the core reports an upload result. With no handler registered, the status is
	 * dropped.
	 */
	@Override
	public void onProbeInternalHandler(ProbeHandler.ProbeDataUploadStatus status) {
		try {
			if (mProbeHandler != null) {
				mProbeHandler.onUploadProbeData(status);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only ff is checked for null; sms reaches the core even if it is null.
	 */
	public boolean setSessionInfo(String ff, String sms) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			if (ff == null) {
				return false;
			}
			
			return mProbeCore.setSessionInfo(ff, sms);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setDACooperation(boolean is) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.setDACooperation(is);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setUseStandardHTTP(boolean is) {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.setUseStandardHTTP(is);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean getUseStandardHTTP() {
		try {
			if (mProbeCore == null) {
				return false;
			}
			
			return mProbeCore.getUseStandardHTTP();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
