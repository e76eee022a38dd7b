/*
 * Shows saved addresses in a RecyclerView, one inflated row per AddressDtoNew, and sends taps back
 * through an AddressListener. onCreateViewHolder inflates the row, and the ViewHolder binds its
 * views by id. onBindViewHolder fills in the name, the phone and a single joined address line,
 * then sets two click handlers. The action view passes the row position to takeActions. A tap on
 * the whole row passes the entry to selectItem only when the adapter was built with isSelect set.
 */
package com.dradavel.nearkart.setting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.setting.listener.AddressListener;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    Context context;
    private ArrayList<AddressDtoNew> dataList;
    private AddressListener addressListener;
    private boolean isSelect;

    public AddressListAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The list is kept by reference, not copied. isSelect fixes, for the adapter's whole life,
     * whether a row tap does anything.
     */
    public AddressListAdapter(Context context, ArrayList<AddressDtoNew> dataList, AddressListener addressListener, boolean isSelect) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.addressListener = addressListener;
        this.isSelect = isSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.address_list_item_tmpl, viewGroup, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Any exception while binding is printed and swallowed, and the row's texts and click
        // listeners are cleared.
        try {


            final AddressDtoNew adn = dataList.get(position);
            viewHolder.tvName.setText("" + adn.getName());

            viewHolder.tvPhone.setText(adn.getMobileIsd() + " " + adn.getMobileNo());

            // The parts are joined with ", " so they can be split again and the blank ones
            // dropped. Example: line1 "12 Park Rd", an empty line2, city "Town", state "ST" and
            // pin "411001" give "12 Park Rd, , Town, ST, 411001". The split produces an empty
            // piece, which the loop skips, so the row shows "12 Park Rd, Town, ST, 411001".
            String address = adn.getAddressLine1() + ", " + adn.getAddressLine2() + ", " + adn.getCity() + ", " + adn.getState() + ", " + adn.getPinCode();
            String info[] = address.split(", ");
            // Rebuild the address from its non-empty parts only
            address = "";
            for (String word : info) {


                Log.e("word", word);

                if (word != null && !word.isEmpty()) {
                    address = address + ", " + word;

                }

            }
            // Strips the leading ", " added before the first kept part. If every part is blank,
            // address stays "".
            address = address.isEmpty() ? address : address.substring(2);
            viewHolder.tvAddress.setText(address);
            // The handler keeps the position captured at bind time and passes that position to
            // takeActions, not the entry.
            viewHolder.tvActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("adapter ", "" + position);
                    addressListener.takeActions(position);
                }
            });

            viewHolder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When select mode is off, a row tap does nothing. When it is on, the entry is
                    // read from dataList at click time.
                    if (isSelect) {
                        AddressDtoNew adn = dataList.get(position);

                        addressListener.selectItem(adn);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvName.setText("");
            viewHolder.tvPhone.setText("");
            viewHolder.tvAddress.setText("");
            viewHolder.tvActions.setOnClickListener(null);
            viewHolder.lnMain.setOnClickListener(null);
        }

    }


    /**
     * Holds the row's views. ButterKnife.bind fills the five fields in the constructor, so each id
     * must exist in the inflated row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lnMain;

        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvActions;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);

        }
    }
}
