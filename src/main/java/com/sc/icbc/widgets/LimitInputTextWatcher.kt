package com.sc.icbc.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a name field to the characters a name may hold: Chinese characters, letters and the name
 * dot "·". Anything else typed or pasted is taken out again.
 */
class LimitInputTextWatcher(private val editText: EditText) : TextWatcher {

    private val notAllowed = Regex("[^\\u4e00-\\u9fa5A-Za-z·]")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val cleaned = text.replace(notAllowed, "")
        if (cleaned != text) {
            editText.setText(cleaned)
            editText.setSelection(cleaned.length)
        }
    }
}
