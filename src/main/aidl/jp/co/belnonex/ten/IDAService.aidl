package jp.co.belnonex.ten;

/**
 * Binder interface of the head unit's DA service: the calls that DAConnect makes on the service it
 * binds with "jp.co.belnonex.ten.intent.action.START_SERVICE". The order of the methods fixes
 * their transaction codes.
 */
interface IDAService {
    boolean openSession();
    void closeSession();
    boolean isConnected();
    int sendAppInfo(String appIdentifier, int verMajor, int verMinor, int verRevision);
    int sendAppInfoByStatusChange(String appIdentifier, int status, int appVersionMajor, int appVersionMinor, int appVersionRevision, int naviAppIp);
    boolean requestAVNInfo();
    boolean requestCarInfo(int mode, int rate, int interval, int mask);
    boolean requestCanInfo(int mode, int rate, int interval);
    int getDisplaySizeHorizontal();
    int getDisplaySizeVertical();
    boolean sendImage(String imageID, int originX, int originY, int imageWidth, int imageHeight, in byte[] image);
    boolean sendImageTransInfo(int mode);
    boolean playBeep(int type);
    int hasSoundExist(int selType);
    boolean sendSoundData(int selType, in byte[] soundData);
    int requestPlaySound(int selType, boolean endOfSound);
    boolean requestStopSound();
    boolean requestChangeSound(int selType, byte note, byte vol);
    boolean requestSetLocation(in byte[] locationData);
    boolean requestOdometer(int display, int interval);
    boolean sendClockInfo(String strTime);
    boolean requestChangeListScreen(int mode, int dataType, String gotoKind);
    boolean sendListTextData(in byte[] index, in String[] textData);
    boolean requestEndListScreen(int mode);
}
