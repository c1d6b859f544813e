/*
 * Stores a TTS string as Shift_JIS bytes together with their byte count.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * TTSデータ
 *
 */
public class TTSData {
	private static final String TAG = TTSData.class.getSimpleName();

    private byte[] tts = null;
    private int    size = 0;

    public byte[] getTts() {
        return tts;
    }

    /**
     * The size is the encoded byte length, not the character count. If encoding fails, including
     * on null input, the error is logged and the previous bytes and size are kept.
     */
    public void setTts(String tts) {
        try {
            this.tts = tts.getBytes("Shift_JIS") ;
            setSize(this.tts.length);
        } catch (Exception e) {
            zLog.e(TAG, "setTts: Exception[" + e.toString() + "]");
        }
    }

    private void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return this.size;
    }

}
