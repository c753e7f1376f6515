/*
 * Holds the VIP fields of a response as parsed by Gson from the keys vip_expire and vip_status.
 */
package com.welmetec.base.model;

import com.google.gson.annotations.SerializedName;

public class Pay24hvpnDataModel {

    @SerializedName("vip_expire")
    private Long vipExpire;

    @SerializedName("vip_status")
    private int vipStatus;

    // Getter and Setter methods
    public Long getVipExpire() {
        // vipExpire is a boxed Long and stays null when vip_expire is absent, so check before
        // unboxing.
        return vipExpire;
    }

    public void setVipExpire(Long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
