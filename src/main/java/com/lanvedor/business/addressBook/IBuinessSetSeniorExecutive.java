package com.lanvedor.business.addressBook;

import com.lanvedor.business.response.model.StaffInfoTo;

import java.util.ArrayList;

/**
 * 设置高管
 */
public interface IBuinessSetSeniorExecutive {
    /**
     * 要设置的高管
     */
    ArrayList<StaffInfoTo> requestSetSeniorExecutive();

    /**
     * 通知设置完成
     */
    void notifySetSeniorExecutive();
}
