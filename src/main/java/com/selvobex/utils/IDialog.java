/*
 * Abstract two-button dialog. A subclass supplies what leftButton and rightButton do, and show
 * builds and displays an AlertDialog with those actions.
 */
package com.selvobex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框：left、right两个按钮分别回调leftButton()、rightButton()
 */
public abstract class IDialog {

    public abstract void leftButton();

    public abstract void rightButton();

    /**
     * The left text goes on the positive button and the right text on the negative one. Tapping
     * either dismisses the dialog, and cancelling with back or a touch outside calls neither
     * method.
     */
    public void show(Context context, String title, String message, String left, String right) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leftButton();
                    }
                })
                .setNegativeButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rightButton();
                    }
                })
                .show();
    }
}
