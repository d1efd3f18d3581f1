/* Stand-in for the card-recognition engine's result callback (kernal.idcard.camera.IBaseReturnMessage). */
package kernal.idcard.camera;

import kernal.idcard.android.ResultMessage;

public interface IBaseReturnMessage {
    void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPaths);

    void scanOCRIdCardError(String message, String[] picPaths);

    void authOCRIdCardSuccess(String message);

    void authOCRIdCardError(String message);
}
