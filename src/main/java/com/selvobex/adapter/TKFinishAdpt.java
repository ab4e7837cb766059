/*
 * Renders the knowledge-point rows of a study report from a list of HtmlBean. Each row can show a
 * kdname header, the section name, and a tree icon chosen from pid, child presence and the isE
 * flag. It also shows a connector line whose visibility depends on the next row. When val is
 * present, it adds a stats line, two five-star ratings for last_fa and fa, and a trend arrow
 * comparing them. Tapping the index icon opens TikuTiA for that section. Rows are recycled through
 * a VHitem holder kept in the view tag.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvobex.entity.TKAnalysisE;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.yixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习报告知识点Adapter
 */

public class TKFinishAdpt extends BaseAdapter {
    private Context context;
    private List<TKAnalysisE.EntityBean.HtmlBean> htmlBeens;

    public TKFinishAdpt(Context context, List<TKAnalysisE.EntityBean.HtmlBean> htmlBeens) {
        this.context = context;
        this.htmlBeens = htmlBeens;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never runs against it.
        return htmlBeens == null ? 0 : htmlBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHitem vh = null;
        // The holder pattern finds views once per inflated row and stores them in the tag. A
        // recycled row reuses them, which is why every branch below sets visibility both ways.
        if (convertView == null) {
            vh = new VHitem();
            convertView = View.inflate(context, R.layout.item_tikufinish_kaodian, null);
            vh.iv_circle = convertView.findViewById(R.id.iv_tikuindex_index);
            vh.line = convertView.findViewById(R.id.view_tikuindex_down);
            vh.tv_kaodian = convertView.findViewById(R.id.tv_itemtiku_kaodian);
            vh.tv_line1 = convertView.findViewById(R.id.tv_itemtiku_kaodian1);
            vh.iv_upbottm = convertView.findViewById(R.id.iv_itemtiku_upbottm);
            vh.iv_index = convertView.findViewById(R.id.iv_tikuindex_num);
            vh.star2 = convertView.findViewById(R.id.startview2);//星星控件
            vh.star3 = convertView.findViewById(R.id.startview3);//星星控件
            vh.rl = convertView.findViewById(R.id.rl_kaodian);
            vh.tv_kdnum = convertView.findViewById(R.id.tv_itemtiku_kaodiannum);
            vh.ll_info = convertView.findViewById(R.id.ll_itemtiku_info);
            convertView.setTag(vh);
        } else vh = (VHitem) convertView.getTag();

        // Rows with a kdname show the rl block with that text, while rows without one hide it
        // entirely.
        if (htmlBeens.get(position).getKdname() == null) {
            vh.rl.setVisibility(View.GONE);
        } else {
            vh.rl.setVisibility(View.VISIBLE);
            vh.tv_kdnum.setText(htmlBeens.get(position).getKdname());
        }
        // getSectionname() must be non-null, and its line breaks are removed so the title text
        // contains none.
        vh.tv_kaodian.setText(htmlBeens.get(position).getSectionname().replace("\n", ""));

        // The down line shows only when a next row exists and that row has no kdname. For example,
        // with rows A(kdname), B(null), C(kdname), A shows it, B hides it because C has a kdname,
        // and C hides it as the last row.
        if (htmlBeens.size() - 1 == position) {
            vh.line.setVisibility(View.INVISIBLE);
        } else if (htmlBeens.get(position + 1).getKdname() == null) {
            vh.line.setVisibility(View.VISIBLE);
        } else {
            vh.line.setVisibility(View.INVISIBLE);
        }

        // For the icon, pid 0 uses the index_0x drawables and any other pid uses index_1x. Within
        // each set, 0 means children and isE true, 1 means children and isE false, and 2 means no
        // children, where a null or empty getSon() counts as none.
        if (htmlBeens.get(position).getPid() == 0) {
            if (htmlBeens.get(position).getSon() != null && htmlBeens.get(position).getSon().size() > 0) {
                if (htmlBeens.get(position).isE()) {
                    vh.iv_circle.setImageResource(R.drawable.index_00);
                } else {
                    vh.iv_circle.setImageResource(R.drawable.index_01);
                }
            } else {
                vh.iv_circle.setImageResource(R.drawable.index_02);
            }
        } else {
            if (htmlBeens.get(position).getSon() != null && htmlBeens.get(position).getSon().size() > 0) {
                if (htmlBeens.get(position).isE()) {
                    vh.iv_circle.setImageResource(R.drawable.index_10);
                } else {
                    vh.iv_circle.setImageResource(R.drawable.index_11);
                }
            } else {
                vh.iv_circle.setImageResource(R.drawable.index_12);
            }
        }

        // Without val, the stats block is removed and the index icon becomes INVISIBLE, keeping
        // its space. An invisible view does not receive taps, so the click listener set below has
        // no effect on that row.
        if (htmlBeens.get(position).getVal() == null) {
            vh.ll_info.setVisibility(View.GONE);
            vh.iv_index.setVisibility(View.INVISIBLE);
        } else {
            vh.iv_index.setVisibility(View.VISIBLE);
            vh.ll_info.setVisibility(View.VISIBLE);
            // Shows the total count, the correct count and the correct percentage from the val
            // fields.
            vh.tv_line1.setText("共" + htmlBeens.get(position).getVal().getC() + "题，答对" + htmlBeens.get(position).getVal().getTrueNum() + "题，正确率" + htmlBeens.get(position).getVal().getFtrue() + "%");
            // Both ratings pass powerint 2, so they use the tiku_change drawables. star2 shows
            // last_fa and star3 shows fa.
            setStar(vh.star2, htmlBeens.get(position).getVal().getLast_fa(), 2);
            setStar(vh.star3, htmlBeens.get(position).getVal().getFa(), 2);
            // last_fa above fa picks tiku_downline, below picks tiku_upline, and equal picks
            // tiku_stopline. For example, last_fa 80 and fa 70 gives tiku_downline.
            if (htmlBeens.get(position).getVal().getLast_fa() > htmlBeens.get(position).getVal().getFa()) {
                vh.iv_upbottm.setImageResource(R.drawable.tiku_downline);
            } else if (htmlBeens.get(position).getVal().getLast_fa() < htmlBeens.get(position).getVal().getFa()) {
                vh.iv_upbottm.setImageResource(R.drawable.tiku_upline);
            } else {
                vh.iv_upbottm.setImageResource(R.drawable.tiku_stopline);
            }

        }

        // The listener is set on every bind, replacing the one left by the recycled row's previous
        // position. It captures the final position.
        vh.iv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TikuTiA.class);
                intent.putExtra("id", htmlBeens.get(position).getId());
                intent.putExtra("type", 1);
                intent.putExtra("title", htmlBeens.get(position).getSectionname());
                intent.putExtra("moshi", "2");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps a score to a star count: below 60 gives 1, 60–69 gives 2, 70–79 gives 3, 80–89 gives 4,
     * and 90 or more gives 5. For example, 75 gives 3 stars, and negative scores still give 1.
     * itemview must contain ImageViews iv_start1 to iv_start5.
     */
    public void setStar(View itemview, int num, int powerint) {
        int star_num = 0;
        if (num < 60) {
            star_num = 1;
        } else if (num < 70) {
            star_num = 2;
        } else if (num < 80) {
            star_num = 3;
        } else if (num < 90) {
            star_num = 4;
        } else {
            star_num = 5;
        }
        List<View> viewList = new ArrayList<View>();
        viewList.add(itemview.findViewById(R.id.iv_start1));
        viewList.add(itemview.findViewById(R.id.iv_start2));
        viewList.add(itemview.findViewById(R.id.iv_start3));
        viewList.add(itemview.findViewById(R.id.iv_start4));
        viewList.add(itemview.findViewById(R.id.iv_start5));
        // powerint 1 uses the tiku_start and tiku_start2 drawables, and any other value uses the
        // tiku_change pair. In both cases, the first star_num stars get the filled drawable and
        // the rest get the empty one.
        if (powerint == 1) {
            for (int i = 0; i < viewList.size(); i++) {
                if (i < star_num) {
                    ((ImageView) viewList.get(i)).setImageResource(R.drawable.tiku_start);
                } else {
                    ((ImageView) viewList.get(i)).setImageResource(R.drawable.tiku_start2);
                }
            }
        } else {
            for (int i = 0; i < viewList.size(); i++) {
                if (i < star_num) {
                    ((ImageView) viewList.get(i)).setImageResource(R.drawable.tiku_change);
                } else {
                    ((ImageView) viewList.get(i)).setImageResource(R.drawable.tiku_change2);
                }
            }
        }

    }

    /**
     * Caches the row's views. star2 and star3 are the containers that setStar searches for the
     * five star images.
     */
    class VHitem {
        ImageView iv_circle;
        View line;
        LinearLayout ll_info;
        TextView tv_kaodian;
        TextView tv_line1;
        ImageView iv_upbottm;
        ImageView iv_index;
        LinearLayout star2, star3;
        RelativeLayout rl;
        TextView tv_kdnum;
    }
}
