/* Stand-in for the card-recognition engine's scan callback (kernal.idcard.camera.IScanReturnMessage). */
package kernal.idcard.camera;

import kernal.idcard.android.ResultMessage;

public interface IScanReturnMessage {
    void openCameraError(String message);

    void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPaths);

    void scanOCRIdCardError(String message, String[] picPaths);

    void authOCRIdCardSuccess(String message);

    void authOCRIdCardError(String message);
}
