/*
 * Orders reservations by check-in date, earliest first, for raw-typed sorting: compare casts both
 * arguments to Reservation and hands them to compareCheckIn, which places reservations without a
 * check-in date ahead of dated ones.
 */
package com.norbevia.android.modules.reservation.common.comparator;

import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.Comparator;

public class CheckInAscendingComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCheckIn((Reservation) lhs, (Reservation) rhs);
	}

	public int compareCheckIn(Reservation lhs, Reservation rhs) {
		int result = 0;
		// Two missing dates tie, so their relative order is left to the sorting algorithm.
		if(lhs.getCheckInDate() == null && rhs.getCheckInDate() == null){
			result = 0;
		}else if(lhs.getCheckInDate() == null){
			result = -1;
		}else if(rhs.getCheckInDate() == null){
			result = 1;
		}else{
			result = lhs.getCheckInDate().compareTo(rhs.getCheckInDate());
		}
		return result;
	}

}
