/*
 * Writes to local storage: it creates a folder path together with any missing parents, and writes
 * byte or string content to a named file in a folder. Each method reports the outcome as a boolean
 * instead of throwing.
 */
package cn.com.torromex.sccaauthsdk.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    /**
     * 根据是否存在，保存文件夹
     * @param folderPath 文件夹地址
     * @return 文件夹是否创建成功
     */
    public static boolean createFolder(@NonNull String folderPath) {
        File file = new File(folderPath);
        // Returns false when the directory already exists as well as when mkdirs fails, so false
        // alone does not mean an error; if the path exists as a plain file, mkdirs runs and
        // returns false.
        if (file.exists() && file.isDirectory()){
            return false;
        }else {
            return file.mkdirs();
        }
    }

    /**
     * 保存文件
     *
     * @param filePath          文件存储地址（文件夹地址）
     * @param fileName          文件名称
     * @param value             文件的二进制数据
     * @return 保存文件是否成功
     */
    public static boolean save2File(@NonNull String filePath, @NonNull String fileName, @NonNull byte[] value) {
        // Opening the stream truncates any existing file with that name. The folder must already
        // exist, for example through createFolder; otherwise opening throws and the method returns
        // false.
        try (FileOutputStream outStream = new FileOutputStream(new File(filePath, fileName))) {
            outStream.write(value);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 保存文件
     *
     * @param filePath          文件存储地址（文件夹地址）
     * @param fileName          文件名称
     * @param value             文件值
     * @return 保存文件是否成功
     */
    public static boolean save2File(@NonNull String filePath, @NonNull String fileName, @NonNull String value) {
        try (FileOutputStream outStream = new FileOutputStream(new File(filePath, fileName))) {
            // getBytes() encodes with the platform default charset, which is UTF-8 on Android.
            outStream.write(value.getBytes());
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
