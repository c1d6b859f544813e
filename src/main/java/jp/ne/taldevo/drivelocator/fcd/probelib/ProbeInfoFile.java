/*
 * Appends raw binary records to a .bin file under a fixed external storage directory, with the
 * file itself held in fields inherited from the base class. Call initialize first to set the
 * directory and file count. Each write then re-runs cheakSavePath, which does the base path check
 * and file creation, and only then opens the file in append mode.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.os.Environment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位置情報ファイルの管理機能
 */
public class ProbeInfoFile extends AbstractFile
{
    //ファイル保存先ディレクトリ
    static String DIRECTORYPATH = Environment.getExternalStorageDirectory() + "/Tmp_Probe/LocationInfo/"; //$NON-NLS-1$

    //ファイル拡張子の設定
    private final String FILE_EXTENSION = ".bin"; //$NON-NLS-1$

    //保存可能なの最小数
    private final int MINIMUM_FILENUM = 1;

    //保存数の初期値
    private int mDefaultFileNum = MINIMUM_FILENUM;

    public ProbeInfoFile()
    {
        mFileExtension = FILE_EXTENSION;
    }
    public void initialize(int fileNum)
    {
        //保存先ディレクトリの設定
        try {
            mDirectory = new File(DIRECTORYPATH);
        } catch (NullPointerException e) {
            return;
        }

        // A count of zero or below falls back to the default of 1, so initialize(0) calls
        // setFileNum(1).
        if(0 < fileNum)
            setFileNum(fileNum);
        else
            setFileNum(mDefaultFileNum);
    }

    @Override
    public boolean cheakSavePath()
    {
        boolean ret = true;		//戻り値

        //ファイルの作成
        ret = super.cheakSavePath();
        // File creation is tried only after the base check succeeds, and its result becomes the
        // return value.
        if (ret)
        {
            ret = super.createFile();
        }

        return ret;
    }

    /**
     * ファイルに追記する。
     *
     * @param[in] length 書き込むバイト数
     * @param[in] data 書き込むデータ
     * @return 実行結果（true：実行成功、false：実行失敗）
     */
    public boolean write(int length, byte[] data)
    {
        FileOutputStream out = null;			// ファイルストリーム
        DataOutputStream writer = null;			// バイナリライター
        boolean ret = true;						// 戻り値

        ret = cheakSavePath();
        if (!ret)
            return false;

        //ファイル出力ストリームの生成
        try {
            // The true flag opens the file in append mode, so each call adds to the end rather
            // than overwriting it.
            out = new FileOutputStream(mFile.getPath(), true);
            writer = new DataOutputStream(out);

            // length must not exceed data.length, because out-of-range bounds throw
            // IndexOutOfBoundsException, which is not caught here.
            writer.write(data, 0, length);
            //動作終了
            writer.close();
            out.close();

        } catch (IOException e) {
            if (out != null)
            {
                try {
                    out.close();
                } catch (IOException e2) {
                }
            }
            return false;
        }
        return ret;
    }
}
