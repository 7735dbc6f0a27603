/*
 * Turns the booking screen's CarBusinessDataPool, the IDataStrategy's departure time and the
 * logged-in CarAccountInfo into a CallOrderDetailGatewayReq for placing a car order.
 * generateOrderParam fills the request in one fixed pass: order and trip type, passenger, start
 * and end points, flight data and times, then the selected platforms and their highest price, then
 * the business-trip standard, mixed-payment, cost-center and extra-info sections, and last the
 * booker and the over-standard reason. createSaleOrderPerson supplies a separate cost-attribution
 * person when the passenger carries one. Apart from the lazily created shared instance the class
 * holds no state, and each call builds a fresh request.
 */
package com.na517.car.utils;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.product.CarBusinessDataPool;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.PublicCarStrategy;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.model.request.OrderUserExtraInfoDetailReq;
import com.na517.car.model.request.PlatformInfo;
import com.na517.car.model.request.SaleOrderPerson;
import com.na517.car.config.ConstantCarConfig;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.res.CostCenterInfoVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenerateCarOrderParamUtil {
    /**
     * Shared instance, created on the first getInstance call and returned on every later one.
     */
    private static GenerateCarOrderParamUtil mGenerateCarOrderParamUtil;

    public static GenerateCarOrderParamUtil getInstance() {
        if (mGenerateCarOrderParamUtil == null)
            mGenerateCarOrderParamUtil = new GenerateCarOrderParamUtil();

        return mGenerateCarOrderParamUtil;
    }

    /**
     * 实时用车，预约用车，实时接送 生成下单参数
     */
    public CallOrderDetailGatewayReq generateOrderParam(IDataStrategy strategy,
                                                        CarBusinessDataPool
                                                                mBusinessData) {
        // startAddress, strategy.getDepTime() and CarAccountInfo.getAccountInfo() are read without
        // null checks, so all of them must be available before this is called; for business trips
        // mCostCenterComponent must be set as well.
        CallOrderDetailGatewayReq req = new CallOrderDetailGatewayReq();

        //用车方式
        if (mBusinessData.mInCarType == 0 || mBusinessData.mInCarType == 1) {
            // Types 0 and 1 are sent unchanged; for the airport and station types below, an
            // immediate booking (mAppointmentType 0) keeps the type code, and any other
            // appointment type sends ten times that code, e.g. type 4 with appointment type 1
            // becomes 40 named "预约送机".
            req.setOrderType(mBusinessData.mInCarType);
            req.setOrderTypeName(mBusinessData.mInCarType == 0 ? "实时叫车" : "预约叫车");
        } else if (mBusinessData.mInCarType == 2)//接机
        {
            if (mBusinessData.mAppointmentType == 0)//实时接机
            {
                req.setOrderTypeName("实时接机");
                req.setOrderType(2);
            } else {
                req.setOrderTypeName("预约接机");
                req.setOrderType(20);
            }
        } else if (mBusinessData.mInCarType == 4) //送机
        {
            if (mBusinessData.mAppointmentType == 0)//实时送机
            {
                req.setOrderTypeName("实时送机");
                req.setOrderType(4);
            } else {
                req.setOrderTypeName("预约送机");
                req.setOrderType(40);
            }
        } else if (mBusinessData.mInCarType == 5) //接站
        {
            if (mBusinessData.mAppointmentType == 0)//实时接站
            {
                req.setOrderTypeName("实时接站");
                req.setOrderType(5);
            } else {
                req.setOrderTypeName("预约接站");
                req.setOrderType(50);
            }
        } else if (mBusinessData.mInCarType == 6) //送站
        {
            if (mBusinessData.mAppointmentType == 0)//实时送站
            {
                req.setOrderTypeName("实时送站");
                req.setOrderType(6);
            } else {
                req.setOrderTypeName("预约送站");
                req.setOrderType(60);
            }
        } else if (mBusinessData.mInCarType == 7)//包车
        {
            // Type 7 is sent as order type 2 and gets no type name.
            req.setOrderType(2);
        } else {
            // Any other type is passed through unchanged and also gets no type name.
            req.setOrderType(mBusinessData.mInCarType);
        }

        //因公因私
        req.setOfficeType(mBusinessData.mTripType);
        // The raw mTripType is sent as the office type, but only the value 1 is named "因公"; every
        // other value is named "因私".
        req.setOfficeTypeName(mBusinessData.mTripType == 1 ? "因公" : "因私");

        if (mBusinessData.validateStandardResult != null) {
            //标准下单的预估价格
            req.setPredictFeeMax(mBusinessData.validateStandardResult.predictFeeMax);
        }

        //设置乘车人信息
        if (mBusinessData.passengerInfo != null) {
            // With a chosen passenger, phone, name and staff number come from that passenger, and
            // phone is set both as the contact phone and as the passenger phone.
            req.setPhone(mBusinessData.passengerInfo.getCommonContactPhone());
            req.setPassengerPhone(mBusinessData.passengerInfo.commonContactPhone);
            req.setPassengerName(mBusinessData.passengerInfo.getCommonContactName());
            req.setPassengerStaffNO(mBusinessData.passengerInfo.staffNo);
        } else {
            // Without a chosen passenger the logged-in account is the passenger, so its phone
            // fills both phone fields.
            req.setPhone(CarAccountInfo.getAccountInfo().getTelePhone());
            req.setPassengerName(CarAccountInfo.getAccountInfo().getStaffName());
            req.setPassengerPhone(CarAccountInfo.getAccountInfo().getTelePhone());
            req.setPassengerStaffNO(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        }

        //设置真正的乘车人和成本归属人的信息
        req.setSaleOrderPerson(createSaleOrderPerson(mBusinessData.passengerInfo));

        //设置起点终点信息
        req.setProvinceName(mBusinessData.startAddress.getProvincename());
        // Region, coordinates, label and name all come from startAddress, and the passenger's own
        // position is taken to be the start point.
        req.setCityName(mBusinessData.startAddress.getCityname());
        req.setDistrictName(mBusinessData.startAddress.getDistrictname());
        req.setStartLat(mBusinessData.startAddress.getPoilat());
        req.setStartLng(mBusinessData.startAddress.getPoilng());
        // A negative POI type is sent as an empty label; zero or above is sent as its decimal
        // text, e.g. 3 becomes "3".
        if (mBusinessData.startAddress.getPoitype() >= 0)
            req.setOnLabel(mBusinessData.startAddress.getPoitype() + "");
        else
            req.setOnLabel("");
        req.setStartName(mBusinessData.startAddress.getPoiname());
        req.setStartAddress(mBusinessData.startAddress.getPoiaddress());
        req.setPassengerLng(mBusinessData.startAddress.getPoilng());
        req.setPassengerLat(mBusinessData.startAddress.getPoilat());

        //结束地址
        if (mBusinessData.arriveAddress != null) {
            // When arriveAddress is null every destination field is left unset; its label follows
            // the same negative-type rule as the start label.
            req.setToCityName(mBusinessData.arriveAddress.getCityname());
            req.setDestLat(mBusinessData.arriveAddress.getPoilat());
            req.setDestLng(mBusinessData.arriveAddress.getPoilng());

            if (mBusinessData.arriveAddress.getPoitype() >= 0)
                req.setOffLabel(mBusinessData.arriveAddress.getPoitype() + "");
            else
                req.setOffLabel("");

            req.setDestName(mBusinessData.arriveAddress.getPoiname());
            req.setDestAddress(mBusinessData.arriveAddress.getPoiaddress());
        }

        //接机
        if (mBusinessData.mInCarType == 2
                && mBusinessData.shuttleModel != null) {
            // Flight fields are filled only for airport pickup with a shuttleModel; the airport
            // code joins the two codes with a hyphen, e.g. depCode "AAA" and arrCode "BBB" give
            // "AAA-BBB".
            req.setFlightDelayTime(mBusinessData.flightWaitTime + "");
            req.setAirCode(mBusinessData.shuttleModel.depCode + "-" + mBusinessData.shuttleModel.arrCode);
            req.setFlightNumber(mBusinessData.shuttleModel.flightNo);
            req.setDepDateLocal(mBusinessData.shuttleModel.timeStart);
            req.setAirlineDate(mBusinessData.shuttleModel.timeArr);
        }

        //送机
        if (mBusinessData.mInCarType == 4) {
            // For airport drop-off the strategy's departure time is sent as the local departure
            // date instead of flight data.
            req.setDepDateLocal(strategy.getDepTime().getTime());
        }

        //下单时间
        req.setAppTime(DateUtil.dateFormat(System.currentTimeMillis(), ""));

        //预约时间
        if (DateUtil.getTimeStrByDateE(strategy.getDepTime().getTime()).equals("现在用车"))
        {
            // When DateUtil renders the departure time as "现在用车", and for type 7, the departure
            // time is sent empty; otherwise it is sent formatted.
            req.setDepartureTime("");
        } else if (mBusinessData.mInCarType == 7) {
            req.setDepartureTime("");
        } else
        {
            req.setDepartureTime(DateUtil.dateFormat(strategy.getDepTime().getTime(), ""));
        }

        //预估价格三方平台
        List<PlatformInfo> listInfo = new ArrayList<PlatformInfo>();
        // These collect the selected platforms: the highest effective price, the comma-joined
        // platform ids, an accumulated "platformID…carLevelID…," string and per-platform flags;
        // rule and car-level name and id end up holding the last selected entry's values.
        double maxPricePlatform = 0.0;
        String userSelectPlatID = "";
        String innerCarLevelName = "";
        String innerRuleName = "";
        int innerRuleID = 0;
        int innerCarLevelID = 0;

        boolean isDidi = false;
        boolean isYidao = false;
        boolean isShengzhou = false;
        String innerCarLevelIDS = "";
        if (mBusinessData.didiType == 1)// 滴滴单一价格时的处理
        {
            // Single-price DiDi path: discountprice is parsed directly, so it must be numeric
            // text, and exactly one platform entry is added with no trailing comma on its id; e.g.
            // platform 1 with car level 600 adds "platformID1carLevelID600," to the level string.
            maxPricePlatform = Double.parseDouble(mBusinessData.mPlatformSource.didiModel.discountprice);
            userSelectPlatID += mBusinessData.mPlatformSource.didiModel.platformID;
            innerCarLevelName = mBusinessData.mPlatformSource.didiModel.innerCarLevelName;
            innerRuleName = mBusinessData.mPlatformSource.didiModel.innerRuleName;
            innerCarLevelIDS += "platformID" + mBusinessData.mPlatformSource.didiModel.platformID + "carLevelID" + mBusinessData.mPlatformSource.didiModel.innerCarLevelID + ",";
            innerCarLevelID = mBusinessData.mPlatformSource.didiModel.innerCarLevelID;

            innerRuleID = mBusinessData.mPlatformSource.didiModel.innerRuleID;

            PlatformInfo platformInfo = new PlatformInfo();
            platformInfo.platId = mBusinessData.mPlatformSource.didiModel.platformID;
            platformInfo.carLevel = mBusinessData.mPlatformSource.didiModel.innerCarLevelID;
            platformInfo.predictFee = mBusinessData.mPlatformSource.didiModel.discountprice;
            listInfo.add(platformInfo);
            //判断是否有滴滴
            isDidi = true;
        } else //判断是否有滴滴，一道
        {
            // Otherwise the grouped platformList is walked and null groups are skipped; an entry
            // is used when checked, except that an entry with id -10086 is never sent itself and
            // instead contributes the checked entries of its discountList.
            if (mBusinessData.mPlatformSource != null && mBusinessData.mPlatformSource.platformList != null) {
                for (ArrayList<PlatformInfoModel> platformInfoModels : mBusinessData.mPlatformSource.platformList) {
                    if (platformInfoModels != null) {
                        for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                            if (platformInfoModel.isCheck || platformInfoModel.platformID == -10086) {
                                if (platformInfoModel.platformID == -10086) {
                                    // The -10086 entry's discountList is iterated without a null
                                    // check, so it must be non-null.
                                    for (PlatformInfoModel discountModel : platformInfoModel.discountList) {
                                        if (discountModel.isCheck) {
                                            PlatformInfo platformInfo = new PlatformInfo();
                                            platformInfo.platId = discountModel.platformID;
                                            platformInfo.carLevel = discountModel.innerCarLevelID;
                                            platformInfo.predictFee = discountModel.discountprice;
                                            listInfo.add(platformInfo);

                                            // The effective price is the discount price when one
                                            // is given, else the original price; e.g. discount
                                            // "32.5" with orgprice 40 gives 32.5, and an empty
                                            // discount with orgprice 40 gives 40.
                                            double orgPriceD2 = 0.0d;
                                            if (StringUtils.isNotEmpty(discountModel.discountprice)) {
                                                orgPriceD2 = Double.parseDouble(discountModel.discountprice);
                                            } else {
                                                orgPriceD2 = discountModel.orgprice;
                                            }

                                            if (StringUtils.isNotEmpty(discountModel.discountprice) && Double.parseDouble(discountModel.discountprice) < discountModel.orgprice) {
                                                orgPriceD2 = Double.parseDouble(discountModel.discountprice);
                                            }

                                            // Only the largest effective price over all selected
                                            // entries is kept; since it starts at 0.0, nothing
                                            // selected, or only negative prices, yields a
                                            // predicted fee of 0.
                                            if (orgPriceD2 > maxPricePlatform) {
                                                maxPricePlatform = orgPriceD2;
                                            }

                                            // Each selected entry overwrites the rule and
                                            // car-level values, so with several platforms the
                                            // request carries the last one met in traversal order.
                                            innerRuleName = discountModel.innerRuleName;
                                            innerRuleID = discountModel.innerRuleID;
                                            //系统选择的平台
                                            userSelectPlatID += discountModel.platformID + ",";

                                            innerCarLevelID = discountModel.innerCarLevelID;
                                            innerCarLevelName = discountModel.innerCarLevelName;
                                            innerCarLevelIDS += "platformID" + discountModel.platformID + "carLevelID" + discountModel.innerCarLevelID + ",";

                                            // DiDi also supplies its dynamicmd5 to the request; if
                                            // more than one DiDi entry is selected, the last one's
                                            // value is kept.
                                            if (discountModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI) {
                                                req.setDynamicMD5(discountModel.dynamicmd5);
                                                isDidi = true;
                                            } else if (discountModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YIDAO) {
                                                isYidao = true;
                                            } else if (discountModel.platformID == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU) {
                                                isShengzhou = true;
                                            } else if (discountModel.platformID == ConstantCarConfig.PLATFORM_TYPE_SHOUQI || discountModel.platformID == ConstantCarConfig.PLATFORM_TYPE_CAOCAO) {
                                            } else {
                                                int platformID = discountModel.platformID;
                                            }
                                        }
                                    }
                                } else {
                                    // A plain checked entry is recorded exactly like a checked
                                    // discount entry, using the same effective-price and last-wins
                                    // rules.
                                    PlatformInfo platformInfo = new PlatformInfo();
                                    platformInfo.platId = platformInfoModel.platformID;
                                    platformInfo.carLevel = platformInfoModel.innerCarLevelID;
                                    platformInfo.predictFee = platformInfoModel.discountprice;
                                    listInfo.add(platformInfo);

                                    double orgPriceD = 0.0d;
                                    if (StringUtils.isNotEmpty(platformInfoModel.discountprice)) {
                                        orgPriceD = Double.parseDouble(platformInfoModel.discountprice);
                                    } else {
                                        orgPriceD = platformInfoModel.orgprice;
                                    }

                                    if (StringUtils.isNotEmpty(platformInfoModel.discountprice) && Double.parseDouble(platformInfoModel.discountprice) < platformInfoModel.orgprice) {
                                        orgPriceD = Double.parseDouble(platformInfoModel.discountprice);
                                    }

                                    if (orgPriceD > maxPricePlatform) {
                                        maxPricePlatform = orgPriceD;
                                    }

                                    innerRuleName = platformInfoModel.innerRuleName;
                                    innerRuleID = platformInfoModel.innerRuleID;
                                    //系统选择的平台
                                    userSelectPlatID += platformInfoModel.platformID + ",";

                                    innerCarLevelID = platformInfoModel.innerCarLevelID;
                                    innerCarLevelName = platformInfoModel.innerCarLevelName;
                                    innerCarLevelIDS += "platformID" + platformInfoModel.platformID + "carLevelID" + platformInfoModel.innerCarLevelID + ",";

                                    if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI) {
                                        req.setDynamicMD5(platformInfoModel.dynamicmd5);
                                        isDidi = true;
                                    } else if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YIDAO) {
                                        isYidao = true;
                                    } else if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU) {
                                        isShengzhou = true;
                                    } else if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_SHOUQI || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_CAOCAO) {
                                    } else {
                                        int platformID = platformInfoModel.platformID;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // Platform entries appear in the order they were walked, and the list is empty when
        // nothing was selected.
        req.setPlatCarLevels(listInfo);

        if (userSelectPlatID.endsWith(",")) {
            // Drops the trailing comma from the joined ids, e.g. "1,3," becomes "1,3"; the
            // DiDi-only path has no comma, and innerCarLevelIDS keeps its trailing comma.
            userSelectPlatID = userSelectPlatID.substring(0, userSelectPlatID.length() - 1);
        }
        req.setPredictFee(maxPricePlatform); //格式：double
        req.setCarLevelId(innerCarLevelID); //格式：int
        req.innerCarLevelIDS = innerCarLevelIDS;
        req.setCarLevelName(innerCarLevelName);
        req.setDidi(isDidi); // 格式：布尔类型
        req.setYidao(isYidao);
        req.setShengzhou(isShengzhou);
        req.setUserSelectPlatID(userSelectPlatID);
        req.setRuleID(innerRuleID); //格式：int
        req.setRuleName(innerRuleName);

        //如果是因公标准下单
        if (mBusinessData.validateStandardResult != null
                && mBusinessData.mTripType == 1 && ((PublicCarStrategy) strategy)
                .dataOption.isStandardEnable())
        {
            // Because of the short-circuit, the cast to PublicCarStrategy is reached only when a
            // validation result exists and the trip is business, so such orders must use that
            // strategy.
            if (mBusinessData.applyInfoVo != null) {
                req.setDeptCostCenterIDs(mBusinessData.applyInfoVo.thirdApplyID);
                req.setTripAppID(mBusinessData.applyInfoVo.mainAppInfoID);
            }
            //下单ID
            req.setApplyID(mBusinessData.validateStandardResult.applyid);

            //标准信息
            if (mBusinessData.validateStandardResult.messages != null) {
                // Messages with an empty break message are skipped; the rest are keyed by type as
                // text, newlines become ';' and ",controltypename" is appended, e.g. type 3,
                // "A\nB", "C" gives {"3":"A;B,C"}, and a repeated type keeps the later message.
                Map<String, String> standardInfoMap = new HashMap<String, String>();

                for (MessageVo mv : mBusinessData.validateStandardResult.messages) {
                    if (StringUtils.isNotEmpty(mv.breakmessage)) {
                        String breakMessageValue = mv.breakmessage;
                        String typeName = "";
                        if (StringUtils.isNotEmpty(mv.controltypename))
                            typeName = "," + mv.controltypename;
                        if (breakMessageValue.contains("\n")) {
                            breakMessageValue = breakMessageValue.replace("\n", ";");
                        }

                        standardInfoMap.put("" + mv.type, breakMessageValue + typeName);
                    }
                }

                String jsonData = JSON.toJSONString(standardInfoMap);
                req.setStandardInfo(jsonData);
            }

            //标准编号           出行场景标准id
            if (mBusinessData.standardInVo != null) {
                // Trip-scene id, name and internal nickname are copied only when standard input
                // data is present.
                req.setTrideTypeID(mBusinessData.standardInVo.travelscene);
                req.setTrideTypeName(mBusinessData.standardInVo.travelscenename);//出行场景名称
                req.setTrideTypeNickName(mBusinessData.standardInVo.travelscenenickname);//对内名称
            }

            // controltype is unboxed here, so it must be non-null on the validation result.
            int controlType = mBusinessData.validateStandardResult.controltype;
            switch (controlType) {
                case 1://标准内
                    req.setBreakRuleID(0);
                    req.setBreakRuleName("未超标");
                    break;
                case 2://标准外
                case 4://禁止行程
                case 7://标准外混合支付(可选)
                case 8://标准外混合支付(必选)
                    req.setBreakRuleID(1);
                    req.setBreakRuleName("超标");
                    break;
                case 3://超预算
                case 5://超预算混支
                case 6://超预算混支必选
                // The budget cases and any unknown code leave the break-rule id and name unset.
                default:
                    break;
            }
        }
        //混合支付

        if (mBusinessData.validateStandardResult != null && mBusinessData.validateStandardResult.messages != null) {
            // Runs for any trip type whenever a validation result with messages exists; isMixPay
            // becomes 1 only for control types 7 and 8, and otherwise keeps the request's default.
            if (mBusinessData.validateStandardResult.controltype.intValue() == 7 ||
                    mBusinessData.validateStandardResult.controltype.intValue() == 8) {
                req.isMixPay = 1;
            }
            // Both branches leave canUseMoneyMax equal to the validation result's value, null
            // included.
            if (mBusinessData.validateStandardResult.canUseMoneyMax == null) {
                //混合支付最大可用金额
                req.canUseMoneyMax = null;
            } else {
                req.canUseMoneyMax = mBusinessData.validateStandardResult.canUseMoneyMax;
            }
        }

        //因公才传部门经费
        if (mBusinessData.mTripType == 1) {
            // Only business trips send cost centers; each chosen entry's ratio and price are
            // turned into text by concatenation, e.g. ratio 50 becomes "50", and nothing is set
            // when no entry was chosen.
            CostCenterComponentRes chooseMsg = mBusinessData.mCostCenterComponent
                    .generateComponentReturnParams();

            if (chooseMsg != null && chooseMsg.chooseInfos != null && chooseMsg.chooseInfos.size() > 0) {
                ArrayList<CostCenterInfoVo> costCenterInfoVoListNew = new ArrayList<CostCenterInfoVo>();

                for (int i = 0; i < chooseMsg.chooseInfos.size(); i++) {
                    CostCenterInfoVo costCenterInfoVo = new CostCenterInfoVo();
                    costCenterInfoVo.ratio = chooseMsg.chooseInfos.get(i).costRatio + "";
                    costCenterInfoVo.contributions = chooseMsg.chooseInfos.get(i).costPrice + "";
                    costCenterInfoVo.applicativeStaff = chooseMsg.chooseInfos.get(i).applicativeStaff;
                    costCenterInfoVo.dataObjList = chooseMsg.chooseInfos.get(i).dataObjList;
                    costCenterInfoVoListNew.add(costCenterInfoVo);
                }

                req.costCenterInfoVoListNew = costCenterInfoVoListNew;
            }
        }

        // Unlike the block above, this cast runs for every business trip whatever the validation
        // result, and the extra-info list is always replaced by a fresh list before entries are
        // added.
        if (mBusinessData.mTripType == 1 && ((PublicCarStrategy) strategy).dataOption
                .isStandardEnable()) {
            req.setOrderUserExtraInfoDetail(new ArrayList<>());
            if (mBusinessData.orderUserExtraInfoDetails != null && !mBusinessData
                    .orderUserExtraInfoDetails.isEmpty()) {
                req.getOrderUserExtraInfoDetail().addAll(CarDataWrapper
                        .convertOrderIserExtraInfoVo(mBusinessData
                                .orderUserExtraInfoDetails));
            }

            // A recommended-address entry is added unless the resource is -111, and then only when
            // the resource is nonzero or isDLWL is set; e.g. resource 0 without isDLWL adds
            // nothing, while resource 0 with isDLWL adds one with busiValue "0".
            if (mBusinessData.startAddress
                    .getRecommendResource() != -111 &&
                    ((mBusinessData.startAddress
                            .getRecommendResource() != 0) || mBusinessData
                            .startAddress
                            .isDLWL)) {
                OrderUserExtraInfoDetailReq orderUserExtraInfoDetailReq = new
                        OrderUserExtraInfoDetailReq();
                orderUserExtraInfoDetailReq.busiCode = "RecommendAddress"; //传固定值：RecommendAddress
                orderUserExtraInfoDetailReq.orderType = 3;
                orderUserExtraInfoDetailReq.relaType = 0; //传固定值：0
                orderUserExtraInfoDetailReq.busiValue = mBusinessData.startAddress
                        .getRecommendResource() + "";
                orderUserExtraInfoDetailReq.busiName = "用户自选推荐地址";
                req.getOrderUserExtraInfoDetail().add(orderUserExtraInfoDetailReq);
            }
        }

        //注入TMC-企业部门信息
        req.setTmcNumber(CarAccountInfo.getAccountInfo().getmTMCNo());
        req.setTmcName(CarAccountInfo.getAccountInfo().getTMCName());
        req.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getCompanyID());
        req.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        req.setDeptNO(CarAccountInfo.getAccountInfo().getDepartmentID());
        req.setDeptName(CarAccountInfo.getAccountInfo().getDepartmentName());
        // The booker is always the logged-in account, even when another passenger rides, and
        // getmInfoTo must return a non-null object for the name and number.
        req.setBookPersonPhone(CarAccountInfo.getAccountInfo().getTelePhone());
        req.setBookPersonName(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        req.setBookPersonNum(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        req.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());

        // The over-standard reason is sent only when one was chosen; otherwise these fields stay
        // unset.
        if (mBusinessData.overStandardReason != null) {
            req.setReasonContent(mBusinessData.overStandardReason.reasonContent);
            req.setReasonContentEx(mBusinessData.overStandardReason.ReasonContentEx);
            req.setReasonID(mBusinessData.overStandardReason.keyID);
        }

        return req;
    }

    /**
     * Returns null unless the passenger has openCostUser set and a costUser object; otherwise it
     * copies that cost user's TMC, company, department, identity, phone and position into a new
     * person record.
     */
    private static SaleOrderPerson createSaleOrderPerson(CarPassengerInfo passenger) {
        if (passenger == null || !passenger.openCostUser || passenger.costUser == null) {
            return null;
        }

        SaleOrderPerson saleOrderPerson = new SaleOrderPerson();
        saleOrderPerson.tmcNumber = passenger.costUser.mTMCNo;
        saleOrderPerson.tmcName = passenger.costUser.mTMCName;
        saleOrderPerson.enterpriseNumber = passenger.costUser.mCompanyID;
        saleOrderPerson.enterpriseName = passenger.costUser.mCompanyName;
        saleOrderPerson.deptNo = passenger.costUser.mDepartmentID;
        saleOrderPerson.deptName = passenger.costUser.mDepartmentName;

        saleOrderPerson.num = passenger.costUser.mUserNo;
        saleOrderPerson.staffNum = passenger.costUser.mStaffIDForPay;
        saleOrderPerson.name = passenger.costUser.staffName;
        saleOrderPerson.phone = passenger.costUser.staffPhone;
        saleOrderPerson.relaId = passenger.costUser.mPositionID;
        saleOrderPerson.personType = 2;//帮人用车
        return saleOrderPerson;
    }
}
