package com.norbevia.android.modules.trips.list.model;

public class ReservationSortCommand {
}
