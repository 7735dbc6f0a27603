/*
 * A serializable request for the share channel query, carrying a template number and two integer
 * enable flags.
 */
package com.tools.share.model;

import java.io.Serializable;

public class ChannelRequest implements Serializable{
    public String  shareTemplateNo;
    public int sharingPlatformTypeIsEnable;
    public int shareConfigIsEnable;
}
