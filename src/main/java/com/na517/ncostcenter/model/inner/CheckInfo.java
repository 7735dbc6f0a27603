package com.na517.ncostcenter.model.inner;

/**
 * 类描述：检查信息
 */
public class CheckInfo {
    /**
     * 是否通过
     */
    public boolean passed;

    /**
     * 失败的提示
     */
    public String faileMessage;

    /**
     * 父级Id
     */
    public String parentID;

    /**
     * 是否需要弹窗提示用户
     */
    public boolean isNotSet;

    /**
     * 是否是事先选中数据，还是事后选中数据
     */
    public boolean isApplicationPassed;


}
