package webApi.model;

/**
 * Body for renaming a class content folder: its id with the old and the new name.
 */
public class PostRenameClassContent {
    public int Id;
    public String OriginalName;
    public String Name;

    public PostRenameClassContent(int id, String originalName, String name) {
        Id = id;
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
