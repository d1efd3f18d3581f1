/* Stand-in for the Lansatec face engine's face (cn.lansatec.jni.FaceInfo): its box in camera pixels. */
package cn.lansatec.jni;

public class FaceInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}
