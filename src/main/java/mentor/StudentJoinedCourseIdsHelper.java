/*
 * Joins a list of course ids into one comma-separated string.
 */
package mentor;

import java.util.List;

/**
 * 学生已加入课群的 id 拼成查询参数,例如 [12, 15, 20] 得到 "12,15,20"
 */
public class StudentJoinedCourseIdsHelper {

    public static String generate(List<Integer> courseIds) {
        StringBuilder builder = new StringBuilder();
        // A null list gives an empty string; null entries are skipped without leaving an empty
        // slot, so [12, null, 15] gives "12,15".
        if (courseIds == null) {
            return "";
        }
        for (Integer id : courseIds) {
            if (id == null) continue;
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }
}
