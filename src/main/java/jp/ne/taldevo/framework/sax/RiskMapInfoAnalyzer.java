/*
 * Decodes a little-endian binary risk map into a RiskMapInfo. analyze reads a header with a mesh
 * count and one 8-byte entry per mesh, then the deceleration records. The records are stored one
 * after another, mesh by mesh, at 12 bytes each. readHeader and readDecelerateData pass the
 * running byte offset along, and each returns ERROR on any exception. The result is built fresh on
 * each analyze call and read back through getRiskMapInfo.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.RiskMapInfo;
import jp.ne.taldevo.framework.bean.RiskMapInfo.DecelerateData;
import jp.ne.taldevo.framework.bean.RiskMapInfo.MeshData;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

public class RiskMapInfoAnalyzer {

    private static final boolean DEBUG_LOG_OUT = false;

    /**
     * Also used as the failure value of the offset-returning readers, since a real offset here
     * never goes below zero.
     */
    public static final int ERROR = -1;

    public static final int OK = 0;

    /**
     * Widths accepted by swapInt; any other width logs a warning and yields 0.
     */
    public static final int SIZE_OF_BYTE = 1;

    public static final int SIZE_OF_SHORT = 2;

    public static final int SIZE_OF_WORD = 4;

    /**
     * Null before the first analyze call; after a failed analysis it holds a partly filled object.
     */
    private RiskMapInfo riskMapInfo = null;

    /**
     * 注意点：
     * リトルエンディアンとして読み込む
     * 
     * @param srcdata 変換元のバイト列
     * @param size バイト数（1, 2, 4）
     * @return 変換結果（サイズ不正時は0）
     */
    private int swapInt(byte[] srcdata, int size) {
        int result = 0;

        if (size == SIZE_OF_BYTE) {
            result = (srcdata[0] & 0xFF);
        } else if (size == SIZE_OF_SHORT) {
            // Masks stop Java's signed bytes from sign-extending; for example the bytes 0x34, 0x12
            // give 0x1234, which is 4660.
            result = (srcdata[0] & 0xFF) | ((srcdata[1] << 8) & 0xFF00);
        } else if (size == SIZE_OF_WORD) {
            // The fourth byte lands in bit 31, so a high bit set there gives a negative int; for
            // example the bytes 01 00 00 80 give 0x80000001.
            result = (srcdata[0] & 0x000000FF) | ((srcdata[1] << 8) & 0x0000FF00)
                    | ((srcdata[2] << 16) & 0x00FF0000) | ((srcdata[3] << 24) & 0xFF000000);
        } else {
            LogO.w("input buffer error");
        }
        return result;
    }

    /**
     * 度・分・秒・度未満と符号を詰めた値を度に変換する
     * 
     * @param value 位置情報の値
     * @return 度
     */
    private double readSpotLocationData(int value) {
        int degree = 0;
        int min = 0;
        int sec = 0;
        int msec = 0;
        int signFlg = 0;
        double degreeCalc = 0;

        // 度・分・秒・度未満となる形でそれぞれを算出
        degree = (value & 0x000000FF);
        // Bit layout: bits 0-7 degrees, 8-13 minutes, 14-19 seconds, 20-26 the fraction part, bit
        // 27 sign, with bits 28-31 ignored; for example 10275 (35 + 40<<8) gives 35 degrees and 40
        // minutes.
        min = (value >> 8) & 0x3F;
        sec = (value >> 14) & 0x3F;
        msec = (value >> 20) & 0x7F;
        // ~0xFFFFFFFE equals 1, so only bit 27 is kept.
        signFlg = (value >> 27) & ~0xFFFFFFFE;

        // 度、分、秒、度未満を10進数に変換
        degreeCalc = Utility.datumUnitDmsToDegree(degree, min, sec, msec);

        // 符号を設定
        if (signFlg > 0) {
            // A set sign bit makes the converted degrees negative.
            degreeCalc *= -1;
        }

        return degreeCalc;
    }

    /**
     * リスクマップ情報の解析処理を行う
     * 
     * @return OK または ERROR
     */
    public int analyze(byte[] b) {
        DLOG("=========== analyze start ============");
        // A new result object for each call, so nothing from an earlier analysis carries over.
        riskMapInfo = new RiskMapInfo();
        int ofs = 0;

        // ヘッダーの読出し
        ofs = readHeader(b, ofs);
        // ERROR here covers any exception, such as reading past the end of b; otherwise ofs is the
        // first byte after the header.
        if (ofs == ERROR) {
            return ERROR;
        }

        // 減速データの読出し
        ofs = readDecelerateData(b, ofs);
        if (ofs == ERROR) {
            return ERROR;
        }   
        
        // The whole input array is kept as well, but only once both stages have succeeded.
        riskMapInfo.setRowData(b);

        return OK;
    }

    /**
     * Layout: a 4-byte mesh count, then for each mesh a 2-byte number, a 2-byte record count and a
     * 4-byte offset; for example a count of 2 makes the header 4 + 2*8 = 20 bytes.
     */
    private int readHeader(byte[] b, int ofs) {
        
        try {
            // メッシュ数のセット
            int meshTotalCnt = 0;
            // Read as a signed int, so a negative count runs the loop zero times.
            meshTotalCnt = swapInt(Utility.copyOfSubbytes(b, ofs, SIZE_OF_WORD), SIZE_OF_WORD);
            ofs += SIZE_OF_WORD;
            riskMapInfo.setMeshNum(meshTotalCnt);
            DLOG("** header ** mesh num : " + meshTotalCnt);

            // 読出し処理
            ArrayList<MeshData> list = new ArrayList<MeshData>();
            for(int i=0; i < meshTotalCnt; i++){
                MeshData meshData = new MeshData();
                //メッシュNO
                int meshNum = 0;
                meshNum = swapInt(Utility.copyOfSubbytes(b, ofs, SIZE_OF_SHORT), SIZE_OF_SHORT);
                ofs += SIZE_OF_SHORT;
                DLOG("** mesh No.[" + i + "] : " + meshNum);
                
                //データ数
                int decelerateDataCnt = 0;
                // readDecelerateData later reads this many 12-byte records for the mesh.
                decelerateDataCnt = swapInt(Utility.copyOfSubbytes(b, ofs, SIZE_OF_SHORT), SIZE_OF_SHORT);
                ofs += SIZE_OF_SHORT;
                meshData.setDataNum(decelerateDataCnt);
                DLOG("** mesh data num[" + i + "] : " + decelerateDataCnt);
                
                //オフセット値
                int meshDataOfs = 0;
                meshDataOfs = swapInt(Utility.copyOfSubbytes(b, ofs, SIZE_OF_WORD), SIZE_OF_WORD);
                ofs += SIZE_OF_WORD;
                DLOG("** mesh ofs[" + i + "] : " + meshDataOfs);
                list.add(meshData);                
            }            
            // The list order follows the mesh order, which readDecelerateData relies on when it
            // looks up meshes by index.
            riskMapInfo.setMeshDataList(list);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
        return ofs;
    }

    /**
     * Each record is 4 bytes of longitude, 4 of latitude, 1 of direction and 1 of speed, followed
     * by 2 bytes that are not read. For example, meshes of 3 and 2 records after a 20-byte header
     * end at offset 20 + 5*12 = 80.
     */
    private int readDecelerateData(byte[] b, int ofs) {
        int ofsTmp = ofs;
        try {
            for (int i = 0; i < riskMapInfo.getMeshNum(); i++) {
                ArrayList<DecelerateData> list = new ArrayList<DecelerateData>();
                MeshData meshData = riskMapInfo.getMeshDataList().get(i);
                for (int j = 0; j < meshData.getDataNum(); j++) {
                    DecelerateData decelerateData = new DecelerateData();

                    // Longitude comes before latitude in a record, while LocationCoordinate2D
                    // takes latitude first.
                    int iLongitude = swapInt(Utility.copyOfSubbytes(b, ofsTmp, SIZE_OF_WORD), SIZE_OF_WORD);
                    int iLatitude = swapInt(Utility.copyOfSubbytes(b, ofsTmp + 4, SIZE_OF_WORD), SIZE_OF_WORD);
                    double dLongitude = readSpotLocationData(iLongitude);
                    double dLatitude= readSpotLocationData(iLatitude);
                    DLOG("** data[" + i + "][" + j + "]: lat  : " + dLatitude);
                    DLOG("** data[" + i + "][" + j + "]: lon  : " + dLongitude);
                    LocationCoordinate2D location = new LocationCoordinate2D("", dLatitude, dLongitude);
                    decelerateData.setLocation(location);

                    int direction = swapInt(Utility.copyOfSubbytes(b, ofsTmp + 8, SIZE_OF_BYTE), SIZE_OF_BYTE);
                    decelerateData.setDirection(direction);
                    DLOG("** data[" + i + "][" + j + "]: dir  : " + direction);

                    int speed = swapInt(Utility.copyOfSubbytes(b, ofsTmp + 9, SIZE_OF_BYTE), SIZE_OF_BYTE);
                    decelerateData.setSpeed(speed);
                    DLOG("** data[" + i + "][" + j + "]: spd  : " + speed);
                    
                    ofsTmp += 12;
                    list.add(decelerateData);
                }   
                meshData.setDataList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
        return ofsTmp;
    }

    /**
     * @return the riskMapInfo
     */
    public RiskMapInfo getRiskMapInfo() {
        return riskMapInfo;
    }

    /**
     * @param riskMapInfo
     *            the riskMapInfo to set
     */
    public void setRiskMapInfo(RiskMapInfo riskMapInfo) {
        this.riskMapInfo = riskMapInfo;
    }

    // デバッグログ出力（出力しない）
    private void DLOG(String message) {
    }
}
