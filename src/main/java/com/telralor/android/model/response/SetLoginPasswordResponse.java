/*
 * Holds a single relogin flag, which reads false until set.
 */
package com.telralor.android.model.response;

public class SetLoginPasswordResponse {

    /**
     * true - 设置密码成功后，需要重新登录，false - 不需要重新登录
     */
    private boolean relogin;

    public boolean isRelogin() {
        return relogin;
    }

    public void setRelogin(boolean relogin) {
        this.relogin = relogin;
    }
}
