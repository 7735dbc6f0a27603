/*
 * Starts a background thread that first loads the bundled base-data files and then checks for
 * updates. Running both on one thread keeps that order.
 */
package com.lanvedor.utils;

import com.na517.publiccomponent.fileCompont.data.LocalFileDataManage;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;

/**
 * 公共文件（城市等基础数据）配置
 */
public class FileConfigUtil {

    /**
     * 在后台线程中先把内置的基础数据文件写入数据库（只在还没有任何文件记录时），再向服务端检查文件更新
     */
    public static void getFileCommonConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Calls run() directly rather than starting it, so the local load finishes before
                // the update check begins.
                new LocalFileDataManage().run();
                new UpdateDataManage().start();
            }
        }).start();
    }
}
