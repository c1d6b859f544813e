/*
 * Holds only public compile-time String constants, with no methods or state: 22 action names under
 * an intent.action. segment and 45 extra keys under an intent.extra. segment, all sharing one
 * package-style prefix. Code that sends and code that receives must use the same constant, since
 * matching is by string value. Because each field is a static final String set from a literal,
 * Java inlines its value into every class that uses it, so changing a value means recompiling
 * those classes too. Many extra keys share their names with parameters of DAReceiveListener
 * callbacks.
 */
package jp.co.belnonex.ten;

public class DAIntent {

    public static final String COPYRIGHT = "Copyright 2013 EXAMPLE VENDOR CO.";
    
    /**
     * Each action value is the shared prefix, then intent.action., then the field name without
     * ACTION_, except for ACTION_RECEIVE_CAN_DATA. No two action values are equal, so a receiver
     * can tell them apart with equals.
     */
    static public final String ACTION_CONNECTED = "jp.co.belnonex.ten.intent.action.CONNECTED";
    static public final String ACTION_CLOSE = "jp.co.belnonex.ten.intent.action.CLOSE";
    static public final String ACTION_REQUEST_ACK = "jp.co.belnonex.ten.intent.action.REQUEST_ACK";
    static public final String ACTION_RECEIVE_UNSUPPORTED = "jp.co.belnonex.ten.intent.action.RECEIVE_UNSUPPORTED";
    static public final String ACTION_REQUEST_ADJUST_SOUND_DATA = "jp.co.belnonex.ten.intent.action.REQUEST_ADJUST_SOUND_DATA";
    static public final String ACTION_REQUEST_PLAY_ADJUST_SOUND = "jp.co.belnonex.ten.intent.action.REQUEST_PLAY_ADJUST_SOUND";
    static public final String ACTION_RECEIVE_SOUND_COMPLETE = "jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_COMPLETE";
    static public final String ACTION_RECEIVE_SOUND_SEL_TYPE = "jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_SEL_TYPE";
    static public final String ACTION_REQUEST_IMAGE = "jp.co.belnonex.ten.intent.action.REQUEST_IMAGE";
    static public final String ACTION_RECEIVE_TOUCH_POINT = "jp.co.belnonex.ten.intent.action.RECEIVE_TOUCH_POINT";
    static public final String ACTION_RECEIVE_ODOMETER = "jp.co.belnonex.ten.intent.action.RECEIVE_ODOMETER";
    /**
     * The value ends in RECEIVE_DRIVING_DATA, not CAN_DATA. Any filter or comparison written as a
     * literal must use that text, while code that uses this constant is unaffected.
     */
    static public final String ACTION_RECEIVE_CAN_DATA = "jp.co.belnonex.ten.intent.action.RECEIVE_DRIVING_DATA";
    static public final String ACTION_REQUEST_CLOCK_INFO = "jp.co.belnonex.ten.intent.action.REQUEST_CLOCK_INFO";
    static public final String ACTION_RECEIVE_CAR_STATUS = "jp.co.belnonex.ten.intent.action.RECEIVE_CAR_STATUS";
    static public final String ACTION_RECEIVE_CAR_INFO = "jp.co.belnonex.ten.intent.action.RECEIVE_CAR_INFO";
    static public final String ACTION_RECEIVE_VSP_NE_INFO = "jp.co.belnonex.ten.intent.action.RECEIVE_VSP_NE_INFO";
    static public final String ACTION_RECEIVE_HW_COMMAND = "jp.co.belnonex.ten.intent.action.RECEIVE_HW_COMMAND";    
    static public final String ACTION_RECEIVE_AVN_INFO = "jp.co.belnonex.ten.intent.action.RECEIVE_AVN_INFO";
    static public final String ACTION_START_SERVICE = "jp.co.belnonex.ten.intent.action.START_SERVICE";
    /**
     * Differs from EXTRA_USB_CONNECTED only by the action versus extra segment, so the two values
     * never collide.
     */
    static public final String ACTION_USB_CONNECTED_BROADCAST = "jp.co.belnonex.ten.intent.action.USB_CONNECTED_BROADCAST";
    static public final String ACTION_RECEIVE_AVN_MODE_CHANGED = "jp.co.belnonex.ten.intent.action.RECEIVE_AVN_MODE_CHANGED";
    static public final String ACTION_RECEIVE_LIST_SELECTED_NO = "jp.co.belnonex.ten.intent.action.RECEIVE_LIST_SELECTED_NO";

    // extra
    static public final String EXTRA_SEL_TYPE = "jp.co.belnonex.ten.intent.extra.SEL_TYPE";
    /**
     * Touch type, X, Y and the image id below share their names with the parameters of
     * DAReceiveListener.onTouchPoint, which returns an int to its caller.
     */
    static public final String EXTRA_TOUCH_TYPE = "jp.co.belnonex.ten.intent.extra.TOUCH_TYPE";
    static public final String EXTRA_TOUCH_X = "jp.co.belnonex.ten.intent.extra.TOUCH_X";
    static public final String EXTRA_TOUCH_Y = "jp.co.belnonex.ten.intent.extra.TOUCH_Y";
    static public final String EXTRA_IMAGE_ID = "jp.co.belnonex.ten.intent.extra.IMAGE_ID";

    /**
     * Like its action, this key ends in DRIVING_DATA rather than CAN_DATA. The similarly named
     * callback onReceiveCANData takes an AvnCANData object, not a primitive.
     */
    static public final String EXTRA_CAN_DATA = "jp.co.belnonex.ten.intent.extra.DRIVING_DATA";

    /**
     * Reverse, ill, dimmer, mask, regulation, caution sound and send status share their names with
     * the seven int parameters of onReceiveCarInfo, though here they are spread over several
     * groups.
     */
    static public final String EXTRA_REVERSE = "jp.co.belnonex.ten.intent.extra.REVERSE";
    /**
     * The key value drops the RESPONSE_ word that the field name carries. The similarly named
     * listener method getPhoneAppStatus returns an int rather than receiving one.
     */
    static public final String EXTRA_RESPONSE_PHONE_APP_STATUS = "jp.co.belnonex.ten.intent.extra.PHONE_APP_STATUS";

    /**
     * VSP and NE share their names with the two int parameters of onReceiveVspNeInfo, in the same
     * order.
     */
    static public final String EXTRA_VSP = "jp.co.belnonex.ten.intent.extra.VSP";
    static public final String EXTRA_NE = "jp.co.belnonex.ten.intent.extra.NE";
    
    static public final String EXTRA_NOTE = "jp.co.belnonex.ten.intent.extra.NOTE";
    static public final String EXTRA_REGULATION = "jp.co.belnonex.ten.intent.extra.REGULATION";

    static public final String EXTRA_SHIFT = "jp.co.belnonex.ten.intent.extra.SHIFT";
    static public final String EXTRA_ILL = "jp.co.belnonex.ten.intent.extra.ILL";
    static public final String EXTRA_CAUTION_SOUND = "jp.co.belnonex.ten.intent.extra.CAUTION_SOUND";
    static public final String EXTRA_RESPONSE_BEEP_TYPE = "jp.co.belnonex.ten.intent.extra.RESPONSE_BEEP_TYPE";
    static public final String EXTRA_DIMMER = "jp.co.belnonex.ten.intent.extra.DIMMER";
    static public final String EXTRA_TRANCE_MODE = "jp.co.belnonex.ten.intent.extra.TRANCE_MODE";
    static public final String EXTRA_MASK = "jp.co.belnonex.ten.intent.extra.MASK";
    static public final String EXTRA_HARDWARE_FLAG = "jp.co.belnonex.ten.intent.extra.HARDWARE_FLAG";
    
    /**
     * Product number, serial number, the three version parts, trance mode, both display sizes and
     * the hardware flag share their names with the nine parameters of onReceiveAVNInfo.
     */
    static public final String EXTRA_TEN_PRODUCT_NUMBER = "jp.co.belnonex.ten.intent.extra.TEN_PRODUCT_NUMBER";
    static public final String EXTRA_USB_CONNECTED = "jp.co.belnonex.ten.intent.extra.USB_CONNECTED";
    static public final String EXTRA_USB_CONNECTED_DATE = "jp.co.belnonex.ten.intent.extra.USB_CONNECTED_DATE";

    static public final String EXTRA_ODODATA = "jp.co.belnonex.ten.intent.extra.ODODATA";
    
    /**
     * Lines up with the int first parameter of onUnsupported, whose second, String parameter
     * matches EXTRA_UNSUPPORTED_APP_MESSAGE_TYPE below.
     */
    static public final String EXTRA_UNSUPPORTED_TYPE = "jp.co.belnonex.ten.intent.extra.UNSUPPORTED_TYPE";

    /**
     * Horizontal is listed before vertical here, but onReceiveAVNInfo takes vertical first. Code
     * that maps keys to arguments by position would swap the two sizes.
     */
    static public final String EXTRA_DISPLAY_SIZE_HORIZONTAL = "jp.co.belnonex.ten.intent.extra.DISPLAY_SIZE_HORIZONTAL";
    static public final String EXTRA_DISPLAY_SIZE_VERTICAL = "jp.co.belnonex.ten.intent.extra.DISPLAY_SIZE_VERTICAL";

    /**
     * These two keys share their names with onHWCommand01, whose two parameters are int arrays
     * rather than single ints.
     */
    static public final String EXTRA_HW_KIND = "jp.co.belnonex.ten.intent.extra.HW_KIND";
    static public final String EXTRA_HW_PARAMETER = "jp.co.belnonex.ten.intent.extra.HW_PARAMETER";
    
    static public final String EXTRA_UNSUPPORTED_APP_MESSAGE_TYPE = "jp.co.belnonex.ten.intent.extra.UNSUPPORTED_APP_MESSAGE_TYPE";
    
    /**
     * From here on, several keys, such as process name, PID, UID, navi app status and the message
     * numbers, share no name with any DAReceiveListener parameter.
     */
    static public final String EXTRA_PROCESS_NAME = "jp.co.belnonex.ten.intent.extra.PROCESS_NAME";
    static public final String EXTRA_AVN_VERSION_MAJOR = "jp.co.belnonex.ten.intent.extra.AVN_VERSION_MAJOR";
    static public final String EXTRA_AVN_VERSION_MINOR = "jp.co.belnonex.ten.intent.extra.AVN_VERSION_MINOR";
    static public final String EXTRA_AVN_VERSION_REVISION = "jp.co.belnonex.ten.intent.extra.AVN_VERSION_REVISION";
    static public final String EXTRA_PID = "jp.co.belnonex.ten.intent.extra.PID";
    static public final String EXTRA_SERIAL_NUMBER = "jp.co.belnonex.ten.intent.extra.SERIAL_NUMBER";
    static public final String EXTRA_UID = "jp.co.belnonex.ten.intent.extra.UID";
    static public final String EXTRA_NAVI_APP_STATUS = "jp.co.belnonex.ten.intent.extra.NAVI_APP_STATUS";
    static public final String EXTRA_MESSAGE_NUMBER = "jp.co.belnonex.ten.intent.extra.MESSAGE_NUMBER";
    static public final String EXTRA_NOTIFY_ALL = "jp.co.belnonex.ten.intent.extra.NOTIFY_ALL";
    static public final String EXTRA_RESPONSE_MESSAGE_NUMBER = "jp.co.belnonex.ten.intent.extra.RESPONSE_MESSAGE_NUMBER";
    static public final String EXTRA_SEND_STATUS = "jp.co.belnonex.ten.intent.extra.SEND_STATUS";
    static public final String EXTRA_TARGET_UID = "jp.co.belnonex.ten.intent.extra.TARGET_UID";
    /**
     * BIN_TYPE pairs with EXTRA_SHIFT in the parameters of onReceiveCarStatus(shift, binType).
     */
    static public final String EXTRA_BIN_TYPE = "jp.co.belnonex.ten.intent.extra.BIN_TYPE";
    /**
     * SELECTED is the nearest name to the selectedNo parameter of onReceiveListSelectedNo.
     */
    static public final String EXTRA_SELECTED = "jp.co.belnonex.ten.intent.extra.SELECTED";
    
}
