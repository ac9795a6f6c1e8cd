/*
 * Gson fills this from the task list reply: each entry's id, title, icon and award text, which
 * TaskActivity's rows display.
 */
package com.talrito.aianswer.bean;

import java.util.List;

/**
 * Payload of wall/task_list: the tasks on offer.
 */
public class TaskListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Passed as the taskId extra when a row is tapped.
         */
        private int id;
        private String title;
        private String icon;
        private String award;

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
    }
}
