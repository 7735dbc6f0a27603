/*
 * Serializable holder of a contact's name and phone number.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * 联系人
 */
public class Contacter implements Serializable {
    public String name;
    public String phone;
}
