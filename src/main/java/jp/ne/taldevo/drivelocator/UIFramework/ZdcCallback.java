package jp.ne.taldevo.drivelocator.UIFramework;

import org.json.JSONObject;

/**
 * <h1>コールバックインタフェース</h1>
 * <p>
 * 非同期で処理する場合、処理の開始を指示してから、終了するまで間が開きます。与えられた処理をチェーン的に処理するには終了を知る手段が必要です。
 * </p>
 * <p>
 * 非同期メソッドは自身でこのインターフェースを実装したクラスを作成し、
 * メソッドの引数に渡しておきます。非同期処理が終了すると、これらのオブジェクトのonResultメソッドが実行されます。
 * </p>
 */
public interface ZdcCallback {

	/**
	 * <h2>処理終了後に呼び出されます。</h2>
	 * <p>
	 * 非同期メソッドにより処理が終了すると、その非同期処理の引数としてセットしておいたこのメソッドがコールされます。
	 * </p>
	 * <p>
	 * UIスレッドの操作を行う場合は必要に応じ、
	 * {@link android.os.Handler#post(Runnable)}を行ってください。
	 * </p>
	 *
	 * @param result レスポンスが格納されたオブジェクト。
	 */
	public void onResult( JSONObject result );
}
