package jalteNex.presenter.model;

/**
 * The report row of a student's training task detail: report rate and report score.
 */
public class ItemReportResult {

    public int rate;

    public double score;

    public ItemReportResult(int rate, double score) {
        this.rate = rate;
        this.score = score;
    }

    public int getRate() {
        return rate;
    }

    public double getScore() {
        return score;
    }
}
