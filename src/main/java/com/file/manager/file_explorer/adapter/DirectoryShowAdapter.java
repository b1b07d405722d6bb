/*
 * Adapter that shows each ButtonTheLoai in the given list as a row with its name and its date
 * formatted as day plus short month, e.g. "05 Mar". Rows are inflated from the supplied layout,
 * which must contain txtTen_Custom and txtDate_Custom. Recycled rows reuse a ViewHolder kept in
 * their tag, so the view lookups run once per inflated view.
 */
package com.file.manager.file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DirectoryShowAdapter extends BaseAdapter {
    Context context;
    int resource;
    ArrayList<ButtonTheLoai> listDirectory;
    /**
     * "MMM" gives the month's short name in the default locale.
     */
    SimpleDateFormat dinhDangTime = new SimpleDateFormat("dd MMM");

    public DirectoryShowAdapter(Context context, int resource, ArrayList<ButtonTheLoai> listDirectory) {
        this.context = context;
        this.resource = resource;
        this.listDirectory = listDirectory;
    }

    @Override
    public int getCount() {
        return listDirectory.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads from listDirectory directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView txtTen, txtDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // looked up. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params on the resource's root view are
            // not applied.
            convertView = layoutInflater.inflate(resource, null);

            holder.txtTen = (TextView) convertView.findViewById(R.id.txtTen_Custom);
            holder.txtDate = convertView.findViewById(R.id.txtDate_Custom);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        ButtonTheLoai theLoai = listDirectory.get(position);
        holder.txtTen.setText(theLoai.getTen());
        // DateFormat.format accepts only a Date or Number here; anything else throws
        // IllegalArgumentException.
        holder.txtDate.setText(dinhDangTime.format(theLoai.getDate()));


        return convertView;
    }
}
