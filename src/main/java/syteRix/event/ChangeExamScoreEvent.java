/*
 * Holds a total score and a map of per-item scores keyed by Integer, exposed as public fields and
 * through getters and setters. The constructor stores the given map reference itself, not a copy.
 */
package syteRix.event;

import java.util.HashMap;

public class ChangeExamScoreEvent {

    public float totalScore;
    public HashMap<Integer,Float> perScores;

    public ChangeExamScoreEvent(float totalScore, HashMap<Integer, Float> perScores) {
        this.totalScore = totalScore;
        this.perScores = perScores;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public HashMap<Integer, Float> getPerScores() {
        return perScores;
    }

    public void setPerScores(HashMap<Integer, Float> perScores) {
        this.perScores = perScores;
    }
}
