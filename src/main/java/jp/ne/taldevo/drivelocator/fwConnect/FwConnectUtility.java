/*
 * Lays out and clears the app's on-device data folders, and converts degree coordinates between
 * two datums. initialize wipes the app files directory except the two listed settings files, then
 * empties the route temp folders under the CommonLib base path. The path getters name the INPV3
 * subfolders that managers write into. setUnzipDatas writes a name-to-content map into one of
 * those folders and returns each saved path. tokyo2World and world2Tokyo apply fixed linear
 * formulas, and japanPointF2worldLocation wraps the first for a PointF.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.graphics.PointF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

public class FwConnectUtility {
    private static final String TAG = "FwConnectUtility";
    /**
     * Resolved once at class load from AppModel's application context, so that context must exist
     * before this class is first used. This field must also stay above noDeletePathList, whose
     * initializer reads it in textual order.
     */
    private static String baseDataDirPath = AppModel.sharedManager().getApplicationContext().getFilesDir().getPath();
    private static final String InpV3Dir = "INPV3";
    /**
     * Files that initialize keeps. Matching uses exact string equality with File.getPath, so
     * another spelling of the same path does not match.
     */
    private static final String[] noDeletePathList = new String[] {baseDataDirPath + "/INP-APP-SETTINGS", baseDataDirPath + "/INP-DA-SETTINGS"};

    private static String getBaseDataDirPath() {
        // INPV3 sits inside baseDataDirPath, so initialize also deletes everything written under
        // these getters.
        return baseDataDirPath + "/" + InpV3Dir;
    }

    public static String getUnzipDatasLinkDataPath() {
        return getBaseDataDirPath() + "/link";
    }

    protected static String getUnzipDatasTrfDataPath() {
        return getBaseDataDirPath() + "/trf";
    }

    protected static String getUnzipDatasGuideDataPath() {
        return getBaseDataDirPath() + "/guide";
    }

    public static String getUnzipDatasRouteCalcPath() {
        return getBaseDataDirPath() + "/route";
    }

    private static String getBaseSdcardPath() {
    	return CommonLib.getBaseDataDirPath();
    }
    /**
     * Route temp folders on the CommonLib base path. initialize removes their entries but not the
     * folders themselves.
     */
    private static String getUnzipDatasRouteCalcSdcardPath() {
        return getBaseSdcardPath() + "/TMP/dg/mainroute";
    }
    private static String getUnzipDatasRouteCalcSdcardPathAutoreroute() {
        return getBaseSdcardPath() + "/TMP/dg/autoreroute";
    }
    private static String getUnzipDatasRouteCalcSdcardPathreroute() {
        return getBaseSdcardPath() + "/TMP/dg/reroute";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteEtc() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/etc";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteFastest() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/fastest";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteFuelsaving() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/fuelsaving";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteGeneral() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/general";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteNotoll() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/notoll";
    }
    private static String getUnzipDatasRouteCalcSdcardPathMultirouteSmart() {
        return getBaseSdcardPath() + "/TMP/dg/multiroute/smart";
    }

    /**
     * Both helpers skip missing folders without error. Any data already written under INPV3 or the
     * route folders is lost.
     */
    public static void initialize() {
        zLog.d(TAG, "initialize() start");
        deleteAndNoFileListSet(new File(baseDataDirPath));
        deleteFiles(getUnzipDatasRouteCalcSdcardPath());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathAutoreroute());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathreroute());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteEtc());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteFastest());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteFuelsaving());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteGeneral());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteNotoll());
        deleteFiles(getUnzipDatasRouteCalcSdcardPathMultirouteSmart());
        zLog.d(TAG, "initialize() end");
    }

    private static void deleteAndNoFileListSet(File f) {
        // A mutable copy is needed because delete removes entries as they match, and the
        // Arrays.asList view rejects remove.
        delete(f, new ArrayList<String>(Arrays.asList(noDeletePathList)));
    }

    /**
     * Works depth-first: children are handled before their directory. File.delete fails on a
     * non-empty directory, so a directory still holding a kept file survives, along with its
     * parents. Only regular files are checked against the list, and each matched path is dropped
     * from it.
     */
    private static void delete(File f, ArrayList<String> noFileDeleteList) {
        if (!f.exists()) {
            zLog.d(TAG, "!f.exists() = " + f.getPath());
            return;
        }
        
        if (f.isFile()) {
            for (Iterator<String> it = noFileDeleteList.iterator(); it.hasNext();) {
                if (f.getPath().equals(it.next())) {
                    it.remove();
                    return;
                }
            }
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                delete(files[i], noFileDeleteList);
            }
            // The files directory itself is kept. Every other emptied directory, such as INPV3 and
            // its subfolders, is removed.
            if (!f.getPath().equals(baseDataDirPath)) {
                zLog.d(TAG, "delete directory = " + f.getPath());
                f.delete();
            }
            
        }
    }

    /**
     * Same walk without a keep list: every file below f is deleted, then each directory except
     * baseDataDirPath.
     */
    private static void delete(File f) {
        if (!f.exists()) {
            zLog.d(TAG, "!f.exists() = " + f.getPath());
            return;
        }
        
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
            if (!f.getPath().equals(baseDataDirPath)) {
                zLog.d(TAG, "delete directory = " + f.getPath());
                f.delete();
            }
        }
    }

    /**
     * Writes each entry to filePath/key, creating filePath and its parents if absent. Returns a
     * map from key to written path for the entries that succeeded, or null when either argument is
     * null. Keys ending in .txt, .json or .xml must map to a String, encoded with the platform
     * default charset; any other key must map to byte[]. An entry that fails (wrong value type, a
     * key escaping the directory, or a subdirectory in the key that doesn't exist) is logged and
     * left out of the result, and the loop continues. Existing files are overwritten.
     */
    public static HashMap<String, String> setUnzipDatas(String filePath, HashMap<String, Object> unzipDatas) {
        if (filePath == null || unzipDatas == null) {
            zLog.d(TAG, "filePath == null || unzipDatas == null");
            return null;
        }

        for (Iterator<String> it = unzipDatas.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            zLog.d(TAG, "setUnzipDatas unzipDatas.key = " + key);
        }

        HashMap<String, String> unzipDatasPath = new HashMap<String, String>();

        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
            zLog.d(TAG, "make dir");
        }
        for (Iterator<String> it = unzipDatas.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            zLog.d(TAG, " fileDir = " + fileDir);
            BufferedOutputStream bos = null;
            try {
                File outFile = new File(fileDir + "/" + key);
                zLog.d(TAG, " outFile = " + outFile);
                // A key such as ../x canonicalizes outside fileDir. The IOException lands in the
                // catch below, so only that entry is skipped.
                if (!isInsideDir(fileDir, outFile)) {
                    throw new IOException("invalid entry name: " + key);
                }
                FileOutputStream fos = new FileOutputStream(outFile);
                bos = new BufferedOutputStream(fos);
                if (key.endsWith(".txt") || key.endsWith(".json") || key.endsWith(".xml")) {
                // Text goes straight to fos, bypassing bos; closing bos in finally still closes
                // fos.
                fos.write(((String)unzipDatas.get(key)).getBytes());
                } else {
                    bos.write((byte[])unzipDatas.get(key));
                }
                bos.flush();
                unzipDatasPath.put(key, outFile.getPath());
            } catch (Exception e) {
                zLog.e(TAG, "setUnzipDatas: Exception[" + e.toString()
                        + "]");
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ioe) {
                        zLog.e(TAG, "setUnzipDatas: Exception[" + ioe.toString()
                                + "]");
                    }
                }
            }
        }
        zLog.d(TAG, "unzipDatasPath set");
        return unzipDatasPath;
    }

    /**
     * Canonical paths resolve .. and symbolic links. The appended separator stops a sibling with a
     * longer name from passing: base /a/guide would otherwise accept /a/guide2/x. The directory
     * itself yields false, because its canonical path lacks the trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Shifts each coordinate by a linear mix of both inputs plus a constant. Example: lat 35, lon
     * 139 gives lat 35 − 0.00374325 + 0.002427496 + 0.0046017 = 35.003285946 and lon 139 −
     * 0.00161133 − 0.011542977 + 0.01004 = 138.996885693. The result array is ordered {lat, lon}.
     */
    public static BigDecimal [] tokyo2World(BigDecimal lat, BigDecimal lon) {
        double dLat = lat.doubleValue();
        double dLon = lon.doubleValue();
        
        double dLatW = dLat - 0.00010695 * dLat + 0.000017464 * dLon + 0.0046017;
        double dLonW = dLon - 0.000046038 * dLat - 0.000083043 * dLon + 0.01004;
        
        double[] dLatLon = {dLatW, dLonW};
        BigDecimal[] result = {new BigDecimal(dLatLon[0]), new BigDecimal(dLatLon[1])};
        return result;
    }
    
    /**
     * Close to the inverse of tokyo2World: feeding it 35.003285946, 138.996885693 returns about
     * 35.00000007 and 139.0000000. The result is also ordered {lat, lon}.
     */
    public static BigDecimal [] world2Tokyo(BigDecimal lat, BigDecimal lon) {
        double dLat = lat.doubleValue();
        double dLon = lon.doubleValue();
        
        double dLatJ = 0.000106961 * dLat + dLat - 0.000017467 * dLon - 0.004602017;
        double dLonJ = 0.000046047 * dLat + dLon + 0.000083049 * dLon - 0.010041046;
        
        double[] dLatLon = {dLatJ, dLonJ};
        BigDecimal[] result = {new BigDecimal(dLatLon[0]), new BigDecimal(dLatLon[1])};
        return result;
    }
    
    /**
     * x is taken as longitude and y as latitude. The float values pass through double and
     * BigDecimal, and the converted pair overwrites both through the same setters.
     */
    public static LocationCoordinate2D japanPointF2worldLocation(PointF japanPoint) {
        LocationCoordinate2D worldPoint = new LocationCoordinate2D();
        worldPoint.setLocationLongitude(japanPoint.x);
        worldPoint.setLocationLatitude(japanPoint.y);
        BigDecimal[] latLon = FwConnectUtility.tokyo2World(new BigDecimal(worldPoint.getLocationLatitude()), new BigDecimal(worldPoint.getLocationLongitude()));
        worldPoint.setLocationLongitude(latLon[1].doubleValue());
        worldPoint.setLocationLatitude(latLon[0].doubleValue());
        return worldPoint;
    }

    /**
     * Deletes only the direct children of path. For a missing directory, listFiles returns null
     * and nothing happens. File.delete fails on a child directory that still has contents, so such
     * subdirectories remain.
     */
    private static void deleteFiles(String path) {
    	File routeDir = new File(path); 
    	File[] routeFiles = routeDir.listFiles();
    	if (routeFiles != null) {
	    	for (File routeFile : routeFiles) {
	    		routeFile.delete();
	    	}
    	}
    }

}
