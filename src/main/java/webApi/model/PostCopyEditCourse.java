package webApi.model;

/**
 * Body of the edit-course and copy-course calls. No screen calls them, so no field is filled.
 */
public class PostCopyEditCourse {
}
