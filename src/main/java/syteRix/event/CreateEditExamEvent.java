/*
 * Holds one exercise id, set by the constructor and exposed as a public field plus a getter and
 * setter.
 */
package syteRix.event;

public class CreateEditExamEvent {

    public int exerciseId;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public CreateEditExamEvent(int exerciseId) {
        this.exerciseId = exerciseId;
    }
}
