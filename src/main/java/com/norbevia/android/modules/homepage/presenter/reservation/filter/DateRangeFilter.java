package com.norbevia.android.modules.homepage.presenter.reservation.filter;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * filters reservations for currently displayed
 */
public final class DateRangeFilter {

    /**
     * takes the first group, given that sorting is correctly applied
     */
    public static FilterResult splitFirstGroup(List<Reservation> original) {
        // Each item is compared with the one before it, so the result is the run of matching stays
        // at the start. Example: stays A, A, B, A gives [A, A] with hasMore true.
        List<Reservation> reservations = new ArrayList<Reservation>();

        if (ValueChecks.isNotEmptyCollection(original)) {
            // add first by default, if we have any
            Reservation res1 = original.get(0);
            // groupIndex only goes from 1 to 2, and the loop stops at the first change.
            int groupIndex = 1;
            reservations.add(res1);

            for (int i = 1; i < original.size(); i++) {
                // check dates
                Reservation res2 = original.get(i);

                boolean isSameStay = isSameStay(res2, original.get(i - 1));
                if (!isSameStay) {
                    groupIndex++;
                }

                if (groupIndex > 1) {
                    break;
                } else {
                    // add same first stays
                    reservations.add(res2);
                }
            }
        }

        // hasMore is true whenever anything was left out; an empty list gives an empty result and
        // false.
        return new FilterResult(reservations, original.size() > reservations.size());

    }

    /**
     * keeps the stays checking out or in on the given day, else the stay of the first reservation
     */
    public static List<Reservation> filterActive(List<Reservation> reservationList, long millis) {

        // An empty list gives an empty result.
        List<Reservation> result = new ArrayList<Reservation>();

        if (ValueChecks.isNotEmptyCollection(reservationList)) {
            // check for checking out today
            List<Reservation> checkOut = filterCheckingOut(reservationList, millis);
            List<Reservation> checkIn = filterCheckingIn(reservationList, millis);
            //check for current and future staying
            if (ValueChecks.isEmptyCollection(checkIn) && ValueChecks.isEmptyCollection(checkOut)) {
                // With no stay starting or ending on the day, the first reservation's stay is
                // kept, so the list order decides which one.
                return filterSameStay(reservationList, reservationList.get(0));
            } else {

                if (ValueChecks.isNotEmptyCollection(checkOut)) {
                    // At most one stay is taken from check-outs and one from check-ins, check-outs
                    // first in the result.
                    result.addAll(filterSameStay(checkOut, checkOut.get(0)));
                }
                if (ValueChecks.isNotEmptyCollection(checkIn)) {
                    result.addAll(filterSameStay(checkIn, checkIn.get(0)));
                }

            }
        }

        return result;
    }

    /**
     * given a sorted list, filter only those that happen to be on the same staying
     */
    private static List<Reservation> filterSameStay(List<Reservation> reservationList, Reservation first) {

        List<Reservation> result = new ArrayList<Reservation>();
        for (Reservation reservation : reservationList) {
            if (isSameStay(first, reservation)) {
                result.add(reservation);
            }
        }
        return result;
    }

    private static List<Reservation> filterCheckingIn(List<Reservation> reservations, long date) {

        List<Reservation> filtered = new ArrayList<Reservation>();

        for (Reservation reservation : reservations) {
            // Matches when daysBetween gives 0 from the given time to the check-in date.
            if (DateUtils.daysBetween(date, reservation.getCheckInDate()) == 0) {
                filtered.add(reservation);
            }
        }

        return filtered;
    }

    private static List<Reservation> filterCheckingOut(List<Reservation> reservations, long date) {

        List<Reservation> filtered = new ArrayList<Reservation>();

        for (Reservation reservation : reservations) {
            if (DateUtils.daysBetween(date, reservation.getCheckOutDate()) == 0) {
                filtered.add(reservation);
            }
        }

        return filtered;
    }

    /**
     * checks if 2 reservations are on the same staying
     */
    private static boolean isSameStay(Reservation res1, Reservation res2) {
        // Two reservations are the same stay when both check-in and check-out dates are 0 days
        // apart; nothing else about them is compared.
        return DateUtils.daysBetween(res1.getCheckInDate(), res2.getCheckInDate()) == 0
            && DateUtils.daysBetween(res1.getCheckOutDate(), res2.getCheckOutDate()) == 0;
    }
}
