/*
 * Shows a filterable country list in which each row is the localized country name, looked up from
 * its ISD value, beside its country code. dataList is what the list displays, while filterList
 * keeps the full set that the filter searches. Filter matching runs off the UI thread, and
 * publishResults then swaps dataList for the result and refreshes the view. getCount, getItem and
 * getItemAtPosition all read dataList, so positions always refer to the currently filtered list.
 */
package com.dradavel.nearkart.setting.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<CountryDto> {

    private Context context;
    /**
     * Both fields start as the list given to the constructor. filterList keeps pointing at that
     * full set, while dataList is replaced by each filter result.
     */
    private ArrayList<CountryDto> dataList, filterList;
    ViewHolder holder = null;
    /**
     * Passed with each ISD value to CommonClass.getLocalizedCountryName, both for the displayed
     * name and as the third field checked during filtering.
     */
    private String countryLocalized;
    private PreferenceHelper preferenceHelper;

    public CountryAdapter(Context context, int resourceId, ArrayList<CountryDto> dataList, String countryLocalized) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.filterList = dataList;
        this.countryLocalized = countryLocalized;
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public int getCount() {
        // Counts dataList, so after a filter this is the number of matches rather than the full
        // country count.
        return dataList.size();
    }

    public CountryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public CountryDto getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.country_list_tmpl_item, null);
            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
            holder.tvCountryCode = (TextView) convertView.findViewById(R.id.tv_country_code);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CountryDto dto = dataList.get(position);
        // The row shows the localized name, but the raw country name still takes part in matching
        // in performFiltering.
        holder.tvCountry.setText(CommonClass.getLocalizedCountryName(dto.getCountryIsd(), countryLocalized));
        holder.tvCountryCode.setText(dto.getCountryCode());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvCountry, tvCountryCode;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // With no match, dataList becomes the empty result and the list shows empty.
                dataList = (ArrayList<CountryDto>) results.values;
                // Makes the list query getCount and getView again, and those now read the replaced
                // dataList.
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<CountryDto> filteredArrayList = new ArrayList<CountryDto>();

                if (filterList == null) {
                    filterList = new ArrayList<CountryDto>(dataList);
                }

                // A null or empty query restores the full set: results.values is filterList
                // itself, so dataList becomes that same list again.
                if (charSequence == null || charSequence.length() == 0) {
                    // filterList keeps the unfiltered countries
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // The name and code are lowercased before matching, so "IN" becomes "in" and
                    // matches a country code "IN". The localized name is lowercased the same way.
                    charSequence = charSequence.toString().toLowerCase();
                    for (int i = 0; i < filterList.size(); i++) {
                        String data = filterList.get(i).getCountryName();
                        String dataCountryCode = filterList.get(i).getCountryCode();
                        String dataLocalCountry = CommonClass.getLocalizedCountryName(filterList.get(i).getCountryIsd(), countryLocalized);

                        // A country matches when the query is a substring of any of the three
                        // fields. For example, the query "ind" matches both a name "India" and a
                        // name "Indonesia".
                        if (data.toLowerCase().contains(charSequence.toString())
                                || dataCountryCode.toLowerCase().contains(charSequence.toString())
                                || dataLocalCountry.toLowerCase().contains(charSequence.toString())) {
                            // Each match is copied into a new CountryDto with its name, code and
                            // ISD. Items returned by getItem after filtering are therefore
                            // separate objects from the entries in the full list.
                            CountryDto dto = new CountryDto();
                            dto.setCountryName(filterList.get(i).getCountryName());
                            dto.setCountryCode(filterList.get(i).getCountryCode());
                            dto.setCountryIsd(filterList.get(i).getCountryIsd());

                            filteredArrayList.add(dto);
                        }
                    }
                    results.count = filteredArrayList.size();
                    results.values = filteredArrayList;
                }

                return results;
            }
        };
    }

}
