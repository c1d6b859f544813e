/*
 * Holds shared static codes for request types, shift, lighting, app and phone states, list
 * formats, CAN and odometer modes, sound kinds, transfer-mode flags, binary kinds and beep types.
 * The class has no methods. Some groups, namely SHIFT_, NOTE_, SP_SOUND_ and BIN_TYPE_, are not
 * final, so any code can reassign them at run time.
 */
package jp.co.belnonex.ten;

public class DAConstants {
    /** 制御種別 */
    public static final int REQUEST_CAN_TYPE_VSP_NE = 1;
    /**
     * Request types run from 1 to 5, and no type takes the value 0.
     */
    public static final int REQUEST_CAN_TYPE_CAR_STATUS = 2;
    public static final int REQUEST_CAN_TYPE_VIN = 3;
    public static final int REQUEST_CAN_TYPE_ODOMETER = 4;
    public static final int REQUEST_CAN_TYPE_CANDATA = 5;
    
    /** シフト種別 */
    public static int SHIFT_ON = 1;
    /**
     * These shift codes are plain static ints, so comparisons see whatever value they hold at the
     * time. The set jumps from 1 to 3 and skips 2.
     */
    public static int SHIFT_OFF = 0;
    public static int SHIFT_FAILURE = 3;
    
    /** 照明種別 */
    public static final int ILL_ON = 1;
    public static final int ILL_OFF = 0;
    public static final int ILL_DIMMER_ON = 2;
    
    /** バージョン宣言画面種別 */
    public static final int APP_SUPPORTED = 0;
    /**
     * APP_SUPPORTED is 0, so a zero-initialised int field reads as supported.
     */
    public static final int APP_UNSUPPORTED = 1;
    
    /** 実行アプリのステータス種別 */
    public static final int NAVI_APP_STATUS_START= 1;
    /**
     * A zero-initialised int reads as NAVI_APP_STATUS_END.
     */
    public static final int NAVI_APP_STATUS_END= 0;
    
    /** PHONEアプリのステータス種別 */
    public static final int PHONE_APP_STATUS_CHANGE_START = 0;
    /**
     * The CHANGE_ codes and the plain status codes share the values 0 to 2 but differ at the end:
     * PHONE_APP_STATUS_CHANGE_END is 2, while PHONE_APP_STATUS_END is 3.
     */
    public static final int PHONE_APP_STATUS_CHANGE_SUSPEND = 1;
    public static final int PHONE_APP_STATUS_CHANGE_END = 2;
    public static final int PHONE_APP_STATUS_START = 0;
    public static final int PHONE_APP_STATUS_SUSPEND = 1;
    public static final int PHONE_APP_STATUS_RESUME = 2;
    public static final int PHONE_APP_STATUS_END = 3;
    
    /** フェールセーフ音関連 */
    public static int NOTE_NORMAL = 0;
    /**
     * Like the SHIFT_ codes, these are mutable statics, not final.
     */
    public static int NOTE_FAIL = 1;
    
    /**
     * This is the only negative int code in the class.
     */
    public static final int IO_FAIL = -1;
    
    /** フェールセーフ音関連 */
    public static final int END_OF_SOUND_NO = 0;
    public static final int END_OF_SOUND_YES = 1;
    
    /** コンテンツ選択 */
    public static final int LIST_FORMAT_NORMAL = 1;
    public static final int LIST_FORMAT_RADIO = 2;
    public static final int LIST_FORMAT_CHECKBOX = 3;
    /**
     * CAUTION is 200, which is the same value as NO_ACCEPT_TYPE_NONE, so comparing a value against
     * the wrong group would still match.
     */
    public static final int LIST_FORMAT_CAUTION = 200;
    
    /**
     * ALL is 255, the largest unsigned byte value.
     */
    public static final int LIST_END_STATUS_ALL = 255;
    public static final int LIST_END_STATUS_NONE = 0;
    
    /**
     * Both values exceed Short.MAX_VALUE (32 767), so they fit an int or an unsigned 16-bit field
     * but not a signed short.
     */
    public static final int LIST_NO_RETURN = 65001;
    public static final int LIST_NO_ALL_END = 65002;
    
    // 規制情報
    public static final int REGULATION_YES = 1;
    public static final int REGULATION_NO = 0;
    
    // 適用時間-比率方式のマスター項目
    public static final int INTERVAL_RATE_0_1 = 1;
    /**
     * The values run opposite to name order: INTERVAL_RATE_1 is 0 and INTERVAL_RATE_0_1 is 1.
     */
    public static final int INTERVAL_RATE_1 = 0;
    
    /** マスター未対応エラー表示種類 */
    public static final int NO_ACCEPT_TYPE_NONE = 200;
    // 未対応
    public static final int NO_ACCEPT_TYPE_UNSUPPORT = 201;
    // 未対応
    public static final int NO_ACCEPT_TYPE_NOSUPPORT = 202;
    
    /** フェールセーフ音種別 */
    public static final int RESULT_PLAY_SOUND_START = 0;
    public static final int RESULT_PLAY_SOUND_NONE = 1;
    
    /** CAN情報取得モード */
    public static final int CAN_INFO_END = 0;              //切断
    public static final int CAN_INFO_ONE = 1;              //1回のみの取得
    public static final int CAN_INFO_CONTINU = 2;          //連続的な値の取得
    public static final int CAN_INFO_STATUS_CHANGE = 3;    //状態が変化した場合のみ連携
    
    public static final int CAUTION_SOUND_NONE = 0;
    public static final int CAUTION_SOUND_EXISTS = 1;
    
    public static final int SOUND_DATA_NONE = 0;
    public static final int SOUND_DATA_EXISTS = 1;
    
   /**
    * Each value is 0xFF with one bit cleared, bit 0 through bit 3 in order. Held as signed bytes,
    * they read as -2, -3, -5 and -9.
    */
   public static byte SP_SOUND_KIND1_DRIVER_SEAT = (byte)0xFE;
   public static byte SP_SOUND_KIND1_PASSENGER_SEAT = (byte)0xFD;
   public static byte SP_SOUND_KIND1_DRIVER_BACKSEAT = (byte)0xFB;
   public static byte SP_SOUND_KIND1_PASSENGER_BACKSEAT = (byte)0xF7;
   
   /**
    * These are also mutable byte statics, holding 0 and 1.
    */
   public static byte SP_SOUND_KIND2_FILE = (byte)0x00;
   public static byte SP_SOUND_KIND2_STREAMING = (byte)0x01;
   
	/** 画像連携の送信状況 */
	public static final int SEND_STATUS_SEND = 0;		//送信中
	public static final int SEND_STATUS_STOP = 1;		//送信停止
	
	/** 映像伝送方式フラグ */
	public static final int TRANCE_MODE_RESERVE_0=0x00;
	/**
	 * These are single-bit flags from 0x01 to 0x40, so several can share one int. RESERVE_0 is 0
	 * and sets no bit, and TRANCE_MODE_HDMI takes 0x20, between RESERVE_5 and RESERVE_7.
	 */
	public static final int TRANCE_MODE_RESERVE_1=0x01;
	public static final int TRANCE_MODE_RESERVE_2=0x02;
	public static final int TRANCE_MODE_RESERVE_3=0x04;
	public static final int TRANCE_MODE_RESERVE_4=0x08;
	public static final int TRANCE_MODE_RESERVE_5=0x10;
	/** 映像データをHDMI経由で入出力するHDMI出力方式 */
	public static final int TRANCE_MODE_HDMI=0x20;
	public static final int TRANCE_MODE_RESERVE_7=0x40;	
	
	/** (押下・押し離し(押し離しのチェックは後に行う)) */
	public static final int TOUCH_TYPE_TOUCH = 0;
	/** (長押し) */
	public static final int TOUCH_TYPE_LONG_TOUCH = 1;
	
		/* 反転情報 */
		/** 非反転 */
		public static final int REVERSE_NO_REVERSE	=	0;
		/** 反転 */
		public static final int REVERSE_REVERSE	=	1;

		/* バイナリ種別 */
		/**リプログラミング */
		public static byte BIN_TYPE_REPROGRAMING		=	0x01;		//0000 0001
		/**点火信号1 */
		public static byte BIN_TYPE_IGNITION_1		=	0x02;		//0000 0010
		/**予約（2） */
		public static byte BIN_TYPE_RESERVE_2			=	0x04;		//0000 0100
		/** 予約（3）*/
		public static byte BIN_TYPE_RESERVE_3			=	0x08;		//0000 1000
		/** 予約（4）*/
		public static byte BIN_TYPE_RESERVE_4			=	0x10;		//0001 0000
		/**予約（5） */
		public static byte BIN_TYPE_RESERVE_5			=	0x20;		//0010 0000
		/**予約（6）*/
		public static byte BIN_TYPE_RESERVE_6			=	0x40;		//0100 0000
		/**予約（7） */
		public static byte BIN_TYPE_RESERVE_7			=	(byte)0x80;	//1000 0000
		
		/*****************************************************************************************
		 * sound音
		 *****************************************************************************************/
		/** 返信データ　BEEP1:ビープ音1 */
		public static final int BEEP_TYPE_BEEP1 = 1;
		/** 返信データ　BEEP2:ビープ音2 */
		public static final int BEEP_TYPE_BEEP2 = 2;
		/** 返信データ　BEEP3:ビープ音3 */
		public static final int BEEP_TYPE_BEEP3 = 3;
		/** 返信データ　BEEP4:ビープ音4 */
		public static final int BEEP_TYPE_BEEP4 = 6;
		/** 返信データ　UP BEEP:アップビープ */
		public static final int BEEP_TYPE_UP_BEEP = 4;
		/** 返信データ　DOWN BEEP:ダウンビープ */
		public static final int BEEP_TYPE_DOWN_BEEP = 5;
		/** 返信データ　NONE:なし */
		public static final int BEEP_TYPE_NONE = 0;

	/**
	 * These use the same 0 to 3 values as the CAN_INFO_ and ODOMETER_MODE_ groups, so codes from
	 * different groups compare equal numerically.
	 */
	public static final int CAR_INFO_MODE_END = 0;              //切断
	public static final int CAR_INFO_MODE_ONE = 1;              //1回のみの取得
	public static final int CAR_INFO_MODE_CONTINU = 2;          //連続的な値の取得
	public static final int CAR_INFO_MODE_STATUS_CHANGE = 3;    //状態が変化した場合のみ連携
	
	public static final int ODOMETER_MODE_END = 0;              //切断
	public static final int ODOMETER_MODE_ONE = 1;              //1回のみの取得
	public static final int ODOMETER_MODE_CONTINU = 2;          //連続的な値の取得
	public static final int ODOMETER_MODE_STATUS_CHANGE = 3;    //状態が変化した場合のみ連携

	public static final String COPYRIGHT = "Copyright 2013 Example Corp";
}
