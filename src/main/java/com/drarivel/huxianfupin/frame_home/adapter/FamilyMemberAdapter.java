/*
 * Lists family members, each row showing name, sex and relation. setDataList swaps the list and
 * refreshes the rows, and a null list yields no rows. getView recycles rows through a ViewHolder
 * and maps the numeric sex code to a label.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.FamilyMemberBean;

import java.util.ArrayList;

public class FamilyMemberAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so call this again after changing it to refresh the rows.
     */
    public void setDataList(ArrayList<FamilyMemberBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    private ArrayList<FamilyMemberBean> arrayList;


    public FamilyMemberAdapter(Context context, ArrayList<FamilyMemberBean> arrayList) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView is reached only while a list is present.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList == null ? null : arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // The bean is read before any view work, relying on getCount to have kept position within
        // the list.
        final FamilyMemberBean bean = arrayList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);

            // Inflating with the parent and false applies the row layout's own layout parameters
            // without attaching the row yet.
            convertView = inflater.inflate(R.layout.item_family_member, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tv_member_sex = (TextView) convertView.findViewById(R.id.tv_member_sex);
            holder.tv_member_relation = (TextView) convertView.findViewById(R.id.tv_member_relation);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending an empty string turns a null name into the text null instead of throwing.
        holder.tv_member_name.setText(bean.getName() + "");
        // Sex is compared as text: 1 shows 男 and 0 shows 女. Any other value shows blank, including
        // null, which becomes the string null.
        switch (bean.getSex() + "")
        {
            case "1":
                holder.tv_member_sex.setText("男");
                break;
            case "0":
                holder.tv_member_sex.setText("女");
                break;
            default:
                holder.tv_member_sex.setText("");
                break;
        }
        // A null relation likewise shows as the text null.
        holder.tv_member_relation.setText(bean.getRelation() + "");
        return convertView;
    }

    class ViewHolder {
        TextView tv_member_sex;
        TextView tv_member_relation;
        TextView tv_member_name;
        TextView tv_member_age;
    }
}
