package com.sc.icbc.data.param

/**
 * 空参数
 */
class EmptyParam
