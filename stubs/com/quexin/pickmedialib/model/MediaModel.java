package com.quexin.pickmedialib.model;

/**
 * Replacement for the media picker library's model (its maker's own, not served): one file found
 * on shared storage.
 */
public class MediaModel {
    private String name;
    private String path;
    /**
     * The file's size as readable text, such as "1.50MB".
     */
    private String size;
    /**
     * What kind of file: see MediaUtils' TYPE_ constants; 0 for any other file.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
