/* A stand-in for the carrier one-key sign-in SDK, written from the app's callers: what the user did on the auth page (1000 log in with {"token": ...}, 1011 back). */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
