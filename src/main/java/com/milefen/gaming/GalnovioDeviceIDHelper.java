/*
 * Builds a GalnovioDeviceID from the telephony IMEI, with its type taken from the radio type. When
 * DeviceInfo rejects the IMEI, it uses an ID from DeviceIDManager instead, of type KXDID.
 */
package com.milefen.gaming;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.milefen.gaming.service.DeviceIDManager;
import com.milefen.gaming.utils.DeviceInfo;

public class GalnovioDeviceIDHelper {

    public static GalnovioDeviceID getDeviceID(Context context) {

        String imei = DeviceInfo.getIMEI(context);
        // The type stays null when the phone type is unavailable, unless the IMEI fallback below
        // sets it.
        GalnovioDeviceID.DeviceIDType type = null;

        Integer phoneType = DeviceInfo.getPhoneType(context);
        if (phoneType != null) {
            switch (phoneType) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    type = GalnovioDeviceID.DeviceIDType.IMEI;
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    type = GalnovioDeviceID.DeviceIDType.MEID;
                    break;
                default:
                    type = GalnovioDeviceID.DeviceIDType.KXDID;
                    break;
            }
        }

        // The fallback overrides the phone-type result: a CDMA phone first gets MEID, but with an
        // invalid IMEI it ends up with a generated ID of type KXDID.
        if (DeviceInfo.isInvalidIMEI(imei)) {
            imei = DeviceIDManager.getInstance().getOrGenGalnovioDeviceID(context);
            type = GalnovioDeviceID.DeviceIDType.KXDID;
        }

        return new GalnovioDeviceID(imei, type);
    }

}
