/*
 * Carries the preselected year, month and day, a request type, a hint and a stay length in days
 * into the calendar.
 */
package com.na517.publiccomponent.calendar.model;

import java.io.Serializable;

public class EnterCalendarParam implements Serializable {

    public static final int SELECT_DATE_FLIGHT_REQUEST = 1;
    public static final int SELECT_DATE_ENDORSE_REQUEST = 2;

    public int year;
    public int month;
    public int day;
    public int type;
    public String hint;
    public int checkintime;//入住时长
}
