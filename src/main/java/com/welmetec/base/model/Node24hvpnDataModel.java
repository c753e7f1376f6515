/*
 * Holds one node response as parsed by Gson: annotated fields take the JSON key in
 * @SerializedName, and protocol and psk, which have none, take keys spelled as the field names.
 * Absent keys leave int and long fields at 0 and the two Long fields at null.
 */
package com.welmetec.base.model;

import com.google.gson.annotations.SerializedName;

public class Node24hvpnDataModel {

    /**
     * Boxed Long, unlike servertime and requesttime, so a missing value stays null rather than 0.
     */
    @SerializedName("expiry_time_millis")
    private Long expiryTimeMillis;

    /**
     * A plain int, so a missing retry_count reads as 0 and can't be told apart from a real 0.
     */
    @SerializedName("retry_count")
    private int retryCount;
    private int protocol;

    @SerializedName("server_time")
    private long servertime;

    @SerializedName("request_time")
    private long requesttime;
    @SerializedName("channel_type")
    private int channelType;
    @SerializedName("internal_ip")
    private String internalIp;
    @SerializedName("public_ip")
    private String publicIp;
    @SerializedName("remote_host")
    private String remoteHost;

    /**
     * Typed as String, so callers get text and must parse it before numeric use.
     */
    @SerializedName("remote_port")
    private String remotePort;

    private String psk;

    @SerializedName("free_trial_cnt")
    private int freeTrialCnt;

    /**
     * Same name and key as vipStatus in Pay24hvpnDataModel; here too a missing key gives 0.
     */
    @SerializedName("vip_status")
    private int vipStatus;

    /**
     * Also a boxed Long that is null when free_trial_time is absent.
     */
    @SerializedName("free_trial_time")
    private Long freeTrialTime;

    @SerializedName("remote_password")
    private String remotePassword;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public long getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(long requesttime) {
        this.requesttime = requesttime;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }


    public String getInternalIp() {
        return internalIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * Returns the boxed value unchanged; assigning a null result to a long throws
     * NullPointerException.
     */
    public Long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(Long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public int getFreeTrialCnt() {
        return freeTrialCnt;
    }

    public void setFreeTrialCnt(int freeTrialCnt) {
        this.freeTrialCnt = freeTrialCnt;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Same null rule as getExpiryTimeMillis: unbox only after a null check.
     */
    public Long getFreeTrialTime() {
        return freeTrialTime;
    }

    public void setFreeTrialTime(Long freeTrialTime) {
        this.freeTrialTime = freeTrialTime;
    }

    public String getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(String remotePassword) {
        this.remotePassword = remotePassword;
    }
}
