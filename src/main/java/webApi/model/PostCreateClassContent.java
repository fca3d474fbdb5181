/*
 * Request body for creating a content directory in a course. The course id, parent id and
 * directory type are ints and the name is a string; all four are public and have matching getters
 * and setters.
 */
package webApi.model;

public class PostCreateClassContent {
    public int CourseId;
    public int ParentId;
    public String Name;
    public int DirectoryType;

    /**
     * The arguments map one to one onto the capitalised fields, in declaration order.
     */
    public PostCreateClassContent(int courseId, int parentId, String name, int directoryType) {
        CourseId = courseId;
        ParentId = parentId;
        Name = name;
        DirectoryType = directoryType;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getDirectoryType() {
        return DirectoryType;
    }

    public void setDirectoryType(int directoryType) {
        DirectoryType = directoryType;
    }
}
