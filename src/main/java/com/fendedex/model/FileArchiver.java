/*
 * Packs selected data files into a zip and unpacks a zip into memory. collect walks a folder tree
 * and picks files by name into a map of relative path to file. write streams that map into a zip.
 * read turns zip bytes back into a path-sorted map of contents. copy is the byte loop both
 * directions share.
 */
package com.fendedex.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 1:应用数据文件打包（zip），按相对路径保存
 */
final class FileArchiver {
    private FileArchiver() {
    }

    /**
     * Adds file (or the files under the folder) whose name is in sortedNames to files, keyed by
     * its path under the data folder.
     */
    static void collect(String prefix, File file, Map<String, File> files, String[] sortedNames) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error, so such a folder is skipped rather than
            // failing the walk.
            if (children != null) {
                for (File child : children) {
                    // Each folder adds its own name to the prefix. For example, collect("", folder
                    // "data", ...) stores its child a.txt under "data/a.txt".
                    collect(prefix + file.getName() + "/", child, files, sortedNames);
                }
            }
        } else if (Arrays.binarySearch(sortedNames, file.getName()) >= 0) {
            files.put(prefix + file.getName(), file);
        }
    }

    static void write(Map<String, File> files, OutputStream out) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            zip.putNextEntry(new ZipEntry(entry.getKey()));
            // Each file is closed before its zip entry is closed, even when copying throws.
            InputStream in = new FileInputStream(entry.getValue());
            try {
                copy(in, zip);
            } finally {
                in.close();
            }
            zip.closeEntry();
        }
        // finish writes the zip's trailing directory but leaves out open; the caller owns and
        // closes that stream.
        zip.finish();
    }

    /**
     * The entries of an archive made by write: path -> content.
     */
    static Map<String, byte[]> read(byte[] data) throws IOException {
        Map<String, byte[]> entries = new TreeMap<String, byte[]>();
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(zip, out);
            // If an entry name repeats, only the last content is kept.
            entries.put(entry.getName(), out.toByteArray());
        }
        zip.close();
        return entries;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // The loop ends when read returns -1 at end of stream; each pass moves at most 8192 bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
