// Stand-in for JPush (cn.jpush.android.api.JPushMessage): the result of a tag or alias
// operation, as JPushMessageReceiver hands it on.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int errorCode;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int errorCode, String alias, Set<String> tags) {
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    /** 0 means the operation succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }
}
