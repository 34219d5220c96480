/*
 * Holds the signed-in driver with the same five fields as LoginBean's data, each with a setter. It
 * is Serializable, so it can be written out or passed between screens as a whole.
 */
package com.syvitec.logistics.bean;

import java.io.Serializable;

/**
 * The signed-in driver, stored under "userInfo" by LoginActivity.
 */
public class UserInfoBean implements Serializable {

    /**
     * user_id is an int, as in the login answer, and it reads 0 until it is set.
     */
    private int user_id;
    private String avatarUrl;
    private double balance;
    private String nickname;
    private String mobile;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
