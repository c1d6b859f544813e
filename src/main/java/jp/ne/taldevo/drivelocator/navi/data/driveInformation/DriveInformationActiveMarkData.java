/*
 * Mutable record for one map mark. It holds label and speech text, a position in two coordinate
 * forms, contact details, an expiry and a start time each kept as six int fields, icon ids and
 * paths, and optional extended text and image URLs. The String-based time setters validate a
 * yyyy/MM/dd-HH:mm:ss value strictly before splitting it into fields, while the Calendar-based
 * ones copy fields directly. Icon handling turns iconId into localPath, with a size-specific path
 * for ids 0xF0 to 0xF7. Equality is identity, so lists holding these objects find and remove only
 * the same instance.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * コンテンツXML解析用Javabean
 *
 */
public class DriveInformationActiveMarkData extends DriveInformationDataObject{
	//common
	private String label = "";
	private String tts = "";
	/**
	 * Starts at -1, while the other numeric fields start at 0.
	 */
	private long audioID = -1;
	private long outmost = 0;
	private double lon = 0.0;
	private double lat = 0.0;
	/**
	 * Kept apart from lon/lat: the setters for each pair write only their own fields, so callers
	 * must keep the two forms consistent.
	 */
	private long mslon = 0;
	private long mslat = 0;
	private String iconPath = null;
	//expand
	private String addr = "";
	private String tel = "";
	private String detail = "";
	private long position = 0;
	/**
	 * Expiry parts as written by the setExpire overloads; month is 1-12, and getExpire subtracts
	 * one when it builds a Calendar.
	 */
	private int year = 0; //expire
	private int month = 0;//expire 1-12
	private int day = 0;//expire
	private int hour = 0;//expire
	private int minute = 0;//expire
	private int second = 0;//expire
	private String id = null;
	private String cat = null;
	
	/**
	 * Start-time parts with the same layout as the expiry fields.
	 */
	private int time_year = 0;
	private int time_month = 0;// 1-12
	private int time_day = 0;
	private int time_hour = 0;
	private int time_minute = 0;
	private int time_second = 0;
	
	//その他
	private String localPath = null;
	/**
	 * Starts as DRIVEINFOMATION_SOURCE_TYPE_NONE; MARKER and POIX are the other values the class
	 * names.
	 */
	private int sourceType = DRIVEINFOMATION_SOURCE_TYPE_NONE;
	private static final String TAG = "DriveInformationActiveMarkData";
	
	public static final String DRIVEINFOMATION_FILE_EXTENSION = ".png";
	public static final int DRIVEINFOMATION_SOURCE_TYPE_NONE = -1;
	public static final int DRIVEINFOMATION_SOURCE_TYPE_MARKER = 0;
	public static final int DRIVEINFOMATION_SOURCE_TYPE_POIX = 1;
	
	/**
	 * Inclusive id range, eight values, for which changeIconPathInSize builds a size-specific
	 * path.
	 */
	public static final int DRIVEINFOMATION_DISASTER_ID_MIN = 0xF0;
	public static final int DRIVEINFOMATION_DISASTER_ID_MAX = 0xF7;
	
	/**
	 * Changed only through setDisaster; nothing here derives it from iconId or the disaster id
	 * range.
	 */
	private boolean m_bDisaster = false; // 災害情報かどうか
	private boolean m_bSetTime = false;  // 有効開始時間の設定があるかどうか
	//拡張
	private String author = null;
	private String nb = null;
	private String rt = null;
	private String rtTts = null;
	private String noteLabel = null;
	private String noteTts = null;
	private String zip = null;
	/**
	 * Null until the first setImageUrl call, which creates the list even if that call's argument
	 * is rejected.
	 */
	private ArrayList<String> imageUrl = null;
	private String iconId = null;
	private String iconUrl = null;
	
	/**
	 * @return label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label 設定する label
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return tts
	 */
	public String getTTS() {
		return tts;
	}
	/**
	 * @param tts 設定する tts
	 */
	public void setTTS(String tts) {
		this.tts = tts;
	}
	/**
	 * @return audioID
	 */
	public long getAudioID() {
		return audioID;
	}
	/**
	 * @param audioID 設定する audioID
	 */
	public void setAudioID(long audioID) {
		this.audioID = audioID;
	}
	/**
	 * @return outmost
	 */
	public long getOutmost() {
		return outmost;
	}
	/**
	 * @param outmost 設定する outmost
	 */
	public void setOutmost(long outmost) {
		this.outmost = outmost;
	}
	/**
	 * @return lon
	 */
	public double getLon() {
		return lon;
	}
	/**
	 * @param lon 設定する lon
	 */
	public void setLon(double lon) {
		this.lon = lon;
	}
	/**
	 * @return lat
	 */
	public double getLat() {
		return lat;
	}
	/**
	 * @param lat 設定する lat
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}
	
	/**
	 * @return addr
	 */
	public String getAddr() {
		return addr;
	}
	/**
	 * @param addr 設定する addr
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * @return tel
	 */
	public String getTel() {
		return tel;
	}
	/**
	 * @param tel 設定する tel
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}
	/**
	 * @return detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param detail 設定する detail
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * @return position
	 */
	public long getPosition() {
		return position;
	}
	/**
	 * @param position 設定する position
	 */
	public void setPosition(long position) {
		this.position = position;
	}
	/**
	 * @param expire 設定する expire (yyyy/MM/dd-HH:mm:ss)
	 */
	public boolean setExpire(String expire) {
		//0x2f=="/",0x2d=="-",0x3a==":"
		if( expire == null ){
			return false;
		}
		// Rejects any value a strict yyyy/MM/dd-HH:mm:ss parse refuses, such as month 13, before
		// the manual split runs.
		if( !checkData(expire) ){
			return false;
		}
		// Splitting on '-' must give exactly a date and a time part; the date then needs three '/'
		// parts and the time three ':' parts, or the call returns false with no field changed.
		String [] dateTime = expire.split("-");
		if( dateTime.length != 2 ){
			return false;
		}else{
			String [] date = dateTime[0].split("/");
			if( date.length != 3 ){
				return false;
			}
			String [] time = dateTime[1].split(":");
			if( time.length != 3 ){
				return false;
			}else{
				try {
					// Fields are assigned one by one, so an exception part way through leaves the
					// earlier ones already changed; Integer.valueOf turns "08" into 8, dropping
					// leading zeros.
					this.year   = Integer.valueOf(date[0]);
					this.month  = Integer.valueOf(date[1]);
					this.day    = Integer.valueOf(date[2]);
					this.hour   = Integer.valueOf(time[0]);
					this.minute = Integer.valueOf(time[1]);
					this.second = Integer.valueOf(time[2]);
				} catch (NumberFormatException e) {
					return false;
				}
			}			
		}
		return true;
	}
	public boolean checkData(String expire){
		// A new formatter is made on each call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between calls.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
		// Non-lenient parsing makes out-of-range values fail instead of rolling over into the next
		// month or year.
		sdf.setLenient(false);
		try {
			sdf.parse(expire);
		} catch (ParseException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * @param timeString
	 * @return
	 */
	public boolean setTime(String timeString) {
		//0x2f=="/",0x2d=="-",0x3a==":"
		if( timeString == null ){
			return false;
		}
		// Uses the same validation and split as setExpire(String), but writes the time_ fields
		// instead.
		if( !checkData(timeString) ){
			return false;
		}
		
		String [] dateTime = timeString.split("-");
		if( dateTime.length != 2 ){
			return false;
		}else{
			String [] date = dateTime[0].split("/");
			if( date.length != 3 ){
				return false;
			}
			String [] time = dateTime[1].split(":");
			if( time.length != 3 ){
				return false;
			}else{
				try {
					// The flag is cleared before parsing and set only after all six values parse,
					// so a failure here leaves isSetTime false even if an earlier call had set it.
					m_bSetTime = false;
					this.time_year   = Integer.valueOf(date[0]);
					this.time_month  = Integer.valueOf(date[1]);
					this.time_day    = Integer.valueOf(date[2]);
					this.time_hour   = Integer.valueOf(time[0]);
					this.time_minute = Integer.valueOf(time[1]);
					this.time_second = Integer.valueOf(time[2]);					
					m_bSetTime = true;
				} catch (NumberFormatException e) {
					return false;
				}
			}			
		}
		return true;
	}
	
	/**
	 * @param cal
	 */
	public boolean setExpire(Calendar cal) {
		// Calendar.MONTH is 0-based, hence the +1 that keeps month in 1-12; cal must not be null,
		// and the method returns true in every case.
		this.year   = Integer.valueOf(cal.get(Calendar.YEAR));
		this.month  = Integer.valueOf(cal.get(Calendar.MONTH) + 1);
		this.day    = Integer.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		this.hour   = Integer.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		this.minute = Integer.valueOf(cal.get(Calendar.MINUTE));
		this.second = Integer.valueOf(cal.get(Calendar.SECOND));
		return true;
	}
	
	/**
	 * Replaces the parent's reading of m_expirationDate with a default-zone Calendar built from
	 * the six expiry fields; clear() first zeroes every field, so no part of the current time
	 * carries into the result.
	 */
	@Override
	public Calendar getExpire(){
		 Calendar expire = Calendar.getInstance();
		 expire.clear();
		 expire.set(Calendar.MILLISECOND, 0);
		 expire.set(year, month-1, day ,hour, minute, second);
		 return expire;
	}
	
	/**
	 * Parts are joined without zero padding, so month 3 and minute 5 appear as 3 and 5, not 03 and
	 * 05.
	 */
	public String getExpireString(){
		return year+"/"+month+"/"+day+"-"+hour+":"+minute+":"+second;
	}
	
	/**
	 * @param cal
	 */
	public boolean setTime(Calendar cal) {
		// Copies fields like setExpire(Calendar) but leaves m_bSetTime untouched, so isSetTime
		// reflects only successful setTime(String) calls.
		this.time_year   = Integer.valueOf(cal.get(Calendar.YEAR));
		this.time_month  = Integer.valueOf(cal.get(Calendar.MONTH) + 1);
		this.time_day    = Integer.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		this.time_hour   = Integer.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		this.time_minute = Integer.valueOf(cal.get(Calendar.MINUTE));
		this.time_second = Integer.valueOf(cal.get(Calendar.SECOND));
		return true;
	}
	
	/**
	 * Builds a Calendar in the default time zone from the time_ fields, whatever isSetTime
	 * reports.
	 */
	public Calendar getTime(){
		Calendar cal = Calendar.getInstance();
		// Calendar.set の月は 0-11
		cal.set(time_year, time_month - 1, time_day, time_hour, time_minute, time_second);
		return cal;
	}
	
	public String getTimeString(){
		return time_year+"/"+time_month+"/"+time_day+"-"+time_hour+":"+time_minute+":"+time_second;		
	}
	
	/**
	 * @return iconPath
	 */
	public String getIconPath() {
		return iconPath;
	}
	/**
	 * @param iconPath 設定する iconPath
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	/**
	 * @return localPath
	 */
	public String getLocalPath() {
		return localPath;
	}
	/**
	 * @param localPath 設定する localPath
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	/**
	 * @param sizeFlag 0:16x16 1:32x32 2:48x48 
	 */
	public void changeIconPathInSize(int sizeFlag){
		// Only ids that decode into the disaster range get a path: iconId "0xF2" with sizeFlag 1
		// gives Image/Navi/0xF2_32.png, keeping the iconId text as written. Other ids, a null
		// iconId or an unknown sizeFlag leave localPath unchanged.
		try{
			if( iconId == null ) return;
			// Integer.decode accepts decimal, 0x, # and leading-zero octal forms, so "240" and
			// "0xF0" both give 240; text it cannot decode is logged and ignored.
			int iconIdInt = Integer.decode(iconId);
			if( (iconIdInt >= DRIVEINFOMATION_DISASTER_ID_MIN) && (iconIdInt <= DRIVEINFOMATION_DISASTER_ID_MAX) ){
				String tempPath = "Image/Navi/"+iconId;
				StringBuilder tempStr = new StringBuilder(tempPath);
				switch( sizeFlag ){
				case 0:
					tempStr.append("_16").append(DRIVEINFOMATION_FILE_EXTENSION);
					break;
				case 1:
					tempStr.append("_32").append(DRIVEINFOMATION_FILE_EXTENSION);			
					break;
				case 2:
					tempStr.append("_48").append(DRIVEINFOMATION_FILE_EXTENSION);			
					break;
				default:
					return;
				}
				setLocalPath(tempStr.toString());
			}
		}catch(NumberFormatException e){
			zLog.e(TAG,"changeIconPathInSize: Exception["+ e.toString() +"]");			
		}
	}

	/**
	 * @return author
	 */
	public String getAuthor() {
		return author;
	}
	/**
	 * @param author 設定する author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * @return nb
	 */
	public String getNb() {
		return nb;
	}
	/**
	 * @param nb 設定する nb
	 */
	public void setNb(String nb) {
		this.nb = nb;
	}
	/**
	 * @return rt
	 */
	public String getRt() {
		return rt;
	}
	/**
	 * @param rt 設定する rt
	 */
	public void setRt(String rt) {
		this.rt = rt;
	}
	/**
	 * @return rtTts
	 */
	public String getRtTts() {
		return rtTts;
	}
	/**
	 * @param rtTts 設定する rtTts
	 */
	public void setRtTts(String rtTts) {
		this.rtTts = rtTts;
	}
	/**
	 * @return noteLabel
	 */
	public String getNoteLabel() {
		return noteLabel;
	}
	/**
	 * @param noteLabel 設定する noteLabel
	 */
	public void setNoteLabel(String noteLabel) {
		this.noteLabel = noteLabel;
	}
	/**
	 * @return noteTts
	 */
	public String getNoteTts() {
		return noteTts;
	}
	/**
	 * @param noteTts 設定する noteTts
	 */
	public void setNoteTts(String noteTts) {
		this.noteTts = noteTts;
	}
	/**
	 * @return zip
	 */
	public String getZip() {
		return zip;
	}
	/**
	 * @param zip 設定する zip
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}
	/**
	 * @return imageUrl
	 */
	public ArrayList<String> getImageUrl() {
		return imageUrl;
	}
	/**
	 * @param imageUrl 追加する imageUrl
	 */
	public void setImageUrl(String imageUrl) {
		// Each call appends rather than replaces, and the list is created even when the argument
		// is null or empty, so getImageUrl stops returning null after the first call.
		if( this.imageUrl == null ){
			this.imageUrl = new ArrayList<String>();
		}
		if( imageUrl != null && !"".equals(imageUrl) ){
			this.imageUrl.add(imageUrl);
		}
	}
	/**
	 * @return iconId
	 */
	public String getIconId() {
		return iconId;
	}
	/**
	 * @param iconId 設定する iconId
	 */
	public void setIconId(String iconId) {
		this.iconId = iconId;
	}
	/**
	 * @param iconUrl 設定する iconUrl
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	/**
	 * @return iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * @param value
	 */
	public void setMSLat(long value) {
		this.mslat = value;		
	}
	/**
	 * @param value
	 */
	public void setMSLon(long value) {
		this.mslon = value;
	}
	
	public long getMSLat() {
		return mslat;
	}
	/**
	 * @return
	 */
	public long getMSLon() {
		return mslon;
	}
	/**
	 * @return sourceType
	 */
	public int getSourcetype() {
		return sourceType;
	}
	/**
	 * @param sourcetype 設定する sourcetype
	 */
	public void setSourcetype(int sourcetype) {
		// Any int is stored; the source-type constants are not enforced here.
		this.sourceType = sourcetype;
	}
	
	/**
	 * iconIdからローカルパスを作成
	 */
	public void createLocalPathFromIconId(){
		// Writes the decoded id as uppercase hex with at least two digits, so "10" gives
		// Image/Navi/0A.png and "0xF2" gives Image/Navi/F2.png, overwriting any path set by
		// changeIconPathInSize.
		if( iconId == null ) return;
		try{
			int iconIdInt = Integer.decode(iconId);
			String tempPath = "Image/Navi/"+String.format("%02X", iconIdInt)+DRIVEINFOMATION_FILE_EXTENSION;		
			setLocalPath(tempPath);
		}catch(NumberFormatException e){
			zLog.e(TAG,"createLocalPathFromIconId: Exception["+ e.toString() +"]");			
		}
	}

	/**
	 * @param id 設定する id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param cat 設定する cat
	 */
	public void setCat(String cat) {
		this.cat = cat;
	}
	
	public String getId() {
		return this.id;
	}

	public String getCat() {
		return this.cat;
	}

	public void setDisaster ( boolean flag ) {
		m_bDisaster = flag;
	}

	public boolean isDisaster() {
		return m_bDisaster;
	}
	
	public boolean isSetTime() {
		return m_bSetTime;
	}
	
	@Override
	public boolean equals(Object o){
		// Identity only: two marks with identical fields are not equal.
		return this == o;
	}
}
