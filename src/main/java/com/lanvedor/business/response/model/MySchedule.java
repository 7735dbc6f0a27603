/*
 * One entry of a trip list for the day in Date, holding a schedule item or a flight trip. The
 * nested Schedule exposes its three fields through getters, with getmWarning keeping the field
 * name's m prefix.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 行程列表的一条：某天（Date）的一条日程或一段航班行程
 */
public class MySchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Date; // 日期

	public Schedule schedule; // 日程

	public UserTripInfo userTripInfo; // 航班行程

	/**
	 * 日程：开始时间（yyyy-MM-dd HH:mm）、内容和提醒
	 */
	public static class Schedule implements Serializable {
		private static final long serialVersionUID = 1L;

		public String keyStarttime;
		public String scheduleStr;
		public String mWarning;

		public String getKeyStarttime() {
			return keyStarttime;
		}

		public String getScheduleStr() {
			return scheduleStr;
		}

		public String getmWarning() {
			return mWarning;
		}
	}
}
