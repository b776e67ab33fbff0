package com.velnofen.pdftransfor.tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local file helpers.
 */
public class FileUtils {

    /**
     * Creates the folder (with parents) and the empty file in it if they are missing.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * The files directly inside dir (no sub-folders); a missing folder gives an empty list.
     */
    public static List<File> getFile(File dir) {
        List<File> list = new ArrayList<>();
        if (dir == null) {
            return list;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File f : files) {
            if (f.isFile()) {
                list.add(f);
            }
        }
        return list;
    }
}
