/*
 * Base for dialogs that fill the screen width and sit at the bottom by default: onCreate sets the
 * subclass layout and the cancel rules, sizes the window, and only then calls initView, so the
 * content view already exists.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.sc.icbc.utils.DensityUtil

/**
 * 屏幕宽度、默认居底显示的dialog基类
 */
abstract class BaseBottomDialog(context: Context) : Dialog(context, R.style.mk_color_dialog_normal) {

    /**
     * Read only in onCreate, so set it before the dialog is first created.
     */
    var gravity: Int = Gravity.BOTTOM

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        window?.let { window ->
            window.setGravity(gravity)
            window.attributes = window.attributes.apply {
                width = DensityUtil.getScreenW()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        initView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()
}
