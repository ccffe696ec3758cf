/*
 * Two paths of device-id selection. With external storage mounted and a GSM phone whose IMEI is
 * all zeros, a generated id of type KXDID is written to .yl_tracker/ylduid in the app's files
 * directory and returned again on the next call. With a CDMA phone and a valid device id, that id
 * is returned unchanged with type MEID.
 */
package com.milefen.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class GalnovioDeviceIDHelperTest {

    @Test
    public void withoutValidImeiAGeneratedIdIsKeptInItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets external storage to mounted before the lookup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted so that reading the device id is permitted and the test reaches the IMEI check.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // Removing the zeros leaves an empty string, so isInvalidIMEI rejects this value and the
        // helper has to generate an id.
        telephony.setDeviceId("000000000000000");

        GalnovioDeviceID id = GalnovioDeviceIDHelper.getDeviceID(app);

        assertEquals(GalnovioDeviceID.DeviceIDType.KXDID, id.getType());
        // 32 lowercase hex digits followed by the letter l; the value is also passed as the
        // failure message so a mismatch shows it.
        assertTrue(id.getValue(), id.getValue().matches("[0-9a-f]{32}l"));
        File file = new File(app.getFilesDir(), ".yl_tracker/ylduid");
        // The file holds exactly the id, with nothing added around it.
        assertEquals(id.getValue(), new String(Files.readAllBytes(file.toPath())));
        // A second lookup gives the same value, so the id is not generated anew.
        assertEquals(id.getValue(), GalnovioDeviceIDHelper.getDeviceID(app).getValue());
    }

    @Test
    public void aValidImeiIsTheIdWithTheTypeOfThePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // This value keeps "A12345678" once its zeros are removed, so it is valid, and the CDMA
        // phone type selects MEID.
        telephony.setDeviceId("A0000012345678");

        GalnovioDeviceID id = GalnovioDeviceIDHelper.getDeviceID(app);

        assertEquals("A0000012345678", id.getValue());
        assertEquals(GalnovioDeviceID.DeviceIDType.MEID, id.getType());
    }
}
