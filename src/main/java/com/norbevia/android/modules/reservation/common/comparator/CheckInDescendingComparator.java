/*
 * Orders reservations by check-in date, latest first: compare casts both arguments to Reservation
 * and hands them to compareCheckIn, which puts reservations without a check-in date after dated
 * ones, the reverse of the ascending comparator's null placement.
 */
package com.norbevia.android.modules.reservation.common.comparator;

import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.Comparator;

public class CheckInDescendingComparator implements Comparator {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCheckIn((Reservation) lhs, (Reservation) rhs);
	}

	public int compareCheckIn(Reservation lhs, Reservation rhs) {
		int result = 0;
		// The != test compares references, so two distinct objects holding the same date still
		// reach compareTo, which returns 0; the same reference, including two nulls, returns 0
		// directly.
		if(lhs.getCheckInDate() != rhs.getCheckInDate()){
			if(lhs.getCheckInDate() == null){
				result = 1;
			}else if(rhs.getCheckInDate() == null){
				result = -1;
			}else{
				// Arguments are swapped to reverse the order, e.g. lhs 10 and rhs 20 give a
				// positive result, so 20 sorts first.
				result = rhs.getCheckInDate().compareTo(lhs.getCheckInDate());
			}
		}
		return result;
	}

}
