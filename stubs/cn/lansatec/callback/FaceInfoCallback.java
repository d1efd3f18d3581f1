/* Stand-in for the Lansatec face engine's callback (cn.lansatec.callback.FaceInfoCallback): the faces of a frame, or a negative code. */
package cn.lansatec.callback;

import cn.lansatec.jni.FaceInfo;

public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int retCode);
}
