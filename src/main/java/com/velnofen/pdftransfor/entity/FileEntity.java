package com.velnofen.pdftransfor.entity;

/**
 * One local file row. Natural order is by time ("yyyy-MM-dd HH:mm:ss"), oldest first,
 * so sort then reverse puts the newest first.
 */
public class FileEntity implements Comparable<FileEntity> {

    private String name;
    // 文件大小文字, 如 "5MB"
    private String kb;
    // 修改时间 yyyy-MM-dd HH:mm:ss
    private String time;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKb() {
        return kb;
    }

    public void setKb(String kb) {
        this.kb = kb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(FileEntity o) {
        // 该格式的字符串按字典序即按时间先后; null 视为最早
        String a = time == null ? "" : time;
        String b = o.time == null ? "" : o.time;
        return a.compareTo(b);
    }
}
