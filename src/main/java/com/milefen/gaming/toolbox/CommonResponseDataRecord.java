package com.milefen.gaming.toolbox;

import com.a.b.a.a_2;
import com.a.b.a.c;

class CommonResponseDataRecord {
    @a_2
    @c(a = "orderId") private String orderId;

    @a_2
    @c(a = "amount") private Integer amount;

    @a_2
    @c(a = "time") private Long timestamp;

    @a_2
    @c(a = "status") private Integer status;

    @a_2
    @c(a = "desc") private String describe;

    @a_2
    @c(a = "updateTime") private Long updateTimestamp;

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
