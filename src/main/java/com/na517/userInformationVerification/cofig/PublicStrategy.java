/*
 * Contract for strategies that turn a component request into verification requests. Its two lists
 * are implicitly static and final, so all implementations share them.
 */
package com.na517.userInformationVerification.cofig;

import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共接口
 */
public interface PublicStrategy {
    List<String> staffids=new ArrayList<>();
    List<String> fields=new ArrayList<>();
    List<UesrInfoVerificationReq> createReqList(UserInfoVerificationcomponentReq params, String deptCodeCity);
}
