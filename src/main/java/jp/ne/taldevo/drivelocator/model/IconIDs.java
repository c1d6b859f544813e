/*
 * Names ten icon kinds, each holding an int from 0 to 9 in declaration order, returned by
 * getValue.
 */
package jp.ne.taldevo.drivelocator.model;

enum IconIDs {
    ICON_RESTA(0),
    ICON_CONVE(1),
    ICON_FASTF(2),
    ICON_P_DEF(3),
    ICON_P_EMPTY(4),
    ICON_P_CONGE(5),
    ICON_P_MAX(6),
    ICON_DRIVESM(7),
    ICON_DRIVESM_DEF(8),
  
    ICON_UNKNOWN(9);
    
    private int value = 0;
  
    private IconIDs(int value){
    	this.value = value;
    }
    
    public int getValue() {
    	return value;
    }
}
