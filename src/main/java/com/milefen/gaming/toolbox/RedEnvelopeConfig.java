/*
 * Holds three integer parameters, p1, p2 and p3, with defaults of 85, 15 and 5. Gson builds the
 * object through the implicit no-arg constructor, so the field initializers run and a default
 * survives whenever "conf" lacks that key. Every accessor is deprecated, and toString prints all
 * three values.
 */
package com.milefen.gaming.toolbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedEnvelopeConfig {
    @Expose
    @SerializedName("p1") private int p1 = 85;
    @Expose
    @SerializedName("p2") private int p2 = 15;
    @Expose
    @SerializedName("p3") private int p3 = 5;

    @Deprecated
    public int getP1() {
        return p1;
    }

    @Deprecated
    public void setP1(int p1) {
        this.p1 = p1;
    }

    @Deprecated
    public int getP2() {
        return p2;
    }

    @Deprecated
    public void setP2(int p2) {
        this.p2 = p2;
    }

    @Deprecated
    public int getP3() {
        return p3;
    }

    @Deprecated
    public void setP3(int p3) {
        this.p3 = p3;
    }

    @Override
    public String toString() {
        return "RedEnvelopeConfig{" +
                "p1=" + p1 +
                ", p2=" + p2 +
                ", p3=" + p3 +
                '}';
    }
}
