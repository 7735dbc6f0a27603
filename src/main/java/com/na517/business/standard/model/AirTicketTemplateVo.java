/*
 * Holds three template strings for an air-ticket standard. The fields are public, and the getters
 * and setters read and write those same fields, so a change made through either path is seen
 * through the other.
 */
package com.na517.business.standard.model;

import java.io.Serializable;

public class AirTicketTemplateVo implements Serializable {

    public String Template;
    public String StandardDetailTemplate;
    public String StandardListTemplate;

    public String getTemplate() {
        return Template;
    }

    public void setTemplate(String template) {
        Template = template;
    }

    public String getStandardDetailTemplate() {
        return StandardDetailTemplate;
    }

    public void setStandardDetailTemplate(String standardDetailTemplate) {
        StandardDetailTemplate = standardDetailTemplate;
    }

    public String getStandardListTemplate() {
        return StandardListTemplate;
    }

    public void setStandardListTemplate(String standardListTemplate) {
        StandardListTemplate = standardListTemplate;
    }
}
