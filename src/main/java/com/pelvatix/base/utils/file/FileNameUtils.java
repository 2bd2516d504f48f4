/*
 * Small file helpers: take the last '/'-separated segment of a path, and remove the contents of a
 * directory tree depth-first with every error silently ignored.
 */
package com.pelvatix.base.utils.file;

import java.io.File;

public class FileNameUtils {

    /**
     * 获取文件名
     */
    public static String getFileName(String name) {
        // Null or empty input yields ""; e.g. "a/b/c.txt" splits to [a, b, c.txt] and returns
        // "c.txt".
        if(name!=null&&!name.equals("")){
            String[] fs = name.split("/");
            return fs[fs.length-1];
        }
        return "";
    }

    //删除路径对应的文件或目录下的内容
    public static void deletePath(String path) {
        File file = new File(path);
        deleteRecursively(file);
    }

    //递归删除文件
    public static void deleteRecursively(File f) {
        try {
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                for (File child : children) {
                    deleteRecursively(child);
                    child.delete();
                }
            } else {
                f.delete();
            }
        } catch (Exception e) {
        }
    }
}
