package z.td.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * 100 MiB limit per entry, checked against the declared entry size and the bytes written.
	 */
	private static final int TOO_BIG = 100 * 1024 * 1024;

	public ZipUtils() {
	}

	/**
	 *
	 * @param srcFilePath 需要压缩的文件路径
	 * @param zipFilePath 压缩成功后存放的路径
	 * @return false when zipping failed and the zip file is incomplete
	 */
	public static boolean ZipFolder(String srcFilePath, String zipFilePath) {
		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		try {
			fos = new FileOutputStream(zipFilePath);
			zos = new ZipOutputStream(fos);

			File file = new File(srcFilePath);
			// The parent path is given a trailing separator and ZipFiles adds another, giving a
			// double separator, which File tolerates.
			ZipFiles(file.getParent() + File.separator, file.getName(), null, zos);
			zos.finish();
			return true;
		} catch (Exception ignored) {
			return false;
		} finally {
			// fos is closed before zos, so zos's own close cannot flush any more data; finish must
			// already have run.
			StreamUtil.close(fos);
			StreamUtil.close(zos);
		}
	}

	/**
	 * @param folderPath 需要压缩的文件夹
	 * @param fileList  需要压缩的文件列表
	 * @param zipFilePath 压缩成功后存放的路径
	 * @return false when zipping failed and the zip file is incomplete
	 */
	public static boolean zipFiles(String folderPath, List<String> fileList, String zipFilePath) {

		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		try {

			fos = new FileOutputStream(zipFilePath);
			zos = new ZipOutputStream(fos);

			// 压缩文件
			for (String filePath : fileList) {
				ZipFiles(folderPath, filePath, "", zos);
			}
			zos.finish();
			return true;
		} catch (Exception ignored) {
			return false;
		} finally {
			StreamUtil.close(fos);
			StreamUtil.close(zos);
		}
	}

	/**
	 * 递归实现
	 *
	 * @param folderString 需要压缩的文件夹
	 * @param fileString   需要压缩的文件名
	 * @param entryPrefix  条目名前缀; null for the folder ZipFolder zips, whose name is left out
	 * @param zipOutputStream 输出对象
	 * @throws Exception ex
	 */
	private static void ZipFiles(String folderString, String fileString, String entryPrefix, ZipOutputStream zipOutputStream) throws Exception {

		// 只是传文件名
		int lastIndex = fileString.lastIndexOf("/");
		// A slash at index 0 is kept, so "/name" is not trimmed.
		if (lastIndex > 0) {
			fileString = fileString.substring(lastIndex + 1);
		}

		File file = new File(folderString + File.separator + fileString);
		String entryName = entryPrefix == null ? fileString : entryPrefix + fileString;
		if (file.isFile()) {

			ZipEntry zipEntry = new ZipEntry(entryName);
			FileInputStream inputStream = new FileInputStream(file);
			try {
				zipOutputStream.putNextEntry(zipEntry);

				int len;
				byte[] buffer = new byte[4096];

				while ((len = inputStream.read(buffer)) != -1) {
					zipOutputStream.write(buffer, 0, len);
				}

				zipOutputStream.closeEntry();
			} finally {
				StreamUtil.close(inputStream);
			}
		}else {
			// list returns null for a missing path, which throws here and is swallowed by the
			// caller.
			String[] fileList = file.list();

			//空文件夹的处理
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(entryName + File.separator);
				zipOutputStream.putNextEntry(zipEntry);
				zipOutputStream.closeEntry();
			}

			//遍历所有子文件和文件夹
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(folderString + fileString + "/", fileList[i], entryPrefix == null ? "" : entryName + "/", zipOutputStream);
			}
		}
	}

	/**
	 *
	 * @param zipFileString  需要解压缩的文件
	 * @param outPathString  解压后文件存放的目录
	 * @return false when unzipping failed, leaving the files extracted so far
	 */
	public static boolean UnZipFolder(String zipFileString, String outPathString) {
		ZipInputStream inZip = null;
		FileInputStream fileInputStream = null;
		FileOutputStream outStream = null;
		try {
			fileInputStream = new FileInputStream(zipFileString);
			inZip = new ZipInputStream(fileInputStream);
			File baseDir = new File(outPathString + File.separator).getCanonicalFile();
			ZipEntry zipEntry;
			String szName;
			while ((zipEntry = inZip.getNextEntry()) != null) {

				// getSize is the declared size from the entry header, and -1 when the header does not
				// give it, as in the deflated entries ZipFolder and zipFiles write.
				if (zipEntry.getSize() > TOO_BIG) {
					throw new IllegalStateException("File is too huge to be unzipped.");
				}

				File tmpFile;
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					//获取部件的文件夹名--这里要去掉最后一个字符，不然tmpFile的路径会有问题
					szName = szName.substring(0, szName.length() - 1);
					tmpFile = FileUtil.newFile(outPathString + File.separator + szName);
					File subFile = tmpFile.getCanonicalFile();
					// Canonical paths resolve ".." and links, so entries escaping baseDir are
					// rejected.
					if (!isInsideDir(baseDir, subFile)) {
						throw new IllegalStateException("Entry is outside of the target dir: " + szName);
					}
					subFile.mkdirs();
				} else {
					tmpFile = FileUtil.newFile(outPathString + File.separator + szName);
					tmpFile = tmpFile.getCanonicalFile();
					if (!isInsideDir(baseDir, tmpFile)) {
						throw new IllegalStateException("Entry is outside of the target dir: " + szName);
					}
					// newFile makes the parent folders, so a file entry needs no directory entry
					// before it.
					tmpFile.createNewFile();

					outStream = new FileOutputStream(tmpFile);

					byte[] buffer = new byte[1024];
					int len;
					long written = 0;
					// The copy is bounded by TOO_BIG too, since the declared size may be missing.
					while ((len = inZip.read(buffer)) != -1) {
						written += len;
						if (written > TOO_BIG) {
							throw new IllegalStateException("File is too huge to be unzipped.");
						}
						outStream.write(buffer, 0, len);
						outStream.flush();
					}
					StreamUtil.close(outStream);
				}
			}
			return true;
		} catch (Exception ignored) {
			return false;
		} finally {
			StreamUtil.close(outStream);
			StreamUtil.close(fileInputStream);
			StreamUtil.close(inZip);
		}

	}

	private static boolean isInsideDir(File baseDir, File target) {
		String basePath = baseDir.getPath();
		String targetPath = target.getPath();
		if (targetPath.equals(basePath)) {
			return true;
		}
		// The separator is appended so that "/out" does not accept "/outside/x".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}

}
