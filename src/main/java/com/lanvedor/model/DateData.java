/*
 * An immutable calendar day with a 1-based month. Equality and hashing both compare year, month
 * and day, so instances work as map or set keys.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 日历中的一天（月份从 1 开始）
 */
public class DateData implements Serializable {

    private int year;
    private int month;
    private int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateData)) {
            return false;
        }
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Folds the three fields into one int. For example, 2024-03-05 gives (2024*12+3)*31+5 =
        // 753026. Equal dates always produce equal hashes.
        return (year * 12 + month) * 31 + day;
    }
}
