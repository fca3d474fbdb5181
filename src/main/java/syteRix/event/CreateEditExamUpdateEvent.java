/*
 * Holds one exercise id in a public field, filled by the constructor and also reachable through a
 * getter and setter.
 */
package syteRix.event;

public class CreateEditExamUpdateEvent {

    public int exerciseId;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public CreateEditExamUpdateEvent(int exerciseId) {
        this.exerciseId = exerciseId;
    }
}
