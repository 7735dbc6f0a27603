/*
 * Serializable event object carrying a single public string, given at construction.
 */
package com.na517.publiccomponent.napplicationForm.event;

import java.io.Serializable;

public class ApplicationOnclickByH5Event implements Serializable{
    public String content;

    public ApplicationOnclickByH5Event(String content) {
        this.content = content;
    }
}
