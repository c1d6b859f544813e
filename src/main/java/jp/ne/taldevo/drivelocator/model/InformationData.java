/*
 * Holds one notice record: title, message, URL, start and end dates, target version, importance,
 * ID, and read and shown flags, with one string key constant per field; it can be copied field by
 * field and dumped to the info log.
 */
package jp.ne.taldevo.drivelocator.model;

import java.util.Date;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * このクラスはお知らせデータクラスです。
 */
public class InformationData {

    public static final String TitleKey = "titleKey";
    public static final String MesssageKey = "MessageKey";
    public static final String URLKey = "URLKey";
    public static final String StartKey = "StartKey";
    public static final String EndKey = "EndKey";
    public static final String TargetVersionKey = "TargetVersionKey";
    public static final String InportanceKey = "InportanceKey";
    public static final String InformationIDKey = "InformationIDKey";
    public static final String ReadedKey = "ReadedKey";
    public static final String ShowedKey = "ShowedKey";

    public String Title = null;
    public String Message = null;
    public String URL = null;
    public String TargetVersion = null;
    public Date Start = null;
    public Date End = null;
    /**
     * Both numbers stay -1 until set.
     */
    public int Inportance = -1;
    public int InformationID = -1;
    /**
     * Both flags default to true, so a freshly built instance counts as already read and shown
     * until they are set to false.
     */
    public boolean Readed = true;       //お知らせ表示済フラグ
    public boolean Showed = true;       //表示済みフラグ
    
    public InformationData() {
        super();
    }
    
    /**
     * コピーコンストラクタ
     * 
     * @param data コピーするInformationDataインスタンス
     */
    public InformationData(InformationData data) {
        // data must not be null; Start and End are Date references shared with the source, so
        // changing one of those Date objects is seen through both instances.
        this.Title = data.Title;
        this.Message = data.Message;
        this.URL = data.URL;
        this.TargetVersion = data.TargetVersion;
        this.Start = data.Start;
        this.End = data.End;
        this.Inportance = data.Inportance;
        this.InformationID = data.InformationID;
        this.Readed = data.Readed;
        this.Showed = data.Showed;
    }
  
    // 内容をログに出力
    public void dump() {
        // Logs every field at info level, each on its own line between a start and an end marker.
        zLog.i("", "***************InformationData Dump Start***************");
        zLog.i("", "Title:"+this.Title);
        zLog.i("", "Message:"+this.Message);
        zLog.i("", "URL:"+this.URL);
        zLog.i("", "Start:"+this.Start);
        zLog.i("", "End:"+this.End);
        zLog.i("", "targetVersion:"+this.TargetVersion);
        zLog.i("", "Inportance:"+this.Inportance);
        zLog.i("", "InformationID:"+this.InformationID);
        zLog.i("", "Readed:"+this.Readed);
        zLog.i("", "Showed:"+this.Showed);
        zLog.i("", "***************InformationData Dump End*****************");
    }

}
