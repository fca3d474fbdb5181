/*
 * Holds one node of a course package's directory tree as a serializable value object. Each node
 * carries its own id, its parent's id and a list of child nodes, so a whole tree can be stored or
 * passed around as one object graph. The integer constants are the values that directoryType
 * takes.
 */
package cacheData.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursePackageDir implements Serializable {

    /**
     * Possible values of directoryType, matching the numbering in its doc comment (1 to 4).
     */
    public final static int TYPE_PACKAGE = 1;
    public final static int TYPE_CONTENT = 2;
    public final static int TYPE_RESOURCE = 3;
    public final static int TYPE_TASK = 4; //课程包任务

    public int id;
    public String name;
    public int parentId;
    public int cubeCourseId;
    /**
     * Main = 1,
     * Content = 2,
     * Resource = 3,
     * Task = 4
     */
    public int directoryType;
    public boolean isView;
    public int order;
    public boolean isFooter;
    /**
     * Child nodes of this directory. The field can be null when no children were set, so callers
     * walking the tree must check for null.
     */
    public ArrayList<CoursePackageDir> childDirs;

    public ArrayList<CoursePackageDir> getChildDirs() {
        return childDirs;
    }

    public void setChildDirs(ArrayList<CoursePackageDir> childDirs) {
        this.childDirs = childDirs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getCubeCourseId() {
        return cubeCourseId;
    }

    public void setCubeCourseId(int cubeCourseId) {
        this.cubeCourseId = cubeCourseId;
    }

    public int getDirectoryType() {
        return directoryType;
    }

    public void setDirectoryType(int directoryType) {
        this.directoryType = directoryType;
    }

    public boolean isIsView() {
        return isView;
    }

    public void setIsView(boolean isView) {
        this.isView = isView;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }


    @Override
    public String toString() {
        // Prints this node's fields followed by childDirs. ArrayList's own toString calls each
        // child's toString, so the output covers the whole subtree below this node.
        return "CoursePackageDir{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", cubeCourseId=" + cubeCourseId +
                ", directoryType=" + directoryType +
                ", isView=" + isView +
                ", order=" + order +
                ", isFooter=" + isFooter +
                ", childDirs=" + childDirs +
                '}';
    }
}
