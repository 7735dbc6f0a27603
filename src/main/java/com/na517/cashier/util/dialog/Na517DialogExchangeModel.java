/*
 * Read-only view over a builder: the builder collects the dialog type, the tag and the display
 * options, creat() wraps it, and each getter reads straight from it. Na517DialogManager puts the
 * builder itself, not the model, into the dialog's arguments, so only the builder has to be
 * Serializable. Texts default to empty strings and the shown setters map null to an empty string,
 * so the text getters never return null.
 */
package com.na517.cashier.util.dialog;

import java.io.Serializable;

/**
 * dialog的显示参数，由CtripDialogExchangeModelBuilder构建；builder可序列化，放在dialog的arguments里传递
 */
public class Na517DialogExchangeModel {

    /**
     * Package-private so Na517DialogManager can put the builder into the arguments Bundle.
     */
    final CtripDialogExchangeModelBuilder builder;

    protected Na517DialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public Na517DialogType getType() {
        return builder.type;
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

    public static class CtripDialogExchangeModelBuilder implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Na517DialogType type;
        /**
         * The tag is fixed here and is used as the fragment tag when the dialog is shown.
         */
        private final String tag;
        /**
         * By default the back key closes the dialog.
         */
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

        public CtripDialogExchangeModelBuilder(Na517DialogType type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle == null ? "" : dialogTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String dialogContext) {
            this.dialogContext = dialogContext == null ? "" : dialogContext;
            return this;
        }

        /**
         * Every model created here shares this builder, so setter calls made later also change
         * models that already exist.
         */
        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
