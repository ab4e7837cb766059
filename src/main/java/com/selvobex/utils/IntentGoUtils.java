/*
 * Maps a popup ad's type string to a screen and starts it. Types "1" and "2" open
 * TiKuGaoPinActivity with that number and the subject id, "3" opens NewTKMockExam, and anything
 * else, including null, starts nothing.
 */
package com.selvobex.utils;

import android.content.Context;
import android.content.Intent;

import com.selvobex.home.TiKuGaoPinActivity;
import com.selvobex.new_tiku.NewTKMockExam;

/**
 * 弹窗广告按type跳转：
 * "1" 高频考题（TiKuGaoPinActivity type 1，科目kemuid）；
 * "2" 精品试卷（TiKuGaoPinActivity type 2，科目kemuid）；
 * "3" 模考大赛（NewTKMockExam）；
 * 其它type不跳转（弹窗没有链接）。
 */
public class IntentGoUtils {

    public void intentName(int from, Context context, String type, String id, String title, String type2,
                           String id2, String kemuid, String id3, String activity_id, String professionid, String image) {
        Intent intent;
        // Example: type "2" with kemuid "1011" gives an intent with int extra type 2 and subjectId
        // "1011"; parseInt only ever sees "1" or "2" here.
        if ("1".equals(type) || "2".equals(type)) {
            intent = new Intent(context, TiKuGaoPinActivity.class);
            intent.putExtra("type", Integer.parseInt(type));
            intent.putExtra("subjectId", kemuid);
        } else if ("3".equals(type)) {
            intent = new Intent(context, NewTKMockExam.class);
        } else {
            return;
        }
        context.startActivity(intent);
    }
}
