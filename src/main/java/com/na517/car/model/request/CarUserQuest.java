package com.na517.car.model.request;

import com.na517.approval.model.UserQuest;

import java.io.Serializable;

/**
 * 网关请求头 userRequest 中的用户信息，与 com.na517.approval.model.UserQuest 相同
 */
public class CarUserQuest extends UserQuest implements Serializable {
}
