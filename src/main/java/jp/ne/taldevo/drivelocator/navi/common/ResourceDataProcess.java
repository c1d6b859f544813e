/*
 * Copies bundled assets into the app's internal files directory. The ini file under NaviResource
 * is rewritten on every run. Each file in NaviResource/VOICE goes into a VOICE subfolder, and each
 * Traffic asset goes into the directory root; a file whose name is already present is skipped.
 * init must run first, since every path and asset read goes through appContext. Failures are
 * logged and the copy goes on, but an unreadable or empty voice listing returns before the traffic
 * step.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * リソースファイルからローカルストレージへのコピー処理
 */
public class ResourceDataProcess {
	
    private static final String TAG = "NaviIF";
    
    // 定数文字列
    private static final String INI_NAVI_FILENAME = "its-moNaviPND.ini";  //ConfDataのリソースファイル
    /**
     * Each read call fills at most this many bytes; a fresh array is allocated for every voice or
     * traffic file copied.
     */
    private static int DEFAULT_BUFFER_SIZE  = 1100000;        //アクセスするファイルのbufferサイズ
	
    // Contextを保管(参照するだけなのでインスタンスを保管にしてる)
    public static Context appContext = null;
	
	public static void init(Context context){
		appContext = context;
	}
	
    public static String GetAssetFilePath( String strFileName )
    {
        // For example "VOICE" gives "<filesDir>/VOICE/", with a trailing slash.
        return new String( getAssetFilePath() + "/" + strFileName + "/" );

    }

    /*************************************************************************
     * @brief アプリのファイル保存先ディレクトリのパスを取得
     * @param  無し
     * @return パス名
     ************************************************************************/
    public static String getAssetFilePath()
    {
        return appContext.getFilesDir().getAbsolutePath();
    }

	public static void CopyResourceToLocalData() {
		
		String strFilePath = null;
		String strResource = null;
		String strResDir = null;
		
		AssetManager manager = appContext.getAssets();
		InputStream in = null;
		FileOutputStream out = null;
		
		byte[] bBuffer = new byte[DEFAULT_BUFFER_SIZE];
		String[] FileList = null;

		//iniファイルをコピー
		try {
			strResDir = "NaviResource" + "/" + INI_NAVI_FILENAME ;
			in = manager.open(strResDir);
			
			// FileOutputStream truncates an existing file, so the ini file is replaced every time,
			// unlike the skip-if-present rule for voice and traffic files.
			strFilePath = new String( getAssetFilePath() + "/" + INI_NAVI_FILENAME );
			out = new FileOutputStream( strFilePath );
			int iOutputSize = 0;
			int iRead = 0;
			
			// Resourcesからコピー　リソースはNaviResourceフォルダに入れる
			while( -1 != (iRead = in.read(bBuffer)) ) {
				out.write(bBuffer, 0, iRead);
				iOutputSize += iRead;
			}
			zLog.d(TAG, "output filename = "  + strFilePath + " size = " + iOutputSize);
			out.close();
			in.close();
		} catch (FileNotFoundException e) {
			zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
		} catch (IOException e) {
			zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
		}
		
		//音声データをコピー
		Resources resources = appContext.getResources();
		
		
		try {
			strResource = "NaviResource/VOICE"; 
			// list returns bare names relative to the folder, which are later compared with local
			// file names.
			FileList = resources.getAssets().list(strResource);
		} catch (IOException e) {
			zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
		}
		
		// Returning here also skips the traffic copy further down.
		if( FileList == null ) {
			// 音声ファイルは無し
			return;
		} else if( FileList.length == 0 ) {
			// 音声ファイルは無し
			return;
		}
		
		// 音声ファイル取得
		File OtDirVoice = new File( getAssetFilePath() + "/" + "VOICE/" );
		if( !OtDirVoice.exists() )
		{
			OtDirVoice.mkdir();
		}
		
		in = null;
		out = null;
		// The local listing is taken once, before the loop. Names are matched exactly, so an
		// existing file is kept even if its content differs from the asset.
		File[] FilesVoice = OtDirVoice.listFiles();
		
		for( String strVoiceFile : FileList) {
			strResource = strVoiceFile;
			for( File Files : FilesVoice) {
				if( (strVoiceFile == null) || (Files == null) ) {
					// スキップ
				}
				else 
				{
					if( strVoiceFile.equals(Files.getName()) )
					{// 同じファイルが存在する場合ファイルコピーをスキップ
						strResource = null;
						break;
					}
				}
			}
			
			// A null here marks a name already on disk, so that file is not opened.
			if( strResource != null) {
				//オープン
				try {
					in = manager.open("NaviResource/VOICE/" + strResource);
					
					//ローカルストレージへ出力
					strFilePath = new String( getAssetFilePath() + "/" + "VOICE/" + strResource );
					out = new FileOutputStream( strFilePath );
					bBuffer = new byte[DEFAULT_BUFFER_SIZE];
					int iOutputSize = 0;
					int iRead = 0;
					
					// Resourcesからコピー　リソースはNaviResourceフォルダに入れる
					while( -1 != (iRead = in.read(bBuffer)) ) {
						out.write(bBuffer, 0, iRead);
						iOutputSize += iRead;
					}
					zLog.d(TAG, "output filename = "  + strFilePath + " size = " + iOutputSize);

				} catch (IOException e) {
					zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
				}
			}
			
			// クローズ
			try {
				// Runs after every file, whether or not this pass opened any streams; in and out
				// keep the last streams opened.
				if( in != null) {
					in.close();
				}
				
				if( out != null) {
					out.close();
				}
			} catch (IOException e) {
				zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
			}
		}
		
		// 交通規制情報ファイルコピー
		try {
			resources = appContext.getResources();
			FileList = resources.getAssets().list("Traffic");
		} catch (IOException e) {
			zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
			FileList = null;
		}
		
		if( FileList == null ) {
			// 交通規制情報ファイルは無し
			return;
		} else if( FileList.length == 0 ) {
			// 交通規制情報ファイルは無し
			return;
		}
		
		//交通規制ファイル取得
		File OtDirTraffic = new File( getAssetFilePath() );
		if( !OtDirTraffic.exists() ) {
			OtDirTraffic.mkdir();
		}
		File[] FilesTraffic = OtDirTraffic.listFiles();
		
		in = null;
		out = null;
		
		for( String strTrafficFile : FileList ) {
			strResource = strTrafficFile;
			for( File Files : FilesTraffic) {
				if( (strTrafficFile == null) || ( Files == null) ) {
					//スキップ
				} else {
					if( strTrafficFile.equals(Files.getName())) {
						// 同じファイルが存在する場合ファイルコピーをスキップ
						strResource = null;
						break;
					}
				}
			}
			
			if( strResource != null) 
			{
				//オープン
				try {
					in = manager.open("Traffic" + "/" + strResource);
					
					//ローカルストレージに交通規制出力	
					strFilePath = new String( getAssetFilePath() + "/" + strResource );
					// The destination file name matches the asset name.
					out = new FileOutputStream( strFilePath );
					bBuffer = new byte[DEFAULT_BUFFER_SIZE];
					int iOutputSize = 0;
					int iRead = 0;
					
					//リソースからコピー リソースはTrafficフォルダに入っている。
					while( -1 != (iRead = in.read(bBuffer)) ) {
						out.write(bBuffer, 0, iRead);
						iOutputSize += iRead;
					}
					
					zLog.d(TAG,"output filename = " + strFilePath + " size = " + iOutputSize);
				} catch (IOException e) {
					zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
				}
			}
			
			//クローズ
			try {
				if( in != null) {
					in.close();
				}
				if( out != null) {
					out.close();
				}
			} catch (IOException e) {
				zLog.e(TAG,"CopyResourceToLocalData: Exception[" + e.toString() +"]");
			}
		}
	}
}
