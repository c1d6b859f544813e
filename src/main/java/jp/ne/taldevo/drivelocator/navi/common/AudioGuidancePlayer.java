/*
 * Plays spoken navigation guidance and two alert sounds. play() gets a voice file path from NaviIF
 * and loads it into one reused MediaPlayer at the engine's volume, then either passes the path to
 * DAActionManager or starts local playback under transient audio focus. When a clip finishes, the
 * player is stopped, the voice file deleted and focus given back; on error the player is released,
 * so the next play() builds a fresh one. Alerts use a separate player loaded from assets.
 * setActivity must run before play() or any alert, since the activity supplies the audio service
 * and the assets.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class AudioGuidancePlayer {

	private final static boolean DEBUG = true;// デバグ用フラグ
	private final static String LOG_TAG = "AudioGuidancePlayer";
	private static final String TAG = "AudioGuidancePlayer";

	private MainActivity activity;

	/** 音声案内インスタンス */
	private static AudioGuidancePlayer mAudioGuidancePlayer = null;

	/**
	 * Static path of the current guidance clip; stop() deletes that file and clears this field.
	 */
	private static String mWavFile;
	private MediaPlayer mPlayer = null;
	/**
	 * A separate player for alert sounds, so alerts never reset or stop the guidance player.
	 */
	private MediaPlayer mPlayeralert = null;

    private boolean isGetAudioFocus = true;

	/**
	 * True while this player holds audio focus for guidance; set when focus is granted and cleared
	 * on completion, by focusChange(), or when the focus request fails.
	 */
	public boolean isPlay = false;

    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    private AudioManager am;
    /**
     * Music stream volume recorded when focus is lost with ducking allowed.
     */
    private int ringVolume = 0;

    // インスタンス取得
    public static AudioGuidancePlayer getInstance() {
        if (mAudioGuidancePlayer == null) {
        	mAudioGuidancePlayer = new AudioGuidancePlayer();
        }
        return mAudioGuidancePlayer;
    }

    /** Activityを設定する */
    public void setActivity(MainActivity activity) {
    	this.activity = activity;
    }

    public void play()
    {
    	// The listener is built only once and kept, so requestAudioFocus and abandonAudioFocus
    	// always receive the same instance.
    	am = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
    	if (afChangeListener == null) afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {

				if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {

					// 一時的にフォーカスを失ったが、音量を下げて再生を継続しても良い
					zLog.d("AudioManager", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
					ringVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
				} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
					zLog.d("AudioManager", "AUDIOFOCUS_LOSS");
				} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
					zLog.d("AudioManager", "AUDIOFOCUS_GAIN");
					am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				}
			}
		};

		JNIString jniStr;

		zLog.d("1859","play()");

		zLog.d(LOG_TAG, "[" + LOG_TAG + "] play() ");

		// Speaks when the app is in the foreground, or when either CommonLib speak flag allows
		// speaking from the background.
		if (false == CommonLib.isBIsBackground()
				|| true == CommonLib.isSpeakVoiceOK()
				|| true == CommonLib.isSpeakVoiceOK_ActivityChanging()) {

			// A clip still on disk is stopped and its file deleted before mWavFile is overwritten
			// with the new path.
			if(mPlayer != null) {
				if (null != mWavFile) {
					zLog.d("1859","stop();1");
					stop();
				}
			}

			// NaviIFより音声ファイルのパスを取得
			jniStr = new JNIString();
			NaviIF.GetNaviIFObj().getVSFileName(jniStr);
			// The engine writes the path into jniStr; a null path returns before the player is
			// touched.
			mWavFile = jniStr.getM_StrAddressString();

			if (null == mWavFile)
			{
				if (DEBUG) {
					zLog.e(LOG_TAG, "[" +  LOG_TAG +  "] play mWavFile == null");
				}
				return;
			}

			// A null player means the first call or an earlier error release, so a new one gets
			// its listeners. Otherwise the old player is stopped and reset to idle so that
			// setDataSource can be called again.
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer m) {
						zLog.d("1859","stop();2");
						stop();

						am.abandonAudioFocus(afChangeListener);
						isPlay = false;
					}
				});
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						if (DEBUG) {
							zLog.e(LOG_TAG, "[" + LOG_TAG +  "] onError()");
							zLog.e(LOG_TAG, "[" + LOG_TAG +  "] onError() mPlayer : " + mPlayer);
							zLog.e(LOG_TAG, "[" + LOG_TAG +  "] onError() mp      : " + mp);
							zLog.e(LOG_TAG, "[" + LOG_TAG +  "] onError() what    : " + what);
							zLog.e(LOG_TAG, "[" + LOG_TAG +  "] onError() extra   : " + extra);
						}
						release();
						return true;
					}
				});
			} else {
				zLog.d("1859","mPlayer.stop();");
				mPlayer.stop();
				mPlayer.reset();
			}

			// Setup failures are only logged and not rethrown; mPlayer is started only after a successful prepare.
			boolean prepared = false;
			try {
				// The engine volume is a percentage: for example 70 becomes 0.7f for both
				// channels.
				long volume = NaviIF.GetNaviIFObj().getVolume();
				if (DEBUG) {
					zLog.d(LOG_TAG, "[" + LOG_TAG +  "] setVolume volume=" + ((float)volume) / 100);
				}
				mPlayer.setVolume( ((float)volume) / 100, ((float)volume) / 100);
				if (DEBUG) {
					zLog.d(LOG_TAG, "[" + LOG_TAG +  "] setDataSource mWavFile=" + mWavFile);
				}
				mPlayer.setDataSource(mWavFile);
				mPlayer.prepare();
				prepared = true;
			} catch (IllegalArgumentException e) {
				if (DEBUG) {
					zLog.e(e);
				}
			} catch (IllegalStateException e) {
				if (DEBUG) {
					zLog.e(e);
				}
			} catch (IOException e) {
				if (DEBUG) {
					zLog.e(e);
				}
			} catch (Exception e) {
				if (DEBUG) {
					zLog.e(e);
				}
			}
			// In DA mode the path is handed over even when preparation failed, and the local
			// player is never started.
			if (MapViewManager.getInstance().getisDA()){
				DALog.d("DAConnect", "音声変換～再生再生処理開始");
	        	DAActionManager .getInstance().daPlaySound(mWavFile);
	        } else if (prepared) {
				// Focus is requested only when not already held. A failed request leaves isPlay
				// false, yet the clip still starts.
				if (!isPlay) {
					int result = am.requestAudioFocus(afChangeListener,
														AudioManager.STREAM_MUSIC,
														AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
														);
					zLog.d("AudioManager", "**requestAudioFocus**" + result);
					isPlay = true;
					if(result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
					{
						isPlay = false;
					}
				}
	            mPlayer.start();
	        }
		} else {
			if (DEBUG) {
				zLog.d(LOG_TAG, "[" + LOG_TAG +  "] play return: application background." );
			}
		}
    }

    /**
     * Stops without releasing, so the player can be reused. Clearing mWavFile keeps a later stop()
     * from trying to delete the same file again.
     */
    public void stop() {
        if (DEBUG) {
			zLog.d(LOG_TAG, "[" + LOG_TAG +  "] stop()");
		}
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (null != mWavFile)
        {
        	File file = new File(mWavFile);
        	file.delete();
        	mWavFile = null;
        }
    }

    /**
     * Frees the native player and nulls the field, so the next play() creates a new one with its
     * listeners.
     */
    public void release() {
        if (DEBUG) {
			zLog.d(LOG_TAG, "[" + LOG_TAG +  "] release()");
        }
        //生きている場合は解放
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Uses the am and listener that play() set up, so play() must have run at least once.
     */
    public void focusChange() {
    	am.abandonAudioFocus(afChangeListener);
		isPlay = false;
    }

    public static int voiceNum;
    /*
     * 災害音声
     */
    public void alertDisaster()
    {
    	audioPlay("alarmWarning.mp3");
    }
    /*
     * カッパマーク表示音声
     */
    public void alertKappa()
    {
    	audioPlay("alarmRain.mp3");
    }
    /*
     * 音声再生メソッド
     */
    private void audioPlay(String alertVoice)
    {
    	// Each alert throws away the previous alert player completely and builds a new one, so a
    	// new alert cuts off an alert that is still playing.
    	if(mPlayeralert != null){
    		mPlayeralert.stop();
    		mPlayeralert.reset();
    		mPlayeralert.release();
    	}
    	mPlayeralert = new MediaPlayer();
    	try {
			// Assets are packed, so the descriptor gives an offset and length within the package;
			// it is closed once the data source is set.
			AssetFileDescriptor assetFileDescriptor = activity.getAssets().openFd(alertVoice);
			mPlayeralert.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mPlayeralert.prepare();
		} catch (IOException e) {
			zLog.e(TAG, "audioPlay: Exception[" + e.toString() + "]");
		}
    	mPlayeralert.start();
    }
}
