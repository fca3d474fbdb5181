/*
 * Holds an int id and a float score in public fields, with getters and setters and two
 * constructors.
 */
package syteRix.event;

public class ChangeQuestionScoreEvent {

    public int id;
    public float score;

    /**
     * Leaves id at Java's default of 0, the same value an event built for id 0 would carry.
     */
    public ChangeQuestionScoreEvent(float score) {
        this.score = score;
    }

    public ChangeQuestionScoreEvent(int id, float score) {
        this.id = id;
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
