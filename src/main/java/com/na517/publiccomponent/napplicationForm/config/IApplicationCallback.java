/*
 * Receives the outcome of the application-form picker; onSelectResult's calls on
 * ApplicationFormComponent.mCallback match selectApply, with items, title and empty-row flag, and
 * isShowEnter.
 */
package com.na517.publiccomponent.napplicationForm.config;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.util.List;

public interface IApplicationCallback {

        /**
         * 选择申请单回调
         * @param applyInfoVos
         * @param title
         * @param hasEmpty
         */
        void selectApply(List<ApplyInfoVo> applyInfoVos, String title, boolean hasEmpty);

        void isShowEnter(boolean isShowEnter);

        /**
         * 取消勾选，且未选择其他申请单
         * @param isVisible
         */
        void cancelSelect(boolean isVisible);

        void clearPerson();
}
