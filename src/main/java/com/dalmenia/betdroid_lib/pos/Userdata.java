/*
 * Carries a single user name, set once by the constructor and then only read.
 */
package com.dalmenia.betdroid_lib.pos;

/**
 * The last logged-in player.
 */
public class Userdata {
    private String userName;

    public Userdata(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
