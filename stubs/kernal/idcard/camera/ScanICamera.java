/* Stand-in for the card-recognition engine's scanner interface (kernal.idcard.camera.ScanICamera). */
package kernal.idcard.camera;

import kernal.idcard.android.Frame;
import kernal.idcard.android.ResultMessage;

public interface ScanICamera {
    void setIScan(IScanReturnMessage iScanReturnMessage);

    void UpdateFrame(Frame frame, int confirmSide, int countRecogSuccess);

    void addPreviewCallBack();

    void destroyService();

    void importPicRecog(String path);

    void managerFlashLight(boolean open);

    void takePicRecog();

    void recogErrorUpdateUi(ResultMessage resultMessage, String[] picPaths);

    void recogSucessUpdateUi(ResultMessage resultMessage, String[] picPaths);

    void startCamera();

    void startCameraById(int cameraId);

    void stopCamera();

    void stopPreview();
}
