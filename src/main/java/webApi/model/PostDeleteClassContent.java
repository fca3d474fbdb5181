package webApi.model;

/**
 * Body for deleting a class content folder by id; the name is only shown in the log header.
 */
public class PostDeleteClassContent {
    public int Id;
    public String Name;

    public PostDeleteClassContent(int id, String name) {
        Id = id;
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
