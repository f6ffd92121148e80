// Stand-in for the Tencent QQ Connect SDK (UiError).
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
