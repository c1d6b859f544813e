/*
 * Declares the 23 callbacks a listener implements, though nothing here fixes the calling thread or
 * the order of calls. Only onRequestAck, getPhoneAppStatus and onTouchPoint hand a value back to
 * the caller; all others return void. A direct implementor must write all 23 bodies, while
 * extending DAReceiveAdapter supplies empty defaults.
 */
package jp.co.belnonex.ten;

public interface DAReceiveListener {

    public static final String COPYRIGHT = "Copyright 2013 EXAMPLE VENDOR CO.";
    
    public void onClosed();
    public boolean onRequestAck();
    public void onReceiveVspNeInfo(int vsp, int ne);
    public int getPhoneAppStatus();
    /**
     * Nine arguments, mostly int, so a positional mix-up compiles silently. Note that the vertical
     * display size comes before the horizontal one.
     */
    public void onReceiveAVNInfo(String tenProductNumber, String serialNumber,
            int avnVersionMajor, int avnVersionMinor, int avnVersionRevision,
            int tranceMode, int displaySizeVertical, int displaySizeHorizontal, int hardwareFlag);
    public void onReceiveCarInfo(int mask, int regulation, int cautionSound,
            int reverse, int ill, int dimmer, int sendStatus);
    public void onReceiveCANData(AvnCANData canData);
    public int onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY);
    public void onSoundComplete();
    public void onRequestImage();
    public void onRequestClockInfo();
    public void onServiceConnected();
    public void onUsbConnected();
    public void onEndChangeSound(int selType, int note); 
    public void onOdometer(String info);
    public void onRequestAdjustSoundData();
    public void onRequestPlayAdjustSound();
    public void onReceiveCarStatus(int shift, int binType);
    public void onUnsupported(int unsupportedType, String messageType);
    public void onHWCommand01(int[] hwControl, int[] hwParameter);
    public void onConnected();
    public void onAVNModeChanged(int value);
    public void onReceiveListSelectedNo(int value);
}
