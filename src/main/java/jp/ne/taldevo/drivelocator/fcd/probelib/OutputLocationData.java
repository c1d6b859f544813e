/*
 * Writes one ProbeLocationInfo as a single comma-separated line appended to a file named by the
 * caller, creating the parent directory when needed. The constructor prepares the date format used
 * for the first column. outData builds the whole line in memory, then opens, writes and closes the
 * file on each call.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;

public class OutputLocationData {

	/**
	 * The pattern puts milliseconds after the last colon, as in 12:03:45:007. It stays null if
	 * construction failed, and outData then fails inside its catch.
	 */
	private SimpleDateFormat mSdf = null;
	
	/**
	 * The context argument is not used by this constructor.
	 */
	public OutputLocationData(Context context) {
		try {
			mSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any error, such as a null file name, a name with no parent or a null mSdf, is caught and
	 * printed. Only false is ever returned, so success or failure shows only through the printed
	 * trace.
	 */
	public boolean outData(String aFileName, ProbeLocationInfo probeLocationInfo) {
		try {
			FileOutputStream fos;
		    File file = new File(aFileName);
		    // With ownerOnly false, these calls ask for write and read access for every user.
		    // mkdir below makes only the last directory level, so that directory's parent must
		    // already exist.
		    file.setWritable(true, false);			
			file.getParentFile().mkdir();			//ディレクトリが無ければ作成する
			file.setReadable(true, false);
			
			StringBuilder sb = new StringBuilder();
			
		    // Thirty-five columns in fixed order. The time appears twice: first formatted by mSdf,
		    // and again as its raw value in the eleventh column.
		    sb.append(mSdf.format(probeLocationInfo.getTime())).append(",");
		    sb.append(probeLocationInfo.getDataSources()).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getNaviSoftVersion())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getMapVersion())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getServerDBVersion())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getSmartphoneDBVersion())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getMakerID())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getProgramID())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getPPEngineID())).append(",");
		    sb.append(probeLocationInfo.getDatum()).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getTime())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getLatitude())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getLongitude())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getBearing())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getSpeed())).append(",");
		    sb.append(probeLocationInfo.getRoadType()).append(",");
		    sb.append(probeLocationInfo.getMatchingInfo()).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getAltitude())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getGpsOriginLatitude())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getGpsOriginLongitude())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getGpsOriginBearing())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getGpsOriginSpeed())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getAccuracy())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getRouteIDCode())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getFuelCost())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getEVPower())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getEVBattery())).append(",");
		    sb.append(probeLocationInfo.getEconMode()).append(",");
		    sb.append(probeLocationInfo.getEVMode()).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getCarInfo())).append(",");
		    sb.append(probeLocationInfo.getWiperInfo()).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getSteerageAngle())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getFrontAcceleration())).append(",");
		    sb.append(String.valueOf(probeLocationInfo.getSideAcceleration())).append(",");
		    sb.append(probeLocationInfo.getLogPriority());
	
		    sb.append("\n");	// 改行
	
		    // Append mode keeps earlier lines. Each line ends in LF alone, unlike the CR LF lines
		    // of LocationInfoFile.
		    fos = new FileOutputStream( file , true);
		    try {
		    OutputStreamWriter ow = new OutputStreamWriter(fos,"UTF-8");
		    BufferedWriter bw = new BufferedWriter(ow);	
		    bw.write(sb.toString());
		    bw.flush();
		    bw.close();
		    } finally {
		    	// The finally closes the stream even if writing throws. After a normal bw.close
		    	// the stream is already closed, and this second close does nothing.
		    	fos.close();
		    }
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
