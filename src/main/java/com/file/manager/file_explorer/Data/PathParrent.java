/*
 * Holds one row of the parent-path table, its id and path, which DBManager.getAllData_PathParent
 * builds for each stored row.
 */
package com.file.manager.file_explorer.Data;

public class PathParrent {

    int id ;
    String pathParrent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPathParrent() {
        return pathParrent;
    }

    public void setPathParrent(String pathParrent) {
        this.pathParrent = pathParrent;
    }

    public PathParrent(int id, String pathParrent) {
        this.id = id;
        this.pathParrent = pathParrent;
    }
}
