/*
 * Plain data holder for one highway guidance entry: distance, time and name strings, icon and
 * direction codes, and SA/PA service bitmaps. Two comparisons are provided: full entry equality
 * and section equality, which ignores distance, time and type icon.
 */
package jp.ne.taldevo.drivelocator.model;

import android.graphics.Bitmap;

import java.util.Vector;

public class HighwayInfo
{
    public String Distance;                            // 距離
    public String Time;                                // 時間
    public String Name;                                // 高速道路名
    public int TypeIcon;                            // 主線残距離・残時間 種別アイコン
    public int TBTIcon;                                // TBT種別アイコン
    public int GuideDirection;                        // 案内方向
    public short SAPAServiceNum;                    // SA/PA サービス数
    public Vector<Bitmap> SAPAService;                // SA/PA サービス

    /**
     * Set to false in the constructor and not read by either comparison method here.
     */
    public boolean equalsHighwayInfo;

    public HighwayInfo(){
    	Distance = null;
    	Time = null;
    	Name = null;
    	TypeIcon = 0;
    	TBTIcon = 0;
    	GuideDirection = 0;
    	SAPAServiceNum = 0;
    	// Starts as an empty Vector rather than null, so the null check in the comparisons is
    	// false for a freshly built object.
    	SAPAService = new Vector<Bitmap>();
    	equalsHighwayInfo = false;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections do not use it; item must not
     * be null. Strings match when both are null or both are equal: "1km" vs null returns false,
     * null vs null passes. SA/PA service contents and counts are not compared between the two
     * objects.
     */
    public boolean equals(HighwayInfo item) {

        if (Distance != null && item.Distance != null
        		&& !Distance.equals(item.Distance)) {
            return false;
        }
        if ((Distance != null && item.Distance == null)
        		|| (Distance == null && item.Distance != null)) {
            return false;
        }
        if (Time != null && item.Time != null
        		&& !Time.equals(item.Time)) {
            return false;
        }
        if ((Time != null && item.Time == null)
        		|| (Time == null && item.Time != null)) {
            return false;
        }
        if (Name != null && item.Name != null
        		&& !Name.equals(item.Name)) {
            return false;
        }
        if ((Name != null && item.Name == null)
        		|| (Name == null && item.Name != null)) {
            return false;
        }
        if(TypeIcon != item.TypeIcon){
        	return false;
        }
        if(TBTIcon != item.TBTIcon){
        	return false;
        }
        if(GuideDirection != item.GuideDirection){
        	return false;
        }
        // Looks only at this object's own fields: false when it claims services but has no list,
        // whatever item holds.
        if(SAPAServiceNum > 0 && SAPAService == null){
        	return false;
        }

        return true;
    }

    /**
     * Skips Distance, Time and TypeIcon, so two entries that differ only in remaining distance or
     * time still count as the same section.
     */
    public boolean equalsSection(HighwayInfo item) {
        if (Name != null && item.Name != null
        		&& !Name.equals(item.Name)) {
            return false;
        }
        if ((Name != null && item.Name == null)
        		|| (Name == null && item.Name != null)) {
            return false;
        }
        if(TBTIcon != item.TBTIcon){
        	return false;
        }
        if(GuideDirection != item.GuideDirection){
        	return false;
        }
        if(SAPAServiceNum > 0 && SAPAService == null){
        	return false;
        }

        return true;
    }
}
