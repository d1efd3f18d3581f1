/*
 * Builds a MessageDialog from the dialog_message layout. A Builder collects the title, message,
 * button texts and listeners, layout options and cancelability, and create() applies them to the
 * inflated views. Views whose text is empty are hidden along with their divider lines, so a dialog
 * with only a positive button shows neither a negative button nor a separator. The window is sized
 * to a fraction of the screen width and placed by the chosen gravity. Builder is an inner class,
 * so constructing it needs an existing MessageDialog, but create() always returns a new one.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.torromex.sccaauthsdk.R
import com.sc.icbc.utils.DensityUtil

class MessageDialog(context: Context) : Dialog(context, R.style.MessageDialogStyle) {

    /**
     * Every setter returns this builder so calls can be chained; nothing reaches a dialog until
     * create() runs.
     */
    inner class Builder(private val context: Context) {

        private var message: String? = null
        private var title: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null

        /**
         * Set the Dialog message from String
         * @param message
         * @return
         */
        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        /**
         * Set the Dialog title from String
         * @param title
         * @return
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Set the negative button text and it's listener
         * @param positiveText
         * @param listener
         * @return
         */
        fun setNegativeButton(
            positiveText: String?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            // The parameter is named positiveText, but its value becomes the negative button's
            // text.
            negativeText = positiveText
            negativeListener = listener
            return this
        }

        /**
         * Set the positive button text and it's listener
         * @param text
         * @param listener
         * @return
         */
        fun setPositiveButton(
            text: String,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            this.positiveText = text
            positiveListener = listener
            return this
        }

        /**
         * Custom view shown in place of the message
         */
        private var contentView: View? = null

        /**
         * A zero titleColor means no colour is applied; a zero widthRatio makes create() fall back
         * to the default width fraction.
         */
        private var titleColor /*颜色*/ = 0
        private var widthRatio /*宽度比例*/ = 0f
        private var messageGravity = Gravity.START or Gravity.START
        private var gravity /*对齐方式*/ = Gravity.CENTER
        /**
         * Passed to Dialog.setCancelable in create(); touches outside the dialog never cancel it,
         * whatever this flag says.
         */
        private var cancelable /*是否可以按返回键取消*/ = true
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setMessageGravity(gravity: Int): Builder {
            messageGravity = gravity
            return this
        }

        /**
         * Alignment of the title text.
         */
        private var titleGravity = Gravity.CENTER
        fun setTitleGravity(gravity: Int): Builder {
            titleGravity = gravity
            return this
        }

        /**
         * Unlike the other setters, this returns a nullable Builder, so chaining after it needs a
         * safe call.
         */
        fun setGravity(gravity: Int): Builder? {
            this.gravity = gravity
            return this
        }

        fun create(): MessageDialog {
            val dialog = MessageDialog(context)
            val view: View? = View.inflate(
                context, R.layout.dialog_message,
                null
            )
            // The inflated view is added here and later passed to setContentView, which replaces
            // the window content with that same view.
            dialog.addContentView(
                view, ViewGroup.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            )
            // Views are looked up only if inflation returned a non-null view; every later update
            // uses safe calls and is skipped otherwise.
            val textViewTitle = view?.let { it.findViewById<View>(R.id.tvTitle) as TextView }
            val textViewMessage = view?.let { it.findViewById<View>(R.id.tvMessage) as TextView }
            val textViewPositive = view?.let { it.findViewById<View>(R.id.tvUpdate) as TextView }
            val textViewNegative = view?.let { it.findViewById<View>(R.id.tvGiveUp) as TextView }
            val layoutContent = view?.let { it.findViewById<View>(R.id.layoutContent) as LinearLayout }
            val line1 = view?.let { it.findViewById<View>(androidx.media.R.id.line1) as View }
            val line3 = view?.let { it.findViewById<View>(androidx.media.R.id.line3) as View }

            // A null or empty title hides both the title text and the line1 divider.
            textViewTitle?.visible = !TextUtils.isEmpty(title)
            line1?.visible = !TextUtils.isEmpty(title)
            textViewTitle?.text = title
            textViewTitle?.gravity = titleGravity
            //设置取消按钮
            textViewNegative?.text = negativeText
            textViewNegative?.visible = !TextUtils.isEmpty(negativeText)
            line3?.visible = !TextUtils.isEmpty(negativeText)
            //设置确定按钮
            textViewPositive?.text = positiveText
            textViewMessage?.visible = !TextUtils.isEmpty(message)
            // A non-empty message takes priority: contentView is placed into layoutContent only
            // when there is no message, and it replaces whatever layoutContent held before.
            if (!TextUtils.isEmpty(message)) {
                //设置message
                textViewMessage?.text = message
                textViewMessage?.gravity = messageGravity
            } else {
                if (contentView != null) {
                    layoutContent?.removeAllViews()
                    layoutContent?.addView(
                        contentView,
                        ViewGroup.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
            // A non-zero titleColor is applied to the message text, not to the title.
            if (titleColor != 0) {
                textViewMessage?.setTextColor(titleColor)
            }

            // set the confirm button
            textViewPositive?.visible = !TextUtils.isEmpty(positiveText)
            textViewNegative?.visible = !TextUtils.isEmpty(negativeText)
            // The line3 divider between the buttons shows only when both button texts are
            // non-empty; this overrides the earlier setting, which depended on the negative text
            // alone.
            line3?.visible = (!TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText))
            if (!TextUtils.isEmpty(positiveText)) {
                textViewPositive?.text = positiveText
                // The click only forwards to the listener with BUTTON_POSITIVE and does not
                // dismiss the dialog, so the listener has to close it if needed.
                textViewPositive?.setOnClickListener {
                    if (positiveListener != null) {
                        positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                }
            }

            // set the cancel button
            if (!TextUtils.isEmpty(negativeText)) {
                textViewNegative?.text = negativeText
                textViewNegative?.setOnClickListener {
                    if (negativeListener != null) {
                        negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                }
            }
            dialog.setContentView(view)
            // Outside touches never dismiss the dialog; only the back key follows the cancelable
            // setting.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(cancelable)
            val window = dialog.window
            window?.setGravity(gravity)
            val lp = window?.attributes
            // The width is the screen width times widthRatio, or times 0.77 when widthRatio is
            // zero. On a screen 1080 pixels wide, the default gives 831.6, truncated to 831
            // pixels.
            lp?.width =
                ((DensityUtil.getScreenW() * if (widthRatio == 0f) .77f else widthRatio).toInt())
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = lp
            return dialog
        }
    }
}
