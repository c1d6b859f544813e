/*
 * Appends location samples as comma-separated text lines to a rotating set of .txt files under a
 * fixed external-storage directory. initialize picks the existing file with the greatest name as
 * the current one and sets the file count and size limit. Each write first calls cheakSavePath,
 * which relies on AbstractFile's path check and starts a new file once the current one passes the
 * limit, and then appends one line. Both write overloads share the same line layout and timestamp
 * formatting.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.location.Location;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocationInfoFile extends AbstractFile {
	
	/**
	 * Computed once, when the class loads, from the external storage root; initialize turns it
	 * into mDirectory.
	 */
	static String DIRECTORYPATH = Environment.getExternalStorageDirectory() + "/Tmp_Probe/LocationInfo/";
	
    private final String FILE_EXTENSION = ".txt";				/**< ファイル拡張子: .txt */
    private final int MINIMUM_FILENUM = 2;					/**< 最小ファイル作成数 */
    private final int MAXIMUM_FILESIZE = 300;				/**< 最大ファイルサイズ(KB) */
    private final int FILESIZE_UNIT = 1024;					/**< MB/KB用定数 */
    /**
     * Fallback used when initialize gets a file count below MINIMUM_FILENUM.
     */
    private int mDefaultFileNum = 2;						/**< デフォルトの作成ファイル数 */
    /**
     * Byte limit tested in cheakSavePath. initialize replaces it only when its KB argument is
     * positive.
     */
    private int mMaxFileSize = 300 * 1024;					/**< 最大ファイルサイズ(Byte) */

	public LocationInfoFile() {
        /**
         * 基底クラスAbstractFileの変数を初期化   
         */
        mFileExtension = FILE_EXTENSION;
	}
	

    /**
     * 初期化処理を行う  
     * @param fileNum ファイル作成数
     * @param maxFileSize 最大ファイルサイズ(KB)
     */
    public void initialize( int fileNum, int maxFileSize ) {
		
		try {
			mDirectory = new File( DIRECTORYPATH );
			
        } catch (NullPointerException e) {
            return;
        }
		
        if ( mDirectory.exists() ){
            /**< すでにディレクトリが存在する場合、最新のファイルを取得する  */
            String[] fileList = mDirectory.list();
            // The last name in string order becomes the current file. An empty or unlistable
            // directory leaves mFile as it was.
            if ( fileList != null && fileList.length > 0 ) {
                Arrays.sort( fileList );
                mFile = new File( mDirectory.getPath() + "/" + fileList[ fileList.length - 1 ] );
            }
        }
        
        // ファイル作成数セット
        if ( fileNum >= MINIMUM_FILENUM )
            setFileNum( fileNum );
        else
            setFileNum( mDefaultFileNum );
        
        // ファイル最大サイズセット
        if ( maxFileSize > 0 ) {
            // Converts KB to bytes: an argument of 300 gives 300 * 1024 = 307200. Zero or a
            // negative value keeps the previous limit.
            mMaxFileSize = maxFileSize * FILESIZE_UNIT;
        }
    }
    
    /**
     * 基底クラスの動作に追加して最大ファイルサイズチェックを行う  
     * @ingroup ProbeLib
     * @return ファイルパス存在有無
     */
    @Override
    public boolean cheakSavePath() {
        
        // The size test runs before the next line is appended, so a file can end up at most one
        // line past mMaxFileSize. When the file is already over the limit, the result of
        // createFile decides whether writing goes on.
        boolean ret = super.cheakSavePath();
        // ファイルの最大サイズをオーバーしたら新しくファイルを作成する
        if ( ret && mFile.length() > mMaxFileSize ) {
        	ret = super.createFile();
        }
        
        return ret;
    }


	public boolean write(Location loc)
	{
	    boolean ret = cheakSavePath();
	    
		if (ret) {
			

            String s = null;
            // Location.getTime() はミリ秒のため秒に変換する
            String timestamp = timeStampToTime((int)(loc.getTime() / 1000));
            // Line layout: formatted time, latitude, longitude, speed, bearing, accuracy and
            // altitude, ending in CR LF.
            s = timestamp + ","
              + String.valueOf(loc.getLatitude()) + ","
              + String.valueOf(loc.getLongitude()) + ","
              + String.valueOf(loc.getSpeed()) + ","
              + String.valueOf(loc.getBearing()) + ","
              + String.valueOf(loc.getAccuracy()) + ","
              + String.valueOf(loc.getAltitude());

		      FileOutputStream out = null;
            try {
            	  // The file is reopened in append mode for each line, so nothing stays open
            	  // between calls. Closing the BufferedWriter flushes it and closes the stream
            	  // beneath.
            	  out = new FileOutputStream(mFile.getPath(), true);
                OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
                BufferedWriter bufferedWriter = new BufferedWriter(writer);
                
                bufferedWriter.append(s + "\r\n");
                bufferedWriter.close();
            } catch (IOException e) {
                // Reached only on failure, so the raw stream is closed here. The method then
                // returns false even though cheakSavePath succeeded.
                closeQuietly(out);
                return false;
            }
		      
		}
		
		return ret;
	}

	public boolean write(LocationInfo loc)
	{
	    boolean ret = cheakSavePath();
	    
		if (ret) {
			

            String s = null;
           	// getTimestamp is taken as seconds here, whereas write(Location) must divide
           	// milliseconds. Matching info, road type and DA info are not written.
           	String timestamp = timeStampToTime(loc.getTimestamp());
            s = timestamp + ","
              + String.valueOf(loc.getLatitude()) + ","
              + String.valueOf(loc.getLongitude()) + ","
              + String.valueOf(loc.getSpeed()) + ","
              + String.valueOf(loc.getBearing()) + ","
              + String.valueOf(loc.getAccuracy()) + ","
              + String.valueOf(loc.getAltitude());

		      FileOutputStream out = null;
            try {
            	  out = new FileOutputStream(mFile.getPath(), true);
                OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
                BufferedWriter bufferedWriter = new BufferedWriter(writer);
                
                bufferedWriter.append(s + "\r\n");
                bufferedWriter.close();
            } catch (IOException e) {
                closeQuietly(out);
                return false;
            }
		      
		}
		
		return ret;
	}
	
	
    /** タイムスタンプ秒を時刻に変換  
     * @ingroup ProbeLib
     * @param timeStamp 作成時刻(UTC秒)
     * @return タイムスタンプ(時刻表示)
     */
    private String timeStampToTime(int timeStamp) {
        // Widening to long before multiplying matters: in int arithmetic any value over 2,147,483
        // seconds would overflow when multiplied by 1000.
        Date date = new Date( (long)timeStamp * 1000 );
        // Locale.JAPAN selects calendar rules, not the time zone, so the fields read below are in
        // the device's default zone.
        Calendar cal = Calendar.getInstance(Locale.JAPAN);
        cal.setTime(date);
        DecimalFormat fmt = new DecimalFormat("00");
        // Produces year-month-day-HHmmss. MONTH is zero-based, so 1 is added, and the "00" pattern
        // pads each field, so hour 9, minute 5 and second 7 become 090507.
        return   cal.get(Calendar.YEAR) + "-"
                + fmt.format ((cal.get(Calendar.MONTH) + 1)) + "-"
                + fmt.format (cal.get(Calendar.DATE)) + "-"
                + fmt.format (cal.get(Calendar.HOUR_OF_DAY))
                + fmt.format (cal.get(Calendar.MINUTE))
                + fmt.format (cal.get(Calendar.SECOND));
    }

    /**
     * Close errors are ignored so that the caller still returns its false result.
     */
    private void closeQuietly(FileOutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            // ignore
        }
    }
	
}
