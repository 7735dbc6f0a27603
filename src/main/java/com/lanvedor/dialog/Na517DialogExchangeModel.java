/*
 * Extends the cashier dialog model with one flag, noFormatHtml, which the private constructor
 * copies from the builder, so instances come only from Na517DialogExchangeModelBuilder.creat. The
 * builder passes nulls to its parent constructor and starts the flag at false.
 */
package com.lanvedor.dialog;

/**
 * dialog的显示参数，即收银台的 Na517DialogExchangeModel，另可设置内容不解析html；
 * 由Na517DialogExchangeModelBuilder构建，builder可序列化，放在dialog的arguments里（key为"CtripHDBaseDialogFragment"）传递
 */
public class Na517DialogExchangeModel extends com.na517.cashier.util.dialog.Na517DialogExchangeModel {

    /**
     * The field is final, so the flag cannot change once the model has been created.
     */
    private final boolean noFormatHtml;

    private Na517DialogExchangeModel(Na517DialogExchangeModelBuilder builder) {
        super(builder);
        this.noFormatHtml = builder.noFormatHtml;
    }

    public boolean isNoFormatHtml() {
        return noFormatHtml;
    }

    public static class Na517DialogExchangeModelBuilder extends CtripDialogExchangeModelBuilder {

        private static final long serialVersionUID = 1L;

        // 内容按原文显示，不解析html
        private boolean noFormatHtml = false;

        public Na517DialogExchangeModelBuilder() {
            super(null, null);
        }

        @Override
        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
