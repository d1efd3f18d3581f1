/*
 * Builds a dialog from a fixed layout: the Builder collects an optional title, two messages, two
 * button labels and two click listeners, and create() inflates the layout, shows or hides each
 * part according to what was set, and wires the listeners. Setters return the same Builder so
 * calls chain in any order; only create() reads the values, so setters called after it do not
 * change that dialog. The constructors pass the context, and optionally a theme, to Dialog.
 */
package com.sc.icbc.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.juntu.ocrmanager.R

class AppCustomDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    class Builder(private val context: Context) {
        private var title: String? = null
        private var message1: String? = null
        private var message2: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        // Public, so these can also be assigned directly; a null listener leaves that button with
        // no click action.
        var positiveButtonClickListener: android.content.DialogInterface.OnClickListener? = null
        var negativeButtonClickListener: android.content.DialogInterface.OnClickListener? = null

        fun setMessage(message: String): Builder {
            message1 = message
            return this@Builder
        }

        fun setMessage2(message: String): Builder {
            message2 = message
            return this@Builder
        }

        fun setPositiveButtonText(positiveButtonText: String): Builder {
            this.positiveButtonText = positiveButtonText
            return this
        }

        fun setNegativeButton(negativeButtonText: String): Builder {
            this.negativeButtonText = negativeButtonText
            return this
        }

        // The resource overloads resolve the text at call time from the Builder's context.
        fun setMessage(messageResId: Int): Builder {
            message1 = context.getText(messageResId) as String
            return this
        }

        fun setMessage2(messageResId: Int): Builder {
            message2 = context.getText(messageResId) as String
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitle(titleResId: Int): Builder {
            title = context.getText(titleResId) as String
            return this
        }

        fun setNegativeButtonClickListener(listener: android.content.DialogInterface.OnClickListener): Builder {
            negativeButtonClickListener = listener
            return this
        }

        fun setPositiveButtonClickListener(listener: android.content.DialogInterface.OnClickListener): Builder {
            positiveButtonClickListener = listener
            return this
        }

        fun create(): AppCustomDialog {
            val layout = View.inflate(context, R.layout.dialog_app_custom, null)
            // The dialog uses the AppCustomDialogStyle theme, and the layout is added as content
            // filling the width and wrapping its height.
            val dialog = AppCustomDialog(context, R.style.AppCustomDialogStyle)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // An empty or null title hides both the title view and the space above it.
            if (!TextUtils.isEmpty(title)) {
                val tvTitle = layout.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = title
            } else {
                layout.findViewById<View>(R.id.tv_title).visibility = View.GONE
                layout.findViewById<View>(R.id.topSpaceView).visibility = View.GONE
            }
            // A button appears only when its label was set; an empty string still counts as set
            // and shows a blank button.
            if (positiveButtonText != null) {
                layout.findViewById<Button>(R.id.positiveButton).text = positiveButtonText

                // The click calls the listener with this dialog and BUTTON_POSITIVE; nothing here
                // dismisses the dialog, so the listener must do that if needed.
                if (positiveButtonClickListener != null) {
                    layout.findViewById<View>(R.id.positiveButton)
                        .setOnClickListener { positiveButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                }
            } else {
                // The left spacer is hidden when either button is missing, so a single button has
                // no gap beside it.
                layout.findViewById<View>(R.id.positiveButton).visibility = View.GONE
                layout.findViewById<View>(R.id.left_spaceView).visibility = View.GONE
            }
            if (negativeButtonText != null) {
                layout.findViewById<Button>(R.id.negativeButton).text = negativeButtonText

                if (negativeButtonClickListener != null) {
                    layout.findViewById<View>(R.id.negativeButton)
                        .setOnClickListener { negativeButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
                }
            } else {
                layout.findViewById<View>(R.id.negativeButton).visibility = View.GONE
                layout.findViewById<View>(R.id.left_spaceView).visibility = View.GONE
            }
            // With only a positive button, its text takes the accent colour.
            if (positiveButtonText != null && negativeButtonText == null) {
                layout.findViewById<Button>(R.id.positiveButton).setTextColor(ContextCompat.getColor(context, cn.com.torromex.sccaauthsdk.R.color.colorAccent))
            }
            // Without message1 the message view keeps whatever text the layout gives it; it is not
            // hidden.
            if (!TextUtils.isEmpty(message1)) {
                layout.findViewById<TextView>(com.baidu.location.R.id.message).text = message1
            }
            // The second message view is shown only when message2 is non-empty, and otherwise
            // removed from the layout.
            if (!TextUtils.isEmpty(message2)) {
                layout.findViewById<TextView>(R.id.tv_message).apply {
                    visibility = View.VISIBLE
                    text = message2
                }
            } else {
                layout.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
            }
            // The dialog is returned unshown; the caller must call show().
            return dialog
        }
    }
}
