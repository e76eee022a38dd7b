/*
 * Shows bookmarked company branches as rows of logo and branch name, and narrows them with a text
 * filter on each bookmark's short name. getView reads rows from dataList, while the Filter from
 * getFilter searches filterList, which keeps the list given to the constructor. Matches are
 * published by replacing dataList and notifying observers. Because the search always runs over
 * filterList, a later query can widen the rows as well as narrow them, and an empty query brings
 * back the full list.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.companylanding.dto.BookmarkDto;

import java.util.ArrayList;
import java.util.List;

public class HomeBookmarksListAdapter extends BaseAdapter implements Filterable {
    /**
     * One holder field is shared by every getView call, so between calls it only reflects the row
     * most recently bound; each row's own holder lives in its view's tag.
     */
    ViewHolder holder = null;
    private List<BookmarkDto> filterList;
    private ArrayList<BookmarkDto> dataList;
    private Context context;

    public HomeBookmarksListAdapter(Context context, ArrayList<BookmarkDto> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
        // Both fields start as the same list object; only publishResults later points dataList at
        // another list, leaving filterList as the source every search reads.
        this.filterList = dataList;

    }

    @Override
    public int getCount() {
        // Count and items come from dataList, so after filtering they cover only the current
        // matches.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available: inflate the layout, look up its
        // views once and store them in the tag so a recycled view skips the findViewById calls.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.bookmark_company_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.lnGridItem = (LinearLayout) convertView.findViewById(R.id.ln_grid_item);
            holder.ivGridImage = (ImageView) convertView.findViewById(R.id.iv_company);
            holder.tvGridText = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BookmarkDto dto = dataList.get(position);
        if (dto.getBranchLogo() != null && dto.getBranchLogo().trim().length() > 0) {

            // The URL is the storage path with the logo name appended unchanged.
            String url = NearKartConstant.SERVER_STORAGE_PATH + dto.getBranchLogo();
            Log.e("url", "" + url);
            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no)
                    .error(R.drawable.no).into(holder.ivGridImage);

        } else {
            // Cancel any pending Picasso load into this recycled ImageView first; otherwise a
            // request started for an earlier row could finish later and overwrite the placeholder
            // with another branch's logo.
            Picasso.with(context).cancelRequest(holder.ivGridImage);
            holder.ivGridImage.setImageResource(R.drawable.no);
        }

        holder.tvGridText.setText(dto.getBranchName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // dataList is only swapped on the thread where getView reads it.
        Filter filter = new Filter() {


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results.count == 0) {

                    // The results list itself becomes dataList, so after an empty query dataList
                    // and filterList are the same object again.
                    dataList = (ArrayList<BookmarkDto>) results.values;
                    notifyDataSetChanged();
                } else {
                    dataList = (ArrayList<BookmarkDto>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<BookmarkDto> FilteredArrList = new ArrayList<BookmarkDto>();

                if (filterList == null) {
                    filterList = new ArrayList<BookmarkDto>(dataList); // saves the original data
                }
                if (constraint == null || constraint.length() == 0) {

                    results.count = filterList.size();
                    results.values = filterList;


                } else {
                    // Matching is a case-insensitive substring test: the query is lowercased once
                    // here and each short name inside the loop, so "caf" matches "Blue Cafe".
                    constraint = constraint.toString().toLowerCase();


                    for (int i = 0; i < filterList.size(); i++) {

                        String data = filterList.get(i).getShortName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(filterList.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;

                }
                return results;
            }
        };
        return filter;
    }

    private class ViewHolder {

        LinearLayout lnGridItem;
        private ImageView ivGridImage;
        private TextView tvGridText;

    }


}
