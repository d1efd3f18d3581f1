// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not served): one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeServerError;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;
    private String district;
    private String adCode;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    void setAddress(String city, String district, String adCode) {
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }
}
