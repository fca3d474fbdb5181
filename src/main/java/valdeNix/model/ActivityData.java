/*
 * Holds the fields of an activity-detail message parsed from page JSON. toString prints them as a
 * brace-wrapped list of keys and values.
 */
package valdeNix.model;

public class ActivityData {
    public String id;
    public String mapid;
    public String aid;
    public int taskType;
    public String type;
    /**
     * String values print in single quotes and taskType prints bare, e.g. id 7 and taskType 2 give
     * {"id":'7', ..., "taskType":2, ...}. Null fields print as null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":'" + id + '\'' +
                ", \"mapid\":'" + mapid + '\'' +
                ", \"aid\":'" + aid + '\'' +
                ", \"taskType\":" + taskType +
                ", \"type\":'" + type + '\'' +
                '}';
    }
}
