/*
 * Groups an AddLoginMappingBo, an AnotherLoginMappingBo and a company number as private fields
 * behind getters and setters; each starts null, and the mapping objects are stored by reference,
 * so later changes to them show through the getters.
 */
package com.lanvedor.business.request.model.bindinglist;

import java.io.Serializable;

public class Body implements Serializable {
    private AddLoginMappingBo addLoginMappingBo;
    private AnotherLoginMappingBo anotherLoginMappingBo;
    private String comanyNo;

    public void setAddLoginMappingBo(AddLoginMappingBo addLoginMappingBo) {
        this.addLoginMappingBo = addLoginMappingBo;
    }

    public AddLoginMappingBo getAddLoginMappingBo() {
        return addLoginMappingBo;
    }

    public void setAnotherLoginMappingBo(AnotherLoginMappingBo anotherLoginMappingBo) {
        this.anotherLoginMappingBo = anotherLoginMappingBo;
    }

    public AnotherLoginMappingBo getAnotherLoginMappingBo() {
        return anotherLoginMappingBo;
    }

    public void setComanyNo(String comanyNo) {
        this.comanyNo = comanyNo;
    }

    public String getComanyNo() {
        return comanyNo;
    }
}
