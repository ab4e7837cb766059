/*
 * Draws a tree as a flat list of Points. Rows at the first row's level are treated as parents and
 * every other row as a child. A row's icon comes from its is_child and isExpanded values. Up and
 * down connector lines depend on whether the row is a parent and on the level of the row after it.
 * The title is the section name plus a question count, taken from the error count or the full
 * question count depending on isError.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.dao.Points;
import com.selvobex.yixue.R;

import java.util.List;

public class TiKuPracticeListAdapter extends BaseAdapter {

    private List<Points> pointsList;
    private Context context;
    /**
     * Fixed at construction, this chooses which count appears in each title.
     */
    private boolean isError;

    public TiKuPracticeListAdapter(List<Points> pointsList, Context context, boolean isError) {
        this.pointsList = pointsList;
        this.context = context;
        this.isError = isError;
    }

    @Override
    public int getCount() {
        // pointsList must be non-null. An empty list gives zero rows, so the get(0) calls below
        // only run when at least one row exists.
        return pointsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tikuindex, null);
            vh = new VH();
            vh.tv_f = convertView.findViewById(R.id.tv_tikuindex_f);
            vh.tv_title = convertView.findViewById(R.id.tv_tikuindex_title);
            vh.iv_do = convertView.findViewById(R.id.iv_tikuindex_num);
            vh.view_down = convertView.findViewById(R.id.view_tikuindex_down);
            vh.view_up = convertView.findViewById(R.id.view_tikuindex_up);
            vh.iv_index = convertView.findViewById(R.id.iv_tikuindex_index);
            convertView.setTag(vh);
        } else vh = (VH) convertView.getTag();

        // The top level is defined by the first row's level, so the list must begin with a
        // top-level row. For example, levels 1,2,2,1 make rows 0 and 3 parents and rows 1 and 2
        // children.
        if (pointsList.get(position).getLevel() == pointsList.get(0).getLevel()) {
            //处于父级
            if (pointsList.get(position).getIs_child() == 0) {
                //没有子级
                vh.iv_index.setImageResource(R.drawable.index_02);
                // A parent without children shows no connector lines.
                vh.view_up.setVisibility(View.INVISIBLE);
                vh.view_down.setVisibility(View.INVISIBLE);
            } else if (pointsList.get(position).isExpanded()) {
                //有子级并且是展开的
                vh.iv_index.setImageResource(R.drawable.index_00);
                vh.view_up.setVisibility(View.INVISIBLE);
                // An expanded parent shows only the down line, linking it to the first child
                // below.
                vh.view_down.setVisibility(View.VISIBLE);
            } else {
                //有子级并且不是展开的
                vh.iv_index.setImageResource(R.drawable.index_01);
                vh.view_up.setVisibility(View.INVISIBLE);
                vh.view_down.setVisibility(View.INVISIBLE);
            }
        } else {
            //处于子级
            if (pointsList.get(position).getIs_child() == 0) {
                //没有子级
                vh.iv_index.setImageResource(R.drawable.index_12);
            } else if (pointsList.get(position).isExpanded()) {
                //有子级并且是展开的
                vh.iv_index.setImageResource(R.drawable.index_10);
            } else {
                //有子级并且不是展开的
                vh.iv_index.setImageResource(R.drawable.index_11);
            }

            //处理上下竖线的显示
            if (pointsList.size() - 1 == position) {
                //最后一项
                vh.view_up.setVisibility(View.VISIBLE);
                // The last row, when it is a child, draws only the up line because nothing follows
                // it.
                vh.view_down.setVisibility(View.INVISIBLE);
            } else if (pointsList.get(position + 1).getLevel() == pointsList.get(0).getLevel()) {
                //下一项处于父级
                vh.view_up.setVisibility(View.VISIBLE);
                // A child followed by a parent ends its branch, so the down line is hidden.
                vh.view_down.setVisibility(View.INVISIBLE);
            } else {
                // A child followed by another child keeps both lines for a continuous connector.
                // With levels 1,2,2,1, row 1 shows up and down lines while row 2 shows only the up
                // line.
                vh.view_up.setVisibility(View.VISIBLE);
                vh.view_down.setVisibility(View.VISIBLE);
            }
        }
        // Shows the is_child value and the path joined by a colon.
        vh.tv_f.setText(pointsList.get(position).getIs_child() + ":" + pointsList.get(position).getPath());
        // getSectionname() must be non-null and has its line breaks removed. The count in brackets
        // is getChildError() in error mode and getHasquestionsnumber() otherwise, giving titles
        // such as "name(5道题)".
        if (isError) {
            vh.tv_title.setText(pointsList.get(position).getSectionname().replace("\n", "") + "(" + pointsList.get(position).getChildError() + "道题)");
        } else {
            vh.tv_title.setText(pointsList.get(position).getSectionname().replace("\n", "") + "(" + pointsList.get(position).getHasquestionsnumber() + "道题)");
        }

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row and reused through the view tag.
     */
    class VH {
        TextView tv_f;
        TextView tv_title;
        ImageView iv_do;
        View view_down;
        View view_up;
        ImageView iv_index;
    }

}
