/*
 * Groups the contacts that share one first letter under that letter.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 同一首字母的联系人
 */
public class FirstNameContact implements Serializable {
    public String firstName;
    public List<ContactBean> contactList;
}
