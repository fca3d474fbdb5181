/*
 * Splits comments by score sign into two lists supplied by the caller, then sorts each list by
 * ascending score. A score above zero goes to the positive list. Zero and negative scores go to
 * the negative list. Null entries are skipped.
 */
package classComment.adapter;

import classComment.presenter.model.CommentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommentHandler {

    public static void filterComments(List<CommentBean> comments, List<CommentBean> positiveComments, List<CommentBean> negativeComments) {

        // A null or empty input leaves both target lists untouched and unsorted.
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                CommentBean commentBean = comments.get(i);
                if (commentBean == null) {
                    continue;
                }
                int score = commentBean.getScore();
                // Zero fails this test, so a zero-score comment joins the negatives.
                if (score > 0) {
                    if (positiveComments == null) {
                        positiveComments = new ArrayList<>();
                    }
                    positiveComments.add(commentBean);
                } else {
                    if (negativeComments == null) {
                        negativeComments = new ArrayList<>();
                    }
                    negativeComments.add(commentBean);
                }
            }

            sortByScore(positiveComments);
            sortByScore(negativeComments);
        }
    }


    public static void sortByScore(List<CommentBean> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        Collections.sort(comments, new Comparator<CommentBean>() {
            @Override
            public int compare(CommentBean o1, CommentBean o2) {
                int s1 = o1.getScore();
                int s2 = o2.getScore();
                // Ascending by score: positives 3, 1, 2 become 1, 2, 3, and negatives -1, -5
                // become -5, -1, so the largest penalty comes first.
                return s1 - s2;
            }
        });
    }

}
