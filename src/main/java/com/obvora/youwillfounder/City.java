/*
 * Plain holder for a city's id and display name. It is filled through its setters and read through
 * its getters, with no other logic.
 */
package com.obvora.youwillfounder;

/**
 * One entry of the city list that Search loads into its spinner.
 */
public class City {

    String cityId;
    String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
