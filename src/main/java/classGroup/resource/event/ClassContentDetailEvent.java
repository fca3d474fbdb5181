/*
 * Event holding one CoursePackageDir and a list of them. Both fields are public, can also be
 * reached through getters and setters, and start as null.
 */
package classGroup.resource.event;

import cacheData.model.CoursePackageDir;

import java.util.ArrayList;

public class ClassContentDetailEvent {

    public CoursePackageDir dir;

    public ArrayList<CoursePackageDir> dirs;

    public CoursePackageDir getDir() {
        return dir;
    }

    public void setDir(CoursePackageDir dir) {
        this.dir = dir;
    }

    public ArrayList<CoursePackageDir> getDirs() {
        return dirs;
    }

    public void setDirs(ArrayList<CoursePackageDir> dirs) {
        this.dirs = dirs;
    }
}
