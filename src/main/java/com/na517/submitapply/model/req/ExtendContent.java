/*
 * One title and content pair sent in SubmitApplyReq.showContent.
 */
package com.na517.submitapply.model.req;

import java.io.Serializable;

public class ExtendContent implements Serializable{
    //标题
    public String title;
    //内容
    public String content;

}
