/*
 * Static helpers for the app's file work: choosing a storage root, measuring, listing, copying and
 * deleting files and folder trees, reading and writing text, streaming a download to disk with
 * progress callbacks, Base64 round trips, resolving content URIs and classifying extensions. The
 * recursive tree operations (size, listing, delete, copy) walk listFiles depth first, and delete
 * and copy stop at the first child that fails. createFile and savaFile2Local both pass names
 * through isFileNameTooLong, which uses getStr to cut a name to about 200 bytes. The only shared
 * state is the cached root path.
 */
package z.td.component.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FilenameUtils;

import z.td.component.protocol.publics.widget.IProgressListener;

/**
 * <p><b>File常用操作</b></p>
 * <p>另外可结合apache-io包来使用更加丰富的操作</p>
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public final class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Cached after the first getRootPath call; every later call returns it without checking
     * storage state again.
     */
    private static String rootPath;

    /**
     * The context is only read while nothing is cached, so the root chosen on the first call stays
     * for the process even if storage is later mounted or removed.
     */
    public static String getRootPath(Context context) {
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = context.getFilesDir().getAbsolutePath();
            // Starts from internal files dir and only switches to the external storage root when
            // it is mounted writable and the directory exists.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (folder.exists()) {
                    rootPath = folder.getAbsolutePath();
                }
            }
        }
        return rootPath;
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean checkSDCardAvailable() {
        // Counts read-only media as available, while getRootPath only switches to external storage
        // when it is fully mounted.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);

    }

    /**
     * 取得文件大小
     */
    public static long getDirFileLength(File file) {// 递归求取目录文件大小
        // Sums file lengths recursively. Folder entries add nothing themselves, a null argument
        // gives 0, and a folder whose listFiles returns null counts as 0.
        long length = 0;
        if (null == file) {
            return length;
        }
        if (file.isDirectory()) {
            File list[] = file.listFiles();
            if (null != list) {
                for (File item : list) {
                    length += getDirFileLength(item);
                }
            }
        } else {
            length = file.length();
        }
        return length;
    }

    /**
     * 创建文件
     */
    public static File newFile(String path) {
        // The path is normalized with FilenameUtils first. Only missing parent folders are
        // created; the file itself is not, so callers still create or open it.
        File f = new File(FilenameUtils.normalize(path));
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    /**
     * 搜索与指定模式匹配的文件,如 FileUtil.getFileList("mnt/sdcard/data1","sql");
     */
    public static ArrayList<String> getFileList(String strPath, String suffix) {
        // Collects absolute paths depth first. A missing start folder gives an empty list, while a
        // start folder whose listFiles returns null gives null; for subfolders that null is
        // skipped.
        ArrayList<String> filelist = new ArrayList<String>();
        File dir = new File(strPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    ArrayList<String> subList = getFileList(files[i].getAbsolutePath(), suffix);
                    if (subList != null) {
                        filelist.addAll(subList);
                    }
                } else {
                    // Plain case-sensitive endsWith with no dot added, so suffix sql matches both
                    // a.sql and mysql; a suffix of .sql would require the dot.
                    if (files[i].getName().endsWith(suffix)) {
                        filelist.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
        return filelist;
    }

    /**
     * 删除指定文件
     */
    public static boolean deleteFile(String path) {
        // Returns true once an existing file had delete() called without throwing; the boolean
        // from delete() is not checked. An empty path or a missing file gives false.
        if (!TextUtils.isEmpty(path)) {
            File f = new File(FilenameUtils.normalize(path));
            if (f.exists()) {
                try {
                    f.delete();
                } catch (Exception ex) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 删除指定目录文件
     */
    public static boolean deleteDir(String dir) {
        File file = new File(dir);
        boolean result = false;
        if (!file.exists()) {
            return result;
        } else {
            File[] files = file.listFiles();
            // An empty folder is removed directly and counts as success.
            if (files.length == 0) {
                file.delete();
                result = true;
                return result;
            } else {
                // Children go before the folder itself; the first child that reports false ends
                // the walk, leaving this folder and its remaining siblings in place.
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        result = deleteDir(file2.getAbsolutePath());
                    } else if (file2.isFile()) {
                        result = deleteFile(file2.getAbsolutePath());
                    }
                    if (!result)
                        return result;
                }
                // The folder's own delete result is not checked; reaching this point returns true.
                file.delete();
            }
        }
        return true;
    }

    /**
     * 复制单个文件
     */
    public static boolean copyFile(String srcFileName, String destFileName, boolean overlay) {
        // A folder or missing path as source gives false; only an existing regular file is copied.
        File srcFile = new File(srcFileName);
        // 判断源文件是否存在
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        // 判断目标文件是否存在
        File destFile = new File(destFileName);
        // With overlay false an existing target is not deleted, yet the FileOutputStream below
        // still truncates and rewrites it; overlay only adds an explicit delete first.
        if (destFile.exists()) {
            // 如果目标文件存在并允许覆盖
            if (overlay) {
                // 删除已经存在的目标文件，无论目标文件是目录还是单个文件
                new File(destFileName).delete();
            }
        } else {
            // 如果目标文件所在目录不存在，则创建目录
            if (!destFile.getParentFile().exists()) {
                // 目标文件所在目录不存在
                if (!destFile.getParentFile().mkdirs()) {
                    // 复制文件失败：创建目标文件所在目录失败
                    return false;
                }
            }
        }

        // 复制文件
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            // Copies in 1 KB chunks; read returns -1 at end of file, and each write uses only the
            // byteread bytes actually filled.
            byte[] buffer = new byte[1024];
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            return true;
        } catch (IOException e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            return false;
        } finally {
            // Output is closed before input; errors from either close are ignored or logged and do
            // not change the value already returned.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.developerLog(TAG, "exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param srcDirName  源文件夹路径
     * @param destDirName 目标文件夹路径
     * @param overlay     如果目标文件夹存在，是否覆盖
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyDirectory(String srcDirName, String destDirName, boolean overlay) {
        // 判断源目录是否存在
        File srcDir = new File(srcDirName);
        if (!srcDir.exists()) {
            // 复制目录失败：源目录不存在
            return false;
        } else if (!srcDir.isDirectory()) {
            // 复制目录失败：源目录不是目录
            return false;
        }
        // 如果目标文件夹名不以文件分隔符结尾，自动添加文件分隔符
        if (!destDirName.endsWith(File.separator)) {
            // The trailing separator lets children be joined as destDirName plus name: /sd/b
            // becomes /sd/b/, and child x.txt goes to /sd/b/x.txt.
            destDirName = destDirName + File.separator;
        }
        File destDir = new File(destDirName);
        // 如果目标文件夹存在
        if (destDir.exists()) {
            // 如果允许覆盖则删除已存在的目标目录
            if (overlay) {
                // File.delete only removes an empty folder, so with existing content this fails
                // quietly and the copy then writes into the existing folder, with overlay passed
                // down to each file.
                new File(destDirName).delete();
            } else {
                // 复制目录失败：目的目录已存在，不能覆盖
                return false;
            }
        } else {
            // 目的目录不存在，准备创建
            LogUtil.i("FileUtil::copyDirectory", "目的目录不存在，准备创建。。。");
            // 创建目的目录
            if (!destDir.mkdirs()) {
                LogUtil.i("FileUtil::copyDirectory", "复制目录失败：创建目的目录失败！");
                return false;
            }
        }
        boolean flag = true;
        // 复制目录中所有的文件包括子目录
        File[] files = srcDir.listFiles();
        // Stops at the first failing file or subfolder and returns false, keeping what was already
        // copied; an empty source folder returns true. Subfolder targets are passed without a
        // trailing separator and get one in the recursive call.
        for (File file : files) {
            // 复制文件
            if (file.isFile()) {
                flag = copyFile(file.getAbsolutePath(), destDirName + file.getName(), overlay);
                if (!flag)
                    break;
            } else if (file.isDirectory()) {
                flag = copyDirectory(file.getAbsolutePath(), destDirName + file.getName(), overlay);
                if (!flag)
                    break;
            }
        }
        return flag;
    }

    /**
     * Creates missing parent folders, and an empty file only when none exists; an existing file
     * keeps its content, unlike createFile.
     */
    public static void createFileNoExists(File destFile) throws IOException {
        // 创建目标文件所在目录
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // 创建目标文件
        if (!destFile.exists()) {
            destFile.createNewFile();

        }
    }

    /**
     * 创建文件,如果文件存在就重新创建
     */
    public static void createFile(File destFile) throws IOException {
        // 创建目标文件所在目录
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // The shortened File only replaces the local parameter, so the caller's own File still
        // holds the long name. Parents were already made for the original path, which shares the
        // same parent.
        destFile = isFileNameTooLong(destFile);
        // 创建目标文件
        if (!destFile.exists()) {
            destFile.createNewFile();
        } else {
            // An existing file is deleted and recreated, so its previous content is lost.
            destFile.delete();
            destFile.createNewFile();
        }
    }

    /**
     * Returns the same File when its name fits in 255 bytes, counted in the platform default
     * charset; otherwise builds a sibling with the name cut by getStr plus the last extension.
     * Example: 296 ASCII letters plus .txt (300 bytes) keeps the first 200 characters, adds three
     * dots, then .txt, giving 207 characters.
     */
    public static File isFileNameTooLong(File destFile) {
        // 文件名不能超过255个字节
        if (destFile.getName().getBytes().length > 255) {
            // Splits on literal dots; with no dot there is one element and the extension stays
            // empty.
            String names[] = destFile.getName().split("\\.");
            String endStr = names.length > 1 ? "." + names[names.length - 1] : "";
            String fileName = getStr(destFile.getName(), 200);
            destFile = new File(destFile.getParent().concat("/" + fileName + endStr));
        }
        return destFile;
    }

    /**
     * 截取文件名
     */
    private static String getStr(String name, int len) {
        // Adds each character's UTF-8 byte count until the total passes len, then keeps the
        // characters before that one and appends three dots. Example: 100 Chinese characters at 3
        // bytes each with len 200 first pass 200 at index 66 (201 bytes), so 66 characters (198
        // bytes) remain. Null gives an empty string; a name within len is returned unchanged.
        int counterOfDoubleByte = 0;
        byte b[] = null;

        try {
            if (name == null) {
                return "";
            }
            b = name.getBytes("UTF-8");

            if (b.length > len) {
                for (int i = 0; i < name.length(); i++) {

                    counterOfDoubleByte += name.substring(i, i + 1).getBytes("UTF-8").length;

                    if (counterOfDoubleByte > len) {
                        name = name.substring(0, i) + "...";
                        break;
                    }

                }

                return name;
            } else {
                return name;
            }

        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 读取制定文件内容
     */
    public static String read4File(File destFile) {
        // Reads the whole file as characters through FileReader, which uses the platform default
        // charset. Any failure, a missing file included, is logged and returns an empty string, so
        // that result does not tell an empty file from an error.
        FileReader fr = null;
        CharArrayWriter caw = null;
        try {
            fr = new FileReader(destFile);
            char[] chbuf = new char[1024];
            caw = new CharArrayWriter();
            int len = -1;
            while ((len = fr.read(chbuf)) != -1) {
                caw.write(chbuf, 0, len);
            }
            return caw.toString();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            return "";
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    LogUtil.developerLog(TAG, "exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Each entry is followed by the separator, the last included: entries a and b with a newline
     * separator write a, newline, b, newline. An empty collection leaves an empty file.
     */
    public static boolean write2FileSpilt(Collection<String> msgList, String spiltFlag, File destFile) {
        FileWriter fw = null;
        try {
            // Overwrites the file; write errors are logged and reported by returning false.
            fw = new FileWriter(destFile);

            for (String msg : msgList) {
                fw.write(msg + spiltFlag);
            }
            fw.flush();
            return true;
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            return false;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    LogUtil.developerLog(TAG, "exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Reports progress once with 0 before reading, then after each chunk with the running byte
     * total; size is passed to the listener unchanged, and progressListener must be non-null. The
     * input stream is closed here in every case, while read and write exceptions still reach the
     * caller.
     */
    public static void savaFile2Local(InputStream inputStream, long size, File fileSaveUrl, IProgressListener progressListener) throws IOException {
        // Truncates or creates the target first, so a failed download leaves a partial or empty
        // file. A too-long name is shortened here too, so the bytes go to the file createFile made.
        fileSaveUrl = isFileNameTooLong(fileSaveUrl);
        FileUtil.createFile(fileSaveUrl);
        byte[] buf = new byte[8192];
        int len = 0;
        OutputStream output = null;
        long current = 0;
        try {
            output = new FileOutputStream(fileSaveUrl);
            progressListener.onRequestProgress(current, size);
            while ((len = inputStream.read(buf)) != -1) {
                output.write(buf, 0, len);
                current += len;
                progressListener.onRequestProgress(current, size);
            }
            output.flush();
        } finally {
            try {
                StreamUtil.close(inputStream);
            } catch (Exception ee) {

            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 将文件转换成Base64字符串
     */
    public static String encodeBase64File(String path) {
        FileInputStream inputFile = null;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int and filled by a single read call.
            // Base64.DEFAULT output contains line breaks, and an I/O error gives an empty string.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            return "";
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 读取文件的base64并保存文件到本地
     */
    public static boolean decoderBase64File(String base64Code, String savePath) {
        FileOutputStream out = null;
        try {
            File file = new File(savePath);
            // Parent folders and an empty file are created first; the stream below then replaces
            // any content with the decoded bytes.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Base64.decode throws IllegalArgumentException on bad input, which is not caught
            // here; I/O errors return false.
            byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
            out = new FileOutputStream(savePath);
            out.write(buffer);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {

            }
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // The URI text is the fallback result. It is replaced only when the resolver returns a row
        // with a _data value, and any exception during query or read keeps the fallback.
        String path = uri.toString();
        Cursor cursor = null;
        String[] proj = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path;
    }

    /**
     * Takes an extension without the dot and matches exact lowercase strings, the form
     * getFileExtension returns.
     */
    public static boolean isAudio(String format) {
        return "mp3".equals(format) || "m4a".equals(format) || "mid".equals(format) || "xmf".equals(format) || "ogg".equals(format) || "wav".equals(format);
    }

    /**
     * Same matching rules as isAudio.
     */
    public static boolean isVideo(String format) {
        return "mp4".equals(format) || "3gp".equals(format) || "wmv".equals(format) || "rmvb".equals(format);
    }

    public static boolean isImg(String format) {
        // Compares exact lowercase strings; pair with getFileExtension for lowercase input.
        return "jpg".equals(format) || "jpeg".equals(format) || "png".equals(format) || "gif".equals(format) || "bmp".equals(format);
    }

    /**
     * 获取指定文件的后缀
     */
    public static String getFileExtension(String fileName) {
        // Takes the text after the last dot, lowercased: photo.JPG gives jpg, a.tar.gz gives gz,
        // .bashrc gives bashrc. Null input, no dot or a trailing dot gives an empty string.
        String fileExt = "";
        if (fileName != null) {
            int extPos = fileName.lastIndexOf(".");
            if (extPos >= 0 && extPos < fileName.length() - 1) {
                fileExt = fileName.substring(extPos + 1);
            }
        }
        return fileExt.toLowerCase();
    }
}
