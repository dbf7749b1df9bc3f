/*
 * Sorts reservation lists and moves reservations between the upcoming and completed lists
 * according to the day count between their checkout cutoff and now. The time source is injectable,
 * so the day calculation can be driven by a fixed clock. applyStateChanges runs two passes in
 * order, upcoming to completed and then completed to upcoming. Each pass updates the moved
 * reservation's state and prepends it to the other list.
 */
package com.norbevia.android.modules.reservation.list.model.list;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Utility class responsible for reservation lists manipulations
 */
public class ReservationResultManipulator {
	
	/**
	 * Supplies the current time to DateUtils.daysBetweenNow; the no-argument constructor uses
	 * CurrentTimeProviderImpl.
	 */
	private final CurrentTimeProvider timeProvider;
	
	public ReservationResultManipulator() {
		this(new CurrentTimeProviderImpl());
	}
	
	public ReservationResultManipulator(CurrentTimeProvider timeProvider) {
		this.timeProvider = timeProvider;
	}
	
	/**
	 * Sorts the given list in place and returns the same list; null is passed through unchanged.
	 */
	public List<Reservation> sortReservations(List<Reservation> reservations, Comparator<Reservation> comparator){
		if(reservations != null) {
			Collections.sort(reservations, comparator);
		}
		return reservations;
	}
	
	public void applyStateChanges(ReservationResult result){
		// An item moved by the first pass has days of -1 or less, and the second pass moves only
		// days above -1, so the order never sends an item straight back.
		moveUpcomingToCompleted(result);
		moveCompletedToUpcoming(result);
	}
	
	private void moveUpcomingToCompleted(ReservationResult result) {
		
		if(ValueChecks.isNotEmptyCollection(result.getReservationUpcoming())){
			
			List<Reservation> toMove = new ArrayList<Reservation>();
			
			for (Reservation res : result.getReservationUpcoming()) {
				
				// The checkout date must be non-null, since longValue is called on it.
				final long checkOutDate = DateUtils.getGmtCutoff(res.getCheckOutDate().longValue());
				// The move happens only when days is -1 or less; a count of 0 leaves the
				// reservation upcoming.
				long days = DateUtils.daysBetweenNow(checkOutDate, timeProvider);
				
				// move the upcoming reservation to the completed ones, if an upcoming reservation 'checkout date' is in past 
				if(days <= -1){
					res.setState(ReservationState.COMPLETED);
					// Insertion at index 0 places items moved in one pass ahead of existing
					// completed ones, in reverse of their upcoming order; the completed list must
					// be non-null here.
					result.getReservationCompleted().add(0, res);
					toMove.add(res);
				}
			}
			
			if(ValueChecks.isNotEmptyCollection(toMove)){
				// Removal waits until after the loop because removing from the list being iterated
				// would throw ConcurrentModificationException.
				result.getReservationUpcoming().removeAll(toMove);
			}
		}
	}
	
	private void moveCompletedToUpcoming(ReservationResult result) {
		
		if(ValueChecks.isNotEmptyCollection(result.getReservationCompleted())){
			
			List<Reservation> toMove = new ArrayList<Reservation>();
			
			for (Reservation res : result.getReservationCompleted()) {
				
				final long checkOutDate = DateUtils.getGmtCutoff(res.getCheckOutDate().longValue());
				long days = DateUtils.daysBetweenNow(checkOutDate, timeProvider);
				
				// move the completed reservation to the upcoming ones, if a completed reservation 'checkout date' is in future 
				if(days > -1){
					res.setState(ReservationState.UPCOMING);
					// The mirror case: a count of 0 or more puts the reservation back at the front
					// of upcoming, and the upcoming list must be non-null.
					result.getReservationUpcoming().add(0, res);
					toMove.add(res);
				}
			}
			
			if(ValueChecks.isNotEmptyCollection(toMove)){
				result.getReservationCompleted().removeAll(toMove);
			}
		}
	}
	
}
