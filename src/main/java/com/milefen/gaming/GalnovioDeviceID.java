/*
 * Pairs a device ID string with the kind of ID it is. Values are set only by the package-private
 * constructor, and toString returns the bare ID value.
 */
package com.milefen.gaming;

public class GalnovioDeviceID {

    public enum DeviceIDType {
        IMEI,
        MEID,
        KXDID
    }

    private String deviceIDVal;

    private DeviceIDType deviceIDType;

    private GalnovioDeviceID() {

    }

    /**
     * Visible only in this package, so outside code gets instances from
     * GalnovioDeviceIDHelper.getDeviceID.
     */
    GalnovioDeviceID(String deviceIDVal, DeviceIDType deviceIDType) {
        this.deviceIDVal = deviceIDVal;
        this.deviceIDType = deviceIDType;
    }

    public String getValue() {
        return deviceIDVal;
    }

    public DeviceIDType getType() {
        return this.deviceIDType;
    }

    @Override
    public String toString() {
        return this.deviceIDVal;
    }
}
