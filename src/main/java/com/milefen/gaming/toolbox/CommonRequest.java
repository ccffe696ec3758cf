package com.milefen.gaming.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.a.b.a.a_2;
import com.a.b.a.c;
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
    @a_2
    @c(a = "ak") private String appKey;

    /**
     * 用户id
     */
    @a_2
    @c(a = "uid") private Integer userId;

    /**
     * token
     */
    @a_2
    @c(a = "token") private String token;

    /**
     * 版本号
     */
    @a_2
    @c(a = "av") private String appVersion;

    /**
     * 版本号
     */
    @a_2
    @c(a = "sv") private String sdkVersionCode;

    /**
     * 操作系统
     */
    @a_2
    @c(a = "platform") private String platform;

    /**
     * 设备类型
     */
    @a_2
    @c(a = "dt") private String deviceType;

    /**
     * imei
     */
    @a_2
    @c(a = "imei") private String imei;

    /**
     * android id
     */
    @a_2
    @c(a = "aid") private String androidID;

    /**
     * android advertising id
     */
    @a_2
    @c(a = "aaid") private String androidAdvertisingID;

    /**
     * yld id
     */
    @a_2
    @c(a = "yldid") private String galnovioDeviceID;

    /**
     * 时间戳
     */
    @a_2
    @c(a = "ts") private long timestamp;

    /**
     * 规格
     */
    @a_2
    @c(a = "level") private String level;

    /**
     * 描述
     */
    @a_2
    @c(a = "desc") private String describe;

    /**
     * 提现姓名
     */
    @a_2
    @c(a = "name") private String withdrawalUserName;

    /**
     * 提现用户电话号码
     */
    @a_2
    @c(a = "phone") private String withdrawalUserPhoneNumber;

    /**
     * 提现支付宝账号
     */
    @a_2
    @c(a = "au") private String withdrawalAlipayAccount;

    /**
     * 提现金额
     */
    @a_2
    @c(a = "amount") private Integer withdrawalAmount;

    /**
     * 构造
     * @param context 上下文
     */
    CommonRequest(Context context) {
        appKey = GameSDK.getAppKey();
        appVersion = AppUtils.getAppVersionName(context);
        sdkVersionCode = String.valueOf(1);
        platform = "android";
        deviceType = DeviceInfo.isTabletDevice(context) ? "table" : "phone";
        imei = DeviceInfo.getIMEI(context);
        androidID = DeviceInfo.getAndroidID(context);
        androidAdvertisingID = DeviceInfo.getAdvertisingID(context);
        galnovioDeviceID = DeviceInfo.getIMEI(context);
        if (DeviceInfo.isInvalidIMEI(galnovioDeviceID)){
            galnovioDeviceID = DeviceIDManager.getInstance().getOrGenGalnovioDeviceID(context);
        }

        Integer reUserID = LocalConfigManager.getInstance().getReUserID();
        userId = reUserID != null && reUserID > 0 ? reUserID : null;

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
            throw new IllegalArgumentException(String.format(
                    "Failed to generate token. appKey=%s, userId=%s, yldid=%s, ts=%s",
                    appKey, userId, galnovioDeviceID, timestamp));
        }

        token = Utility.md5(String.format("%s%s%s%s",
                appKey, timestamp, userId, galnovioDeviceID
        ), "YOUR_ENVELOPE_SDK_SECRET");

        return token;
    }
}
