package jp.ne.taldevo.drivelocator.menu;

import java.util.Comparator;

import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Orders points by the full-width number in their address.
 */
class CustomPointAddrComparator implements Comparator<CustomPoint> {

	@Override
	public int compare(CustomPoint lhs, CustomPoint rhs){
		
    	int ret;
		try {

			int num1 = Convert.Str2Int(lhs.getThis_addr());
			int num2 = Convert.Str2Int(rhs.getThis_addr());

			if (num1 > num2) {
				ret = 1;
			} else if (num1 == num2) {
				ret = 0;
			} else {
				ret = -1;
			}

		} catch (Exception e) {
			// Any failure, such as an address with no digits, is logged and the pair is treated as
			// equal.
			zLog.e(e);
			return 0;
		}
		return ret;
	}

}
