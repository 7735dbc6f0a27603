/*
 * Realm model for one config file entry, holding its name, index, update date, remote and local
 * addresses and storage type. The public getters and setters go through the realmGet$/realmSet$
 * accessor methods rather than the fields directly. A subclass that overrides those accessors
 * therefore changes where every value is read and written. Only getNetAddress changes a value on
 * the way out.
 */
package com.na517.publiccomponent.db.impl;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * fileIndex is the primary key, so copyToRealmOrUpdate and insertOrUpdate replace a stored entry
 * that has the same index rather than adding a second one.
 */
public class FileConfigBean extends RealmObject
        implements com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface {

    /**
     * 处理类型 - 文本流处理
     */
    public final static int HANDLE_FILE_TEXT = 1;

    /**
     * 处理类型 - 本地数据文件处理
     */
    public final static int HANDLE_FILE_DB = 2;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件索引 - 唯一标识 - 例如可设为ID标识,或者版本号标识fileindex == version
     */
    @PrimaryKey
    private String fileIndex;

    /**
     * 版本发布时间
     */
    private String updateDate;

    /**
     * 配置文件文件网络路径
     */
    private String netAddress;

    /**
     * 保存在本地的路径
     */
    private String localAddress;

    /**
     * 本地存储类型
     */
    private int storageType;
    /**
     * 本地存储类型名称
     */
    private String storageTypeName;

    /**
     * Realm needs this no-argument constructor. When the instance is a proxy subclass, it injects
     * the object context before use.
     */
    public FileConfigBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String getFileIndex() {
        return realmGet$fileIndex();
    }

    public void setFileIndex(String fileIndex) {
        realmSet$fileIndex(fileIndex);
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    /**
     * Compares the stored address, ignoring case, with one fixed address and returns a replacement
     * in its place. Any other value, null included, comes back unchanged. The stored field keeps
     * the original, so only reads see the swap.
     */
    public String getNetAddress() {
        //旧的酒店国内城市配置文件地址替换为新地址
        if ("http://rs.travel-app.example/common/city/innerHotelCity.txt".equalsIgnoreCase(realmGet$netAddress())) {
            return "http://rs.travel-app.example/common/city/innerHotelCityNew.txt";
        } else {
            return realmGet$netAddress();
        }
    }

    public void setNetAddress(String netAddress) {
        realmSet$netAddress(netAddress);
    }

    public String getLocalAddress() {
        return realmGet$localAddress();
    }

    public void setLocalAddress(String localAddress) {
        realmSet$localAddress(localAddress);
    }

    public int getStorageType() {
        return realmGet$storageType();
    }

    public void setStorageType(int storageType) {
        realmSet$storageType(storageType);
    }

    public String getStorageTypeName() {
        return realmGet$storageTypeName();
    }

    /**
     * The argument is stored as the storage type name, not as the int storage type.
     */
    public void setStorageTypeName(String storageType) {
        realmSet$storageTypeName(storageType);
    }

    /**
     * These accessors read and write the backing fields directly. All the public getters and
     * setters above pass through them.
     */
    @Override
    public String realmGet$fileIndex() {
        return fileIndex;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$localAddress() {
        return localAddress;
    }

    @Override
    public String realmGet$netAddress() {
        return netAddress;
    }

    @Override
    public int realmGet$storageType() {
        return storageType;
    }

    @Override
    public String realmGet$storageTypeName() {
        return storageTypeName;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public void realmSet$fileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$localAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public void realmSet$netAddress(String netAddress) {
        this.netAddress = netAddress;
    }

    @Override
    public void realmSet$storageType(int storageType) {
        this.storageType = storageType;
    }

    @Override
    public void realmSet$storageTypeName(String storageTypeName) {
        this.storageTypeName = storageTypeName;
    }

    @Override
    public void realmSet$updateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
