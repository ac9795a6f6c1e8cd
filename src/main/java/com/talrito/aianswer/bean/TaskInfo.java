/*
 * Holds one task and its quiz as parsed by Gson. task_info gives the task's display data, app
 * package, play time and its video and answer counters. answer lists the questions, each with its
 * options, the index of the correct one and whether it was answered right. Field names must equal
 * the JSON keys, because a renamed field is simply left empty.
 */
package com.talrito.aianswer.bean;

import java.util.List;

/**
 * Payload of wall/task: the task and its questions.
 */
public class TaskInfo {
    private TaskInfoBean task_info;
    /**
     * Null when the reply has no answer array; each element is one question.
     */
    private List<AnswerBean> answer;

    public TaskInfoBean getTask_info() {
        return task_info;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class TaskInfoBean {
        private int id;
        private String title;
        private String icon;
        private String award;
        private String url;
        // 应用包名
        private String build_id;
        // 试玩时长（分钟）
        private int play_time;
        /**
         * video_num and already_video arrive as plain counts; nothing in this class compares them.
         */
        private int video_num;
        private int already_video;
        // 已答题数
        private int answer_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAward() {
            return award;
        }

        public String getUrl() {
            return url;
        }

        public String getBuild_id() {
            return build_id;
        }

        public int getPlay_time() {
            return play_time;
        }

        public int getVideo_num() {
            return video_num;
        }

        public int getAlready_video() {
            return already_video;
        }

        public int getAnswer_num() {
            return answer_num;
        }
    }

    public static class AnswerBean {
        private int id;
        // 题目
        private String answer;
        // 选项
        private List<String> check;
        // 正确选项的下标
        private int succ;
        // 答对为 1
        private int is;

        public int getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }

        public List<String> getCheck() {
            return check;
        }

        /**
         * An index into check: with check [A, B, C] and succ 1, the correct option is B.
         */
        public int getSucc() {
            return succ;
        }

        public int getIs() {
            return is;
        }
    }
}
