/*
 * Holds a course group id, an exercise id and an exercise title in public fields with matching
 * getters and setters, all filled by the single three-argument constructor. Nothing is validated,
 * so a null title or zero ids pass straight through.
 */
package syteRix.event;

public class CopyExamSuccessEvent {
    public int courseGroupId;
    public int exerciseId;
    public String exerciseTitle;

    public int getCourseGroupId() {
        return courseGroupId;
    }

    public void setCourseGroupId(int courseGroupId) {
        this.courseGroupId = courseGroupId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public CopyExamSuccessEvent(int courseGroupId, int exerciseId, String exerciseTitle) {
        this.courseGroupId = courseGroupId;
        this.exerciseId = exerciseId;
        this.exerciseTitle = exerciseTitle;
    }
}
