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

			long num1 = addrNum(lhs);
			long num2 = addrNum(rhs);

			if (num1 > num2) {
				ret = 1;
			} else if (num1 == num2) {
				ret = 0;
			} else {
				ret = -1;
			}

		} catch (Exception e) {
			// Any other failure is logged and the pair is treated as
			// equal.
			zLog.e(e);
			return 0;
		}
		return ret;
	}

	// An address with no parsable number is logged and sorts after every numbered address.
	private static long addrNum(CustomPoint p) {
		try {
			return Convert.Str2Int(p.getThis_addr());
		} catch (Exception e) {
			zLog.e(e);
			return Long.MAX_VALUE;
		}
	}

}
