/*
 * Represents one entry of a record list in a server reply. It maps the order id, amount, creation
 * time, update time, a status code and a description from JSON. All values are boxed, so any key
 * missing from an entry reads back as null.
 */
package com.milefen.gaming.toolbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class CommonResponseDataRecord {
    @Expose
    @SerializedName("orderId") private String orderId;

    @Expose
    @SerializedName("amount") private Integer amount;

    @Expose
    @SerializedName("time") private Long timestamp;

    @Expose
    @SerializedName("status") private Integer status;

    @Expose
    @SerializedName("desc") private String describe;

    @Expose
    @SerializedName("updateTime") private Long updateTimestamp;

    public String getOrderId() {
        return orderId;
    }

    public Integer getAmount() {
        return amount;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDescribe() {
        return describe;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }
}
