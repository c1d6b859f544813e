/*
 * Holds a driving flag and a car speed, and relays knob, button, state and crossing-mode events to
 * at most one listener. Each relay checks the listener for null, so events that arrive before
 * setListener, or after it is given null, are dropped. setDrive notifies onChangeState after
 * storing the flag, while setCarSpeed only stores the value and notifies no one. isConnected uses
 * no instance state and asks TaldeVoBaseActivity instead.
 */
package jp.ne.taldevo.drivelocator.daConnect;

public class DAAdapter {
	public interface Listener {
		public void onChangeState();
		public void onLeft();
		public void onRight();
		public void onSelect();
		public void onBack();
		public void enterCrossingMode();
	}

	private boolean _drive;
	private int _car_speed;

	private Listener _listener_opt;

	/**
	 * 接続中かどうか
	 */
	public boolean isConnected() {
		return TaldeVoBaseActivity.isConnected();
	}
	/**
	 * 車速を取得する
	 */
	public int getCarSpeed() {
		return this._car_speed;
	}
	/**
	 * 走行中か判別する
	 */
	public boolean isDrive() {
		return this._drive;
	}
	public void setListener(Listener listener) {
		this._listener_opt = listener;
	}
	public void setDrive(boolean drive) {
		this._drive = drive;

		this.fireEvent();
	}
	/**
	 * 車速を設定する
	 * @param speed
	 */
	public void setCarSpeed(int speed) {
		this._car_speed = speed;
	}

	private void fireEvent() {
		if (this._listener_opt != null) {
			this._listener_opt.onChangeState();
		}
	}

	/**
	 * 状態変更イベント
	 */
	public void onChangeState() {
		this.fireEvent();
	}
	/**
	 * 左回転
	 */
	public void onLeft() {
		if (this._listener_opt != null) {
			this._listener_opt.onLeft();
		}
	}
	/**
	 * 右回転
	 */
	public void onRight() {
		if (this._listener_opt != null) {
			this._listener_opt.onRight();
		}
	}
	/**
	 * 選択ボタン
	 */
	public void onSelect() {
		if (this._listener_opt != null) {
			this._listener_opt.onSelect();
		}
	}
	/**
	 * 戻るボタン
	 */
	public void onBack() {
		if (this._listener_opt != null) {
			this._listener_opt.onBack();
		}
	}
	/**
	 * 準備ができて交差点モードに入ったよ
	 */
	public void enterCrossingMode() {
		if (this._listener_opt != null) {
			this._listener_opt.enterCrossingMode();
		}
	}
}
