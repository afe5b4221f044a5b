/*
 * Appends tagged text lines to rotating log files in a fixed folder under the app's storage root,
 * writing only while external storage is mounted. Each write runs isClearLogFile, which may delete
 * the oldest file, then getListFileName, which reuses the newest file or starts the next numbered
 * one. Files are named prefix, date, counter and suffix; the counter is read back from existing
 * names. fileSort lists every file recursively, newest first, and both size checks depend on that
 * order.
 */
package z.td.component.exceptionHelper

import android.content.Context
import android.os.Environment
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Collections
import z.td.component.manager.ContextManager
import z.td.component.utils.FileUtil
import z.td.component.utils.TimeFormat

object LogUtilHelper {
    /**
     * Read once, when the object is first used.
     */
    private val mContext: Context = ContextManager.getAppContext()
    fun EnterInformation(tag: String, msg: String) {
        writeLog(tag,msg)
    }


    /* 写入一行日志到日志文件 */
    private fun writeLog(tag: String, msg: String) {
        // Both writers are declared outside the try block so that the finally block can close
        // whatever was opened, even after a failure.
        var fileWriter: FileWriter? = null
        var bufferedWriter: BufferedWriter? = null
        try {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                // Creates the folder on the first write; isClearLogFile then sees an empty listing
                // and picks the "_0" name.
                var log = File(exceptionLogSavePath)
                if (!log.exists()) {
                    log.mkdirs()
                }

                var logFile = isClearLogFile(log)

                log = File(exceptionLogSavePath, logFile)

                // Append mode, so each call adds one line to the chosen file instead of replacing
                // its contents.
                fileWriter = FileWriter(log, true)
                bufferedWriter = BufferedWriter(fileWriter)

                bufferedWriter.write(tag + ":" + msg)
                bufferedWriter.newLine()

            }
        } catch (e: IOException) {
            e.toString()
        } finally {
            try {
                bufferedWriter?.close()
                fileWriter?.close()
            } catch (e: IOException) {

            }

        }
    }

    private val exceptionLogSavePath: String
        get() = getLogSavePath(mContext) + File.separator + "ExceptionLog"

    private fun getLogSavePath(context: Context): String {
        return getPath(FileUtil.getRootPath(context), "HuaweiSystem", "xinsheng", languageFlag())
    }

    private fun getPath(vararg str: String): String {
        val sb = StringBuilder()
        for (aStr in str) {
            sb.append(aStr).append(File.separator)
        }
        // Drops the trailing separator added after the last part, so "a","b" gives "a/b".
        return sb.substring(0, sb.length - 1)
    }

    private fun isClearLogFile(log: File): String {
        var fileName: String
        // listFiles() returns null if the directory could not be created: that is a write failure.
        if ((log.listFiles() ?: throw IOException("No log folder: $log")).size == 0) {
            fileName = LOG_NAME_PREFIX + TimeFormat.yyyy_MM_dd + "_0" + LOG_NAME_SUFFIX
        } else {
            // Sums the sizes of direct children only, while fileSort also walks subfolders.
            var fileSize = 0.0
            for (file in log.listFiles()) {
                fileSize += file.length().toDouble()
            }

            // Since fileSort orders newest to oldest, last() is the least recently modified file,
            // and only that one file is removed per write.
            if (fileSize > 5 * 1024 * 1024) { //大于5M则删除最后一个文件
                val files = fileSort(log)
                for (file in log.listFiles()) {
                    if (file.name == files.last().name) {
                        file.delete()
                    }
                }
            }
            // Runs after any deletion, so the newest file is chosen from what remains.
            fileName = getListFileName(log)
        }
        return fileName
    }

    /*获取下一个文件名称*/
    @Synchronized
    private fun getListFileName(log: File): String {
        var fileName: String
        val files = fileSort(log)
        var newest = files.first()

        // Once the newest file reaches 1 MiB, a new name is built whose counter is one above that
        // file's counter.
        if (newest.length() >= 1024 * 1024) {//当文件大于1M时 新建一个文件
            var s = newest.name.split("_")
            // The counter is the second-to-last "_" part, because the suffix adds exactly one
            // underscore: "..._3_log.doc" splits to [..., "3", "log.doc"], giving 4.
            var i = Integer.parseInt(s[s.size - 2]) + 1
            // Counter 100 gives 101, which wraps to 0, so names cycle within 0..100.
            if (i > 100) i = 0
            fileName = LOG_NAME_PREFIX + TimeFormat.yyyy_MM_dd + "_" + i + LOG_NAME_SUFFIX
        } else {
            fileName = newest.name
        }
        return fileName
    }

    private fun languageFlag(): String = "cn"


    /*按文件修改时间排序 从新到旧*/
    private fun fileSort(log: File?): ArrayList<File> {
        var dir = getFiles(log, ArrayList())
        if (dir.isNotEmpty()) {
            // Descending lastModified, so index 0 is newest.
            Collections.sort(dir) { o1, o2 -> o2.lastModified().compareTo(o1.lastModified()) }
        }
        return dir
    }

    /*获取所有文件*/
    private fun getFiles(log: File?, files: ArrayList<File>): ArrayList<File> {
        if (log!!.isDirectory) {
            for (newFiles in log.listFiles()) {
                if (newFiles.isDirectory) {
                    getFiles(File(newFiles.absolutePath), files)
                } else {
                    files.add(newFiles)
                }
            }
        }
        return files
    }

    val LOG_NAME_PREFIX = "Exception_"
    val LOG_NAME_SUFFIX = "_log.doc"

}
