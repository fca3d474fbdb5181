package webApi.model;

/**
 * Body of the create-course call. No screen calls it, so no field is filled.
 */
public class PostCreateCourse {
}
