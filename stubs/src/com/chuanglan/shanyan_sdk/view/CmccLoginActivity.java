/* A stand-in for the carrier one-key sign-in SDK's second auth page; the app only names it in instanceof checks. */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CmccLoginActivity extends Activity {
}
