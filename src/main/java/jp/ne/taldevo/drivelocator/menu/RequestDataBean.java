package jp.ne.taldevo.drivelocator.menu;

import java.io.Serializable;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

public class RequestDataBean implements Serializable {
    /**
     * Changing this value stops instances serialized under 1L from being deserialized.
     */
    private static final long serialVersionUID = 1L;


    /** 本日の天気 */
    public static final String TODAYS_WEATHER = "1";
    /** 週間天気 */
    public static final String WEEKLY_WEATHER = "2";
    /** 幅のデフォルト値（空文字） */
    public static final String DEFAULT_SCREEN_WIDTH = "";

    /** 座標情報 */
    private LocationCoordinate2D location;

    /** 表示種別(本日の天気 or 週間天気)  */
    private String view = TODAYS_WEATHER;
    /** 上限論理幅 */
    private String logicalWidth = DEFAULT_SCREEN_WIDTH;
    /** 実幅 */
    private String realWidth = DEFAULT_SCREEN_WIDTH;



    /**
     * @return the location
     */
    public LocationCoordinate2D getLocation() {
        return location;
    }

    /**
     * @param inLocation the location to set
     */
    public void setLocation(LocationCoordinate2D inLocation) {
        this.location = inLocation;
    }

    /**
     * @return the view
     */
    public String getView() {
        return view;
    }

    /**
     * @param inView the view to set
     */
    public void setView(String inView) {
        this.view = inView;
    }

    /**
     * @return the width
     */
    public String getWidth() {
        // 上限論理幅が空でなければ上限論理幅を返す
        if ( (null != logicalWidth) && (!logicalWidth.trim().equals("")) ) {
            // The logical width wins unless it is null or blank after trimming. For example, " "
            // falls through to realWidth.
            return logicalWidth;
        } else {
            return realWidth;
        }
    }

    /**
     * @param inWidth the width to set
     */
    public void setWidth(String inWidth) {
        // Sets only the real width; getWidth still prefers a non-blank logical width.
        this.realWidth = inWidth;
    }


    /**
     * 上限論理幅をクリアする
     */
    public void clearDefaultLogicalWidth() {
        this.logicalWidth = DEFAULT_SCREEN_WIDTH;
    }

    /**
     * 上限論理幅をデフォルト値に戻す
     */
    public void resetDefaultLogialWidth() {
        this.logicalWidth = DEFAULT_SCREEN_WIDTH;
    }

    /**
     * @return serialVersionUID
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
