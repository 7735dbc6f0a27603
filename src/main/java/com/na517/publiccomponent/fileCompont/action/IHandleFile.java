/*
 * Single-method callback that receives the config record of a downloaded file so it can be stored.
 */
package com.na517.publiccomponent.fileCompont.action;

import com.na517.publiccomponent.db.impl.FileConfigBean;

/**
 * 下载完成的文件的处理方式
 */
public interface IHandleFile {

    void saveFile(FileConfigBean fileConfigBean);
}
