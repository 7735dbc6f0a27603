/*
 * Callback contract for the password screens: it supplies request bodies for the two set-password
 * calls and receives their results, errors and the password-rule check from SetPasswordPresent.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SetPassModel;
import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.data.bean.JudgePasswordBean;

public interface SetPasswordDao {
    SetPasswordRequestBean setPasswordParam();
    SetPassModel setPasswordParamsNew();
    void setPasswordIssuccessResult(String message);
    void notifyError(String message);

    void notifySetPassSucess(String message);
    void notifySetPassError(String message);

    void notifyJudge(JudgePasswordBean judgePasswordBean);

}
