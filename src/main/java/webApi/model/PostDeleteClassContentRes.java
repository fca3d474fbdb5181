package webApi.model;

/**
 * Body for deleting a class content file by its file id.
 */
public class PostDeleteClassContentRes {
    public int Id;
    public String Name;

    public PostDeleteClassContentRes(int fileId, String name) {
        Id = fileId;
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
