package com.na517.business.standard.data;

/**
 * Description:超标模板
 */
public interface TSTemplateRepository {

    /**
     * 获取超标模板
     */
    void fetchTemplateInfo();
}
