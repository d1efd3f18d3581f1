package com.sc.icbc.data.param

class LegalTypeParam(type: String)
