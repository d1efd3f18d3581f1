/*
 * Shows a camera preview, takes a photo and returns the cropped card image to its caller. Tapping
 * the shutter freezes the preview and passes the photo bytes to the presenter, together with the
 * crop frame's position as fractions of the preview size. The presenter answers with onFileReady
 * or onCancelled. Confirming then sends the file path either as a bus event keyed by areaName or
 * as an activity result, and finishes. Rejecting returns to the live preview.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.event.BusUtil
import com.sc.icbc.widgets.CameraSurfaceView

import java.io.File

import unnamed.CameraPresenter
import unnamed.CameraView
import unnamed.MessageEvent

class CustomerCameraActivity : BaseMvpActivity<CameraPresenter>(), CameraView {
    /**
     * Set by onFileReady; goBack returns a path only while this is non-null.
     */
    private var photoFile: File? = null
    private var areaName: String? = null

    /**
     * Starts the activity for a result under REQUEST_CODE_TAKE_CARD_PHOTO. The areaName key is
     * always written, even when null is passed.
     */
    companion object CameraLauncher {
        fun start(activity: Activity, areaName: String? = null) {
            val intent = Intent(activity, CustomerCameraActivity::class.java)
            intent.putExtra("areaName", areaName)
            activity.startActivityForResult(intent, CommonConstant.REQUEST_CODE_TAKE_CARD_PHOTO)
        }
    }

    /**
     * Stops the preview, then expresses the crop frame's edges as fractions of the preview's width
     * and height. For example, a frame whose right edge is at 900 on a 1000-pixel-wide preview
     * gives rightScale 0.9. Only the left edge subtracts the preview's own left offset.
     */
    private fun onPictureTaken(bs: ByteArray, camera: Camera) {
        val surfaceCamera = findViewById<CameraSurfaceView>(R.id.surface_camera)
        val cropView = findViewById<ImageView>(R.id.iv_camera_crop)
        surfaceCamera.stopPreview()
        val imageViewLeft: Float = (cropView.left - surfaceCamera.left).toFloat() / surfaceCamera.width
        val imageViewTop: Float = cropView.top.toFloat() / surfaceCamera.height
        val imageViewRight: Float = cropView.right.toFloat() / surfaceCamera.width
        val imageViewBottom: Float = cropView.bottom.toFloat() / surfaceCamera.height
        mPresenter?.cropPicture(
            bs,
            leftScale = imageViewLeft,
            rightScale = imageViewRight,
            topScale = imageViewTop,
            bottomScale = imageViewBottom
        )
    }

    override fun onFileReady(file: File) {
        photoFile = file
        findViewById<RelativeLayout>(R.id.rl_camera_operate).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_camera_result).visibility = View.VISIBLE
    }

    override fun createPresenter(): CameraPresenter {
        return CameraPresenter(this, this)
    }

    /**
     * Hides the controls and disables the preview so a tap cannot trigger focus during capture;
     * onPictureTaken receives the captured bytes.
     */
    private fun takePicture() {
        findViewById<RelativeLayout>(R.id.rl_camera_operate).visibility = View.GONE
        findViewById<CameraSurfaceView>(R.id.surface_camera).isEnabled = false
        findViewById<CameraSurfaceView>(R.id.surface_camera).takePhoto(::onPictureTaken)
    }

    /**
     * With a file and an areaName, the path is sent on the event bus as a MessageEvent. With a
     * file and no areaName, the path is set as RESULT_OK data under "result". Both cases finish
     * the activity. Without a file, the screen goes back to the live preview.
     */
    private fun goBack() {
        if (photoFile != null) {
            if (areaName != null) {
                areaName?.apply {
                    BusUtil.post(
                        MessageEvent(
                            this,
                            photoFile.toString()
                        )
                    )
                }
            } else {
                val intent = Intent()
                intent.putExtra("result", photoFile.toString())
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        } else {
            findViewById<RelativeLayout>(R.id.rl_camera_operate).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_camera_result).visibility = View.GONE
            findViewById<CameraSurfaceView>(R.id.surface_camera).isEnabled = true
            findViewById<CameraSurfaceView>(R.id.surface_camera).startPreview()
        }
    }

    private fun initListener() {
        findViewById<CameraSurfaceView>(R.id.surface_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_camera_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_camera_take).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_camera_result_ok).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_camera_result_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Tapping the preview asks the camera to focus.
            R.id.surface_camera -> findViewById<CameraSurfaceView>(R.id.surface_camera).focus()
            R.id.tv_camera_cancel -> finish()
            R.id.iv_camera_take -> takePicture()
            R.id.iv_camera_result_ok -> goBack()
            // Rejecting the photo restores the operate panel and live preview, the same steps as
            // onCancelled.
            R.id.iv_camera_result_cancel -> {
                findViewById<RelativeLayout>(R.id.rl_camera_operate).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_camera_result).visibility = View.GONE
                findViewById<CameraSurfaceView>(R.id.surface_camera).isEnabled = true
                findViewById<CameraSurfaceView>(R.id.surface_camera).startPreview()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_camera)
        initActivityTitle()
        // areaName stays null unless the key is present. Because start always writes the key, a
        // null argument still yields null here.
        if (intent.hasExtra("areaName")) {
            areaName = intent.getStringExtra("areaName")
        }
        initListener()
        findViewById<CameraSurfaceView>(R.id.surface_camera).startPreview()
    }

    /**
     * Restores the operate panel, re-enables the preview and restarts it.
     */
    override fun onCancelled() {
        findViewById<RelativeLayout>(R.id.rl_camera_operate).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_camera_result).visibility = View.GONE
        findViewById<CameraSurfaceView>(R.id.surface_camera).isEnabled = true
        findViewById<CameraSurfaceView>(R.id.surface_camera).startPreview()
    }
}
