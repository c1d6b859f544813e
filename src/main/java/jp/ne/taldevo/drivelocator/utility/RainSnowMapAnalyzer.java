/*
 * Decodes rain and snow map binary data into RainSnowMapMeshData, either from a file in the app's
 * files directory or from a byte array. parseBinary reads a 6-byte header holding two
 * little-endian counts, then that many mesh lists. analyzeMeshList splits each list into 17-byte
 * records, and analyzeMesh turns each record into four packed coordinates and one weather byte.
 * The latest result and file name sit in static fields shared by all instances, getInstance hands
 * out one shared object, and parsing runs on the calling thread.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.utility.RainSnowMapMesh.Rainfall;
import jp.ne.taldevo.drivelocator.utility.RainSnowMapMesh.WeatherType;
import jp.ne.taldevo.framework.util.Utility;

public class RainSnowMapAnalyzer extends AsyncTask<Object,Object,Object>{

	/** TAG名(地図ライブラリ) */
	private static final String TAG = "V3MAP";
	
	private static final String SUB_DIR = "INPV3/link/";

	/**
	 * 17 bytes per mesh: four 4-byte coordinates and one weather byte, matching what analyzeMesh
	 * reads.
	 */
	private final int MESH_BYTE_SIZE = 17;

	private static RainSnowMapMeshData rainSnowMapMeshData = new RainSnowMapMeshData();

	/** 解析対象ファイル名 */
	private static String fileName = null;

	private static RainSnowMapAnalyzer obj = new RainSnowMapAnalyzer();

	/**
	 * コンストラクタ. 本クラスのインスタンスを初期化します。
	 */
	public RainSnowMapAnalyzer() {

	}

	/**
	 * インスタンス取得.
	 * 
	 * @return インスタンス
	 */
	public static RainSnowMapAnalyzer getInstance() {
		return obj;
	}

	/**
	 * 雨雪地図バイナリファイルを解析する.
	 * 
	 * @param str
	 *            解析対象の雨雪地図ファイルのフルパス
	 * @param ami
	 * 			  MainActivity
	 * @return 雨雪地図解析結果
	 */
	public RainSnowMapMeshData startParse(String str, MainActivity ami) {
		zLog.d(TAG, "startParse(" + str + ")");

		// ファイル名を取得
		File file = new File(str);
		// Only the file name of str is used; the file is always opened from SUB_DIR under the
		// app's files directory.
		fileName = file.getName();

		BufferedInputStream bis = null;

		FileInputStream fis = null;
		try {
			Context context = ami.getApplicationContext();
			File filesDir = context.getFilesDir();
			File dir = new File(filesDir, SUB_DIR);
			file = new File(dir, fileName);
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);

			byte[] inbuf = new byte[fis.available()];
			bis.read(inbuf, 0, fis.available());

			// バイナリ解析
			rainSnowMapMeshData = parseBinary(inbuf);

		} catch (IOException e) {

			zLog.e(TAG, "startParse: Exception[" + e.toString() + "]");

			zLog.e(TAG, "File open error! " + e.toString());
			// On an I/O failure, both the return value and the shared static result become null.
			rainSnowMapMeshData = null ;

		} finally {
			try {
				// Closing the BufferedInputStream also closes the FileInputStream it wraps, so the
				// file stream is closed directly only when the buffered stream was never created.
				if (bis != null) {
					bis.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				zLog.e(TAG, "startParse: close Exception[" + e.toString() + "]");
			}
		}

		return rainSnowMapMeshData;
	}
	
	public RainSnowMapMeshData startParse(byte[] rainSnowData) {
		zLog.d(TAG, "startParse");
		rainSnowMapMeshData = parseBinary(rainSnowData);
		return rainSnowMapMeshData;
	}

	private RainSnowMapMeshData parseBinary(byte[] allBuffer) {
		RainSnowMapMeshData binaryParser = new RainSnowMapMeshData();

		// ヘッダ6バイトの後からメッシュリストが続く
		int index = 6;

		// ヘッダのオフセット2と4にある2バイトの件数を取得
		byte[] b = Utility.copyOfSubbytes(allBuffer, 2, 2);
		// Header bytes 0 and 1 are not read. The two counts are added together, e.g. 3 and 2 give
		// five mesh lists.
		short szTemp_1 = toLittleEndian(b).getShort();
		
		b = Utility.copyOfSubbytes(allBuffer, 4, 2);
		short szTemp_2 = toLittleEndian(b).getShort();
		
		// mesh_list_size[]と mesh_list[]の組を順に読む
		List<List<RainSnowMapMesh>> timeList = new ArrayList<List<RainSnowMapMesh>>();
		for (int i = 0 ; i < (szTemp_1 + szTemp_2); i++) {
		
		
			// Each list starts with its own 2-byte mesh count. A count of 4 is followed by 4 × 17
			// = 68 bytes, so index advances by 70 in total.
			b = Utility.copyOfSubbytes(allBuffer, index, 2);
			index += 2;
			short szTemp = toLittleEndian(b).getShort();

			byte[] meshListBuff = Utility.copyOfSubbytes(allBuffer, index, szTemp * MESH_BYTE_SIZE);
			index += szTemp * MESH_BYTE_SIZE;
			List<RainSnowMapMesh> meshList = analyzeMeshList(meshListBuff, szTemp);
			timeList.add(meshList);
		}

		binaryParser.setTimeList(timeList);
		
		return binaryParser;

	}

	private List<RainSnowMapMesh> analyzeMeshList(byte[] buffer, int meshCount) {
		List<RainSnowMapMesh> allMesh = new ArrayList<RainSnowMapMesh>();
		int index = 0;

		for (int meshNo = 0; meshNo < meshCount; meshNo++) {
			byte[] meshBuffer = Utility.copyOfSubbytes(buffer, index, MESH_BYTE_SIZE);
			index += MESH_BYTE_SIZE;

			RainSnowMapMesh mesh = analyzeMesh(meshBuffer);

			allMesh.add(mesh);
		}

		return allMesh;
	}

	private RainSnowMapMesh analyzeMesh(byte[] buffer) {
		RainSnowMapMesh mesh = new RainSnowMapMesh();

		int index = 0;

		byte[] b = Utility.copyOfSubbytes(buffer, index, 4);
		index += 4;
		// Coordinates arrive in the order SW latitude, SW longitude, NE latitude, NE longitude,
		// and getItude decodes each one.
		int tempItude = toLittleEndian(b).getInt();
		int iLat_SW = getItude(tempItude);

		b = Utility.copyOfSubbytes(buffer, index, 4);
		index += 4;
		tempItude = toLittleEndian(b).getInt();
		int iLon_SW = getItude(tempItude);
		
		b = Utility.copyOfSubbytes(buffer, index, 4);
		index += 4;
		tempItude =  toLittleEndian(b).getInt();
		int iLat_NE = getItude(tempItude);

		b = Utility.copyOfSubbytes(buffer, index, 4);
		index += 4;
		tempItude = toLittleEndian(b).getInt();
		int iLon_NE = getItude(tempItude);

		mesh.setLatSW(iLat_SW);
		mesh.setLonSW(iLon_SW);
		mesh.setLatNE(iLat_NE);
		mesh.setLonNE(iLon_NE);

		b = Utility.copyOfSubbytes(buffer, index, 1);
		// Masking with 255 keeps the byte unsigned. Example: 0x43 gives weather type 1 (Rain) from
		// its top two bits and rainfall 3 (Over10mm) from its low six bits.
		int temp = (b[0] & 255);
		WeatherType weatherType = getWeatherType(temp);
		Rainfall rainfall = getRainfall(temp);
		mesh.setWeatherType(weatherType);
		mesh.setRainfall(rainfall);

		return mesh;
	}

	private WeatherType getWeatherType(int weatherType) {
		weatherType >>= 6;
		weatherType &= 3;
		return WeatherType.valueOf(weatherType);
	}

	private Rainfall getRainfall(int rainFall) {
		rainFall &= 63;
		return Rainfall.valueOf(rainFall);
	}

	private int getItude(int itude) {
		int unit = itude & 255;
		// Bit layout of the packed value: bits 0–7, 8–13, 14–19 and 20–26 are passed to
		// Utility.datumUnitDmsToDegree, and bit 27 is the sign.
		int secondFactor = (itude >>= 8) & 63;
		int firstFactor = (itude >>= 6) & 63;
		int integer = (itude >>= 6) & 127;
		boolean minus = ((itude >>= 7) & 1) > 0;
		// The converted value is multiplied by 1E6, negated when the sign bit is set, and
		// truncated to int.
		return (int)(Utility.datumUnitDmsToDegree(unit, secondFactor, firstFactor, integer) * 1E6 * (minus ? -1 : 1));
	}

	private ByteBuffer toLittleEndian(byte[] bs) {
		// ByteBuffer.wrap shares the array and starts at position 0, so getShort or getInt reads
		// the first bytes of bs in little-endian order.
		ByteBuffer buf = ByteBuffer.wrap(bs);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		return buf;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

}
