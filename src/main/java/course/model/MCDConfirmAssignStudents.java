/*
 * Payload listing the chosen agent for each group, sent as JSON through agentList.
 */
package course.model;

import java.util.List;

/**
 * 提交的分组代理设置，按 JSON 发送
 */
public class MCDConfirmAssignStudents {
    public List<ConfirmItem> agentList;

    public void setAgentList(List<ConfirmItem> agentList) {
        this.agentList = agentList;
    }

    /**
     * 一个分组的代理学生；equal when task, group and user are all the same.
     */
    public static class ConfirmItem {
        public String taskId;
        public int groupId;
        public int userId;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Items match when groupId and userId are equal and the task ids are both null or equal by
         * String.equals, so List.contains or a HashSet treats such items as one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ConfirmItem)) return false;
            ConfirmItem other = (ConfirmItem) o;
            return groupId == other.groupId && userId == other.userId
                    && (taskId == null ? other.taskId == null : taskId.equals(other.taskId));
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal items hash alike; for example, taskId
            // null, groupId 2 and userId 5 give 31*(31*0+2)+5 = 67.
            int result = taskId == null ? 0 : taskId.hashCode();
            result = 31 * result + groupId;
            result = 31 * result + userId;
            return result;
        }
    }
}
