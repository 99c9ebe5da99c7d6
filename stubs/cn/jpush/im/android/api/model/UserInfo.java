// Stand-in for JMessage IM (cn.jpush.im.android.api.model.UserInfo): the signed-in IM user.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {

    private final String userName;
    private final String appKey;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    /** No avatar is ever downloaded. */
    public File getAvatarFile() {
        return null;
    }
}
