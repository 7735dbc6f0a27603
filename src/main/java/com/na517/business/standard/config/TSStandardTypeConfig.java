/*
 * Parses travel-standard settings from a JSON response, groups them by business type (flight,
 * train, hotel, car and type 5), and keeps them in one shared instance. A caller parses with
 * parseStandardType, then hands the result to setStandardType, which saves it to a file and fills
 * one field per business type. Lookups by business type go through getBusStandardTypeInfo, which
 * reloads the saved file when the list in memory is empty. Name, bean and type-code lookups search
 * the chosen type's bean list and return "", null or 0 when nothing matches.
 */
package com.na517.business.standard.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo.StandardTypeBean;
import com.na517.business.standard.model.TSStandardTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TSStandardTypeConfig {

    /**
     * File name under the app's files directory where setStandardType saves the list and
     * getBusStandardTypeInfo reads it back.
     */
    public static final String STANDARD_TYPE_PATH = "standard_type.txt";
	/**
	 * Business type codes compared with parsed bussType values; beans with any other code are
	 * dropped when parsing and are never returned by lookups.
	 */
	public static final int FLIGHT_BUS_TYPE = 1;
	public static final int TRAIN_BUS_TYPE = 2;
	public static final int HOTEL_BUS_TYPE = 3;
	public static final int CAR_BUS_TYPE = 4;
	public static final int REBURM_BUS_TYPE = 5;
	
	/**
	 * One entry per business type, set by setStandardType; an entry is null when the current list
	 * holds nothing for that type.
	 */
	private TSBusStandardTypeInfo flightStandardTypeInfo;
	private TSBusStandardTypeInfo trainStandardTypeInfo;
	private TSBusStandardTypeInfo hotelStandardTypeInfo;
	private TSBusStandardTypeInfo carStandardTypeInfo;
	private TSBusStandardTypeInfo reburmStandardTypeInfo;
	
	private static TSStandardTypeConfig standardTypeConfig;
	
	public static TSStandardTypeConfig newInstance(){
		// The first call creates the shared instance and later calls return that same object, so
		// the per-type fields and the list are shared by all callers.
		if(standardTypeConfig==null){
			standardTypeConfig = new TSStandardTypeConfig();
		}
		return standardTypeConfig;
	}

    public List<TSBusStandardTypeInfo> parseStandardType(String resContent) {
        List<TSBusStandardTypeInfo> busStandardTypeInfoList = null;
        try {
            TSStandardTypeRes standardTypeRes = JSON.parseObject(resContent, TSStandardTypeRes.class);
            // A null parse result or any isEnabled value other than 1 yields null and not an empty
            // list.
            if (standardTypeRes == null || standardTypeRes.isEnabled != 1) {
                return null;
            }
            busStandardTypeInfoList = new ArrayList<TSBusStandardTypeInfo>();
            // The fields are parallel '|'-separated lists: index i in each one describes the same
            // standard.
            String[] bussType = standardTypeRes.bussType.split("\\|");
            String[] standardName = standardTypeRes.standardName.split("\\|");
            // The -1 limit keeps trailing empty nicknames, so this array stays as long as the
            // others even when the last nickname is blank.
            String[] standardNickName = standardTypeRes.standardNickName.split("\\|", -1);
            String[] isShowWhenBook = standardTypeRes.isShowWhenBook.split("\\|");
            String[] standardType = standardTypeRes.standardType.split("\\|");
            String[] travelSceneNo = null;
            if (StringUtils.isNotEmpty(standardTypeRes.travelSceneNo)) {
                travelSceneNo = standardTypeRes.travelSceneNo.split("\\|");
            } else {
                // Without scene numbers, an array of nulls as long as standardType keeps the index
                // i lookups below in range, and each bean's travelSceneNo is null.
                travelSceneNo = new String[standardType.length];
            }
            TSBusStandardTypeInfo flight = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo train = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo hotel = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo car = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo reburm = new TSBusStandardTypeInfo();
            flight.standardTypeList = new ArrayList<TSBusStandardTypeInfo.StandardTypeBean>();
            train.standardTypeList = new ArrayList<TSBusStandardTypeInfo.StandardTypeBean>();
            hotel.standardTypeList = new ArrayList<TSBusStandardTypeInfo.StandardTypeBean>();
            car.standardTypeList = new ArrayList<TSBusStandardTypeInfo.StandardTypeBean>();
            reburm.standardTypeList = new ArrayList<TSBusStandardTypeInfo.StandardTypeBean>();
            for (int i = 0; i < bussType.length; i++) {
                // One standard can cover several business types, joined by '^', with show flags in
                // the same '^' order, so each business type gets its own bean carrying the same
                // name, type and scene.
                String[] everyBussType = bussType[i].split("\\^");
                String[] everyShowWhenBook = isShowWhenBook[i].split("\\^");
                for (int j = 0; j < everyBussType.length; j++) {
                    String everyBuss = everyBussType[j];
                    TSBusStandardTypeInfo.StandardTypeBean everyStandardTypeBean = new TSBusStandardTypeInfo.StandardTypeBean();
                    everyStandardTypeBean.bussType = Integer.parseInt(everyBuss);
                    everyStandardTypeBean.standardNickName = standardNickName[i];
                    everyStandardTypeBean.standardType = Integer.parseInt(standardType[i]);
                    everyStandardTypeBean.standardName = standardName[i];
                    everyStandardTypeBean.travelSceneNo = travelSceneNo[i];
                    // A blank nickname falls back to the standard name.
                    if (standardNickName[i].length() == 0) {
                        everyStandardTypeBean.standardNickName = standardName[i];
                    }
                    if (Integer.parseInt(everyShowWhenBook[j]) == 1) {
                        everyStandardTypeBean.isShowWhenBook = true;
                    } else {
                        everyStandardTypeBean.isShowWhenBook = false;
                    }
                    // Beans are sorted into the five type buckets; a code outside 1 to 5 is parsed
                    // but added to none.
                    if (Integer.parseInt(everyBuss) == FLIGHT_BUS_TYPE) {
                        flight.standardTypeList.add(everyStandardTypeBean);
                    } else if (Integer.parseInt(everyBuss) == TRAIN_BUS_TYPE) {
                        train.standardTypeList.add(everyStandardTypeBean);
                    } else if (Integer.parseInt(everyBuss) == HOTEL_BUS_TYPE) {
                        hotel.standardTypeList.add(everyStandardTypeBean);
                    } else if (Integer.parseInt(everyBuss) == CAR_BUS_TYPE) {
                        car.standardTypeList.add(everyStandardTypeBean);
                    } else if (Integer.parseInt(everyBuss) == REBURM_BUS_TYPE) {
                        reburm.standardTypeList.add(everyStandardTypeBean);
                    }
                }
            }
            // Only non-empty buckets are kept, always in the order flight, train, hotel, car, type
            // 5, so every kept entry has at least one bean and all its beans share one bussType.
            if (!flight.standardTypeList.isEmpty())
                busStandardTypeInfoList.add(flight);
            if (!train.standardTypeList.isEmpty())
                busStandardTypeInfoList.add(train);
            if (!hotel.standardTypeList.isEmpty())
                busStandardTypeInfoList.add(hotel);
            if (!car.standardTypeList.isEmpty())
                busStandardTypeInfoList.add(car);
            if (!reburm.standardTypeList.isEmpty()) {
                busStandardTypeInfoList.add(reburm);
            }
            // An entry is shown if it has two or more beans, or exactly one whose show flag is
            // set. Example: bussType "1^3|1", isShowWhenBook "1^0|0", standardType "10|20" gives
            // flight two beans (10 shown, 20 not), so it is shown, and gives hotel one bean (10,
            // not shown), so it is hidden.
            if (!busStandardTypeInfoList.isEmpty()) {
                for (int i = 0; i < busStandardTypeInfoList.size(); i++) {
                    if (busStandardTypeInfoList.get(i).standardTypeList.size() > 1) {
                        busStandardTypeInfoList.get(i).isShow = true;
                    } else if (busStandardTypeInfoList.get(i).standardTypeList.size() == 1) {
                        if (busStandardTypeInfoList.get(i).standardTypeList.get(0).isShowWhenBook) {
                            busStandardTypeInfoList.get(i).isShow = true;
                        } else {
                            busStandardTypeInfoList.get(i).isShow = false;
                        }
                    } else {
                        busStandardTypeInfoList.get(i).isShow = false;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric code or lists of different lengths, is
            // swallowed. The result is then null if the list had not been created yet, or an empty
            // list if parsing failed inside the bean loop.
            e.getMessage();
        }
        return busStandardTypeInfoList;
    }
	
	/** 获取差旅标准类型名称 **/
	public String getTravelTypeName(int busType, int standardType, boolean useTypeName) {
		// Returns "" when the business type has no entry, when no bean has this standard type, or
		// when an exception is caught.
		String returnStr = "";
		try {
			TSBusStandardTypeInfo standardInfo = getBusStandardTypeInfo(busType);
			if(standardInfo==null) return "";
			List<StandardTypeBean> list = standardInfo.standardTypeList;
			for (int i = 0; i < list.size(); i++) {
				// The first bean with a matching standard type wins. useTypeName prefers the
				// standard name over the nickname, otherwise the nickname comes first, and each
				// falls back to the other when empty.
				if (standardType == list.get(i).standardType) {
					if (useTypeName) {
						returnStr = TextUtils.isEmpty(list.get(i).standardName) ? list.get(i).standardNickName : list
								.get(i).standardName;
					}else {
						returnStr = TextUtils.isEmpty(list.get(i).standardNickName) ? list.get(i).standardName : list
								.get(i).standardNickName;
					}
					return returnStr;
				}
			}
		} catch (Exception e) {
		}
		return returnStr;
	}
	
	/** 获取差旅标准类型对象 **/
	public StandardTypeBean getTravelTypeModel(int busType, int standardType) {
		// Returns the first bean of this business type whose standard type matches, or null if
		// none matches or the lookup throws.
		try {
			TSBusStandardTypeInfo standardInfo = getBusStandardTypeInfo(busType);
			if(standardInfo==null) return null;
			List<StandardTypeBean> list = standardInfo.standardTypeList;
			for (int i = 0; i < list.size(); i++) {
				StandardTypeBean standardTypeBean = list.get(i);
				if (standardType == standardTypeBean.standardType) {
					return standardTypeBean;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 获取差旅标准类型
	 * @param busType
	 * @param standardTypeName :标准名称或者昵称
	 * @return
	 */
	public int getTravelType(int busType,String standardTypeName) {
		// Matches the given text against either the standard name or the nickname and returns that
		// bean's type code. It returns 0 when nothing matches, and also on a caught exception such
		// as a null name.
		try {
			TSBusStandardTypeInfo standardInfo = getBusStandardTypeInfo(busType);
			if(standardInfo==null) return 0;
			List<StandardTypeBean> list = standardInfo.standardTypeList;
			if (list == null) {
				return 0;
			}
			for (int i = 0; i < list.size(); i++) {
				if (standardTypeName.equals(list.get(i).standardName) || standardTypeName.equals(list.get(i).standardNickName)) {
					return list.get(i).standardType;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	/** 获取该业务类型的所有标准信息 **/
	public TSBusStandardTypeInfo getBusStandardTypeInfo(int busType) {
		// While the list in memory is null or empty, every call reads the saved file again and
		// passes true so the loaded list is not written back to disk.
		if(standardTypeInfoList==null || standardTypeInfoList.isEmpty()){
            List<TSBusStandardTypeInfo> list = (List<TSBusStandardTypeInfo>) FileUtils.getObjectFromFile(BaseApplication.getInstance().getFilesDir().getPath()  + "/" + STANDARD_TYPE_PATH);
            setStandardType(list, true);
        }
		// An unknown business type returns null.
		if (FLIGHT_BUS_TYPE == busType) {
			return flightStandardTypeInfo;
		} else if (TRAIN_BUS_TYPE == busType) {
			return trainStandardTypeInfo;
		} else if (HOTEL_BUS_TYPE == busType) {
			return hotelStandardTypeInfo;
		} else if (CAR_BUS_TYPE == busType) {
			return carStandardTypeInfo;
		} else if (REBURM_BUS_TYPE == busType) {
			return reburmStandardTypeInfo;
		}
		return null;
	}
	
	public boolean isShowStandardType(int busType){
		TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
		if(busStandardTypeInfo==null) return false;
		// A car type with exactly one bean always counts as shown, whatever its isShow flag. Every
		// other type uses the flag set during parsing.
		if(busType==CAR_BUS_TYPE && busStandardTypeInfo.standardTypeList!=null && busStandardTypeInfo.standardTypeList.size()==1){
			return true;
		}
		return busStandardTypeInfo.isShow;
	}

	/** 差旅标准信息列表 */
	public List<TSBusStandardTypeInfo> standardTypeInfoList;

	public void setStandardType(List<TSBusStandardTypeInfo> standardTypeInfoList,boolean isReadFromFile){
		this.standardTypeInfoList = standardTypeInfoList;
		// A null or empty list is stored and nothing else happens, so the per-type fields keep
		// their earlier values.
		if (standardTypeInfoList == null || standardTypeInfoList.isEmpty())
			return;
		// Only lists that did not come from the file are saved, so reloading does not rewrite the
		// file it just read.
		if(!isReadFromFile){
            FileUtils.saveObjectToFile(BaseApplication.getContext().getFilesDir().getPath() + "/",
                    STANDARD_TYPE_PATH, standardTypeInfoList);
		}
	    List<Integer> busTypes = new ArrayList<Integer>();
		for (int ii = 0; ii < standardTypeInfoList.size(); ii++) {
			// An entry's business type is read from its first bean, so every entry needs at least
			// one bean. A later entry with the same type replaces an earlier one.
			int bussType = standardTypeInfoList.get(ii).standardTypeList.get(0).bussType;
			busTypes.add(bussType);
			if (FLIGHT_BUS_TYPE == bussType) {
				flightStandardTypeInfo = standardTypeInfoList.get(ii);
			} else if (TRAIN_BUS_TYPE == bussType) {
				trainStandardTypeInfo = standardTypeInfoList.get(ii);
			} else if (HOTEL_BUS_TYPE == bussType) {
				hotelStandardTypeInfo = standardTypeInfoList.get(ii);
			} else if (CAR_BUS_TYPE == bussType) {
				carStandardTypeInfo = standardTypeInfoList.get(ii);
			} else if (REBURM_BUS_TYPE == bussType) {
				reburmStandardTypeInfo = standardTypeInfoList.get(ii);
			}
		}
		
		// 是否显示预订标准
		if(!busTypes.contains(FLIGHT_BUS_TYPE)){
			flightStandardTypeInfo = null;
		}
		if(!busTypes.contains(TRAIN_BUS_TYPE)){
			trainStandardTypeInfo = null;
		}
		if(!busTypes.contains(HOTEL_BUS_TYPE)){
			hotelStandardTypeInfo = null;
		}
		if(!busTypes.contains(CAR_BUS_TYPE)){
			carStandardTypeInfo = null;
		}
		if(!busTypes.contains(REBURM_BUS_TYPE)){
			reburmStandardTypeInfo = null;
		}
	}
	
}
