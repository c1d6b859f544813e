/*
 * Gives every DAReceiveListener callback an empty body, so a subclass overrides only the events it
 * needs. The void methods do nothing. Of the three methods that return values, onRequestAck
 * answers false and getPhoneAppStatus and onTouchPoint answer 0, so a subclass that needs any
 * other answer must override them.
 */
package jp.co.belnonex.ten;

public class DAReceiveAdapter implements DAReceiveListener {

    public static final String COPYRIGHT = "Copyright 2013 EXAMPLE VENDOR CO.";
    
    @Override
    public void onClosed() {
    }

    @Override
    public boolean onRequestAck() {
        return false;
    }

    @Override
    public void onReceiveVspNeInfo(int vsp, int ne) {
    }

    @Override
    public int getPhoneAppStatus() {
        return 0;
    }
    
    @Override
    public void onReceiveAVNInfo(String tenProductNumber, String serialNumber,
            int avnVersionMajor, int avnVersionMinor, int avnVersionRevision,
            int tranceMode, int displaySizeVertical, int displaySizeHorizontal, int hardwareFlag) {
    }

    @Override
    public void onReceiveCarInfo(int mask, int regulation,
            int cautionSound, int reverse, int ill,
            int dimmer, int sendStatus) {
    }

    @Override
    public void onReceiveCANData(AvnCANData candata) {
    }

    @Override
    public int onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY) {
        return 0;
    }

    @Override
    public void onSoundComplete() {
    }

    /**
     * Overrides take (int selType, int note) in that order. Swapping the two still compiles, since
     * both are int.
     */
    @Override
    public void onEndChangeSound(int selType, int note){
    }

    @Override
    public void onRequestImage() {
    }

    @Override
    public void onRequestClockInfo() {
    }

    @Override
    public void onServiceConnected() {
        
    }

    @Override
    public void onUsbConnected() {
        
    }

    @Override
    public void onOdometer(String info) {
        
    }

    @Override
    public void onRequestAdjustSoundData() {
        
    }

    @Override
    public void onRequestPlayAdjustSound(){
        
    }

    @Override
    public void onReceiveCarStatus(int shift, int binType) {
        
    }

    @Override
    public void onUnsupported(int unsupportedType, String messageType) {
        
    }

    /**
     * The names kind and parameter differ from the interface's hwControl and hwParameter. Java
     * matches overrides by parameter types only, so both int arrays still arrive in the same
     * order.
     */
    @Override
    public void onHWCommand01(int[] kind, int[] parameter) {
        
    }

    @Override
    public void onConnected() {
        
    }

    @Override
    public void onAVNModeChanged(int value) {
        
    }

    @Override
    public void onReceiveListSelectedNo(int selectedNo) {
        
    }

}
