/*
 * Mutable pair of a view tag and a flag that marks whether that view is mandatory, with a getter
 * and setter for each.
 */
package com.renbevia.common.profile.model;

public class AdditionalViewItems {

    private String tag;
    private boolean isMandatory;

    public AdditionalViewItems(String tag, boolean isMandatory) {
        this.tag = tag;
        this.isMandatory = isMandatory;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }
}
