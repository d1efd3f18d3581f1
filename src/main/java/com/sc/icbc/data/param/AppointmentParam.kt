/*
 * Wraps one nullable serialno; equality and hashCode depend only on that value.
 */
package com.sc.icbc.data.param

data class AppointmentParam(var serialno: String?)
