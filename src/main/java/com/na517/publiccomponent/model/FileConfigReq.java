/*
 * Serializable wrapper around one list of FileConfigBean records; the list stays null until a
 * caller assigns it.
 */
package com.na517.publiccomponent.model;

import com.na517.publiccomponent.db.impl.FileConfigBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取需更新的配置文件列表的请求：本地已有的文件信息
 */
public class FileConfigReq implements Serializable {

    public ArrayList<FileConfigBean> fileConfigBeans;
}
