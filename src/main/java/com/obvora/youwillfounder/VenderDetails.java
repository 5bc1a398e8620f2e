/*
 * Holds one vendor's listing data as plain strings, with a getter and setter for each field,
 * including its coordinates and a precomputed distance. VenderList copies these objects, parses
 * the coordinate strings with Double.parseDouble and the plan color with Color.parseColor, and
 * shows the rest as text.
 */
package com.obvora.youwillfounder;

public class VenderDetails {
    String venderId;
    String venderName;
    String venderPhoneNo;
    String venderAreaName;
    String venderCityName;
    String venderDistrictName;
    String venderStateName;
    String venderNearby;
    /**
     * Must be a string that Color.parseColor accepts, such as "#RRGGBB", because VenderList uses
     * it as the row background.
     */
    String venderPlanColor;
    /**
     * Filled only by VenderList's nearby filter, with the distance in km already formatted to two
     * decimals, for example "3.46"; it stays null otherwise.
     */
    String distanceFrom;
    /**
     * Kept as text. VenderList treats a value that parses to 0 in either coordinate as having no
     * location and leaves that vendor out of nearby results.
     */
    String vender_latitude;
    String vender_longitude;

    public String getVender_latitude() {
        return vender_latitude;
    }

    public void setVender_latitude(String vender_latitude) {
        this.vender_latitude = vender_latitude;
    }

    public String getVender_longitude() {
        return vender_longitude;
    }

    public void setVender_longitude(String vender_longitude) {
        this.vender_longitude = vender_longitude;
    }

    public String getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(String distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getVenderPhoneNo() {
        return venderPhoneNo;
    }

    public void setVenderPhoneNo(String venderPhoneNo) {
        this.venderPhoneNo = venderPhoneNo;
    }

    public String getVenderAreaName() {
        return venderAreaName;
    }

    public void setVenderAreaName(String venderAreaName) {
        this.venderAreaName = venderAreaName;
    }

    public String getVenderCityName() {
        return venderCityName;
    }

    public void setVenderCityName(String venderCityName) {
        this.venderCityName = venderCityName;
    }

    public String getVenderDistrictName() {
        return venderDistrictName;
    }

    public void setVenderDistrictName(String venderDistrictName) {
        this.venderDistrictName = venderDistrictName;
    }

    public String getVenderStateName() {
        return venderStateName;
    }

    public void setVenderStateName(String venderStateName) {
        this.venderStateName = venderStateName;
    }

    public String getVenderNearby() {
        return venderNearby;
    }

    public void setVenderNearby(String venderNearby) {
        this.venderNearby = venderNearby;
    }

    public String getVenderPlanColor() {
        return venderPlanColor;
    }

    public void setVenderPlanColor(String venderPlanColor) {
        this.venderPlanColor = venderPlanColor;
    }
}
