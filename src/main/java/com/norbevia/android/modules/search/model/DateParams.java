/*
 * A plain serializable holder whose setters accept any values. Nothing here checks that the split
 * year, month and day agree with the Date fields; they agree when DateParamDirector fills both
 * from the same dates.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Check-in and check-out dates of a search, kept both as dates and as the year, month (1-12) and
 * day-in-month values the query sends. Built by {@link DateParamDirector}.
 */
public class DateParams implements Serializable {

    private Date checkInDate;
    private Date checkOutDate;
    /**
     * The boxed Integer fields stay null until set, so a DateParams filled by hand can carry dates
     * with no split values.
     */
    private Integer yearCheckIn;
    /**
     * 1-based: DateParamDirector stores Calendar.MONTH plus one, so a March check-in is kept as 3,
     * not 2.
     */
    private Integer monthCheckIn;
    private Integer dayInMonthCheckIn;
    /**
     * The check-out parts follow the same rule; for example, a check-out in December gives
     * monthCheckOut 12.
     */
    private Integer yearCheckOut;
    private Integer monthCheckOut;
    private Integer dayInMonthCheckOut;

    public Date getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public Integer getYearCheckIn() {
        return yearCheckIn;
    }

    public void setYearCheckIn(Integer yearCheckIn) {
        this.yearCheckIn = yearCheckIn;
    }

    public Integer getMonthCheckIn() {
        return monthCheckIn;
    }

    public void setMonthCheckIn(Integer monthCheckIn) {
        this.monthCheckIn = monthCheckIn;
    }

    public Integer getDayInMonthCheckIn() {
        return dayInMonthCheckIn;
    }

    public void setDayInMonthCheckIn(Integer dayInMonthCheckIn) {
        this.dayInMonthCheckIn = dayInMonthCheckIn;
    }

    public Integer getYearCheckOut() {
        return yearCheckOut;
    }

    public void setYearCheckOut(Integer yearCheckOut) {
        this.yearCheckOut = yearCheckOut;
    }

    public Integer getMonthCheckOut() {
        return monthCheckOut;
    }

    public void setMonthCheckOut(Integer monthCheckOut) {
        this.monthCheckOut = monthCheckOut;
    }

    public Integer getDayInMonthCheckOut() {
        return dayInMonthCheckOut;
    }

    public void setDayInMonthCheckOut(Integer dayInMonthCheckOut) {
        this.dayInMonthCheckOut = dayInMonthCheckOut;
    }
}
