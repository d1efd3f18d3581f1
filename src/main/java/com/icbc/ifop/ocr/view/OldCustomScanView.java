/*
 * Hosts a camera preview, a viewfinder overlay and a tip-text layer, and runs card recognition on
 * one-shot preview frames. The constructor reads the card type from CardOcrRecogConfigure, binds
 * RecogService unless the hosting activity sets isImportOcr, and builds the child views.
 * startCamera opens the back camera and starOcr arms the first frame callback and the tip-text
 * loop. onPreviewFrame builds an OcrRecogTask on the first frame, with this view as its
 * ScanICamera, and submits it to the thread pool for each frame. The ScanICamera methods store
 * results in fields and post to Handlers bound to the thread that built the view; stopCamera and
 * destroyService tear this down.
 */
package com.icbc.ifop.ocr.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.icbc.ifop.ocr.OcrRecogTask;
import com.icbc.ifop.ocr.R;
import com.icbc.ifop.ocr.ThreadManager;
import com.icbc.ifop.ocr.customActivity.OldCustomCameraActivity;
import com.icbc.ifop.ocr.utils.CardScreenUtil;
import com.icbc.ifop.ocr.utils.ManageIDCardRecogResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import kernal.idcard.android.Frame;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.IScanReturnMessage;
import kernal.idcard.camera.IdCardType;
import kernal.idcard.camera.OcrIdCardRecogParams;
import kernal.idcard.camera.ScanICamera;

/**
 * ClassName：OldCustomScanView;
 * Description：扫描主界面;(旧版本扫描界面)
 */
public class OldCustomScanView extends RelativeLayout implements Camera.PreviewCallback, ScanICamera {
	/**
	 * Non-null means a camera is open: both open methods return early while it is set, and
	 * stopCamera releases it and sets it back to null.
	 */
	public Camera mCamera;
	public int orientation;
	public CameraPreview mPreview;
	/**
	 * Static, so it is shared by every instance; destroyService sets it to null.
	 */
	public static int[] IdcardTypes;
	/**
	 * 标志位：第一次TaskCreate
	 */
	public volatile boolean isFirstCreate = true;
	/**
	 * 镜框区域帧数据
	 */
	public Frame frame = new Frame();
	/**
	 * 扫描视图图层
	 */
	public ViewfinderView viewfinderView;
	/**
	 * 预览提示用文字绘制
	 */
	public DrawTextView drawTextView;
	/**
	 * Written by UpdateFrame and read on the next PreViewHandler tick; -139 and -145 select
	 * warning tips, and importPicRecog sets -1 so the default tip is shown.
	 */
	public int ConfirmSideSuccess;// ConfirmSide 结果
	/**
	 * The four frame lines are redrawn in UpdateFrame, PreViewHandler and recogErrorHandler only
	 * when this is 1.
	 */
	public int nCropType = 1;// 裁切矩形的横竖方向
	/**
	 * Set by takePicRecog or importPicRecog, passed to the task with each frame, and cleared on
	 * success or error; it also selects the error path in recogErrorUpdateUi.
	 */
	public volatile boolean isTakePic = false;
	public boolean isOpendetectLightspot = false;
	public IScanReturnMessage iScanReturnMessage;
	public OcrIdCardRecogParams ocrIdCardRecogParams;
	public int nMainIDX;
	public int nSubID;
	public Intent recogIntent;
	public RecogService.recogBinder recogBinder;
	public String errorMessage = "";
	public String[] picPath;
	public ResultMessage resultMessage;
	//屏幕宽高
	public int height, width;
	public Toast toast;


	// 使用Handler发送更新UI，实现对应的功能
	@SuppressLint("HandlerLeak")
	public Handler PreViewHandler = new Handler() {
		// Each branch re-sends message 100 after 1500 ms, so the tip keeps refreshing until
		// removeCallbacksAndMessages(null) is called; if frame is null nothing is re-sent and the
		// loop ends.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (null != frame) {
				if (ConfirmSideSuccess == -139) {
					drawTextView.drawTipText(getContext().getString(getResources().getIdentifier("please_place", "string", getContext().getPackageName())) + IdCardType.getIdName(getContext(), nMainIDX, nSubID), Color.RED);
					ViewfinderView.FRAMECOLOR = Color.rgb(0xee, 0x41, 0x56); // 警告Red
					if (nCropType == 1) {//根据界面顶层定义的crop类型判断，竖屏矩形框类型
						viewfinderView.setFourLines(frame, null);
					}
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);
				} else if (ConfirmSideSuccess == -145) {
					ViewfinderView.FRAMECOLOR = Color.rgb(0xee, 0x41, 0x56); // 警告Red
					if (nCropType == 1) {//根据界面顶层定义的crop类型判断，竖屏矩形框类型
						viewfinderView.setFourLines(frame, null);
					}
					drawTextView.drawTipText(getContext().getString(getResources().getIdentifier("too_far_away", "string", getContext().getPackageName())) + IdCardType.getIdName(getContext(), nMainIDX, nSubID), Color.RED);
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);
				} else {
					// For nMainIDX 2 the tip is a fixed string rather than the name looked up from
					// IdCardType.
					if (nMainIDX == 2) {
						drawTextView.drawTipText("请将身份证置于框内将自动识别", Color.rgb(0xe2, 0x8a, 0x50));
					} else {
						drawTextView.drawTipText("请将" + IdCardType.getIdName(getContext(), nMainIDX, nSubID) + "置于框内将自动识别", Color.rgb(0xe2, 0x8a, 0x50));
					}
					ViewfinderView.FRAMECOLOR = Color.rgb(0xe2, 0x8a, 0x50);
					if (nCropType == 1) {//竖屏矩形框类型
						viewfinderView.setFourLines(frame, null);
					}
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);
				}
			}
		}
	};

	/**
	 * 打开the spot detection功能弹出的提示
	 */
	@SuppressLint("HandlerLeak")
	public Handler spotDectionHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A single Toast is reused, so repeated spot warnings replace its text instead of
			// queueing new toasts.
			if (toast == null) {
				toast = Toast.makeText(getContext(), getContext().getString(R.string.detectLightspot), Toast.LENGTH_SHORT);
			} else {
				toast.setText(getContext().getString(R.string.detectLightspot));
			}
			toast.show();

		}

	};

	/**
	 * Reports success on the handler's thread using resultMessage and picPath, which
	 * recogSucessUpdateUi stores before sending; it first resets the frame colour and clears the
	 * tip text.
	 */
	@SuppressLint("HandlerLeak")
	public Handler recogSucessHandler;
	{
		recogSucessHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ViewfinderView.FRAMECOLOR = Color.rgb(0xe2, 0x8a, 0x50);
				viewfinderView.setFourLines(frame, null);
				drawTextView.drawTipText("", Color.rgb(0xe2, 0x8a, 0x50));
				isTakePic = false;
				iScanReturnMessage.scanOCRIdCardSuccess(resultMessage,picPath);
			}
		};
	}

	@SuppressLint("HandlerLeak")
	public Handler recogErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 0 passes the prepared errorMessage to the caller; what 1 shows the placement
			// warning and re-arms the one-shot callback so scanning continues.
			switch (msg.what) {
				case 0:
					iScanReturnMessage.scanOCRIdCardError(errorMessage,picPath);
					break;
				case 1:
					ViewfinderView.FRAMECOLOR = Color.rgb(0xee, 0x41, 0x56);
					drawTextView.drawTipText(getContext().getString(getResources().getIdentifier("please_place", "string", getContext().getPackageName())) + IdCardType.getIdName(getContext(), nMainIDX, nSubID), Color.RED);
					if (nCropType == 1) {//竖屏矩形框类型
						viewfinderView.setFourLines(frame, null);
					}
					// 继续检测光斑
					if (mCamera != null && mSpotAble) {
						mCamera.setOneShotPreviewCallback(OldCustomScanView.this);
					}
					break;
			}
		}
	};

	public ServiceConnection recogConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			recogBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			recogBinder = (RecogService.recogBinder) service;
			// A non-zero authority code is reported with the code appended to the message.
			if (null != recogBinder && recogBinder.getReturnAuthority() != 0) {
				iScanReturnMessage.authOCRIdCardError("授权失败" + recogBinder.getReturnAuthority());
			}

		}
	};

	/**
	 * Posting this starts the tip loop: the first message 100 arrives after 1000 ms and
	 * PreViewHandler re-sends it from there.
	 */
	public Runnable mPreViewUpdateUiTask = new Runnable() {

		public void run() {
			PreViewHandler.sendEmptyMessageDelayed(100, 1000);
		}
	};

	/**
	 * 原始预览数据获取任务
	 */
	public Runnable mOneShotPreviewCallbackTask = new Runnable() {
		// A one-shot callback delivers a single frame to onPreviewFrame; because stopCamera clears
		// mSpotAble first, a run still queued after stop does nothing.
		public void run() {
			if (mCamera != null && mSpotAble) {
				try {
					mCamera.setOneShotPreviewCallback(OldCustomScanView.this); // 注册预览回调接口
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	public OcrRecogTask ocrRecogTask;
	public Handler mHandler = new Handler();
	public boolean mSpotAble;

	public OldCustomScanView(Context context) {
		this(context, null);
	}

	public OldCustomScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be an OldCustomCameraActivity or the cast throws; card ids are read before
	 * initView because the viewfinder and tip layer are sized from them.
	 */
	public OldCustomScanView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		nMainIDX = CardOcrRecogConfigure.getInstance().nMainId;
		nSubID = CardOcrRecogConfigure.getInstance().nSubID;
		nCropType = CardOcrRecogConfigure.getInstance().nCropType;
		if (!((OldCustomCameraActivity) context).isImportOcr) {
			initOcr();
		}
		initView(context, attrs);
	}

	private void initOcr() {
		initRecogService();
		recogIntent = new Intent(getContext(), RecogService.class);
		getContext().bindService(recogIntent, recogConn,
				Context.BIND_AUTO_CREATE);

	}

	private void initRecogService() {
		// 设置是否只使用SD钥匙
		RecogService.isOnlyReadSDAuthmodeLSC = false;
		// Main id 3000 is passed to the service as 1034; any other id is passed unchanged.
		if (nMainIDX == 3000) {
			RecogService.nMainID = 1034;
		} else {
			RecogService.nMainID = nMainIDX;
		}
		// Live preview recognition; importPicRecog switches this to true.
		RecogService.isRecogByPath = false;
	}

	@TargetApi(16)
	private void initView(Context context, AttributeSet attrs) {
		mPreview = new CameraPreview(getContext());
		mPreview.setId(R.id.cards_camera_preview);
		orientation = CardScreenUtil.getScreenOrientation(context);
		height = CardScreenUtil.getScreenResolution(context).y;
		width = CardScreenUtil.getScreenResolution(context).x;
		// The third argument is 1 only for main id 3000, otherwise 0.
		if (nMainIDX != 3000) {
			viewfinderView = new ViewfinderView(getContext(), nCropType, 0);
		} else {
			viewfinderView = new ViewfinderView(getContext(), nCropType, 1);
		}
		viewfinderView.setIdcardType(nMainIDX);
		LayoutParams viewLayoutParams =
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Children are added preview first, then text, then viewfinder, so the later views draw
		// above the preview.
		addView(mPreview);
		// The same frame rectangle the viewfinder uses, computed from screen size and orientation,
		// positions the tip text.
		Rect rect = ViewfinderView.getPublicFrame(nMainIDX, width, height, orientation, ViewfinderView.isSameScreen);
		drawTextView = new DrawTextView(getContext(), width, height, nMainIDX, nSubID, orientation, rect);
		addView(drawTextView, viewLayoutParams);
		addView(viewfinderView, viewLayoutParams);
	}

	/**
	 * 将预览帧转为JPEG保存到SD卡
	 */
	private void saveFullPic(byte[] nv21) {

		// 存入sd卡
		String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TestImages/";
		// mkdir creates only the last directory level, and the name comes from Date.toString,
		// which contains spaces and colons.
		File file = new File(fileName);
		if (!file.exists()) {
			file.mkdir();// 只适合单级目录的创建
		}
		Date date = new Date(System.currentTimeMillis());
		fileName = fileName + date + ".jpg";
		// Uses the preview size held in ocrIdCardRecogParams, so it needs the params that the
		// first preview frame builds; the whole frame is encoded at JPEG quality 100.
		YuvImage yuv = new YuvImage(nv21, android.graphics.ImageFormat.NV21, ocrIdCardRecogParams.preWidth, ocrIdCardRecogParams.preHeight, null);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		yuv.compressToJpeg(new Rect(0, 0, ocrIdCardRecogParams.preWidth, ocrIdCardRecogParams.preHeight), 100, outStream);
		FileOutputStream op = null;
		try {
			op = new FileOutputStream(fileName);
			op.write(outStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				op.close();
				outStream.close();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 开始识别
	 */
	private void starOcr() {
		// mSpotAble is set before posting so the posted task passes its check; removing pending
		// runs first keeps a second call from starting a second loop.
		mSpotAble = true;
		mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
		mHandler.post(mOneShotPreviewCallbackTask);
		PreViewHandler.removeCallbacks(mPreViewUpdateUiTask);
		PreViewHandler.post(mPreViewUpdateUiTask);
	}

	@Override
	public void UpdateFrame(Frame rect, int ConfirmSideSuccess, int ImageStatus) {
		// The spot toast is shown only when detection is on, the side code is at least 0 and
		// ImageStatus is 0.
		this.frame = rect;
		this.ConfirmSideSuccess = ConfirmSideSuccess;
		if (isOpendetectLightspot) {
			if (ConfirmSideSuccess >= 0) {// 可能检测到光斑，弹出提示
				if (ImageStatus == 0) {
					spotDectionHandler.sendEmptyMessage(0);
				}
			}
		}
		if (nCropType == 1) {//竖屏矩形框类型
			viewfinderView.setFourLines(frame, null);
		}
	}

	@Override
	public void addPreviewCallBack() {

		// With the flag cleared, the next onPreviewFrame reuses the existing ocrRecogTask instead
		// of building a new one.
		isFirstCreate = false;
		// 继续检测光斑
		if (mCamera != null && mSpotAble) {
			try {
				mCamera.setOneShotPreviewCallback(this); // 注册预览回调接口
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void destroyService() {
		ThreadManager.getThreadPool().cancel(ocrRecogTask);
		IdcardTypes = null;
		// Unbinding is skipped when no service was bound.
		if (recogIntent != null) {
			getContext().unbindService(recogConn);
			recogIntent = null;
			recogBinder = null;
		}
	}

	public int[] getNV21Point() {
		// Maps the viewfinder frame from screen to preview pixels; with frame left 100, top 200,
		// right 500, bottom 400, wscale 2 and hscale 1.5 the normal case gives [200, 300, 1000,
		// 600] and the swapped-axis case gives [300, 200, 600, 1000].
		int[] winRect = new int[4];
		float wscale = mPreview.getWscale();
		float hscale = mPreview.getHscale();
		if (CardScreenUtil.getScreenOrientation(getContext()) == 0 &&
				!ViewfinderView.isSameScreen) {
			winRect[0] = (int) ((viewfinderView.getFrame().top) * hscale);
			winRect[1] = (int) ((viewfinderView.getFrame().left) * wscale);
			winRect[2] = (int) ((viewfinderView.getFrame().bottom) * hscale);
			winRect[3] = (int) ((viewfinderView.getFrame().right) * wscale);
		} else {
			winRect[0] = (int) ((viewfinderView.getFrame().left) * wscale);
			winRect[1] = (int) ((viewfinderView.getFrame().top) * hscale);
			winRect[2] = (int) ((viewfinderView.getFrame().right) * wscale);
			winRect[3] = (int) ((viewfinderView.getFrame().bottom) * hscale);

		}
		return winRect;
	}

	@Override
	public void importPicRecog(String importPicPath) {
		// 设置图片地址
		OcrRecogTask.importPicPath = importPicPath;
		isTakePic = true;
		RecogService.isRecogByPath = true;
		ConfirmSideSuccess = -1;
	}

	@Override
	public void managerFlashLight(boolean isOpen) {
		if (isOpen) {
			mPreview.openFlashlight();
		} else {
			mPreview.closeFlashlight();
		}
	}

	public void managerSpotDection(boolean isOpendetectLightspot) {
		this.isOpendetectLightspot = isOpendetectLightspot;
		// The task may not exist yet; the field keeps the value and onPreviewFrame applies it when
		// the task is created.
		if (null != ocrRecogTask) {
			ocrRecogTask.setOpendetectLightspot(isOpendetectLightspot);
		}

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mSpotAble) {
			if (isFirstCreate) {
				// The params take the preview size and the inverse of the preview scale, for
				// example 0.5 when getScale returns 2; after this the same task object gets each
				// new frame and is executed again.
				ocrIdCardRecogParams = new OcrIdCardRecogParams.Build().setPreWidth(mPreview.getPreViewSize().x)
						.setPreHeight(mPreview.getPreViewSize().y)
						.setScanICamera(this).setRecogBinder(recogBinder)
						.setscale(1.0F / mPreview.getScale())
						.setPicOrientation(CardScreenUtil.getPicOrientation(getContext())).create();
				ocrRecogTask = new OcrRecogTask(getContext(), ocrIdCardRecogParams);
				ocrRecogTask.setNv21Point(getNV21Point());
				ocrRecogTask.setOpendetectLightspot(isOpendetectLightspot);
			}
			ocrRecogTask.setData(data).setTakePic(isTakePic);
			ThreadManager.getThreadPool().execute(ocrRecogTask);
		}
	}

	@Override
	public void recogErrorUpdateUi(ResultMessage resultMessage, String[] picPath) {
		//拍照识别过程中不在检测光斑
		if (isTakePic) {
			isTakePic = false;
			this.picPath = picPath;
			PreViewHandler.removeCallbacksAndMessages(null);
			errorMessage = ManageIDCardRecogResult.managerErrorRecogResult(getContext(),
					resultMessage);
			recogErrorHandler.sendEmptyMessage(0);
		} else {
			// 光斑检测时错误码会一直刷新
			if (resultMessage.ReturnRecogIDCard != -6) {
				this.picPath = picPath;
				PreViewHandler.removeCallbacksAndMessages(null);
				errorMessage = ManageIDCardRecogResult.managerErrorRecogResult(getContext(),
						resultMessage);
				recogErrorHandler.sendEmptyMessage(0);
			} else {
				recogErrorHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void recogSucessUpdateUi(ResultMessage resultMessage, String[] picFullPath) {
		// Stops the tip loop and pending spot toasts before the success handler reports, so no
		// later tip overwrites the cleared state.
		this.resultMessage = resultMessage;
		this.picPath = picFullPath;
		PreViewHandler.removeCallbacksAndMessages(null);
		spotDectionHandler.removeCallbacksAndMessages(null);
		isTakePic = false;
		recogSucessHandler.sendEmptyMessage(0);
	}

	@Override
	public void setIScan(IScanReturnMessage iScan) {
		iScanReturnMessage = iScan;
	}

	@Override
	public void startCamera() {
		startCameraById(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	@Override
	public void startCameraById(int cameraId) {
		// cameraId is compared with CameraInfo.facing, so it is a facing constant, not a camera
		// index; the first match is opened, an open failure goes to openCameraError, and with no
		// match nothing is opened or reported.
		if (mCamera != null) {
			return;
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, cameraInfo);
			if (cameraInfo.facing == cameraId) {
				try {
					mCamera = Camera.open(id);
					mPreview.setCamera(mCamera, OldCustomScanView.this);
					starOcr();
				} catch (Exception e) {
					iScanReturnMessage.openCameraError(e.toString());
				}
				break;
			}
		}
	}

	/**
	 * Same search for the back camera, but starOcr is skipped, so no frame callback or tip loop is
	 * scheduled here.
	 */
	public void startCameraNoOcr() {
		if (mCamera != null) {
			return;
		}

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				try {
					mCamera = Camera.open(id);
					mPreview.setCamera(mCamera, OldCustomScanView.this);
				} catch (Exception e) {
					iScanReturnMessage.openCameraError(e.toString());
				}
				break;
			}
		}
	}

	@Override
	public void stopCamera() {
		try {
			// Handler queues are cleared first so no delayed message touches the views after stop;
			// mSpotAble is cleared before release, and any exception is dropped.
			PreViewHandler.removeCallbacksAndMessages(null);
			spotDectionHandler.removeCallbacksAndMessages(null);
			recogSucessHandler.removeCallbacksAndMessages(null);
			recogErrorHandler.removeCallbacksAndMessages(null);
			if (toast != null) {
				toast.cancel();
			}

			if (mCamera != null) {
				mSpotAble = false;
				mPreview.stopCameraPreview();
				mPreview.setCamera(null, null);
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void stopPreview() {
		if (null != mCamera) {
			// Only the preview stops; mCamera stays set, so startCamera returns early until
			// stopCamera releases it.
			mCamera.stopPreview();
		}
	}

	/**
	 * 识别过程中切换卡种
	 * @param nMainIDX
	 * @param nSubID
	 */
	public void switchIDCardType(int nMainIDX, int nSubID) {
		// Updates the fields, the shared configuration and the static service id, then the bound
		// service (if connected) with a one-element list holding the sub id, and resets the
		// viewfinder with an empty Frame.
		this.nMainIDX = nMainIDX;
		this.nSubID = nSubID;
		int[] newidcardtypes = {nSubID};
		CardOcrRecogConfigure.getInstance().setnMainId(nMainIDX).setnSubID(nSubID);
		initRecogService();
		if (null != recogBinder) {
			recogBinder.SetParameter(1, nMainIDX);
			recogBinder.SetIDCardID(nMainIDX, newidcardtypes);
		}
		// ocrRecogTask is only created by the first preview frame, so it may not exist yet.
		if (ocrRecogTask != null) {
			ocrRecogTask.setnMainIDX(nMainIDX);
		}
		viewfinderView.setIdcardType(nMainIDX);
		viewfinderView.setFourLines(new Frame(), "");
	}

	@Override
	public void takePicRecog() {
		// Only sets the flag; the next onPreviewFrame passes it to the task.
		isTakePic = true;
	}


}
