/*
 * Wraps a chosen subject model as an event payload, stored by the constructor and read or replaced
 * through the accessors.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCSubjectModel;

public class SelectSubjectEvent {
    public SelectSubjectEvent(CCSubjectModel subjectModel) {
        mSubjectModel = subjectModel;
    }

    private CCSubjectModel mSubjectModel;

    public CCSubjectModel getmSubjectModel() {
        return mSubjectModel;
    }

    public void setmSubjectModel(CCSubjectModel mSubjectModel) {
        this.mSubjectModel = mSubjectModel;
    }
}
