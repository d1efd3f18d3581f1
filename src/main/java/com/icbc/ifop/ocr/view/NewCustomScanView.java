/*
 * Hosts an ID-card scanning screen: a camera preview with a mark image, a tip-text view and a
 * finder overlay stacked on top, plus a bound recognition service. starOcr enables scanning and
 * arms a one-shot preview callback. onPreviewFrame hands each frame to an OcrRecogTask on the
 * shared thread pool. The task reports back through the ScanICamera callbacks, which set shared
 * fields (frame, ConfirmSideSuccess, isTakePic) and post to handlers. The handlers redraw the
 * overlay or forward results to IScanReturnMessage. A further frame is only delivered after the
 * callback is re-armed. stopCamera and destroyService tear down the camera, the handlers and the
 * service binding.
 */
package com.icbc.ifop.ocr.view;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.icbc.ifop.ocr.OcrRecogTask;
import com.icbc.ifop.ocr.R;
import com.icbc.ifop.ocr.ThreadManager;
import com.icbc.ifop.ocr.customActivity.NewCustomCameraActivity;
import com.icbc.ifop.ocr.utils.CardScreenUtil;
import com.icbc.ifop.ocr.utils.ManageIDCardRecogResult;

import kernal.idcard.android.Frame;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.IScanReturnMessage;
import kernal.idcard.camera.IdCardType;
import kernal.idcard.camera.OcrIdCardRecogParams;
import kernal.idcard.camera.ScanICamera;

/**
 * Passes itself to the recognition task through setScanICamera, so the task's progress and result
 * calls land in the ScanICamera overrides below.
 */
public class NewCustomScanView extends RelativeLayout implements Camera.PreviewCallback, ScanICamera {

	public CameraPreview mPreview;
	public Camera mCamera;
	public OcrRecogTask ocrRecogTask;
	public int nMainIDX;
	public int nSubID;
	/**
	 * Static, so it is shared by every instance; destroyService sets it to null.
	 */
	public static int[] IdcardTypes;
	/**
	 * While true, every submitted frame builds a fresh recognition task; addPreviewCallBack sets
	 * it false so later frames reuse the existing task.
	 */
	public volatile boolean isFirstCreate = true;
	/**
	 * Latest crop frame from UpdateFrame, read by the handlers when they redraw the finder's four
	 * lines.
	 */
	public Frame frame = new Frame();
	public int orientation;
	public int width;
	public int height;
	public ImageView markImage;
	public NewCustomFinderView newCustomFinderView;
	public DrawTextView drawTextView;
	public RelativeLayout.LayoutParams markImageParams;
	public int idcardType;
	public OcrIdCardRecogParams ocrIdCardRecogParams;
	/**
	 * The default of 1 is replaced by the configured value in the constructor; only when it is 1
	 * do the handlers redraw the four lines.
	 */
	public int nCropType = 1;
	/**
	 * Set by takePicRecog and importPicRecog, sent along with each frame, and cleared when a
	 * result or error arrives.
	 */
	public volatile boolean isTakePic = false;
	public IScanReturnMessage iScanReturnMessage;
	public RecogService.recogBinder recogBinder;
	public Intent recogIntent;
	public ResultMessage resultMessage;
	public String[] picPath;
	/**
	 * Last side-confirm code from UpdateFrame; PreViewHandler picks its tip from -139, -145 or any
	 * other value.
	 */
	public int ConfirmSideSuccess;
	public boolean isOpendetectLightspot = false;
	public Toast toast;
	public String errorMessage = "";
	public String idcardTypeStr;
	public Handler mHandler;
	/**
	 * Gates both frame submission and re-arming of the preview callback; starOcr sets it and
	 * stopCamera clears it.
	 */
	public boolean mSpotAble;
	/**
	 * Records whether bindService succeeded, so destroyService unbinds only a live binding.
	 */
	private boolean mRecogBound;

	public NewCustomScanView(Context context) {
		this(context, null);
	}

	public NewCustomScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewCustomScanView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The context must be a NewCustomCameraActivity; any other context throws
		// ClassCastException here.
		NewCustomCameraActivity activity = (NewCustomCameraActivity) context;
		idcardType = activity.idcardType;// 证件面
		if (idcardType == 1) {
			idcardTypeStr = "人像面";
		} else if (idcardType == 2) {
			idcardTypeStr = "国徽面";
		}
		// Initialize variable handler
		mHandler = new Handler();
		// Read before initOcr, because initRecogService derives the service's main ID from
		// nMainIDX.
		nMainIDX = CardOcrRecogConfigure.getInstance().nMainId;// 证件类型
		nSubID = CardOcrRecogConfigure.getInstance().nSubID;// 证件子类型
		nCropType = CardOcrRecogConfigure.getInstance().nCropType;// 切边类型

		// 初始化OCR服务
		if(!activity.isImportOcr){
			// Skipped when the activity imports a picture, in which case no binding is made and
			// recogBinder stays null.
			initOcr();
		}
		
		// Initialize View
		initView(context, attrs);
	}

	// 初始化OCR服务
	private void initOcr() {
		// Static RecogService fields are set before bindService is called.
		initRecogService();
		recogIntent = new Intent(getContext(), RecogService.class);
		// BIND_AUTO_CREATE starts the service if it is not already running; recogConn receives the
		// binder asynchronously.
		mRecogBound = getContext().bindService(recogIntent, recogConn, Context.BIND_AUTO_CREATE);
	}

	private void initRecogService() {
		// These are static, so they affect every user of RecogService in the process.
		RecogService.isOnlyReadSDAuthmodeLSC = false;
		// Type 3000 is recognised with main ID 1034
		if (nMainIDX == 3000) {
			RecogService.nMainID = 1034;
		} else {
			RecogService.nMainID = nMainIDX;
		}
		// Live preview recognition is the default; importPicRecog switches this to path-based
		// recognition.
		RecogService.isRecogByPath = false;
	}

	@TargetApi(16)
	private void initView(Context context, AttributeSet attrs) {
		// 预览图
		mPreview = new CameraPreview(getContext());
		mPreview.setId(R.id.cards_camera_preview);

		// 初始化相机框 查找屏幕分辨率
		orientation = CardScreenUtil.getScreenOrientation(context);
		width = CardScreenUtil.getScreenResolution(context).x;
		height = CardScreenUtil.getScreenResolution(context).y;

		// 初始化证件类型类型
		markImage = new ImageView(getContext());
		// Orientation 1 sizes the mark from the screen height; the other branch uses width with
		// the axes swapped. Example at 1920x1080 for the portrait side: 351x411 px, top margin
		// 302, and right margin 58 + (1920 - 1076.76) / 2 = 479. The half-difference term offsets
		// the mark from the near-square region centred horizontally.
		if (orientation == 1) {

			if (idcardType == 1) {
				markImage.setBackground(getResources().getDrawable(R.drawable.idcard_head));
				markImageParams = new RelativeLayout.LayoutParams((int) (height * 0.3253), (int) (height * 0.3813));
				markImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				markImageParams.topMargin = (int) (height * 0.28);
				markImageParams.rightMargin = (int) (height * 0.05386 + (width - height * 0.997) / 2);
			} else if (idcardType == 2) {
				markImage.setBackground(getResources().getDrawable(R.drawable.idcard_national));
				markImageParams = new RelativeLayout.LayoutParams((int) (height * 0.192), (int) (height * 0.2026));
				markImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				markImageParams.topMargin = (int) (height * 0.2506);
				markImageParams.leftMargin = (int) (height * 0.064 + (width - height * 0.997) / 2);
			}

		} else {
			if (idcardType == 1) {

				markImage.setBackground(getResources().getDrawable(R.drawable.idcard_head_nine));
				markImageParams = new RelativeLayout.LayoutParams((int) (width * 0.3813), (int) (width * 0.3253));
				markImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				markImageParams.rightMargin = (int) (width * 0.28);
				markImageParams.topMargin = (int) (width * 0.61813 + (height - width * 0.997) / 2);

			} else if (idcardType == 2) {

				markImage.setBackground(getResources().getDrawable(R.drawable.idcard_national_nine));
				markImageParams = new RelativeLayout.LayoutParams((int) (width * 0.2026), (int) (width * 0.192));
				markImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				markImageParams.rightMargin = (int) (width * 0.25066);
				markImageParams.topMargin = (int) (width * 0.064 + (height - width * 0.997) / 2);
			}

		}

		// 绘制切边线
		if (nMainIDX != 3000) {
			newCustomFinderView = new NewCustomFinderView(getContext(), nCropType, 0);
		} else {
			newCustomFinderView = new NewCustomFinderView(getContext(), nCropType, 1);
		}
		newCustomFinderView.setIdcardType(nMainIDX);
		RelativeLayout.LayoutParams orientLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Later children draw on top, so the order is preview at the bottom, then the mark, the
		// tip text, and the finder overlay on top.
		addView(mPreview);
		addView(markImage, markImageParams);
		// DrawTextView receives the frame rectangle computed from main ID, screen size,
		// orientation and the same-screen flag.
		Rect publicFrame = NewCustomFinderView.getPublicFrame(nMainIDX, width, height, orientation, NewCustomFinderView.isSameScreen);
		drawTextView = new DrawTextView(getContext(), width, height, idcardType, 0, orientation, publicFrame);
		addView(drawTextView, orientLayoutParams);
		addView(newCustomFinderView, orientLayoutParams);

	}

	@Override
	public void setIScan(IScanReturnMessage iScanReturnMessage) {
		this.iScanReturnMessage = iScanReturnMessage;

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames arrive only through one-shot callbacks, so each delivery handles exactly one
		// frame until something re-arms the callback.
		if (mSpotAble) {
			if (isFirstCreate) {

				// The preview scale is inverted here. A preview scale of 2.0 passes 0.5 to the
				// task.
				ocrIdCardRecogParams = new OcrIdCardRecogParams.Build().setPreWidth(mPreview.getPreViewSize().x)
						.setPreHeight(mPreview.getPreViewSize().y).setScanICamera(this).setRecogBinder(recogBinder)
						.setscale((float) 1.0 / mPreview.getScale()).setPicOrientation(CardScreenUtil.getPicOrientation(getContext())).create();
				ocrRecogTask = new OcrRecogTask(getContext(), ocrIdCardRecogParams);
				ocrRecogTask.setNv21Point(getNV21Point());
				ocrRecogTask.setOpendetectLightspot(isOpendetectLightspot);
			}
			// setData returns the task, which allows the chained setTakePic call.
			ocrRecogTask.setData(data).setTakePic(isTakePic);
			ThreadManager.getThreadPool().execute(ocrRecogTask);

		}
	}

	/**
	 * Maps the finder rectangle from view pixels into preview-image pixels and returns left, top,
	 * right, bottom. Example: a frame left of 100 with wscale 1.5 gives 150.
	 */
	public int[] getNV21Point() {
		float wscale = mPreview.getWscale();
		float hscale = mPreview.getHscale();

		int[] Ponit = new int[4];

		// Orientation 0 without same-screen mode swaps the axes
		if (CardScreenUtil.getScreenOrientation(getContext()) != 0
				|| NewCustomFinderView.isSameScreen) {
			Ponit[0] = (int) (newCustomFinderView.getFrame().left * wscale);
			Ponit[1] = (int) (newCustomFinderView.getFrame().top * hscale);
			Ponit[2] = (int) (newCustomFinderView.getFrame().right * wscale);
			Ponit[3] = (int) (newCustomFinderView.getFrame().bottom * hscale);
		} else {
			Ponit[0] = (int) (newCustomFinderView.getFrame().top * hscale);
			Ponit[1] = (int) (newCustomFinderView.getFrame().left * wscale);
			Ponit[2] = (int) (newCustomFinderView.getFrame().bottom * hscale);
			Ponit[3] = (int) (newCustomFinderView.getFrame().right * wscale);
		}
		return Ponit;
	}

	@Override
	public void recogSucessUpdateUi(ResultMessage resultMessage, String[] picPath) {
		this.resultMessage = resultMessage;
		this.picPath = picPath;
		PreViewHandler.removeCallbacksAndMessages(null);
		spotDectionHandler.removeCallbacksAndMessages(null);
		isTakePic = false;
		recogSucessHandler.sendEmptyMessage(0);
	}

	@Override
	public void recogErrorUpdateUi(ResultMessage resultMessage, String[] picPath) {
		// When a picture was requested, any error ends that attempt and is reported.
		if (isTakePic) {
			isTakePic = false;
			this.picPath = picPath;
			PreViewHandler.removeCallbacksAndMessages(null);
			errorMessage = ManageIDCardRecogResult.managerErrorRecogResult(getContext(), resultMessage);
			recogErrorHandler.sendEmptyMessage(0);
		} else {
			// Return code -6 is not reported. Message 1 shows a tip and re-arms the preview
			// callback so scanning continues.
			if (resultMessage.ReturnRecogIDCard == -6) {
				recogErrorHandler.sendEmptyMessage(1);
			} else {
				this.picPath = picPath;
				PreViewHandler.removeCallbacksAndMessages(null);
				errorMessage = ManageIDCardRecogResult.managerErrorRecogResult(getContext(), resultMessage);
				recogErrorHandler.sendEmptyMessage(0);
			}

		}
	}

	/**
	 * Redraw loop: each message reposts itself after 1500 ms. It is started by
	 * mPreViewUpdateUiTask and stopped by removeCallbacksAndMessages on success, on error, or in
	 * stopCamera.
	 */
	public Handler PreViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (frame != null) {
				if (ConfirmSideSuccess == -139) {
					newCustomFinderView.FRAMECOLOR = Color.rgb(238, 65, 86);
					drawTextView.drawTipText("没有识别到证件，请保持环境明亮", Color.RED);
					if (nCropType == 1) {
						newCustomFinderView.setFourLines(frame, null);
					}
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);

				} else if (ConfirmSideSuccess == -145) {
					newCustomFinderView.FRAMECOLOR = Color.rgb(238, 65, 86);

					if (nCropType == 1) {
						newCustomFinderView.setFourLines(frame, null);
					}
					drawTextView.drawTipText(
							getContext().getString(getResources().getIdentifier("too_far_away", "string", getContext().getPackageName())) + IdCardType.getIdName(getContext(), nMainIDX, nSubID) + idcardTypeStr,
							Color.RED);
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);

				} else {
					drawTextView.drawTipText("将身份证" + idcardTypeStr + "置于此区域内", Color.WHITE);
					newCustomFinderView.FRAMECOLOR = Color.rgb(238, 65, 86);
					if (nCropType == 1) {
						newCustomFinderView.setFourLines(frame, null);
					}
					PreViewHandler.sendEmptyMessageDelayed(100, 1500);
				}
			}
		}
	};

	/**
	 * Resets the finder, clears the tip and hands the stored result and picture paths to the
	 * caller.
	 */
	public Handler recogSucessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			newCustomFinderView.FRAMECOLOR = Color.rgb(238, 65, 86);
			newCustomFinderView.setFourLines(frame, null);
			drawTextView.drawTipText("", Color.RED);
			isTakePic = false;
			iScanReturnMessage.scanOCRIdCardSuccess(resultMessage, picPath);
		}
	};
	public Handler spotDectionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reuses one Toast so repeated light-spot warnings replace each other instead of
			// queueing.
			if (toast == null) {
				toast = Toast.makeText(getContext(), getContext().getString(R.string.detectLightspot), Toast.LENGTH_SHORT);
			} else {
				toast.setText(getContext().getString(R.string.detectLightspot));
			}
			toast.show();
		}
	};
	public Handler recogErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Reports the text built by ManageIDCardRecogResult before the message was sent.
				iScanReturnMessage.scanOCRIdCardError(errorMessage, picPath);
				break;
			case 1:
				newCustomFinderView.FRAMECOLOR = Color.rgb(238, 65, 86);
				drawTextView.drawTipText("没有识别到证件，请保持环境明亮", Color.RED);
				if (nCropType == 1) {
					newCustomFinderView.setFourLines(frame, null);
				}
				if (mCamera != null) {
					if (mSpotAble) {
						// Re-arms only while scanning is enabled, so nothing resumes after
						// stopCamera.
						mCamera.setOneShotPreviewCallback(NewCustomScanView.this);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public ServiceConnection recogConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// setIScan must be called before the service connects, because a non-zero authority is
			// reported through iScanReturnMessage.
			recogBinder = (RecogService.recogBinder) service;
			int authority;
			if (null != recogBinder) {
				authority = recogBinder.getReturnAuthority();
				if (0 != authority) {
					iScanReturnMessage.authOCRIdCardError("授权失败" + authority);
				}

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			recogBinder = null;
		}
	};

	public void managerFlashLight(boolean isOpenFlashLight) {
		if (isOpenFlashLight) {
			mPreview.openFlashlight();
		} else {
			mPreview.closeFlashlight();
		}
	}

	/**
	 * Stored for tasks created later and pushed into the current task if it exists.
	 */
	public void managerSpotDection(boolean isOpendetectLightspot) {
		this.isOpendetectLightspot = isOpendetectLightspot;
		if (ocrRecogTask != null) {
			ocrRecogTask.setOpendetectLightspot(isOpendetectLightspot);
		}
	}

	/**
	 * Stops task rebuilding and requests the next preview frame; exceptions from a camera in a bad
	 * state are only printed.
	 */
	public void addPreviewCallBack() {
		isFirstCreate = false;
		if (mCamera != null) {
			if (mSpotAble) {
				try {
					mCamera.setOneShotPreviewCallback(NewCustomScanView.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Flags the next submitted frame as a take-picture request.
	 */
	public void takePicRecog() {
		isTakePic = true;
	}

	/**
	 * importPicPath is static on OcrRecogTask. A ConfirmSideSuccess of -1 makes PreViewHandler
	 * show the default placement tip.
	 */
	public void importPicRecog(String importPicPath) {
		OcrRecogTask.importPicPath = importPicPath;
		isTakePic = true;
		RecogService.isRecogByPath = true;
		ConfirmSideSuccess = -1;

	}

	@Override
	public void UpdateFrame(Frame f, int ConfirmSide, int countRecogSuccess) {
		this.frame = f;
		ConfirmSideSuccess = ConfirmSide;
		if (isOpendetectLightspot) {
			if (ConfirmSide >= 0 && countRecogSuccess == 0) {
				spotDectionHandler.sendEmptyMessage(0);
			}
		}
		if (nCropType == 1) {
			newCustomFinderView.setFourLines(frame, null);
		}
	}

	public void destroyService() {
		ThreadManager.getThreadPool().cancel(ocrRecogTask);
		IdcardTypes = null;
		if (mRecogBound) {
			// Unbinds whenever the service was bound.
			getContext().unbindService(recogConn);
			mRecogBound = false;
		}
		recogBinder = null;
	}

	@Override
	public void startCamera() {
		startCameraById(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	@Override
	public void startCameraById(int cameraId) {
		if (mCamera != null) {
			return;
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraId) {
				try {
					mCamera = Camera.open(i);
					mPreview.setCamera(mCamera, this);
					starOcr();
				} catch (Exception e) {
					iScanReturnMessage.openCameraError(e.toString());
				}
				break;
			}
		}

	}

	// Opens the back camera without starting recognition
	public void startCameraNoOcr() {
		if (mCamera != null) {
			return;
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				try {
					mCamera = Camera.open(i);
					mPreview.setCamera(mCamera, this);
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
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	// 初始化切边框
	public Runnable mPreViewUpdateUiTask = new Runnable() {
		@Override
		public void run() {
			PreViewHandler.sendEmptyMessageDelayed(100, 1000);
		}
	};

	/**
	 * Each task is removed before it is posted, so repeated calls leave exactly one pending copy
	 * of each task.
	 */
	private void starOcr() {
		mSpotAble = true;
		mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
		mHandler.post(mOneShotPreviewCallbackTask);
		PreViewHandler.removeCallbacks(mPreViewUpdateUiTask);
		PreViewHandler.post(mPreViewUpdateUiTask);
	}

	public Runnable mOneShotPreviewCallbackTask = new Runnable() {

		@Override
		public void run() {
			if (mCamera != null) {
				if (mSpotAble) {
					try {
						mCamera.setOneShotPreviewCallback(NewCustomScanView.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public void switchIDCardType(int idcardType, int idcardSubType) {
		// Updates the configuration singleton, the local IDs, the static service fields, the bound
		// service if connected and the existing task. The finder is then reset with an empty Frame
		// so the old four lines are cleared.
		int[] subTypes = {idcardSubType};
		CardOcrRecogConfigure.getInstance().setnMainId(idcardType).setnSubID(idcardSubType);
		nMainIDX = idcardType;
		nSubID = idcardSubType;
		initRecogService();
		if (recogBinder != null) {
			recogBinder.SetParameter(1, idcardType);
			recogBinder.SetIDCardID(idcardType, subTypes);
		}
		// ocrRecogTask is only created by the first preview frame, so it may not exist yet.
		if (ocrRecogTask != null) {
			ocrRecogTask.setnMainIDX(idcardType);
		}
		newCustomFinderView.setIdcardType(idcardType);
		Frame f = new Frame();
		newCustomFinderView.setFourLines(f, "");

	}

}
