/*
 * Converts a WAV file to MP3 through native encoder methods bound to the "mp3lame" library, using
 * one lazily created shared instance. conversionMP3 names the target after the current time in the
 * activity's cache directory, stores it in mEncodedFile and passes both paths to the native
 * encodeFile. setActivity must run before conversionMP3, because getFile reads the activity field.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.media.AudioRecord;
import android.text.format.Time;

import java.io.File;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DANavigationSound {
	public static final int BITRATE = 128;
	public static final int QUALITY = 2;
	public static final int NUM_CHANNELS = 1;
	public static final int MODE = 1;
	public static final int SAMPLE_RATE = 11025;

	static {
        // Runs when the class is first initialised; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the native methods below cannot be
        // called.
        System.loadLibrary("mp3lame");
    }

	private final String startRecordingLabel = "Start recording";
	private final String stopRecordingLabel = "Stop recording";
	private boolean mIsRecording = false;
	private File mRawFile;
	private AudioRecord mRecorder;
	private short[] mBuffer;

	public MainActivity activity = null;

	public File mEncodedFile;

	private static DANavigationSound daNavigationSound = null;

	public DANavigationSound () {
	}

	/**
	 * Builds the instance on the first call and returns that same one afterwards; the public
	 * constructor still allows other, separate instances.
	 */
	public static DANavigationSound getInstance(){
		if(daNavigationSound==null)
			daNavigationSound = new DANavigationSound();

		return daNavigationSound;
	}

	public native void initEncoder(int numChannels, int sampleRate,
			int bitRate, int mode, int quality);
	public native void destroyEncoder();
	public native int encodeFile(String source, String target);

	public boolean conversionMP3(String wavePath){

		boolean ret = true;
		mEncodedFile = getFile("mp3");
		zLog.d("DAConnect", "mEncodedFile.getAbsolutePath() = " + mEncodedFile.getAbsolutePath());

		zLog.d("DAConnect", "path = "+wavePath);

		// The native call returns 0 on success, and any other value makes this method return
		// false. mEncodedFile is replaced on every call, even when encoding fails.
		int result = encodeFile(wavePath, mEncodedFile.getAbsolutePath());

		if (result == 0) {
			zLog.d("DAConnect", "mEncodedFile.getname = "+ mEncodedFile.getName());
			ret = true;
		}else{
			ret = false;
		}
		return ret;
	}

	/**
	 * setActivity must have been called first. The name has one-second resolution, so two calls
	 * within the same second produce the same file.
	 */
	private File getFile(String suffix) {
		Time time = new Time();
		time.setToNow();
		return new File(activity.getCacheDir(), time.format("%Y%m%d%H%M%S") + "." + suffix);
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}
}
