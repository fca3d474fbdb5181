/*
 * Request body describing one image to store under a cloud-resource folder: the parent folder id,
 * the owner or upload type, size, name, format, and the image itself as base64 text. Every value
 * is a string, including Size. All are set in the constructor and can be reached through the
 * public fields or through the getters and setters.
 */
package webApi.model;

/**
 * parentId:云资源图片 父目录ID
 * ResOwner:云资源图片 上传类型
 * Size:云资源图片 大小
 * FileName:云资源图片 名称
 * FileImage:云资源图片 base64
 * FileType:云资源图片 格式
 */
public class PostClassContentPic {
    public String ParentId;
    public String ResOwner;
    public String Size;
    public String FileName;
    public String FileType;
    public String FileImage;

    /**
     * Mind the argument order: the base64 content comes before fileType, while the fields declare
     * FileType before FileImage. Swapping the two strings at a call site still compiles.
     */
    public PostClassContentPic(String parentId, String resOwner, String size, String fileName, String fileImageBase64, String fileType) {
        ParentId = parentId;
        ResOwner = resOwner;
        Size = size;
        FileName = fileName;
        FileImage = fileImageBase64;
        FileType = fileType;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getResOwner() {
        return ResOwner;
    }

    public void setResOwner(String resOwner) {
        ResOwner = resOwner;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileImage() {
        return FileImage;
    }

    public void setFileImage(String fileImage) {
        FileImage = fileImage;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    /**
     * Prints every field on its own line, including the whole base64 FileImage, so the output
     * grows with the image size.
     */
    @Override
    public String toString() {
        return "PostClassContentPic{\n" +
                "ParentId=" + ParentId +
                ",\nResOwner='" + ResOwner + '\'' +
                ",\nSize=" + Size +
                ",\nFileName='" + FileName + '\'' +
                ",\nFileType='" + FileType + '\'' +
                ",\nFileImage='" + FileImage + '\'' +
                '}';
    }
}
