/*
 * One nearby platform's id, name, icons and count, and whether to show its button.
 */
package com.na517.car.model;

import java.io.Serializable;

public class NearByPlatformModel implements Serializable {
    public String plantformIconUrl;
    public int count;
    public String platName;
    public String imgSrc;
    public int platId;
    public boolean showBtn;
}
