/*
 * Request body naming one exercise and the list of user ids it applies to; the list reference is
 * stored as passed.
 */
package webApi.model;

import java.util.List;

public class PostAllowStudentRedo {

    public String exerciseId;
    public List<Integer> userIds;

    public PostAllowStudentRedo(String exerciseId, List<Integer> userIds) {
        this.exerciseId = exerciseId;
        this.userIds = userIds;
    }
}
