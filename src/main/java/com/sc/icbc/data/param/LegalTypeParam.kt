/*
 * Wraps a single non-null type string as a request parameter.
 */
package com.sc.icbc.data.param

class LegalTypeParam(val type: String)
