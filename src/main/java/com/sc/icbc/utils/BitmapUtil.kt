/*
 * Loads, downsizes, crops, rotates and saves images, and turns image paths and Uris into each
 * other. A path becomes a MediaStore content Uri or a file Uri. It is decoded at full size in
 * RGB_565, then JPEG-compressed until it is about 200 KB or less, then turned upright from its
 * EXIF orientation. Several methods recycle the Bitmap they are given (bitmapToBase64,
 * rotateBitmapByDegree, saveBitmap), so callers must not reuse it after passing it in. Saved files
 * go to an "images" folder under the external cache directory.
 */
package com.sc.icbc.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.sqrt

object BitmapUtil {

    /**
     * Pixel budget of 2,073,600 (1920 x 1080) used by compressOriginImg to choose a scale factor.
     */
    private val REQ_SQUARE_PIXELS = 1920 * 1080.toDouble()

    /**
     * 获取选择的照片对应的Bitmap
     */
    fun getBitmapFormUri(context: Context, path: String?,quality: Int): Bitmap? {
        val input: InputStream
        // Returns null for an empty path, or when the path is neither in MediaStore nor an
        // existing file, and this method then returns null too.
        val imageContentUri = getImageContentUri(context, path)
        if (imageContentUri != null) {
            input = context.contentResolver.openInputStream(imageContentUri) ?: return null
            val bitmap = BitmapFactory.decodeStream(input, null, getBitmapOptions())
            input.close()
            return compressImage(bitmap,quality)//再进行质量压缩
        }
        return null
    }

    /**
     * inSampleSize 1 decodes at full resolution, and RGB_565 stores 2 bytes per pixel with no
     * alpha channel.
     */
    private fun getBitmapOptions(): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        options.inDither = true//optional
        options.inPreferredConfig = Bitmap.Config.RGB_565//optional
        return options
    }


    /**
     * 质量压缩（压缩后的图片存储位置不同）
     *
     * @param bmp bmp对象
     * @return 压缩后的对象
     */
    private fun compressImage(bmp: Bitmap?, quality: Int): Bitmap? {
        // Returns the decoded result of the compressed JPEG bytes, not the input; null if the
        // input is null or an IOException occurs.
        if (bmp == null) return null
        try {
            return ByteArrayOutputStream().use { baos ->
                var options = 100
                var bitmap: Bitmap? = null
                // The first pass uses the caller's quality; the loop runs only while the output is
                // over 200 KB by integer division, that is at least 205,824 bytes.
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos)//质量压缩方法，把压缩后的数据存放到baos中
                while (baos.toByteArray().size / 1024 > 200) {
                    baos.reset()
                    // Retries use 100, 90, ... down to 10; after the pass at 10, options drops to
                    // 0 and the loop stops, even if the data is still over the limit.
                    bmp.compress(Bitmap.CompressFormat.JPEG, options, baos)
                    options -= 10
                    if (options <= 0) break
                }
                val isBm = ByteArrayInputStream(baos.toByteArray())//把压缩后的数据baos存放到ByteArrayInputStream中
                bitmap = BitmapFactory.decodeStream(isBm, null, null)//把ByteArrayInputStream数据生成图片
                bitmap
            }
        } catch (e: IOException) {
        }
        return null
    }

    /**
     * 根据图片路径获取对应的Uri
     */
    @SuppressLint("Recycle")
    fun getImageContentUri(context: Context, path: String?): Uri? {
        // Both null and "" count as empty here.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val cr = context.contentResolver
        // Looks up the MediaStore image row whose stored file path exactly equals the given path.
        val cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path),
            null)
        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed in finally, so it is released even if reading the id throws.
            val id = try {
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            } finally {
                cursor.close()
            }
            val baseUri = Uri.parse("content://media/external/images/media")
            // Builds a Uri such as .../images/media/42 from the row id.
            return Uri.withAppendedPath(baseUri, "" + id)
        } else {
            cursor?.close()
            // With no matching row (a file of the app's own, such as a camera photo in its cache),
            // an existing file is read through its own file URI.
            return if (File(path).exists()) {
                Uri.fromFile(File(path))
            } else {
                null
            }
        }
    }

    /**
     * Returns a Base64 JPEG string of at most needSize KB if quality 10 reaches that, or null for
     * a null bitmap or an IOException. The bitmap is always recycled in finally, so it cannot be
     * used afterwards.
     */
    fun bitmapToBase64(bitmap: Bitmap?, needSize: Int = 200): String? {
        var result: String? = null
        if (bitmap == null) return result
        try {
            ByteArrayOutputStream().use { baos ->
                //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                // Same step-down as compressImage: full quality first, then 100, 90, ... 10 while
                // the size in whole KB is above needSize.
                var options = 100
                while (baos.toByteArray().size / 1024 > needSize) {
                    baos.reset()//重置baos即清空baos
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
                    options -= 10//每次都减少10
                    if (options <= 0) break
                }
                //basecode64
                result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            }
        } catch (e: IOException) {
        } finally {
            // Returning from finally makes result the return value on every path, including after
            // the caught exception.
            bitmap.recycle()
            return result
        }
    }


    /**
     * 获取Uri对应的文件路径
     *
     * @param context 上下文
     * @param uri     URI
     * @return 文件路径
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        var filePath: String? = null
        // Resolves a Uri to a filesystem path through the DATA column; returns null for document
        // authorities other than media and downloads, and for schemes other than content and file.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId =
                DocumentsContract.getDocumentId(uri) //通过Uri获得DocumentId
            if (isMediaDocument(uri)) {
                // Splits a media document id on ":" and uses the second part as the image _ID; the
                // lookup always goes to the external Images table.
                val id =
                    docId.split(":").toTypedArray()
                val type = id[1]
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs: Array<String?> = arrayOf(type)
                filePath = getDataColumn(context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    selectionArgs)
            } else if (isDownloadsDocument(uri)) {
                val contentUri =
                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(docId))
                filePath = getDataColumn(context, contentUri, null, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            filePath = getDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) {
            filePath = uri.path
        }
        return filePath
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Returns the DATA column of the first matching row, or null when there is no row or any
     * exception is thrown; the cursor is closed in every case.
     */
    private fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String?>?,
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor =
                context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (ignore: Exception) {
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * 压缩图片
     *
     * @param originImgFile 原图文件
     * @return 压缩后的Bitmap
     */
    fun compressOriginImg(originImgFile: File?): Bitmap? {
        // Downscales so the pixel count is at most about REQ_SQUARE_PIXELS while keeping the
        // aspect ratio. The first decode reads only the bounds.
        if (originImgFile == null) return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(originImgFile.toString(), options)
        val ratioSquare: Double = if (options.outWidth.toLong() * options.outHeight * 1.0 <= REQ_SQUARE_PIXELS) {
            1.0
        } else {
            // Example: 4000 x 3000 = 12,000,000 pixels, 12,000,000 / 2,073,600 ≈ 5.787, and its
            // square root ≈ 2.406 gives about 1662 x 1247.
            sqrt(options.outWidth.toLong() * options.outHeight / REQ_SQUARE_PIXELS)
        }
        // The second decode loads the full image before scaling; the Long product above keeps
        // width x height from overflowing Int.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(originImgFile.toString()),
            (options.outWidth / ratioSquare).toInt(),
            (options.outHeight / ratioSquare).toInt(),
            false)
    }

    /**
     * 裁剪图片到左上右下
     *
     * @param originalImg  原图片对象
     * @param topLeftX     左上角x位置百分比
     * @param bottomRightX 右下角x位置百分比
     * @param topLeftY     左上角y位置百分比
     * @param bottomRightY 右下角y位置百分比
     */
    fun cropImage(
        originalImg: Bitmap?, topLeftX: Float, bottomRightX: Float, topLeftY: Float,
        bottomRightY: Float,
    ): Bitmap? {
        // The bounds are fractions of the size: on a 1000 x 800 image, X 0.1..0.6 and Y 0.25..0.75
        // give x=100, y=200, a width of 500 and a height of 400.
        return if (originalImg == null) {
            null
        } else Bitmap.createBitmap(originalImg,
            (originalImg.width * topLeftX).toInt(),
            (originalImg.height * topLeftY).toInt(),
            ((bottomRightX - topLeftX) * originalImg.width).toInt(),
            ((bottomRightY - topLeftY) * originalImg.height).toInt())

    }

    /**
     * 根据加过滤压缩图片
     */
    fun getBitmapFromAlbum(imgUrl: String?, quality: Int): Bitmap? {
        // Decodes the file in full, compresses it to about 200 KB or less, then turns it by its
        // EXIF orientation.
        if (TextUtils.isEmpty(imgUrl)) {
            return null
        }
        val options = getBitmapOptions()
        val b = BitmapFactory.decodeFile(imgUrl, options)
        val orientation = getBitmapDegree(imgUrl!!)
        val qualityBitmap = compressImage(b, quality)
        return rotateBitmapByDegree(qualityBitmap, orientation)
    }

    /**
     * 读取图片的方向
     *
     * @param path The path of the image file
     */
    private fun getBitmapDegree(path: String): Int {
        var degree = 0
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            val exifInterface = ExifInterface(path)
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotations are mapped; flipped, transposed or missing
            // orientations give 0.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // An unreadable file logs the error and gives 0 degrees, so the image is left
            // unrotated.
            EvtLog.e("ERROR", "--->" + e.message)
        }
        return degree
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm     需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    fun rotateBitmapByDegree(bm: Bitmap?, degree: Int): Bitmap? {
        var returnBm: Bitmap? = null
        if (bm != null) {
            val m = Matrix()
            // postRotate turns the image around its origin; createBitmap then fits the output
            // bounds to the rotated image, so 90 or 270 degrees swaps width and height.
            m.postRotate(degree.toFloat())
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
            // The source is recycled only when createBitmap returned a new object, so a bitmap
            // returned unchanged stays usable.
            if (returnBm != null && bm !== returnBm) {
                bm.recycle()
            }
        }
        return returnBm
    }

    /**
     * 根据文件旋转bitmap
     */
    fun rotateBitmap(originImg: File?): Bitmap? {
        val degree = getBitmapDegree(originImg.toString())
        val decodeFile = BitmapFactory.decodeFile(originImg.toString())
        // Rotation is skipped at 0 degrees, so the decoded bitmap is returned unchanged.
        if (degree != 0) {
            return rotateBitmapByDegree(decodeFile, degree)
        }
        return decodeFile
    }

    /**
     * 保存原图文件
     *
     * @param context bytes 图片内容
     */
    fun saveOriginalFile(context: Context, bytes: ByteArray?): File {
        //文件名
        val fileName = System.currentTimeMillis().toString()//当前时间
        //保存文件
        val file = getOriginalFile(context, fileName)
        //保存图片
        val fos = FileOutputStream(file)
        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // to the same file and the second overwrites the first.
        try {
            fos.write(bytes)
        } finally {
            IOUtil.closeStream(fos)
        }
        return file
    }

    /**
     * 获取原图文件
     *
     * @param context 上下文
     * @param imgName 图片名字
     */
    fun getOriginalFile(context: Context, imgName: String?): File {
        //注意，自己项目文件夹名字
        var imagePath = File(context.externalCacheDir, "images")//外部缓存目录
        // mkdirs also creates any missing parent folders; the directory is made before the File
        // for imgName is built.
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        imagePath = File(imagePath, imgName)
        return imagePath
    }

    fun saveBitmap(context: Context, bitmap: Bitmap?, fileName: String): File {
        //文件名
        //保存文件
        val file = getOriginalFile(context, "$fileName.png")
        //保存图片
        val fos = FileOutputStream(file)
        // A null bitmap still leaves an empty file, because the FileOutputStream has already
        // created it.
        try {
            if (null != bitmap) {
                // Encodes as JPEG at quality 90, then recycles the bitmap, so the caller's bitmap
                // is unusable afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
                bitmap.recycle()
            }
        } finally {
            IOUtil.closeStream(fos)
        }
        return file
    }
}
