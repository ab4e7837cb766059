/* A stand-in for the carrier one-key sign-in SDK, written from the app's callers: whether the auth page opened (1000) or not. */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
