package jp.ne.taldevo.framework.local;

import android.content.Context;

import java.io.Externalizable;
import java.io.IOException;

import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.SerializeHelper;

/**
 * Base for objects saved by serializing themselves whole. Subclasses pick the file name in their
 * flush(Context) and load(Context) and define the field layout through Externalizable.
 */
public abstract class SerializeData implements Externalizable {

    /**
     * 指定したファイル名でデータを保存します。
     *
     * @param context コンテキスト
     * @param fname ファイル名
     * @return true: 成功, false: 失敗
     */
    protected boolean flush(Context context, String fname) {
        LogO.t(context.getPackageName());
        boolean flg = false;
        try {
            flg = SerializeHelper.storeToLocalStorage(context, fname, this);
        } catch (IOException e) {
            LogO.d(context.getPackageName(), LogO.exceptionToString(e));
        }
        return flg;
    }

    /**
     * 指定したファイル名でデータを読み込み、インスタンスを新規に生成します。
     *
     * @param context コンテキスト
     * @param fname ファイル名
     * @return インスタンス（失敗時はnull)
     */
    protected static SerializeData load(Context context, String fname) {
        SerializeData result = null;
        try {
            // Only IOException and ClassNotFoundException are caught. On either one, the method
            // returns null rather than throwing.
            result = (SerializeData) SerializeHelper.loadFromLocalStorage(context, fname);
        } catch (IOException e) {
            LogO.d(context.getPackageName(), LogO.exceptionToString(e));
        } catch (ClassNotFoundException e) {
            LogO.d(context.getPackageName(), LogO.exceptionToString(e));
        }
        return result;
    }

    /**
     * データを削除します。
     *
     * @param context コンテキスト
     * @param fname ファイル名
     * @return true: 成功, false: 失敗
     */
    protected boolean clear(Context context, String fname) {
        LogO.t(context.getPackageName());
        // No log call precedes removal failure here. The boolean from the helper is passed through
        // as is.
        return SerializeHelper.removeLocalStorage(context, fname);
    }

    /**
     * アプリ内部のファイルに保存します。
     */
    public abstract boolean flush(Context context);

    /**
     * アプリ内部のファイルより読み込みます。
     */
    public abstract boolean load(Context context);
}
