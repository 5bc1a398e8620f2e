/*
 * Plain holder for an area's id and display name. It is filled through its setters and read back
 * through its getters, and has no other logic.
 */
package com.obvora.youwillfounder;

/**
 * One entry of the area list that Search loads into its spinner.
 */
public class Area {

    String areaId;
    String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
