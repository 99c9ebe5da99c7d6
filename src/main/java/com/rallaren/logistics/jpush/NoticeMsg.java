/*
 * Serializable holder for the id, flag, title and content of one notice; refreshByFlag builds one
 * to pass into showRemindDialog. All four values appear in toString, but the getters cover only
 * title, content and flag.
 */
package com.rallaren.logistics.jpush;

import java.io.Serializable;

public class NoticeMsg implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 6814129555219764732L;
    private String id;
    private String title;
    private String content;
    private String fflag;

    public NoticeMsg() {
    }

    /**
     * The argument order is id, fflag, title, content, which differs from the field order above,
     * so callers must pass the flag second.
     */
    public NoticeMsg(String id, String fflag, String title, String content) {
        this.id = id;
        this.fflag = fflag;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getFflag() {
        return fflag;
    }

    @Override
    public String toString() {
        return "NoticeMsg{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", fflag='" + fflag + '\'' +
                '}';
    }
}
