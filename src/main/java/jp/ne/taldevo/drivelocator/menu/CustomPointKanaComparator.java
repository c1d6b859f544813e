/*
 * Orders CustomPoint objects by their kana string in String.compareTo order, reducing the result
 * to -1, 0 or 1.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.util.Comparator;

import jp.ne.taldevo.drivelocator.model.CustomPoint;

class CustomPointKanaComparator implements Comparator<CustomPoint> {

    
	@Override
	public int compare(CustomPoint lhs, CustomPoint rhs){
		
		// A null kana on either side throws NullPointerException.
		String str1 = lhs.getThis_kana();
		String str2 = rhs.getThis_kana();
		
		int ret;
		
		if(str1.compareTo(str2) > 0) {
			ret = 1;
		} else if (str1.compareTo(str2) == 0) {
			ret = 0;
		} else {
			ret = -1;
		}
		
		return ret;
	}

}
