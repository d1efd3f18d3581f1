/*
 * Holds one read-only, nullable credit code as a data-class value.
 */
package com.sc.icbc.data.param

data class TaxStatusQueryParam(val creditCode:String?)
