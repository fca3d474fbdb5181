/*
 * Request body naming an exercise by its int id and the course it is copied into. Both ints are
 * set in the constructor and can be changed later through the setters.
 */
package webApi.model;

public class PostCopyExercise {
    public int exerciseId;
    public int targetCourseId;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getTargetCourseId() {
        return targetCourseId;
    }

    public void setTargetCourseId(int targetCourseId) {
        this.targetCourseId = targetCourseId;
    }

    public PostCopyExercise(int exerciseId, int targetCourseId) {
        this.exerciseId = exerciseId;
        this.targetCourseId = targetCourseId;
    }
}
