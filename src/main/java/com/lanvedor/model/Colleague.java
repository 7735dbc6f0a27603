/*
 * A Contact with extra profile fields for a co-worker. Name, phone, email and the pinyin sort
 * letter come from Contact, so setName here still sets the sort letter. The added fields are plain
 * strings with no checks.
 */
package com.lanvedor.model;

/**
 * 同事联系人
 */
public class Colleague extends Contact {

    /**
     * Kept at 1L like Contact, so serialized colleagues stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mSex;
    private String mCompanyName;
    private String mNickName;
    private String mJobPosition;
    private String mDepartment;

    public String getSex() {
        return mSex;
    }

    public void setSex(String mSex) {
        this.mSex = mSex;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getJobPosition() {
        return mJobPosition;
    }

    public void setJobPosition(String mJobPosition) {
        this.mJobPosition = mJobPosition;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

}
