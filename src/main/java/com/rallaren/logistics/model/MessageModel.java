/*
 * Holds one message record as four String fields. It is built either empty and filled by setters,
 * or all at once through the four-argument constructor, and any field left unset is null. It is
 * Serializable with no declared serialVersionUID, so its serialized form depends on the current
 * set of fields.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

public class MessageModel implements Serializable {

    //  pid	string	消息ID
    //  ptype	string	消息类型
    //  palert	string	消息内容
    //  pdatetime	string	消息时间
    private String pid;
    private String ptype;
    private String palert;
    private String pdatetime;

    public MessageModel() {

    }

    public MessageModel(String pid, String ptype, String palert, String pdatetime) {
        this.pid = pid;
        this.ptype = ptype;
        this.palert = palert;
        this.pdatetime = pdatetime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPalert() {
        return palert;
    }

    public void setPalert(String palert) {
        this.palert = palert;
    }

    public String getPdatetime() {
        return pdatetime;
    }

    public void setPdatetime(String pdatetime) {
        this.pdatetime = pdatetime;
    }
}
