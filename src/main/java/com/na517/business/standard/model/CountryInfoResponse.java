/*
 * Groups country entries into a hot list and a full list. Each entry carries countryCName,
 * countryEName, countrySzm, countryCode and an isHot flag held as a String.
 */
package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * 海外关务封装
 *
 */
public class CountryInfoResponse {
    public List<HotCountryInfoVos> hotCountryInfoVos;
    public List<CountryInfoVos> countryInfoVos;

    /**
     * Has the same five fields as CountryInfoVos, but the two are distinct types, so an entry must
     * be copied to move between the lists.
     */
    public static class HotCountryInfoVos {
        public String countryCName;
        public String countryEName;
        public String countrySzm;
        public String isHot;
        public String countryCode;
    }

    public static class CountryInfoVos implements Serializable {
        public String countryCName;
        public String countryEName;
        public String countrySzm;
        public String isHot;
        public String countryCode;
    }
}
