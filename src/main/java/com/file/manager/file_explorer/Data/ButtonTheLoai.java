package com.file.manager.file_explorer.Data;

/**
 * One row of a listing: a file or folder with its name (ten), icon (hinh), path, hidden flag,
 * last-modified date and type (the extension, or ".direc" for a folder).
 */
public class ButtonTheLoai {

    String ten;
    int hinh;
    String path;
    boolean hidden;
    long date;
    String type;
    boolean selected = false;

    public ButtonTheLoai(String ten, int hinh, String path, boolean hidden, long date, String type) {
        this.ten = ten;
        this.hinh = hinh;
        this.path = path;
        this.hidden = hidden;
        this.date = date;
        this.type = type;
    }

    public String getTen() {
        return ten;
    }

    public int getHinh() {
        return hinh;
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
