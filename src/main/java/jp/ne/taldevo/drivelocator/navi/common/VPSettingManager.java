/*
 * Reads key=value settings from VPSetting.ini in a given base directory into a singleton, and
 * exposes some of them through static getters. init builds a new instance and parses the file line
 * by line. Each line is trimmed, and lines starting with ';' or '[' are skipped. Recognised keys
 * are parsed as int or float, and unknown keys are ignored. If the file is missing, the defaults
 * stay. Any other exception ends parsing, but values already read are kept.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class VPSettingManager {
//子スレッドから触りたい変数等は[static]を付けてください
	
	// *** settings *** //

	private static VPSettingManager mSingleton = null;

	/**
	 * -1 marks instance settings that the file did not set.
	 */
	private int VP_LoadMode = -1;
	private int VP_EnableOutput_VPSensorLog = -1;
	public static int VP_Enable_VPSensorLog_ListPlay = 0;
	private int VP_Enable_MMLog = -1;
	/**
	 * No key in the file sets this field, and it is private, so getGPSRequestMinTime returns 1000.
	 */
	private static int mGPSRequestMinTime = 1000;
	private int VP_Enable_Monitor = -1;
	
	/**
	 * The default 0 matches GPS_RELIABILITY_JUDGE_GPS_ACCURACY.
	 */
	private static int VP_ReliabilityJudgeMode = 0;
	private static float VP_ReliabilityJudgeAccuracyValue = 10.0f;
	private static float VP_ReliabilityJudgeSnrValue = 25.0f;
	
	public static final int OFF = 0;
	public static final int ON = 1;
	
	/**
	 * The file name is appended directly, so baseDir must end with a path separator.
	 */
	private static String USER_BASEDIR;
	private final static String VPSETTING_FILENAME = "VPSetting.ini";
	
	// GPS受信信頼性識別処理について
	public static final int GPS_RELIABILITY_JUDGE_GPS_ACCURACY = 0;
	public static final int GPS_RELIABILITY_JUDGE_GPS_SNR = 1;
	public static final int GPS_RELIABILITY_JUDGE_GPS_COUNT = 2;
	

	private VPSettingManager() {
		mSingleton = this;
	}
	
	
	/**
	 * Each call replaces the singleton. Static fields are not reset, so a key missing from a later
	 * file keeps the value read earlier.
	 */
	public static void init(String baseDir) {
		mSingleton = new VPSettingManager();
		mSingleton.VPSettingInitializes(baseDir);
	}
	
	
	
	private void VPSettingInitializes(String baseDir){
		InputStream VCInputStream = null;
		BufferedReader VCInputStreamReader = null;
		try {
			
			USER_BASEDIR = baseDir;

			
			VCInputStream = new FileInputStream(USER_BASEDIR + VPSETTING_FILENAME);
			VCInputStreamReader = new BufferedReader(new InputStreamReader(VCInputStream));
			String VCreaderLine;
			while ( (VCreaderLine = VCInputStreamReader.readLine()) != null) {
				String reads = CustomTrim(VCreaderLine);
				if (reads.length() > 0){
					// The prefix test uses the first character after trimming, so indented
					// comments and section headers are skipped too.
					if (!((reads.substring(0, 1)).equals(";"))
							&& (!((reads.substring(0, 1)).equals("[")))) {
						// VPLoadの設定のLoadMode
						if (reads.split("=")[0].trim().equals("VP_LoadMode")) {
							// Only the text between the first and second '=' is used. A line
							// without '=' throws ArrayIndexOutOfBoundsException, and a non-number
							// throws NumberFormatException. Both land in the generic catch and
							// stop reading. If a key repeats, the later line wins.
							VP_LoadMode = Integer.parseInt(reads.split("=")[1].trim());
						}
						// VPLoadの設定のVPSensorLog
						if (reads.split("=")[0].trim().equals("VP_EnableOutput_VPSensorLog")) {
							VP_EnableOutput_VPSensorLog = Integer.parseInt(reads.split("=")[1].trim());
						}
						if (reads.split("=")[0].trim().equals("VP_Enable_VPSensorLog_ListPlay")) {
							VP_Enable_VPSensorLog_ListPlay = Integer.parseInt(reads.split("=")[1].trim());
						}
						// VPLoadの設定のMMログ
						if (reads.split("=")[0].trim().equals("VP_Enable_MMLog")) {
							VP_Enable_MMLog = Integer.parseInt(reads.split("=")[1].trim());
						}
						if (reads.split("=")[0].trim().equals("VP_Enable_BTMon")) {
							VP_Enable_Monitor = Integer.parseInt(reads.split("=")[1].trim());
						}
						
						// GPS受信信頼性識別処理について
						// GPS_ReliabilityJudgeMode
						if (reads.split("=")[0].trim().equals("VP_Gps_ReliabilityJudgeMode")) {
							VP_ReliabilityJudgeMode = Integer.parseInt(reads.split("=")[1].trim());
						}
						// GPS_ReliabilityJudgeAccuracyValue
						if (reads.split("=")[0].trim().equals("VP_Accuracy_FineValue")) {
							VP_ReliabilityJudgeAccuracyValue = Float.parseFloat(reads.split("=")[1].trim());
						}
						// GPS_ReliabilityJudgeSnrValue
						if (reads.split("=")[0].trim().equals("VP_Snr_FineValue")) {
							VP_ReliabilityJudgeSnrValue = Float.parseFloat(reads.split("=")[1].trim());
						}						
					}
				}
			}
		} catch (FileNotFoundException e) {
			// もし存在しない場合はスルー。
			zLog.d("file not found for VPSetting.ini");
		} catch (Exception e) {
			zLog.e(e);
		} finally {
			
			// Closing the BufferedReader also closes the wrapped stream, so the second close is a
			// repeat.
			if (VCInputStreamReader != null) {
				try {
					VCInputStreamReader.close();
				} catch (IOException e) {
					zLog.e(e);
				}
			}
			if (VCInputStream != null) {
				try {
					VCInputStream.close();
				} catch (IOException e) {
					zLog.e(e);
				}
			}
		}
		// VPSensorLog_ListPlayがONの場合、VPLoadModeを強制的にONにする
		if (VP_Enable_VPSensorLog_ListPlay == ON) {
			VP_LoadMode = ON;
		}
	}

	public String CustomTrim(String s) {
		String retMojiretu = s.replaceAll("\\t", "");
		if (retMojiretu != "" && retMojiretu != null) {

			StringBuilder s1 = new StringBuilder(retMojiretu);

			for (int i = s1.length() - 1; i >= 0; i--) {
				if (s1.charAt(i) == '　' || s1.charAt(i) == ' ') {
					s1.deleteCharAt(i);
				} else {
					break;
				}
			}
			StringBuilder s2 = new StringBuilder(s1.toString());
			while (s2.length() > 0 && (s2.charAt(0) == '　' || s2.charAt(0) == ' ')) {
				s2.deleteCharAt(0);
			}
			return s2.toString();

		} else {
			return "";
		}
	}

	
	// ---------------------------- *** get Methods *** --------------------------- //
	
	
	public static int getGpsReliabilityJudgeMode(){
		// These getters are static, so they return the defaults until init has read a file.
		return VP_ReliabilityJudgeMode;
	}	
	public static float getGpsReliabilityJudgeSnrValue(){
		return VP_ReliabilityJudgeSnrValue;
	}
	public static float getGpsReliabilityJudgeAccuracyValue(){
		return VP_ReliabilityJudgeAccuracyValue;
	}
	
	public static int getGPSRequestMinTime(){
		return mGPSRequestMinTime;
	}
	
}
