/*
 * Saves a downloaded file's configuration bean, first reloading a database table from the file
 * when a storage type name is set. The table class is named after "|" in that name and loaded by
 * reflection; its table is cleared, then filled from the file at the bean's local address.
 */
package com.na517.publiccomponent.fileCompont.action.impl;

import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;

public class HandleFileForDatabase implements IHandleFile {

    @Override
    public void saveFile(FileConfigBean fileConfigBean) {

        try {
            String className = "";
            if (!StringUtils.isEmpty(fileConfigBean.getStorageTypeName())) {
                RealmDBHandle realmDBHandle = new RealmDBHandle();
                // A name like "a|com.x.City" yields com.x.City. Without exactly two parts
                // className stays empty, Class.forName throws, and the catch shows the message
                // without storing the bean.
                if (fileConfigBean.getStorageTypeName().contains("|")) {
                    String[] storageTypeParts = fileConfigBean.getStorageTypeName().split("\\|");
                    if (storageTypeParts.length == 2) {
                        className = storageTypeParts[1];
                    }
                }

                File file = new File(fileConfigBean.getLocalAddress());
                // A missing file also reports length 0, so an absent or empty download returns
                // before anything is written.
                if(file.length() <= 0){
                    return;
                }
                Class cls = Class.forName(className);
                realmDBHandle.deleteData(cls);
                realmDBHandle.insertData(fileConfigBean.getLocalAddress(), cls);
                realmDBHandle.closeDb();
            }
            RealmDBHandle realmFileConfigHandle = new RealmDBHandle();
            realmFileConfigHandle.insertObjectData(fileConfigBean);
            realmFileConfigHandle.closeDb();
        } catch (ClassNotFoundException e) {
            ToastUtils.showMessage(e.getMessage());
        }

    }
}
