/*
 * Holds the values a red-envelope server reply can carry, which Gson fills by reflection from
 * short JSON keys: login ids, envelope flags and amounts, the config, record lists and withdrawal
 * order details. Every field is boxed, so a key missing from a particular reply stays null.
 * Callers must null-check before unboxing, for example before using isNew() or hasRedEnvelope() in
 * a boolean test. Only getters are provided.
 */
package com.milefen.gaming.toolbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class CommonResponseData {
    @Expose
    @SerializedName("uid") private Integer userID;

    @Expose
    @SerializedName("yldid") private String galnovioDeviceID;

    @Expose
    @SerializedName("isNew") private Boolean isNew;

    @Expose
    @SerializedName("hasRe") private Boolean hasRedEnvelope;

    @Expose
    @SerializedName("amount") private Integer amount;

    @Expose
    @SerializedName("balance") private Integer balance;

    /**
     * Parsed as RedEnvelopeConfig; because that class has a no-arg constructor, any of p1 to p3
     * missing inside "conf" keep their default values.
     */
    @Expose
    @SerializedName("conf") private RedEnvelopeConfig config;

    @Expose
    @SerializedName("num") private Integer redEnvelopeCount;

    @Expose
    @SerializedName("todayNum") private Integer todayRedEnvelopeCount;

    /**
     * Each element is parsed as a CommonResponseDataRecord; the list is null when "record" is
     * absent.
     */
    @Expose
    @SerializedName("record") private List<CommonResponseDataRecord> records;

    @Expose
    @SerializedName("count") private Integer count;

    @Expose
    @SerializedName("orderId") private String orderId;

    /**
     * The server echoes the withdrawal account under the same "au" key that CommonRequest uses.
     */
    @Expose
    @SerializedName("au") private String alipay;

    public Integer getUserID() {
        return userID;
    }

    public String getGalnovioDeviceID() {
        return galnovioDeviceID;
    }

    public Boolean isNew() {
        return isNew;
    }

    public Boolean hasRedEnvelope() {
        return hasRedEnvelope;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getBalance() {
        return balance;
    }

    public RedEnvelopeConfig getConfig() {
        return config;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAlipay() {
        return alipay;
    }

    public List<CommonResponseDataRecord> getRecords() {
        return records;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * 红包记录
     */
    static class RedEnvelopeRecord {
        /**
         * Inside CommonResponseData this nested RedEnvelopeRecord shadows the top-level class of
         * the same name; here the amount is read from the "money" key, not "amount".
         */
        @Expose
        @SerializedName("money") private Integer amount;

        @Expose
        @SerializedName("time") private Long timestamp;

        @Expose
        @SerializedName("desc") private String describe;

        public Integer getAmount() {
            return amount;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
