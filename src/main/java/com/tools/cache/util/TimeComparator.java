/*
 * Orders cache items by priorityTime ascending, so sorting puts the smallest first; equal times
 * compare as 0.
 */
package com.tools.cache.util;

import com.tools.cache.db.model.AppCacheItem;

import java.util.Comparator;

public class TimeComparator implements Comparator<AppCacheItem> {

	@Override
	public int compare(AppCacheItem object1, AppCacheItem object2) {
		if (object1.priorityTime < object2.priorityTime) {
			return -1;
		}else if (object1.priorityTime > object2.priorityTime) {
			return 1;
		}else {
			return 0;
		}
	}

}
