/*
 * Holds a sign-in result: a record id and a list of requirement strings.
 */
package newCourse.model;

import java.util.ArrayList;

public class SignResult {

    public String userSignRecordId;
    public ArrayList<String> requirements;

    /**
     * Builds a JSON-like string. The id is wrapped in single quotes, so a null id prints as
     * 'null'. The list uses ArrayList's own toString, so it prints as [a, b] with unquoted items,
     * or as null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"userSignRecordId\":" + "\'"+ this.userSignRecordId + "\'" +
                ", \"requirements\":" + requirements +
                '}';
    }

    public String getUserSignRecordId() {
        return this.userSignRecordId;
    }

    public void setUserSignRecordId(String userSignRecordId) {
        this.userSignRecordId = userSignRecordId;
    }

    public ArrayList<String> getRequirements() {
        return requirements;
    }

    public void setRequirements(ArrayList<String> requirements) {
        this.requirements = requirements;
    }
}
