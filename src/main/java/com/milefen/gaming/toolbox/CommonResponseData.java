package com.milefen.gaming.toolbox;

import com.a.b.a.a_2;
import com.a.b.a.c;

import java.util.List;

class CommonResponseData {
    @a_2
    @c(a = "uid") private Integer userID;

    @a_2
    @c(a = "yldid") private String galnovioDeviceID;

    @a_2
    @c(a = "isNew") private Boolean isNew;

    @a_2
    @c(a = "hasRe") private Boolean hasRedEnvelope;

    @a_2
    @c(a = "amount") private Integer amount;

    @a_2
    @c(a = "balance") private Integer balance;

    @a_2
    @c(a = "conf") private RedEnvelopeConfig config;

    @a_2
    @c(a = "num") private Integer redEnvelopeCount;

    @a_2
    @c(a = "todayNum") private Integer todayRedEnvelopeCount;

    @a_2
    @c(a = "record") private List<CommonResponseDataRecord> records;

    @a_2
    @c(a = "count") private Integer count;

    @a_2
    @c(a = "orderId") private String orderId;

    @a_2
    @c(a = "au") private String alipay;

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
        @a_2
        @c(a = "money") private Integer amount;

        @a_2
        @c(a = "time") private Long timestamp;

        @a_2
        @c(a = "desc") private String describe;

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
