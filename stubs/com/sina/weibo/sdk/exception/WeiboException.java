// Stand-in for the Sina Weibo SDK (WeiboException).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
