/*
 * Serializable request made only of public string fields that describe an outside company to add,
 * with its contact details and the modifying user.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

//添加外部企业请求类
public class AddOuterCompanyRequest implements Serializable{

    public String address;
    public String companyNO;
    public String companyName;
    public String contactsMan;
    public String contactsManPhone;
    public String email;
    public String modifyUser;
    public String outCompanyName;
    public String outCompanychortName;
}
