/*
 * Bundles a progress result: an int rate, a double score, a comment and the related TrainVideo
 * list. All four are set in one constructor call and can be read through public fields or getters.
 */
package jalteNex.presenter.model;

import java.util.List;

public class ItemProgressResult {

    public int rate;

        public double score;
        public String ptComment;


        public List<TrainVideo> videoList;

    /**
     * Arguments come in the order rate, score, videoList, ptComment, which differs from the field
     * order, so the comment goes last.
     */
    public ItemProgressResult(int rate, double score, List<TrainVideo> videoList, String ptComment) {
        this.rate = rate;
        this.score = score;
        this.videoList = videoList;
        this.ptComment = ptComment;
    }

    public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public List<TrainVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<TrainVideo> videoList) {
        this.videoList = videoList;
    }

    public String getPtComment() {
            return ptComment;
        }

        public void setPtComment(String ptComment) {
            this.ptComment = ptComment;
        }
}
