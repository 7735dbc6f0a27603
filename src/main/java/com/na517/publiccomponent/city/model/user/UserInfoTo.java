/*
 * Adds a getter for the inherited userName field to the shared user model.
 */
package com.na517.publiccomponent.city.model.user;

/**
 * 用户信息，与 com.na517.selectpassenger.model.user.UserInfoTo 相同
 */
public class UserInfoTo extends com.na517.selectpassenger.model.user.UserInfoTo {

    public String getUserName() {
        return userName;
    }
}
