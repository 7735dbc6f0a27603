/*
 * Picker entry whose equality and hash depend on the id only. An entry with an empty or null id
 * equals nothing, and its hashCode is -1.
 */
package com.na517.submitapply.model;

import android.text.TextUtils;

import java.io.Serializable;

public class WheelViewData implements Serializable {
    public String id;
    public String name ;
    public int type = 0;

    @Override
    public boolean equals(Object obj) {
        WheelViewData other = (WheelViewData) obj;
        // Checked before other.id is read, so an empty id on this side returns false before any
        // comparison.
        if(TextUtils.isEmpty(id)) {
            return false;
        }
        return this.id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id) ? -1 : id.hashCode();
    }
}
