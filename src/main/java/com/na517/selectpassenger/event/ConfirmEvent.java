package com.na517.selectpassenger.event;

/**
 * 确认选择：选人页面收到后返回已选结果
 */
public class ConfirmEvent {
}
