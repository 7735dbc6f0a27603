/*
 * Stores only the file's configuration bean through a fresh RealmDBHandle and closes it; the
 * downloaded contents are not parsed.
 */
package com.na517.publiccomponent.fileCompont.action.impl;

import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;

public class HandleFileForText implements IHandleFile{

    @Override
    public void saveFile(FileConfigBean fileConfigBean) {
        RealmDBHandle realmDBHandle = new RealmDBHandle();
        realmDBHandle.insertObjectData(fileConfigBean);
        realmDBHandle.closeDb();
    }
}
