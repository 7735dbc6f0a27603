/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.na517.car.event;

/**
 * Description ：员工离职
 *
 */
public class StaffDimissionEvent {
    public StaffDimissionEvent() {
    }
}
