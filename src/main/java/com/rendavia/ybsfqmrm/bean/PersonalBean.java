/*
 * Holds a user profile with avatar, nick, phone, uid, an unread count and a nested task. It is
 * Serializable, so the whole object, task included, can be written out and read back in one step.
 */
package com.rendavia.ybsfqmrm.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {

    /**
     * Fixed serialization version id. Changing it makes previously serialized copies fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String avatar;
    public String nick;
    public String phone;
    public String uid;
    public int unread;
    public TaskBean task;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * TaskBean must also be Serializable because PersonalBean holds one. Otherwise, writing a
     * PersonalBean whose task is non-null would throw NotSerializableException.
     */
    public static class TaskBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * count is a String here, unlike the int unread in the outer class.
         */
        public String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
