/*
 * Holds one user behavior record (screen name, referrer, action and a Long time) as a Serializable
 * object built through one of two constructors.
 */
package com.welmetec.base.model

import java.io.Serializable

class Report24hvpnUserBehaviorModel : Serializable {
    var screen_name: String? = null
    var referrer: String? = null
    var action: String? = null
    var c_time:Long? = 0
    /**
     * Neither constructor sets media_source or tactics_sn, so they keep these defaults; op_status
     * is set only by the five-argument constructor.
     */
    var media_source: String? = "gp"
    var tactics_sn: String? = "normal"

    var op_status:String? = null

    constructor(
         screen_name: String?,
         referrer: String?,
         action: String?,
         c_time:Long
    ) {
        this.screen_name = screen_name
        this.referrer = referrer
        this.action = action
        this.c_time = c_time
    }

    constructor(
        screen_name: String?,
        referrer: String?,
        action: String?,
        c_time:Long ,
        op_status:String
    ) {
        this.screen_name = screen_name
        this.referrer = referrer
        this.action = action
        this.c_time = c_time
        this.op_status = op_status
    }
}
