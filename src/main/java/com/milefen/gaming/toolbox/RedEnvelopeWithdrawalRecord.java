/*
 * Holds one withdrawal request as returned by the withdrawal list call: order id, amount, apply
 * time, status, description and the time the status last changed. Fields are set only by the
 * package-private constructor and exposed through getters, so code outside this class cannot
 * change a record once it is built.
 */
package com.milefen.gaming.toolbox;

public class RedEnvelopeWithdrawalRecord {
    public enum Status {
        Accepted,
        Rejected,
        Paid,
        Unknown;

        /**
         * Maps the server's numeric status: 0 is Accepted, 1 is Rejected and 2 is Paid; any other
         * number, such as 5, gives Unknown.
         */
        public static Status fromInt(Integer status) {
            switch (status) {
                case 0:
                    return Accepted;
                case 1:
                    return Rejected;
                case 2:
                    return Paid;
                default:
                    return Unknown;
            }
        }
    }

    private String mOrderId;
    private Integer mAmount;
    private Long mApplyTimestamp;
    private Status mStatus;
    private String mDescribe;
    private Long mStatusUpdateTimestamp;

    RedEnvelopeWithdrawalRecord(String orderId, Integer amount, Long timestamp, Status status, String describe, Long statusTimestamp) {
        mOrderId = orderId;
        mAmount = amount;
        mApplyTimestamp = timestamp;
        mStatus = status;
        mDescribe = describe;
        mStatusUpdateTimestamp = statusTimestamp;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public Integer getAmount() {
        return mAmount;
    }

    public Long getTimestamp() {
        return mApplyTimestamp;
    }

    public Status getStatus() {
        return mStatus;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public Long getStatusUpdateTimestamp() {
        return mStatusUpdateTimestamp;
    }
}
