/*
 * Static file helpers with no shared state. They resolve a gallery image URI to a File, copy a
 * file to a ".png" name, read and write text files, and delete a file or folder tree. upzipFile
 * extracts an archive and reports through a Handler: message 301 after every entry is written, 302
 * on an IOException. In every case it deletes the archive afterwards.
 */
package com.eldero.android.product.application.jiangxi.my;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {
    /**
     * 功能:图片从URI转换成File
     */
    public static File changeTheUri2File(Activity activity, Uri originalUri) {
        // Only the media DATA column is requested, since it holds the file path of the image.
        String[] proj = {MediaStore.Images.Media.DATA};
        // 查询图片在多媒体数据库中的记录
        Cursor actualimagecursor = activity.managedQuery(originalUri, proj, null, null, null);
        // 获取图片路径所在列的索引
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
        actualimagecursor.moveToFirst();
        // 最后根据索引值获取图片路径
        String result_path = actualimagecursor.getString(actual_image_column_index);
        // Drops "." segments: "/sdcard/./a.png" becomes "/sdcard/a.png"; hidden folders stay.
        result_path = result_path.replace("/./","/");
        File file = new File(result_path);
        return file;
    }
    /**
     * The target is path + id + ".png" with no separator added, so path must end with one: path
     * "/sdcard/img/" and id "42" give "/sdcard/img/42.png".
     */
    public static boolean copyFile(File oldFile, String path, String id) {
        // This stays false unless every byte was copied and flushed; any exception leaves it
        // false.
        boolean cover = false;

        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            id=id+".png";
            File targeDir=new File(path);
            if (!targeDir.exists())
                targeDir.mkdirs();
            // 复制文件
            File targeFile = new File(path + id);
            // Both streams are opened inside the try, so finally closes whichever of them was
            // actually opened.
            inBuff = new BufferedInputStream(
                    new FileInputStream(oldFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(
                    new FileOutputStream(targeFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            // read returns -1 at end of file; only len bytes are written, so a short last chunk
            // adds no stale bytes.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            cover = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (inBuff != null)
                    inBuff.close();
                if (outBuff != null)
                    outBuff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cover;
    }
    /**
     * 读取txt文件
     *
     * @param fileName
     *            要读取的文件路径
     */
    public static String  readTxtFile(String fileName) {
        // Stays null when the file is missing or cannot be opened, so callers must handle null.
        String string=null;
        File file = new File(fileName);
        if (file.exists()) {
            Scanner scanner;
            try {
                scanner = new Scanner(file);

                StringBuilder sb = new StringBuilder();
                // nextLine drops line endings and the lines are joined with nothing between them:
                // "a\nb" reads back as "ab".
                while (scanner.hasNextLine()) {
                    sb.append(scanner.nextLine());
                }
                scanner.close();
                string = sb.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return string;
    }
    /**
     * 写入txt文件
     *
     * @param text
     *            要写入的内容
     */
    public static File  saveTxtFile(String text,String path,String filename) {
        File f = null;
        // Null or empty text writes nothing and returns null.
        if (TextUtils.isEmpty(text)) {
            return f;
        }
        File targeDir=new File(path);
        if (!targeDir.exists())
            targeDir.mkdirs();

        // Here filename is resolved against the directory, so unlike copyFile, path needs no
        // trailing separator.
        f = new File(targeDir, filename);
        PrintStream ps = null;
        try {
            ps = new PrintStream(f);
            // println adds a line separator after the text.
            ps.println(text);
            ps.flush();
            ps.close();

        } catch (FileNotFoundException e) {
            // On failure the method returns null rather than the half-made File.
            f=null;
            e.printStackTrace();
        }
        return f;
    }
    public static void upzipFile(String zipFileString, String outPathString, final Handler handler) throws Exception{
        // Adds the separator so that "out" plus entry "a.txt" gives "out/a.txt" and not
        // "outa.txt".
        if(!outPathString.endsWith(File.separator)){
            outPathString = outPathString + File.separator;
        }
        ZipFile opened = null;
        try {
            File zipfile = new File(zipFileString);
            // A missing archive returns with no message sent; finally still runs but finds no file
            // to delete.
            if(zipfile == null || !zipfile.exists()) return;

            ZipFile zipFile = opened = new ZipFile(zipFileString);
            final int BUFF_SIZE = 1024 * 4;
            byte[] buffer = new byte[BUFF_SIZE];
            Enumeration<?> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entrys.nextElement();
                String entryName = entry.getName();
                String targetFileName = outPathString + entryName;

                // 拒绝跳出目标目录的条目
                if(targetFileName.contains("..")){
                    throw new Exception("unsecurity zipfile!");
                }

                if (entry.isDirectory()) {
                    File f = new File(targetFileName);
                    f.mkdirs();
                    continue;
                }
                // Parent folders are created for each file because a file entry can come before
                // its folder's entry, or with no folder entry at all.
                File f = new File(targetFileName).getParentFile();
                f.mkdirs();

                File targetFile = new File(targetFileName);
                // Both streams are closed after each entry, so only one entry's streams are open
                // at a time.
                try (FileOutputStream os = new FileOutputStream(targetFile);
                     InputStream is = zipFile.getInputStream(entry)) {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            // 301 is sent only after the loop has finished writing every entry.
            Message message = handler.obtainMessage();
            message.what = 301;
            handler.sendMessage(message);
        } catch(IOException err) {
            err.printStackTrace();
            Message message = handler.obtainMessage();
            message.what = 302;
            handler.sendMessage(message);
            // The archive is removed on failure as well; the delete in finally then finds nothing
            // left.
            File zipFile = new File(zipFileString);
            if(zipFile.exists()) zipFile.delete();
        } finally {
            // The ZipFile is closed before the archive is deleted in the lines below.
            if (opened != null) opened.close();
            File zipFile = new File(zipFileString);
            if(zipFile.exists()) zipFile.delete();
        }
    }
    /**
     * 删除单个文件或文件夹
     *
     */
    public static void delFile(String filePath) {
        // Deletes depth first: children are removed before their folder, since a folder that still
        // holds files cannot be deleted. A missing path does nothing, and failed deletes are
        // ignored.
        final File file = new File(filePath);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            }else if (file.isDirectory()){
                File[] files = file.listFiles();
                if (files!=null && files.length!=0) {
                    for(File f : files) {
                        delFile(f.getAbsolutePath());
                    }
                    file.delete();
                }else {
                    file.delete();
                }
            }
        }
    }
}
