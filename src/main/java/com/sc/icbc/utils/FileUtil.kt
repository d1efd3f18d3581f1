/*
 * Resolves storage locations for the app, using app-specific external storage when external
 * storage reports MEDIA_MOUNTED and internal storage otherwise, and writes Base64 content to disk.
 * The path helpers only build File objects or path strings; base64ToFile is the one method that
 * creates directories and writes bytes.
 */
package com.sc.icbc.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.annotation.RequiresApi
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Base64

object FileUtil {

    /**
     * Returns the external cache path when the state is MEDIA_MOUNTED, else the internal cache
     * path; the !! throws if externalCacheDir is null while mounted.
     */
    fun getDeviceRootCachePath(context: Context): String {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return context.externalCacheDir!!.path
        } else {
            return context.cacheDir.path
        }
    }

    fun getDeviceRootFile(context: Context, fileName: String?): File {
        // The value stored under key_uuid becomes a subdirectory, giving rootPath/uuid or
        // rootPath/uuid/fileName; nothing is created on disk here.
        val uuid = SPUtil.getStringValueByKey("key_uuid")
        val rootPath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir("gbcp")!!.path
        } else {
            context.filesDir.path
        }
        if (fileName == null) {
            return File(rootPath + File.separator + uuid)
        }

        return File(rootPath + File.separator + uuid, fileName)
    }

    /**
     * Same root choice as getDeviceRootFile but without the uuid level; it only builds a File and
     * writes nothing.
     */
    fun saveSignFile(context: Context, fileName: String?): File {
        val rootPath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir("gbcp")!!.path
        } else {
            context.filesDir.path
        }
        if (fileName == null) {
            return File(rootPath)
        }
        return File(rootPath, fileName)
    }


    /**
     * java.util.Base64 is available from API 26, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun base64ToFile(base64: String?, fileName: String, savePath: String) {
        val dirFile = File(savePath)
        if (!dirFile.exists() && !dirFile.isDirectory()) {//判断文件目录是否存在
            // Missing parent directories are created too, so a deep savePath works on first use.
            dirFile.mkdirs()
        }
        var bos: BufferedOutputStream? = null
        var fos: FileOutputStream? = null
        // Decode and write failures are not caught, so the caller can tell whether the file was
        // written.
        try {
            val bytes: ByteArray = Base64.getDecoder().decode(base64)
            // The name is appended with no separator, so savePath must end in one, e.g. "/a/b/"
            // plus "x.png" gives /a/b/x.png.
            val path = "$savePath$fileName"
            val file: File = File(path)
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.flush()
        } finally {

            if (bos != null) {
                try {
                    bos.close()
                } catch (e1: IOException) {
                }

            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e1: IOException) {
                }

            }
        }
    }
}
