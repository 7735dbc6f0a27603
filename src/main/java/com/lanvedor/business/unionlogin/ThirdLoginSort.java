/*
 * Orders integers in ascending order by returning their difference, so smaller values sort first.
 */
package com.lanvedor.business.unionlogin;

import java.util.Comparator;

public class ThirdLoginSort implements Comparator<Integer> {
    @Override
    public int compare(Integer integer, Integer t1) {
        return integer - t1;
    }
}
