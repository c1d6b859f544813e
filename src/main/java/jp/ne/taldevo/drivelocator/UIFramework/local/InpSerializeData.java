package jp.ne.taldevo.drivelocator.UIFramework.local;

import android.content.Context;

import java.io.Externalizable;
import java.io.IOException;

import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.SerializeHelper;

/**
 * Base of the app's own stored objects (InpLocalData, InpDaLocalData). Like
 * framework.local.SerializeData, each object serializes itself whole through Externalizable and
 * SerializeHelper keeps it encrypted in a file of the app's files dir; unlike it, load(Context)
 * may report a failed read as IOException, which StartActivity answers with its "user data
 * could not be read" dialog.
 */
public abstract class InpSerializeData implements Externalizable {

	private static final long serialVersionUID = 1L;

	/**
	 * 指定したファイル名でデータを保存します。
	 *
	 * @return true: 成功, false: 失敗
	 */
	protected boolean flush(Context context, String fname) {
		try {
			return SerializeHelper.storeToLocalStorage(context, fname, this);
		} catch (IOException e) {
			LogO.d(context.getPackageName(), LogO.exceptionToString(e));
			return false;
		}
	}

	/**
	 * 指定したファイル名でデータを読み込み、インスタンスを新規に生成します。
	 *
	 * @return インスタンス（無い・読めない時はnull)
	 */
	protected static InpSerializeData load(Context context, String fname) {
		try {
			return (InpSerializeData) SerializeHelper.loadFromLocalStorage(context, fname);
		} catch (IOException e) {
			LogO.d(context.getPackageName(), LogO.exceptionToString(e));
		} catch (ClassNotFoundException e) {
			LogO.d(context.getPackageName(), LogO.exceptionToString(e));
		}
		return null;
	}

	/**
	 * データを削除します。
	 *
	 * @return true: 成功, false: 失敗
	 */
	protected boolean clear(Context context, String fname) {
		return SerializeHelper.removeLocalStorage(context, fname);
	}

	/**
	 * アプリ内部のファイルに保存します。
	 */
	public abstract boolean flush(Context context);

	/**
	 * アプリ内部のファイルより読み込みます。
	 */
	public abstract boolean load(Context context) throws IOException;
}
