package com.lanvedor.dialog;

import java.io.Serializable;

/**
 * dialog的显示参数，由Na517DialogExchangeModelBuilder构建；builder可序列化，
 * 放在dialog的arguments里（key为"CtripHDBaseDialogFragment"）传递
 */
public class Na517DialogExchangeModel {

    private final Na517DialogExchangeModelBuilder builder;

    private Na517DialogExchangeModel(Na517DialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public String getTag() {
        return builder.tag;
    }

    public boolean isBackable() {
        return builder.backable;
    }

    public boolean isSpaceable() {
        return builder.spaceable;
    }

    public boolean isHasTitle() {
        return builder.hasTitle;
    }

    public int getGravity() {
        return builder.gravity;
    }

    public String getDialogTitle() {
        return builder.dialogTitle;
    }

    public String getDialogContext() {
        return builder.dialogContext;
    }

    public String getPostiveText() {
        return builder.postiveText;
    }

    public String getNegativeText() {
        return builder.negativeText;
    }

    public String getSingleText() {
        return builder.singleText;
    }

    public boolean isNoFormatHtml() {
        return builder.noFormatHtml;
    }

    public static class Na517DialogExchangeModelBuilder implements Serializable {

        private static final long serialVersionUID = 1L;

        private String tag;
        private boolean backable = true;
        // 点击空白处不关闭
        private boolean spaceable = false;
        private boolean hasTitle = false;
        // -1 表示不改变布局中的对齐方式
        private int gravity = -1;
        private String dialogTitle = "";
        private String dialogContext = "";
        private String postiveText = "";
        private String negativeText = "";
        private String singleText = "";
        // 内容按原文显示，不解析html
        private boolean noFormatHtml = false;

        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
