/*
 * Holds one saved booking request, keyed by order ID, as a Realm object that is also mapped to the
 * "repate_bookticket_param" table through the finaldb annotations. The public getters and setters
 * go through the realmGet$/realmSet$ accessors, and in this class those accessors read and write
 * the public fields directly. A freshly constructed object has createLocalTime 0, empty strings
 * for orderId and userName, and a null bookParam.
 */
package com.na517.publiccomponent.model;

import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

@Table(name = "repate_bookticket_param")
public class RepateBookTicketParam extends RealmObject implements Serializable,
        com_na517_publiccomponent_model_RepateBookTicketParamRealmProxyInterface {
    @Transient
    private static final long serialVersionUID = 1L;

    @Id(column = "orderId")
    public String orderId;

    @Property(column = "userName")
    public String userName;

    @Property(column = "bookParam")
    public String bookParam;

    /**
     * 对象创建时间
     */
    @Property(column = "createLocalTime")
    public long createLocalTime;

    /**
     * A Realm proxy subclass first gets its object context injected, so the default values below
     * go through its overridden setters rather than only the plain fields.
     */
    public RepateBookTicketParam() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$createLocalTime(0L);
        realmSet$orderId("");
        realmSet$userName("");
    }

    public String getBookParam() {
        // Reading through realmGet$ instead of the field lets a proxy subclass that overrides the
        // accessor supply the value.
        return realmGet$bookParam();
    }

    public void setBookParam(String bookParam) {
        realmSet$bookParam(bookParam);
    }

    public long getCreateLocalTime() {
        return realmGet$createLocalTime();
    }

    public void setCreateLocalTime(long createLocalTime) {
        realmSet$createLocalTime(createLocalTime);
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }


    /**
     * The interface accessors use the plain fields, which is what an unmanaged instance uses; a
     * proxy subclass can replace them.
     */
    @Override
    public String realmGet$bookParam() {
        return bookParam;
    }

    @Override
    public long realmGet$createLocalTime() {
        return createLocalTime;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$bookParam(String bookParam) {
        this.bookParam = bookParam;

    }

    @Override
    public void realmSet$createLocalTime(long createLocalTime) {
        this.createLocalTime = createLocalTime;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }
}
