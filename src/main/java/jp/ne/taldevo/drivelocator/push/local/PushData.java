/*
 * Holds the push-notification settings and registration state as one shared object, reached
 * through getInstance and replaced wholesale by load or setInstance. Registration tasks read and
 * update the registration ids, step number, retry count and in-progress flag. They then call
 * flush, which passes the object to SerializeData under the "PUSH-SETTINGS" key, and load reads it
 * back and installs it as the shared object. writeExternal and readExternal define the stored
 * layout field by field, so the fields they skip (message, appName, category and the three
 * activity, navigation and DA flags) live only in memory. Several accessors lock on the current
 * shared object rather than on the receiver.
 */
package jp.ne.taldevo.drivelocator.push.local;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.local.SerializeData;

public class PushData extends SerializeData{

    //プッシュ通知のカテゴリタイプ
 public static final int PUSH_CATEGORY_ONE_TO_ONE = 1;//１to１通知
 public static final int PUSH_CATEGORY_EV = 2;//EV車種
 public static final int PUSH_CATEGORY_ACCIDENT = 3;//交通情報
 public static final int PUSH_CATEGORY_SAFETY = 4;//安否情報
 
    /**
     * Java checks this ID when reading stored data back, so data written with a different value
     * fails to deserialize; keep it in step with the stored layout.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Number of minutes after processDate during which isProcess still honours a true process
     * flag.
     */
    private static final int ADDTIME = 15;

    /**
     * Null until getInstance, load or setInstance fills it, and reset to null by clear.
     */
    private static PushData instance;

    /**
     * Static, so it sits outside the stored layout. load sets it to "load" and clear resets it to
     * null.
     */
    private static String chkLoad;

    /**
     * Overwritten with the current time by every writeExternal, so after a load it holds the time
     * of the last save.
     */
    private long updateTime = 0L;
    private boolean precondition = false;//前提条件

    /**
     * Raw in-progress flag: isProcess applies the 15-minute expiry to it, while getProcess returns
     * it unchanged.
     */
    private boolean process = false;

    /**
     * Must be set whenever process is set true, because isProcess clones it without a null check.
     */
    private Calendar processDate = null;
    // Reg_Id の登録・登録解除の復旧用
    private long retry = 0;

    private boolean notify = false;

    private boolean newReg = false;
    private int procNo = 0;

    private String reg_Id = null;
    private String reg_Id_new = null;
    private String error = null;
    private String sessionKey = null;
    private boolean retryFlg = true;
    public boolean noticeExpression = true;
    public String noticeSoundUri = "";
    public boolean noticeSoundExpression = false;
    public boolean noticeVibrateExpression = false;
    public boolean noticeLightExpression = false;

    public static final long RETRY_INIT_TIME = 5L;
    /**
     * writeExternal never writes these transient fields, so an object installed by load holds
     * their defaults until they are set again.
     */
    private transient String message = null;
    private transient String appName = null;
    private transient int category = 0;
    private transient boolean isActivityAlive = false;
    private transient boolean isNavigation = false;
    private transient boolean isDAMode = false;
    /**
     * These two are written with writeObject at the end of the layout, so their classes must be
     * serializable or flush fails.
     */
    private TaldevoAccidentInfo accidentInfo = null;
    private TsunamiInfo tsunamiInfo = null;
    
    /**
     * Creates the shared object on first use; later calls return whichever object load or
     * setInstance last installed.
     */
    public static PushData getInstance(){
        if(instance == null){
            instance = new PushData();
        }
        return instance;
    }
    public static void setInstance(PushData instance) {
        PushData.instance = instance;
    }

    public long getUpdateTime() {
        // The lock is the current shared object, not this, so these synchronized accessors need
        // getInstance, load or setInstance to have run first.
        synchronized(instance){
            return updateTime;
        }
    }

    public void setUpdateTime(long updateTime) {
        synchronized(instance){
            this.updateTime = updateTime;
        }
    }
    public boolean isPrecondition() {
        return precondition;
    }

    public void setPrecondition(boolean precondition) {
        this.precondition = precondition;
    }

    public boolean getProcess() {
        return process;
    }

    /**
     * The no-argument form stamps the current time; pair it with setProcess(true) so that
     * isProcess can measure the 15-minute window.
     */
    public void setProcessDate() {
        processDate = Calendar.getInstance();
    }

    /**
     * Example: with processDate at 10:00 the limit is 10:15. A call at 10:16 finds the limit
     * before now, clears the flag and returns false, while a call at 10:10 returns true. The
     * cleared flag is not flushed here.
     */
    public boolean isProcess() {
        if(process){
            //processDateより１５分経っている時はfalseとする。
            Calendar cal = (Calendar)processDate.clone();
            cal.add(Calendar.MINUTE, ADDTIME);
            if(cal.before(Calendar.getInstance())){
                process = false;
                return false;
            }
            else
                return process;
        }else return process;
        
    }

    public void setProcess(boolean process) {
        this.process = process;
    }

    public Calendar getProcessDate() {
        return processDate;
    }

    public void setProcessDate(Calendar processDate) {
        this.processDate = processDate;
    }

    public long getRetry() {
        synchronized(instance){
            return retry;
        }
    }

    public void setRetry(long retry) {
        synchronized(instance){
            this.retry = retry;
        }
    }

    public boolean getNotify() {
        synchronized(instance){
            return notify;
        }
    }

    public void setNotify(boolean notify) {
        synchronized(instance){
            this.notify = notify;
        }
    }

    public boolean isNewReg() {
        return newReg;
    }

    public void setNewReg(boolean newReg) {
        this.newReg = newReg;
    }
    public int getProcNo() {
        synchronized(instance){
            return procNo;
        }
    }
    public void setProcNo(int procNo) {
        synchronized(instance){
            this.procNo = procNo;
        }
    }
    public String getReg_Id() {
        synchronized(instance){
            return reg_Id;
        }
    }
    public void setReg_Id(String reg_Id) {
        synchronized(instance){
            this.reg_Id = reg_Id;
        }
    }

    public String getReg_Id_new() {
        synchronized(instance){
            return reg_Id_new;
        }
    }

    public void setReg_Id_new(String reg_Id_new) {
        synchronized(instance){
            this.reg_Id_new = reg_Id_new;
        }
    }
    /**
     * Reads and writes a static field through instance methods, under the shared object's lock.
     */
    public String getChkLoad() {
        synchronized(instance){
            return chkLoad;
        }
    }
    public void setChkLoad(String chkLoad) {
        synchronized(instance){
            PushData.chkLoad = chkLoad;
        }
    }
    public String getError() {
        synchronized(instance){
            return error;
        }
    }
    public void setError(String error) {
        synchronized(instance){
            this.error = error;
        }
    }
    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isRetryFlg() {
        return retryFlg;
    }

    public void setRetryFlg(boolean retryFlg) {
        this.retryFlg = retryFlg;
    }
    public boolean isNoticeExpression() {
        return noticeExpression;
    }

    public void setNoticeExpression(boolean noticeExpression) {
        this.noticeExpression = noticeExpression;
    }

    public String getNoticeSoundUri() {
        return noticeSoundUri;
    }

    public void setNoticeSoundUri(String noticeSoundUri) {
        this.noticeSoundUri = noticeSoundUri;
    }

    public boolean isNoticeSoundExpression() {
        return noticeSoundExpression;
    }

    public void setNoticeSoundExpression(boolean noticeSoundExpression) {
        this.noticeSoundExpression = noticeSoundExpression;
    }

    public boolean isNoticeVibrateExpression() {
        return noticeVibrateExpression;
    }

    public void setNoticeVibrateExpression(boolean noticeVibrateExpression) {
        this.noticeVibrateExpression = noticeVibrateExpression;
    }
    public boolean isNoticeLightExpression() {
        return noticeLightExpression;
    }

    public void setNoticeLightExpression(boolean noticeLightExpression) {
        this.noticeLightExpression = noticeLightExpression;
    }
    /**
     * @see jp.ne.taldevo.framework.local.SerializeData#flush(android.content.Context)
     */
    @Override
    public boolean flush(Context context){
        // flush, load and clear all use this same key; changing it in only one of them leaves
        // stored data unreachable.
        return super.flush(context, "PUSH-SETTINGS");
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.framework.local.SerializeData#load(android.content.Context)
     */
    @Override
    public boolean load(Context context) {
        PushData data = (PushData) SerializeData.load(context, "PUSH-SETTINGS");
        boolean loaded = (data != null);
        // If nothing is stored, the current shared object is kept or created. If stored data is
        // found it replaces the shared object, so a PushData obtained earlier, including this
        // receiver, is no longer the one other code sees.
        if (data == null){
            data = getInstance();      
            }else{
                setInstance( data );        
            }

        // Set whether or not anything was read; the return value alone tells whether stored data
        // existed.
        chkLoad="load";
        return loaded;
    }
     
    /**
     * 中の値を初期化動作を含むクリア
     * @param context コンテキスト
     */

    public boolean clear(Context context){
        // The shared object is dropped first, so the next getInstance builds a fresh object with
        // default values.
        instance = null;
        chkLoad = null;
        return super.clear(context, "PUSH-SETTINGS");
    }
    /**
     * Resets the registration state in memory only; flush must follow for the reset to be stored.
     */
    public void init(){
         setRetry(0L);
         setProcNo(GCMMessaging.PNO_NOPROC);
         setReg_Id(null);
         setReg_Id_new(null);
         setError(null);

    }
    /**
     * Reads fields in exactly the order writeExternal writes them. Adding, removing or moving a
     * field means changing both methods, or data stored in the old order is read into the wrong
     * fields or throws.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        //updateTime    long
        updateTime = in.readLong();
        //precondition  boolean
         precondition = in.readBoolean();
        //process       boolean
         process  = in.readBoolean();
        //processDate   Calendar
         processDate = (Calendar)in.readObject();
        //retry long
        retry = in.readLong();
        //notify      boolean
         notify = in.readBoolean();
        //newReg        boolean
        newReg = in.readBoolean();
        //procNo        int
        procNo = in.readInt();
        //reg_Id        String
         reg_Id = (String)in.readObject();
        //reg_Id_new        String
         reg_Id_new = (String)in.readObject();
        //error String
        error = (String)in.readObject();
        //sessionKey    String
        sessionKey = (String)in.readObject();
        //retryFlg      boolean
        retryFlg  = in.readBoolean();
        // 通知許可フラグ
        noticeExpression = in.readBoolean();
        // 通知音URI
        noticeSoundUri = (String)in.readObject();
        // 通知音・鳴動フラグ
        noticeSoundExpression = in.readBoolean();
        // バイブレーション・鳴動フラグ
        noticeVibrateExpression = in.readBoolean();
        // ライト・点灯フラグ
        noticeLightExpression = in.readBoolean();

        // Either object may be null; writeObject stores the null and readObject returns it.
        accidentInfo = (TaldevoAccidentInfo)in.readObject();

        tsunamiInfo = (TsunamiInfo)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Stamps the save time before writing, so every flush also changes updateTime on the live
        // object.
        updateTime = Calendar.getInstance().getTimeInMillis();
        out.writeLong(updateTime);
        out.writeBoolean(precondition);
        out.writeBoolean(process);
        out.writeObject(processDate);
        out.writeLong(retry);
        out.writeBoolean(notify);
        out.writeBoolean(newReg);
        out.writeInt(procNo);
        out.writeObject(reg_Id);
        out.writeObject(reg_Id_new);
        out.writeObject(error);
        out.writeObject(sessionKey);
        out.writeBoolean(retryFlg);
        out.writeBoolean(noticeExpression);
        out.writeObject(noticeSoundUri);
        out.writeBoolean(noticeSoundExpression);
        out.writeBoolean(noticeVibrateExpression);
        out.writeBoolean(noticeLightExpression);
        out.writeObject(accidentInfo);
        out.writeObject(tsunamiInfo);
    }
    @Override
    public String toString() {
        return "PushData [updateTime=" + updateTime + ", precondition="
                + precondition + ", process=" + process + ", processDate="
                + processDate + ", retry=" + retry + ", notify=" + notify
                + ", newReg=" + newReg + ", procNo=" + procNo + ", reg_Id="
                + reg_Id + ", reg_Id_new=" + reg_Id_new + ", error=" + error
                + ", sessionKey=" + sessionKey + ", retryFlg=" + retryFlg
                + ", noticeExpression=" + noticeExpression + ", noticeSoundUri="
                + noticeSoundUri + ", noticeSoundExpression=" + noticeSoundExpression
                + ", isNoticeVibrateExpression=" + noticeVibrateExpression
                + ", isNoticeLightExpression=" + noticeLightExpression
                + ", accidentInfo=" + accidentInfo
                + ", tsunamiInfo=" + tsunamiInfo + "]";
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public int getCategory() {
        return category;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    public boolean isActivityAlive() {
        return isActivityAlive;
    }
    public void setActivityAlive(boolean isActivityAlive) {
        this.isActivityAlive = isActivityAlive;
    }
    public boolean isNavigation() {
        return isNavigation;
    }
    public void setNavigation(boolean isNavigation) {
        this.isNavigation = isNavigation;
    }
    public boolean isDAMode() {
        return isDAMode;
    }
    public void setDAMode(boolean isDAMode) {
        this.isDAMode = isDAMode;
    }
	public TaldevoAccidentInfo getAccidentInfo() {
		return accidentInfo;
	}
	public void setAccidentInfo(TaldevoAccidentInfo accidentInfo) {
		this.accidentInfo = accidentInfo;
	}
	public TsunamiInfo getTsunamiInfo() {
		return tsunamiInfo;
	}
	public void setTsunamiInfo(TsunamiInfo tsunamiInfo) {
		this.tsunamiInfo = tsunamiInfo;
	}


}
