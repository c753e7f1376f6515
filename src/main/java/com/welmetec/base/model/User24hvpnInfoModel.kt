/*
 * Holds a user's trial and VIP state, filled from JSON keys like "vip_status".
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a val, so changes need copy(). Both app_ trial counts are non-null Int.
 */
data class User24hvpnInfoModel (
    @SerializedName("expiry_time_millis") val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("app_free_trial_cnt") val appFreeTrialCnt: Int,
    @SerializedName("app_free_trial_one_time") val appFreeTrialOneTime: Int,
    @SerializedName("user_id") val userId: String?
) : Serializable
