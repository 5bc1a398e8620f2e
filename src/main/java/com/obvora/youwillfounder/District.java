/*
 * Plain holder for a district's id and display name. It is filled through its setters and read
 * back through its getters, and it carries no other behaviour.
 */
package com.obvora.youwillfounder;

/**
 * One entry of the district list that Search loads into its spinner.
 */
public class District {

    String districtId;
    String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
