/*
 * Result item for one task group and its agent student, read through getters only. userId and
 * agentUser both describe the agent; the nested Student carries just a name.
 */
package course.model;

import okHttp.OkHttpError;

/**
 * 任务的一个分组及其代理学生；if Error is non-null the other fields may be unset.
 */
public class MCDAssignStudent {
    public OkHttpError Error;
    /**
     *分组id
     */
    public int groupId;
    /**
     *分组名称
     */
    public String groupName;
    /**
     *代理学生id
     */
    public int userId;
    /**
     *代理学生
     */
    public Student agentUser;

    public OkHttpError getError() {
        return Error;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUserId() {
        return userId;
    }

    public Student getAgentUser() {
        return agentUser;
    }

    /**
     * Static nested holder for the agent's name, with a setter so the name can be changed after
     * parsing.
     */
    public static class Student {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
