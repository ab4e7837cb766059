/* A stand-in for the app-update library, written from the app's callers: a click on the update dialog (0 升级, 1 取消). */
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
