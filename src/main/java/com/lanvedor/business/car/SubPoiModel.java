/*
 * Named child location, with an address and latitude and longitude stored as doubles.
 */
package com.lanvedor.business.car;

import java.io.Serializable;

/**
 * 地点下的子地点，如机场的航站楼
 */
public class SubPoiModel implements Serializable {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
}
