package webApi.model;

/**
 * Body for renaming a class content file: its file id and parent folder with the old and the new
 * name.
 */
public class PostClassRenameClassContentRes {
    public int Id;
    public int ParentId;
    public String OriginalName;
    public String Name;

    public PostClassRenameClassContentRes(int fileId, int parentId, String originalName, String name) {
        Id = fileId;
        ParentId = parentId;
        OriginalName = originalName;
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public String getOriginalName() {
        return OriginalName;
    }

    public String getName() {
        return Name;
    }
}
