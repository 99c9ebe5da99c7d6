// Stand-in for JMessage IM (cn.jpush.im.api.BasicCallback): the answer to a sign-in call.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public BasicCallback() {
    }

    /** responseCode 0 means success. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
