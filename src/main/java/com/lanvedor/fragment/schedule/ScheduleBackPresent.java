/*
 * Forwards a back request to the IBuinessScheduleBack given at construction, doing nothing when it
 * is null.
 */
package com.lanvedor.fragment.schedule;

public class ScheduleBackPresent {
    IBuinessScheduleBack mIbuiness;

    public ScheduleBackPresent(IBuinessScheduleBack back){
        this.mIbuiness = back;
    }

    public void scheduleGoBack(){
        if(mIbuiness != null){
            mIbuiness.ScheduleBack();
        }
    }
}
