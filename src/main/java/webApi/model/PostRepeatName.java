package webApi.model;

/**
 * Body of the repeated-name check. No screen builds one, so no field is filled.
 */
public class PostRepeatName {
}
