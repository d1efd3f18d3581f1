/*
 * Pairs an orgId with an orgName; both must be passed to the constructor, though either may be
 * null.
 */
package com.sc.icbc.data.param

data class CityParam(
    var orgId: String?,
    var orgName: String?,
)
