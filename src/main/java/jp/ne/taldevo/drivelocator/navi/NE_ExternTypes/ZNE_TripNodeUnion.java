/*
 * Stores a summary guide point or a toll entry in one Object slot, filled by setValue and read
 * through typed getters.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ノード情報または料金所情報
 */
public class ZNE_TripNodeUnion {
    private Object value;
    public ZNE_TripNodeUnion() {
        // A plain Object, or a null passed to setValue, matches neither type, so both getters
        // return null.
        value = new Object();
    }

    public ZNE_SummaryGuidePoint getGuidePoint()
    {
        if(value instanceof ZNE_SummaryGuidePoint)
        {
            return (ZNE_SummaryGuidePoint)value;
        }else
        {
            return null;
        }
    }
    public ZNE_SummaryTollInfo getTollInfo()
    {
        if(value instanceof ZNE_SummaryTollInfo)
        {
            return (ZNE_SummaryTollInfo)value;
        }else
        {
            return null;
        }
    }

    public void setValue(Object obj){
        this.value = obj;
    }

}
