/*
 * Builds the JSON body that every red-envelope call sends. The constructor fills in app, SDK and
 * device identity, a stored user id and a millisecond timestamp. Optional setters add claim or
 * withdrawal details. generateAndSetToken then derives a token from the key, timestamp, user id
 * and device id. RedEnvelopeRequester may overwrite appKey and userId after construction, so the
 * token is only valid for the values present when it is generated. With default Gson settings,
 * fields left null, such as unused withdrawal details, are omitted from the JSON.
 */
package com.milefen.gaming.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.milefen.gaming.Constants;
import com.milefen.gaming.GameSDK;
import com.milefen.gaming.service.DeviceIDManager;
import com.milefen.gaming.service.LocalConfigManager;
import com.milefen.gaming.utils.AppUtils;
import com.milefen.gaming.utils.DeviceInfo;
import com.milefen.gaming.utils.Utility;

class CommonRequest {

    /**
     * sdk appkey
     */
    @Expose
    @SerializedName("ak") private String appKey;

    /**
     * 用户id
     */
    @Expose
    @SerializedName("uid") private Integer userId;

    /**
     * token
     */
    @Expose
    @SerializedName("token") private String token;

    /**
     * 版本号
     */
    @Expose
    @SerializedName("av") private String appVersion;

    /**
     * 版本号
     */
    @Expose
    @SerializedName("sv") private String sdkVersionCode;

    /**
     * 操作系统
     */
    @Expose
    @SerializedName("platform") private String platform;

    /**
     * 设备类型
     */
    @Expose
    @SerializedName("dt") private String deviceType;

    /**
     * imei
     */
    @Expose
    @SerializedName("imei") private String imei;

    /**
     * android id
     */
    @Expose
    @SerializedName("aid") private String androidID;

    /**
     * android advertising id
     */
    @Expose
    @SerializedName("aaid") private String androidAdvertisingID;

    /**
     * yld id
     */
    @Expose
    @SerializedName("yldid") private String galnovioDeviceID;

    /**
     * 时间戳
     */
    @Expose
    @SerializedName("ts") private long timestamp;

    /**
     * 规格
     */
    @Expose
    @SerializedName("level") private String level;

    /**
     * 描述
     */
    @Expose
    @SerializedName("desc") private String describe;

    /**
     * 提现姓名
     */
    @Expose
    @SerializedName("name") private String withdrawalUserName;

    /**
     * 提现用户电话号码
     */
    @Expose
    @SerializedName("phone") private String withdrawalUserPhoneNumber;

    /**
     * 提现支付宝账号
     */
    @Expose
    @SerializedName("au") private String withdrawalAlipayAccount;

    /**
     * 提现金额
     */
    @Expose
    @SerializedName("amount") private Integer withdrawalAmount;

    /**
     * 构造
     * @param context 上下文
     */
    CommonRequest(Context context) {
        // Taken from GameSDK when the request is built, and replaced later through setAppKey if
        // the requester was given its own key.
        appKey = GameSDK.getAppKey();
        appVersion = AppUtils.getAppVersionName(context);
        sdkVersionCode = String.valueOf(Constants.VERSION_CODE);
        platform = "android";
        // The literal "table" is sent as written for tablets.
        deviceType = DeviceInfo.isTabletDevice(context) ? "table" : "phone";
        imei = DeviceInfo.getIMEI(context);
        androidID = DeviceInfo.getAndroidID(context);
        androidAdvertisingID = DeviceInfo.getAdvertisingID(context);
        // The IMEI is read again here as the first choice for the device id.
        galnovioDeviceID = DeviceInfo.getIMEI(context);
        // If DeviceInfo.isInvalidIMEI rejects the IMEI, the device id falls back to the value
        // returned by DeviceIDManager, so yldid is still filled in when the IMEI is invalid.
        if (DeviceInfo.isInvalidIMEI(galnovioDeviceID)){
            galnovioDeviceID = DeviceIDManager.getInstance().getOrGenGalnovioDeviceID(context);
        }

        Integer reUserID = LocalConfigManager.getInstance().getReUserID();
        // Only a positive stored id becomes uid; null, 0 or a negative value leaves userId null,
        // and generateAndSetToken then throws unless setUserId supplies an id first.
        userId = reUserID != null && reUserID > 0 ? reUserID : null;

        // Captured once at construction; the token uses this same value, so ts in the body and the
        // token always agree.
        timestamp = System.currentTimeMillis();
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setWithdrawalUserName(String withdrawalUserName) {
        this.withdrawalUserName = withdrawalUserName;
    }

    public void setWithdrawalUserPhoneNumber(String withdrawalUserPhoneNumber) {
        this.withdrawalUserPhoneNumber = withdrawalUserPhoneNumber;
    }

    public void setWithdrawalAlipayAccount(String withdrawalAlipayAccount) {
        this.withdrawalAlipayAccount = withdrawalAlipayAccount;
    }

    public void setWithdrawalAmount(Integer withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    /**
     * Generate token for authentication.
     *
     * @return token for authentication.
     * @throws IllegalArgumentException if fields not enough.
     */
    String generateAndSetToken() {
        //throw exception if field not enough
        if (TextUtils.isEmpty(appKey) || userId == null
                || TextUtils.isEmpty(galnovioDeviceID) || timestamp == 0) {
            // Stops if appKey or the device id is null or empty, if userId is null, or if
            // timestamp is 0; the message lists all four values to show which one is missing.
            throw new IllegalArgumentException(String.format(
                    "Failed to generate token. appKey=%s, userId=%s, yldid=%s, ts=%s",
                    appKey, userId, galnovioDeviceID, timestamp));
        }

        // The four values are joined with no separators in the order appKey, timestamp, userId,
        // device id: appKey "ak", ts 1000, uid 42 and device "d" give "ak100042d". That string
        // goes to Utility.md5 with a constant second argument, so any change of order or format
        // changes the token.
        token = Utility.md5(String.format("%s%s%s%s",
                appKey, timestamp, userId, galnovioDeviceID
        ), "YOUR_ENVELOPE_SDK_SECRET");

        // The token is also kept in the field so it is serialized into the request body.
        return token;
    }
}
