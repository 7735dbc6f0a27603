/*
 * Turns a JSON response into a CarTypePlatformSource whose platformList holds one list of
 * PlatformInfoModel per car type, with carTypeList giving that type's name at the same index and
 * carShuttleTypeList the names of types that have a platform with useType 1.
 * parseCarTypePlatformsFromLocal takes a flat array and groups the platforms itself by
 * innerCarLevelID. parseCarTypePlatformsFromNet takes an array already split into inner arrays,
 * and also fills allPlatList, didiModel and preferencePlatList, folding special-type platforms
 * into one built entry per group. Both methods are static, keep no state between calls and return
 * null for a null or empty string.
 */
package com.na517.car.data.factory.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.config.ConstantCarConfig;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用车基础数据解析
 */
public class CarBusinessDataParser {

    /**
     * 解析本地第三方基础数据
     */
    public static CarTypePlatformSource parseCarTypePlatformsFromLocal(String responseStr){
        // Callers must handle a null result; a valid but empty JSON array instead yields an object
        // whose three lists are empty.
        if(StringUtils.isEmpty(responseStr))
            return null;

        CarTypePlatformSource platformSource = new CarTypePlatformSource();
        platformSource.platformList = new ArrayList<ArrayList<PlatformInfoModel>>();
        platformSource.carTypeList = new ArrayList<String>();
        platformSource.carShuttleTypeList = new ArrayList<String>();

        JSONArray carPlatforms = JSON.parseArray(responseStr);
        if (carPlatforms.size() > 0) {
            //将平台情况记录到列表中
            for (int j = 0; j < carPlatforms.size(); j++) {
                // Each array element is turned back into a JSON string and then bound to
                // PlatformInfoModel.
                PlatformInfoModel platformObject = JSON.parseObject(carPlatforms.getString(j), PlatformInfoModel.class);
                boolean isReplace = false;

                // Linear search over the groups built so far, matching on the first member's
                // innerCarLevelID; for level IDs 1, 2, 1 this gives groups [[a, c], [b]].
                for (int i = 0; i < platformSource.platformList.size(); i++) {
                    ArrayList<PlatformInfoModel> pl = platformSource.platformList.get(i);
                    if (pl != null && pl.size() != 0) {
                        if (platformObject.innerCarLevelID == pl.get(0).innerCarLevelID) {
                            
                            pl.add(platformObject);

                            isReplace = true;
                            break;
                        }
                    }
                }
                // No group matched, so a new one starts and its name is added to carTypeList at
                // the same time, which keeps the two lists index-aligned for the lookup further
                // down.
                if (isReplace == false) {
                    ArrayList<PlatformInfoModel> pN = new ArrayList<PlatformInfoModel>();

                    String carTypeName = platformObject.innerCarLevelName;
                    platformSource.carTypeList.add(carTypeName);

                    pN.add(platformObject);
                    platformSource.platformList.add(pN);
                }
            }

            //组装可以接穿梭车的车型
            if(platformSource.platformList != null && !(platformSource.platformList.isEmpty())){
                if(platformSource.platformList != null && !(platformSource.platformList.isEmpty())){
                    for (int i = 0; i < platformSource.platformList.size(); i++) {
                        // An empty string means the group has no platform with useType 1, so
                        // nothing is added to carShuttleTypeList.
                        String cardType = "";
                        ArrayList<PlatformInfoModel> pl = platformSource.platformList.get(i);
                        for (PlatformInfoModel platformInfoModel : pl) {
                            if(platformInfoModel.useType == 1){
                                // The name comes from carTypeList at index i, which works only
                                // because the two lists were built in step.
                                cardType = platformSource.carTypeList.get(i);
                                break;
                            }
                        }
                        if(!"".equals(cardType)){
                            platformSource.carShuttleTypeList.add(cardType);
                        }
                    }
                }
            }
        }
        return platformSource;
    }

    /**
     * 解析第三方基础数据
     */
    public static CarTypePlatformSource parseCarTypePlatformsFromNet(String responseStr){
        if(StringUtils.isEmpty(responseStr))
            return null;

        CarTypePlatformSource platformSource = new CarTypePlatformSource();
        platformSource.platformList = new ArrayList<ArrayList<PlatformInfoModel>>();
        platformSource.carTypeList = new ArrayList<String>();
        platformSource.carShuttleTypeList = new ArrayList<String>();
        platformSource.allPlatList = new ArrayList<PlatformInfoModel>();
        
        // Each element is itself a JSON array holding the platforms of one car type.
        JSONArray carPlatforms = JSON.parseArray(responseStr);
        if (carPlatforms.size() > 0) {
            for (int i = 0; i < carPlatforms.size(); i++) {
                ArrayList<PlatformInfoModel> pN = new ArrayList<PlatformInfoModel>();

                //特殊特惠车型temp额外数据
                ArrayList<PlatformInfoModel> specialPlatTemp = new ArrayList<PlatformInfoModel>();
                // Collects the names of special-type platforms as "包含：" followed by each name and
                // "、", for example "包含：A、B、"; the last separator is cut off below.
                StringBuilder platformNameTemp = new StringBuilder("包含：");
  
                String cardType = "";
                
                //解析底部数据
                JSONArray platformArr = JSON.parseArray(carPlatforms.getString(i));
                for (int j = 0; j < platformArr.size(); j++) {
                    PlatformInfoModel platformObject = JSON.parseObject(platformArr.getString(j), PlatformInfoModel.class);
                    if (platformObject != null) {
                        
                        if(j == 0){
                            // Only the group's first element adds a name, so each inner array
                            // gives at most one carTypeList entry, trimmed of spaces.
                            platformSource.carTypeList.add(platformObject.innerCarLevelName.trim());
                        }
                        
                        // specialCarType 0 marks an ordinary platform that goes straight into the
                        // group; any other value is held back for the built entry below.
                        if (platformObject.specialCarType == 0) {
                            pN.add(platformObject);
                            //滴滴对象
                            if(platformObject.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI && platformObject.innerCarLevelID == 101)
                                platformSource.didiModel = platformObject;
                        }else{
                            platformNameTemp.append(platformObject.platformName+"、");
                            specialPlatTemp.add(platformObject);
                        }
                        
                        if(platformObject.useType == 1 && "".equals(cardType)){
                            // Set at most once per group, and always from the group's first
                            // element re-parsed, so the shuttle type name is the group's name
                            // whichever member has useType 1.
                            cardType = JSON.parseObject(platformArr.getString(0), PlatformInfoModel.class).innerCarLevelName.trim();
                        }
                        
                        //获取所有平台(去重)
                        boolean isExist = false;
                        // Removes duplicates across all groups by platformID, keeping the first
                        // ordinary occurrence; special-type platforms never enter allPlatList.
                        for (PlatformInfoModel item : platformSource.allPlatList) {
                            if(platformObject.platformID == item.platformID){
                                isExist = true;
                                break;
                            }
                        }

                        if(isExist == false && platformObject.specialCarType == 0){
                            platformSource.allPlatList.add(platformObject);
                        }
                    }
                }
                
                //获取可穿梭车型
                if(!"".equals(cardType)){
                    platformSource.carShuttleTypeList.add(cardType);
                }
                
                if(specialPlatTemp.size() > 0){
                    PlatformInfoModel model = new PlatformInfoModel();
                    // The built entry gets the fixed platformID -10086 and the image name
                    // tehui.png instead of values from the response.
                    model.platformID = -10086;
                    model.imgSrc = "tehui.png";
                    if(StringUtils.isNotEmpty(specialPlatTemp.get(0).specialCarTypeDesc))
                        model.platformName = specialPlatTemp.get(0).specialCarTypeDesc;
                    else
                        model.platformName = "特惠用车";
                    // Car level ID and name are taken from the first special-type platform of the
                    // group.
                    model.innerCarLevelID = specialPlatTemp.get(0).innerCarLevelID;  //默认车型
                    model.innerCarLevelName = specialPlatTemp.get(0).innerCarLevelName;
                    // Drops the trailing "、", so "包含：A、B、" becomes "包含：A、B".
                    model.platformShortName = platformNameTemp.substring(0,platformNameTemp.length()-1);
                    model.discountList = specialPlatTemp; //记录当前车型的特殊车型额外数据
                    pN.add(model);

                    // preferencePlatList is created only while ObjectUtils reports it empty, so it
                    // ends up holding the built entry of the first group that has special-type
                    // platforms.
                    if(ObjectUtils.getInstance().isEmpt(platformSource.preferencePlatList)){
                        platformSource.preferencePlatList = new ArrayList<>();
                        platformSource.preferencePlatList.add(model);
                    }
                }
                
                // Every inner array adds exactly one group, even one with no ordinary platforms.
                platformSource.platformList.add(pN);
            }
        }

        return platformSource;
    }
}
