/*
 * Validates passenger data and returns a PassengerCheckInfo whose code is 1 on success, or whose
 * message explains the first rule that failed. checkRequstData checks a form request field by
 * field. It sends Chinese names to addNameDetect, and surname and given name to
 * addNameDetectByEnglish. checkPassenger walks a stored passenger list and picks between the same
 * two name checks, using getMustEnglishName to decide when the English name governs.
 * getStringLength weighs CJK characters double for addNameDetect's limit. Several checks write
 * back into their input: birthdays gain a time suffix and names holding special characters are
 * filtered in place.
 */
package com.na517.selectpassenger.utils;

import com.na517.selectpassenger.model.request.PassengerCheckReq;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCheckInfo;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type bound lets checkPassenger take lists of any CommonPassenger subtype, while all other
 * members are static and ignore T.
 */
public class PassengerUtils<T extends CommonPassenger> {

    private static PassengerUtils instance;

    /**
     * Builds the shared raw-typed instance on the first call, with no locking, and returns that
     * same object afterwards.
     */
    public static PassengerUtils getInstance() {
        if (instance == null)
            instance = new PassengerUtils();
        return instance;
    }

    /**
     * Returns at the first failing rule with only message set and code left as constructed, so
     * callers test code == 1 rather than message. On success the request's birthday may have been
     * rewritten in place.
     */
    public static PassengerCheckInfo checkRequstData(PassengerCheckReq data) {
        PassengerCheckInfo checkPassengerName;
        PassengerCheckInfo result = new PassengerCheckInfo();
        // Only type 0 requests are validated; any other type falls straight through to the success
        // result at the end.
        if (data.type == 0) {
            if (data.isChinese) {
                // The flight-specific empty-name message is tested before the general one, so
                // flights never see the generic text.
                if (data.bizType == BizType.FLIGHT &&
                        StringUtils.isNullOrEmpty(data.name)) {

                    result.message = "请填写乘机人姓名！";
                    return result;
                }
                if (StringUtils.isNullOrEmpty(data.name)) {
                    result.message = "请填写姓名！";
                    return result;
                }

                checkPassengerName =
                        PassengerUtils.addNameDetect(data.name);
                if (checkPassengerName.code != 1)
                    return checkPassengerName;
            } else {
                // The surname is checked before the given name, so a bad surname's message wins
                // when both are bad; the flag only changes the empty-name wording.
                checkPassengerName = addNameDetectByEnglish(data.surName,
                        true);
                if (checkPassengerName.code != 1)
                    return checkPassengerName;
                checkPassengerName = addNameDetectByEnglish(data
                        .giwenName, false);
                if (checkPassengerName.code != 1)
                    return checkPassengerName;
            }


            // Hotel bookings skip the ID type and number checks, but every business type still
            // needs a phone number.
            if (StringUtils.isNullOrEmpty(data.idCardType) &&
                    data.bizType != BizType.HOTEL) {
                result.message = "请选择证件类型！";
                return result;
            }

            if (StringUtils.isNullOrEmpty(data.idCardNo) &&
                    data.bizType != BizType.HOTEL) {
                result.message = "请填写证件号！";
                return result;
            }

            if (StringUtils.isNullOrEmpty(data.phoneNo)) {
                result.message = "请填写手机号！";
                return result;
            }

            if (data.bizType != BizType.HOTEL) {
                if ("身份证".equals(data.idCardType)) {
                    // For the 身份证 type the birthday comes from the ID number itself, overwriting
                    // whatever birthday the request carried.
                    if (StringUtils.validateIdCard(data.idCardNo)) {
                        String birthday = StringUtils.getBirthInfo(data.idCardNo);
                        data.birthday = birthday + " 00:00:00";
                    } else {
                        result.message = "请填写正确的身份证号！";
                        return result;
                    }
                } else {
                    // Other ID types must be letters and digits only, and then gender and a
                    // birthday must also be given, since neither can be read from the number.
                    Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
                    boolean isValid = p.matcher(data.idCardNo).matches();
                    if (!isValid) {
                        result.message = "证件只能英文或数字！";
                        return result;
                    } else {
                        if (data.gender == 3) {
                            result.message = "请选择性别！";
                            return result;
                        }

                        if (StringUtils.isNullOrEmpty(data.birthday)) {
                            result.message = "请选择出生日期！";
                            return result;
                        }
                        // Appends the suffix to the stored birthday in place, so the same request
                        // should pass through this branch only once.
                        data.birthday = data.birthday + " 00:00:00";
                    }
                }
            }
        }
        result.code = 1;
        return result;
    }

    /**
     * Applies the rules in a fixed order and reports only the first match, so an earlier rule
     * hides later ones. Example: "张三" has length 2, weighted length 4, allowed characters, no
     * space, slash or letter-then-CJK run, and passes with code 1. "Zhang三" passes every rule
     * until the letters-followed-by-CJK rule.
     */
    public static PassengerCheckInfo addNameDetect(String name) {
        PassengerCheckInfo result = new PassengerCheckInfo();
        if (StringUtils.isEmpty(name)) {
            result.type = 1;
            result.message = "姓名不能为空";
            return result;
        } else if (name.length() < 2) {
            result.type = 1;
            result.message = "姓名过短，不能少于两个字，请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (name.matches("[a-zA-Z]+")) {
            result.type = 1;
            result.message = "中文姓名不能全是英文";
            return result;
        } else if (getStringLength(name) > 28) {
            result.type = 1;
            result.message = "姓名长度超出航司规定长度，请联系服务商预定";
            return result;
        } else if (!name.matches("^[\u4e00-\u9fa5A-Za-z/\\s]+$")) {
            result.type = 1;
            result.message = "姓名中不能含有“.”、“-”等特殊字符，请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (name.matches("^[\u4e00-\u9fa5]+\\s+[\u4e00-\u9fa5\\s]+$")) {
            result.type = 1;
            result.message = "姓名中不能含有空格，请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (name.matches("[\u4e00-\u9fa5]+/+[\u4e00-\u9fa5]+[/\u4e00-\u9fa5]*")) {
            result.type = 1;
            result.message = "中文姓名中不能含有“/”，" + " 请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (name.matches("^.*[A-Za-z/]+[\u4e00-\u9fa5\\s]+.*$")) {
            result.type = 1;
            result.message = "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (!name.matches("(?!.*//)^.*$")) {
            result.type = 1;
            result.message = "请在英文状态下输入，请联系企业管理员在通讯录管理里修改";
            return result;
        }
        result.code = 1;
        return result;
    }

    /**
     * Example: "张三ab" counts 2 + 2 + 1 + 1 = 6. Each character is matched on its own against the
     * CJK range.
     */
    public static int getStringLength(String name) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < name.length(); i++) {
            // 获取一个字符
            String character = name.substring(i, i + 1);
            // 判断是否为中文字符
            if (character.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    // 是否包含中文
    public static boolean isContainChinese(String str) {

        // Returns true as soon as one character in the CJK range is found anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Shares the empty and character rules with addNameDetect but skips its CJK-specific rules,
     * then applies a plain character-count limit instead of the weighted one.
     */
    public static PassengerCheckInfo addNameDetectByEnglish(String name, boolean isSurname) {
        PassengerCheckInfo result = new PassengerCheckInfo();
        if (StringUtils.isEmpty(name)) {
            result.type = 1;
            if (isSurname) {
                result.message = "姓不能为空";
            } else {
                result.message = "名不能为空";
            }
            return result;
        } else if (!name.matches("^[\u4e00-\u9fa5A-Za-z/\\s]+$")) {
            result.type = 1;
            result.message = "姓名中不能含有“.”、“-”等特殊字符，请联系企业管理员在通讯录管理里修改";
            return result;
        } else if (name.length() > 29 ||
                (name.length() == 29 && !name.contains("\\/"))) {
            // Names longer than 29 characters always fail; at exactly 29 the result depends on the
            // contains test above.
            result.type = 1;
            result.message = "姓名长度超出航司规定长度，请联系服务商预定";
            return result;
        }

        result.code = 1;
        return result;
    }

    /**
     * 检测英文名字
     * true ： 正确
     */
    public static boolean checkEnglishName(String name) {
        // Unlike the other checks, this reports by showing a toast and returning a boolean, so it
        // needs a context where ToastUtils can display messages.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showMessage("姓名中不能为空");
            return false;
        } else if (!name.matches("^[\u4e00-\u9fa5A-Za-z/\\s]+$")) {
            ToastUtils.showMessage("姓名中不能含有“.”、“-”等特殊字符，请联系企业管理员在通讯录管理里修改");
            return false;
        }
        return true;
    }

    /**
     * 校验乘客数据是否完整
     */
    public PassengerCheckInfo checkPassenger(ArrayList<T> list, boolean isInternational,
                                             boolean isManager) {
        // An empty or null list counts as valid.
        PassengerCheckInfo result = new PassengerCheckInfo();
        if (list == null || list.isEmpty()) {
            result.code = 1;
            return result;
        }
        for (T passenger : list) {
            // Null entries are skipped, so a list holding only nulls also ends with code 1.
            if (passenger == null)
                continue;
            // International mode validates the first non-null passenger and returns, so later
            // passengers are never examined.
            if (isInternational) {
                if ((passenger.PassengerIdTypeNum == 1 || passenger.PassengerIdTypeNum == 18)
                        && StringUtils.isEmpty(passenger.nationality)) {
                    result.message = (!StringUtils.isEmpty(passenger.PassengerName) ? passenger.PassengerName : "乘客") + "国籍为空，请修改设置";
                    result.type = 1;
                    return result;
                }
                // A stored English name of just "/" is treated as missing, the same as an empty
                // one.
                if (StringUtils.isEmpty(passenger.PassengerName)
                        && (StringUtils.isEmpty(passenger.PassengerNameEn) || "/".equals(passenger.PassengerNameEn))) {
                    result.message = "乘机人的姓名不存在，请使用证件上的姓名预订”";
                    result.type = 1;
                    return result;
                }
                // userNameType picks the name rule: 0 lets getMustEnglishName decide and falls
                // back to the Chinese check when it returns empty, 1 forces the Chinese check, and
                // any other value forces the English check.
                if (passenger.userNameType == 0) {
                    String mustEnglishName = getMustEnglishName(passenger);
                    if (StringUtils.isEmpty(mustEnglishName)) {
                        PassengerCheckInfo checkInfo = PassengerUtils.addNameDetect(passenger.PassengerName);
                        // Chinese-check failures are repacked with type 1, while English-check
                        // failures are returned as they are, since addNameDetectByEnglish already
                        // sets type 1.
                        if (checkInfo.code != 1) {
                            result.type = 1;
                            result.message = checkInfo.message;
                            return result;
                        }
                    } else {
                        PassengerCheckInfo checkInfo = PassengerUtils.addNameDetectByEnglish(mustEnglishName, false);
                        if (checkInfo.code != 1) {
                            return checkInfo;
                        }
                    }
                } else if (passenger.userNameType == 1) {
                    PassengerCheckInfo checkInfo = PassengerUtils.addNameDetect(passenger.PassengerName);
                    if (checkInfo.code != 1) {
                        result.type = 1;
                        result.message = checkInfo.message;
                        return result;
                    }
                } else {
                    PassengerCheckInfo checkInfo = PassengerUtils.addNameDetectByEnglish(passenger.PassengerNameEn, false);
                    if (checkInfo.code != 1) {
                        return checkInfo;
                    }
                }
                // Even when the name passes, a nationality naming 香港, 澳门 or 台湾 fails, because
                // those travellers need a different document.
                if (!StringUtils.isEmpty(passenger.nationality) && (passenger.nationality.contains("香港") || passenger.nationality.contains("澳门") || passenger.nationality.contains("台湾"))) {
                    result.message = " 根据民航局相关规定，中国港澳台同胞预订并乘坐中国境内的航班必须使用回乡证、入台证。请" + (!StringUtils.isEmpty(passenger.PassengerName) ? passenger.PassengerName : "") + "更换证件，以免影响登机。";
                    result.type = 1;
                    return result;
                }
                // 国际模式下只校验第一位乘客
                result.code = 1;
                return result;
            } else {
                // Domestic mode checks every passenger in turn and returns at the first failure.
                if (StringUtils.isEmpty(passenger.PassengerIdType)) {
                    // With no ID type set, this fails only when the nested passenger exists and
                    // ObjectUtils' isEmpt reports its IdentityCardInfoList empty. Otherwise the
                    // passenger is accepted without the name checks below.
                    if (passenger.passenger != null && ObjectUtils.getInstance().isEmpt(passenger.passenger.IdentityCardInfoList)) {
                        result.message = ("乘客未获取到证件信息，请修改补充");
                        result.type = 1;
                        return result;
                    }
                } else {
                    // A missing Chinese name fails for ID types 0, 3 and 20 outright, and for 5, 6
                    // and 99 only when the English name is also missing.
                    if (StringUtils.isEmpty(passenger.PassengerName)) {
                        if (passenger.PassengerIdTypeNum == 0 ||
                                passenger.PassengerIdTypeNum == 3
                                || passenger.PassengerIdTypeNum == 20) {
                            if (isManager) {
                                result.message = ("乘客中文姓名为空，请联系管理员设置");
                            } else {
                                result.message = "请设置乘机人姓名";
                            }
                            result.type = 1;
                            return result;
                        } else if ((passenger.PassengerIdTypeNum == 5
                                || passenger.PassengerIdTypeNum == 6
                                || passenger.PassengerIdTypeNum == 99)
                                && StringUtils.isEmpty(passenger.PassengerNameEn)) {
                            if (isManager) {
                                result.message = ("乘客中文姓名为空，请联系管理员设置");
                            } else {
                                result.message = "请设置乘机人姓名";
                            }
                            result.type = 1;
                            return result;
                        }
                    }
                    // For ID types 1 and 18 the nationality decides which name is required: a
                    // Chinese nationality needs either name, while a non-Chinese one needs an
                    // English name other than "/".
                    if (passenger.PassengerIdTypeNum == 1 || passenger.PassengerIdTypeNum == 18) {
                        if (StringUtils.isEmpty(passenger.nationality)) {
                            result.message = (!StringUtils.isEmpty(passenger.PassengerName) ? passenger.PassengerName : "乘客") + "国籍为空，请修改设置";
                            result.type = 1;
                            return result;
                        } else if (!StringUtils.isEmpty(passenger.nationality) && passenger.nationality.contains("中国") && StringUtils.isEmpty(passenger.PassengerName) && StringUtils.isEmpty(passenger.PassengerNameEn)) {
                            if (isManager) {
                                result.message = ("乘客中文姓名为空，请联系管理员设置");
                            } else {
                                result.message = "请设置乘机人姓名";
                            }
                            result.type = 1;
                            return result;
                        } else if (!StringUtils.isEmpty(passenger.nationality) && (passenger.nationality.contains("香港") || passenger.nationality.contains("澳门") || passenger.nationality.contains("台湾"))) {
                            result.message = (" 根据民航局相关规定，中国港澳台同胞预订并乘坐中国境内的航班必须使用回乡证、入台证。请" + (!StringUtils.isEmpty(passenger.PassengerName) ? passenger.PassengerName : "") + "更换证件，以免影响登机。");
                            result.type = 1;
                            return result;
                        } else if ((!StringUtils.isEmpty(passenger.nationality) && !passenger.nationality.contains("中国") && StringUtils.isEmpty(passenger.PassengerNameEn)) || "/".equals(passenger.PassengerNameEn)) {
                            if (isManager) {
                                result.message = ("乘客英文名为空，请联系管理员设置，或使用其他证件预订。");
                            } else {
                                result.message = "请设置乘机人姓名";
                            }
                            result.type = 1;
                            return result;
                        }
                    } else if (passenger.PassengerIdTypeNum == 15
                            && StringUtils.isEmpty(passenger.PassengerNameEn)) {
                        result.message = "乘客英文名为空，请联系管理员设置，或使用其他证件预订。";
                        result.type = 1;
                        return result;
                    }
                    if (!StringUtils.isEmpty(passenger.PassengerName)) {
                        if (!StringUtils.isEmpty(passenger.PassengerName) &&
                                StringUtils.isHasSpecialChar(passenger.PassengerName, true)) {
                            // The Chinese name is cleaned in place and a failure is still
                            // returned, so the user sees and confirms the filtered name before
                            // going on.
                            passenger.PassengerName = StringUtils.filtration(passenger.PassengerName, true);
                            result.message = ("姓名内带特殊符号，系统已为您过滤，请确认姓名无误。");
                            result.type = 1;
                            return result;
                        }
                    }
                    if (!StringUtils.isEmpty(passenger.PassengerNameEn)) {
                        if (StringUtils.isHasSpecialChar(passenger.PassengerNameEn, false)) {
                            // The English name is cleaned in place without failing, and checking
                            // continues with the next passenger.
                            passenger.PassengerNameEn = StringUtils.filtration(passenger.PassengerNameEn, false);
                        }
                    }
                }
            }
        }
        result.code = 1;
        return result;
    }

    /**
     * Returns the English name when the ID type and nationality mean it must be used, or ""
     * otherwise. Example: type 1, nationality containing 中国, empty Chinese name and English name
     * "LI/LEI" skips the first inner test and returns "LI/LEI" at the later fallback.
     */
    public static String getMustEnglishName(CommonPassenger passenger) {
        if (passenger.PassengerIdTypeNum == 15 && !StringUtils.isEmpty(passenger.PassengerNameEn)) {
            return passenger.PassengerNameEn;
        } else if (passenger.PassengerIdTypeNum == 1 || passenger.PassengerIdTypeNum == 18) {
            if (!StringUtils.isEmpty(passenger.nationality)) {
                if (!passenger.nationality.contains("中国") && !StringUtils.isEmpty(passenger.PassengerNameEn)) {
                    return passenger.PassengerNameEn;
                }
            } else if (!StringUtils.isEmpty(passenger.PassengerNameEn) && StringUtils.isEmpty(passenger.PassengerName)) {
                return passenger.PassengerNameEn;
            }
            // Reached for types 1 and 18 when the earlier tests returned nothing, so a missing
            // Chinese name still selects the English one.
            if (StringUtils.isEmpty(passenger.PassengerName) && !StringUtils.isEmpty(passenger.PassengerNameEn)) {
                return passenger.PassengerNameEn;
            }
        } else if ((passenger.PassengerIdTypeNum == 5 || passenger.PassengerIdTypeNum == 6 || passenger.PassengerIdTypeNum == 99)
                && StringUtils.isEmpty(passenger.PassengerName) && !StringUtils.isEmpty(passenger.PassengerNameEn)) {
            return passenger.PassengerNameEn;
        }
        return "";
    }
}
