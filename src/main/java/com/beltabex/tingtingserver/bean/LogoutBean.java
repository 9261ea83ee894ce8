/*
 * Holds the message and success flag of the logout answer; with no setters, the fields are filled
 * from outside the class.
 */
package com.beltabex.tingtingserver.bean;

/**
 * 退出登录的返回
 */
public class LogoutBean {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
