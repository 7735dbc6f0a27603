/*
 * Sorts travel standards by scene into two lists of display entries, trip for scene 1 and affairs
 * for scene 2, and turns each entry's conditions into name/limit pairs split into normal and
 * refund groups. Call init with the raw list, then read the lists or the first titles through the
 * getters. A condition of type 11, 12 or 13 is dropped when the same sub-standard also carries the
 * matching type 400/600, 401/601 or 402/602.
 */
package com.lanvedor.model;

import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票行程标准实体转换类
 */

public class TrainStandardModel {

	/**
	 * Entries for TravelScene 1. init appends without clearing, so a second call adds to the
	 * earlier results.
	 */
	private List<RichStandardInfo> tripRichStandardInfoList = new ArrayList<>();

	/**
	 * Entries for TravelScene 2, filled the same way.
	 */
	private List<RichStandardInfo> affairsRichStandardInfoList = new ArrayList<>();

	public void init(List<StandardInfo> standardInfoList) {

		if (standardInfoList != null && !standardInfoList.isEmpty()) {
			for (StandardInfo standardInfo : standardInfoList) {
				// Null entries and entries without a scene are skipped, as are scenes other than 1
				// and 2.
				if (standardInfo == null || standardInfo.TravelScene == null) {
					continue;
				}
				switch (standardInfo.TravelScene) {
					case 1: {
						checkStandardInfo(tripRichStandardInfoList, standardInfo);
					}
					break;
					case 2: {
						checkStandardInfo(affairsRichStandardInfoList, standardInfo);
					}
					break;
					default:
						break;
				}
			}
		}
	}

	private void checkStandardInfo(List<RichStandardInfo> itemList, StandardInfo standardInfo) {
		// The entry is added before its conditions are read, so a standard with no usable
		// sub-standards still appears, carrying only its title.
		RichStandardInfo richInfo = new RichStandardInfo();
		itemList.add(richInfo);

		richInfo.StandardTitle = standardInfo.StandardTitle;
		if (standardInfo.SubStandardInfoList != null && !standardInfo.SubStandardInfoList.isEmpty()) {
			for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {

				// Only sub-standards with StandardEffectType 2 and a non-empty condition list
				// contribute conditions.
				if (subStandardInfo.StandardEffectType != 2) {
					continue;
				}

				if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.isEmpty()) {
					continue;
				}

				// The three flags are computed over the whole condition list before the loop, so
				// condition order does not matter: types {11, 400} drop 11 and keep 400.
				boolean checkHighSeatLimit = checkHighSeatLimit(subStandardInfo),
						checkMotorSeatLimit = checkMotorSeatLimit(subStandardInfo),
						checkOtherSeatLimit = checkOtherSeatLimit(subStandardInfo);

				for (SubStandardCondition condition : subStandardInfo.ConditionList) {
					if (StringUtils.isEmpty(condition.ConditionTypeName)) {
						continue;
					}

					// continue inside the switch skips to the next condition and drops this one;
					// break only leaves the switch, and the condition is kept.
					switch (condition.ConditionType) {
						case 12:
							if (checkMotorSeatLimit) {
								continue;
							}
							break;
						case 11:
							if (checkHighSeatLimit) {
								continue;
							}
							break;
						case 13:
							if (checkOtherSeatLimit) {
								continue;
							}
							break;
						default:
							break;
					}

					// Types 600 and above go to refundList and the rest to normalList, so 400 is
					// normal and 601 is refund.
					if (condition.ConditionType >= 600) {
						richInfo.refundList.add(covertStandardConditionItem(condition));
					} else {
						richInfo.normalList.add(covertStandardConditionItem(condition));
					}
				}
			}
		}
	}

	private boolean checkHighSeatLimit(SubStandardInfo subStandardInfo) {
		if (subStandardInfo != null) {
			if (subStandardInfo.ConditionList != null) {
				for (SubStandardCondition condition : subStandardInfo.ConditionList) {
					if (condition.ConditionType == 400 || condition.ConditionType == 600) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean checkMotorSeatLimit(SubStandardInfo subStandardInfo) {
		if (subStandardInfo != null) {
			if (subStandardInfo.ConditionList != null) {
				for (SubStandardCondition condition : subStandardInfo.ConditionList) {
					if (condition.ConditionType == 401 || condition.ConditionType == 601) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean checkOtherSeatLimit(SubStandardInfo subStandardInfo) {
		if (subStandardInfo != null) {
			if (subStandardInfo.ConditionList != null) {
				for (SubStandardCondition condition : subStandardInfo.ConditionList) {
					if (condition.ConditionType == 402 || condition.ConditionType == 602) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * limit is ConditionName plus "，" and ControlTypeName when both are present and the trimmed
	 * ConditionName is not "不限制". For example, "A" with control "B" gives "A，B", while "不限制" stays
	 * as it is.
	 */
	private StandardConditionItem covertStandardConditionItem(SubStandardCondition subStandardCondition) {
		StandardConditionItem standardConditionItem = new StandardConditionItem();
		standardConditionItem.name = subStandardCondition.ConditionTypeName;
		standardConditionItem.limit = subStandardCondition.ConditionName;
		if (StringUtils.isNotEmpty(subStandardCondition.ConditionName)) {
			if (!"不限制".equalsIgnoreCase(subStandardCondition.ConditionName.trim())) {
				standardConditionItem.limit += StringUtils.isNotEmpty(subStandardCondition.ControlTypeName) ? "，" + subStandardCondition.ControlTypeName : "";
			}
		}
		return standardConditionItem;
	}

	/**
	 * Returns the live list, so changes made by the caller affect this model.
	 */
	public List<RichStandardInfo> getTripRichStandardInfoList() {
		return this.tripRichStandardInfoList;
	}

	public List<RichStandardInfo> getAffairsRichStandardInfoList() {
		return this.affairsRichStandardInfoList;
	}

	/**
	 * Returns "" when there is no trip entry, otherwise the title of the first one.
	 */
	public String getTripFirstItemStandardTitle() {
		return (tripRichStandardInfoList == null || tripRichStandardInfoList.isEmpty()) ? "" : tripRichStandardInfoList.get(0).StandardTitle;
	}

	public String getAffairsFirstItemStandardTitle() {
		return (affairsRichStandardInfoList == null || affairsRichStandardInfoList.isEmpty()) ? "" : affairsRichStandardInfoList.get(0).StandardTitle;
	}

	/**
	 * A non-static inner class, so each instance belongs to a TrainStandardModel. StandardTitle
	 * defaults to "" and both lists start empty, never null.
	 */
	public class RichStandardInfo {
		public String StandardTitle = "";
		public List<StandardConditionItem> normalList = new ArrayList<StandardConditionItem>();
		public List<StandardConditionItem> refundList = new ArrayList<StandardConditionItem>();

		public RichStandardInfo() {
		}
	}

	public class StandardConditionItem {
		public String name;
		public String limit;

		public StandardConditionItem() {

		}
	}
}
