/*
 * Shows sales inventory rows with name, description, price, image and notes, and in edit mode lets
 * the user pick items and set quantities. getView binds each row from dataList and wires a
 * quantity text watcher plus increase, decrease and select clicks. The clicks don't change the
 * list themselves; they report the position and new quantity to the SalesInventoryInterface. Typed
 * quantities, by contrast, are written straight into the row's SalesInventoryDto. The same
 * ArrayList goes to the ArrayAdapter superclass and to dataList, so getItem, getItemAtPosition and
 * getCount all see one list.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesInventoryDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SalesInventoryInterface;

import java.util.ArrayList;

public class InventoryListAdapter extends ArrayAdapter<SalesInventoryDto> {

    Context context;
    private ArrayList<SalesInventoryDto> dataList;
    private CurrencyDto masterCurrencyDto;
    /**
     * A value of 1 puts every row in read-only mode, showing only quantity and unit; any other
     * value enables selection and quantity editing.
     */
    private int isOnlyView;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SalesInventoryDto getItem(int position) {
        Log.e("originalList", "" + dataList.size());
        return super.getItem(position);
    }

    public InventoryListAdapter(Context context, int textViewResourceId, ArrayList<SalesInventoryDto> dataList, CurrencyDto masterCurrencyDto, int isOnlyView, SalesInventoryInterface salesInventoryInterface) {
        super(context, textViewResourceId, dataList);
        Log.e("ContactAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.salesInventoryInterface = salesInventoryInterface;
        this.masterCurrencyDto = masterCurrencyDto;
        this.isOnlyView = isOnlyView;
    }

    private SalesInventoryInterface salesInventoryInterface;

    /**
     * Reads dataList directly, without the logging done in getItem.
     */
    public SalesInventoryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the lookups. It also keeps
     * the watcher last attached to etQuantity so that watcher can be detached on rebind.
     */
    private class ViewHolder {
        private LinearLayout lnMain;
        private LinearLayout lnCount;
        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvDescription;
        private TextView tvNote;
        private TextView tvSelect;
        private TextView tvUnit;
        private TextView tvAltQuantity;
        private LinearLayout lnIncrease, lnDecrease;
        private EditText etQuantity;
        private TextWatcher quantityWatcher;

    }

    /**
     * Holds the holder bound most recently; getView reassigns it on every call.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SalesInventoryDto rowItem;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.inventory_list_item_tmpl,
                    null);
            holder = new ViewHolder();
            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select);
            holder.lnCount = (LinearLayout) convertView.findViewById(R.id.ln_count);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.etQuantity = (EditText) convertView.findViewById(R.id.et_quantity);
            holder.tvAltQuantity = (TextView) convertView.findViewById(R.id.tv_alt_quantity);
            holder.lnIncrease = (LinearLayout) convertView.findViewById(R.id.ln_increase);
            holder.lnDecrease = (LinearLayout) convertView.findViewById(R.id.ln_decrease);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        rowItem = dataList.get(position);

        // A recycled row still carries the watcher of the position it showed before. Detaching it
        // first stops the setText calls below from writing into that old row's quantity. The new
        // watcher is attached only after the text is set.
        if (holder.quantityWatcher != null)
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);

        holder.tvTitle.setText(rowItem.getItemName());
        holder.tvDescription.setText(rowItem.getDescription());
        holder.tvUnit.setText("" + rowItem.getUOMTitle());
        holder.tvAltQuantity.setText(rowItem.getQuantity() + " " + rowItem.getUOMTitle());

        Log.e("Notes", "" + rowItem.getNotes());

        // Notes appear only when non-blank after trimming; null or whitespace hides the line.
        if (rowItem.getNotes() != null && rowItem.getNotes().trim().length() > 0) {
            holder.tvNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText("" + rowItem.getNotes());
        } else
            holder.tvNote.setVisibility(View.GONE);


        // The rate is compared as text, so only the exact strings "0.00" and "0" hide the price.
        // Any other rate shows as the currency symbol, a space and the rate.
        if (rowItem.getItemRate().equalsIgnoreCase("0.00") || rowItem.getItemRate().equalsIgnoreCase("0")) {
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setText(masterCurrencyDto.getCurrencySymbol() + " " + rowItem.getItemRate());
            holder.tvPrice.setVisibility(View.VISIBLE);
        }

        if (rowItem.getItemImage() != null && rowItem.getItemImage().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(rowItem.getItemImage())).placeholder(R.drawable.no)
                    .error(R.drawable.no)
                    .into(holder.ivImage);
        } else {
            // Cancels any load still pending from the row's previous position, so it cannot
            // overwrite the fallback image set next.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no);
        }

        // Read-only mode hides every editing control and instead shows tvAltQuantity, filled above
        // as quantity plus unit, for example "3 kg".
        if (isOnlyView == 1) {
            holder.lnIncrease.setVisibility(View.GONE);
            holder.lnDecrease.setVisibility(View.GONE);
            holder.etQuantity.setVisibility(View.GONE);
            holder.tvSelect.setVisibility(View.GONE);
            holder.tvUnit.setVisibility(View.GONE);
            holder.tvAltQuantity.setVisibility(View.VISIBLE);
        } else {
            holder.tvAltQuantity.setVisibility(View.GONE);
            // Edit mode has three states. An unselected row shows an orange Select button. A
            // selected row with minimum and maximum both 1 shows a Selected button and no counter,
            // since its quantity can only be 1. Any other selected row shows the counter instead.
            if (rowItem.getSelected() == 0) {
                holder.tvSelect.setVisibility(View.VISIBLE);
                holder.tvSelect.setText("Select");
                holder.lnCount.setVisibility(View.GONE);
                holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.deep_orange_A700));
            } else {

                if (rowItem.getMinQuantity() == 1 && rowItem.getMaxQuantity() == 1) {
                    holder.lnCount.setVisibility(View.GONE);
                    holder.tvSelect.setVisibility(View.VISIBLE);
                    holder.tvSelect.setText("Selected");
                    holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.primary));
                } else {
                    holder.lnCount.setVisibility(View.VISIBLE);
                    holder.tvSelect.setVisibility(View.GONE);
                    holder.tvSelect.setBackgroundColor(context.getResources().getColor(R.color.deep_orange_A700));
                }

                holder.tvUnit.setVisibility(View.VISIBLE);
                // Shows the larger of quantity and minimum, so quantity 0 with minimum 2 shows 2.
                // The watcher is detached at this point, so the displayed value is not stored back
                // into the row.
                if (rowItem.getQuantity() > rowItem.getMinQuantity())
                    holder.etQuantity.setText("" + rowItem.getQuantity());
                else
                    holder.etQuantity.setText("" + rowItem.getMinQuantity());
            }
        }


        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("text changed", "" + s);
                // Blank text leaves the quantity alone. Otherwise the text is parsed with
                // Integer.parseInt and capped at the maximum, so typing 7 with maximum 5 stores 5
                // while the field still reads 7.
                if (s.toString().trim().length() > 0) {
                    if (Integer.parseInt(s.toString()) <= dataList.get(position).getMaxQuantity()) {
                        dataList.get(position).setQuantity(Integer.parseInt(s.toString()));
                    } else {
                        dataList.get(position).setQuantity(dataList.get(position).getMaxQuantity());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etQuantity.addTextChangedListener(holder.quantityWatcher);

        holder.lnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("position", "" + position);
                // Rereads the row at click time rather than using the bound rowItem. It proposes
                // quantity + 1 only while below the maximum, and the listener applies the change.
                SalesInventoryDto rowItem = dataList.get(position);
                Log.e("ee", "" + rowItem.getQuantity());
                if (rowItem.getQuantity() < rowItem.getMaxQuantity()) {
                    int quantity = rowItem.getQuantity() + 1;
                    salesInventoryInterface.changeItem(position, quantity);
                }
            }
        });


        holder.lnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("position", "" + position);
                SalesInventoryDto rowItem = dataList.get(position);
                // Above the minimum it proposes quantity - 1. At the minimum, for example minimum
                // 1 and quantity 1, a decrease unselects the item instead.
                if (rowItem.getQuantity() > rowItem.getMinQuantity()) {
                    int quantity = rowItem.getQuantity() - 1;
                    salesInventoryInterface.changeItem(position, quantity);
                } else {
                    salesInventoryInterface.unSelectItem(position);
                }

            }
        });

        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the rowItem captured when the row was bound. For a selected item with
                // minimum and maximum both 1, the button toggles it off; every other press asks to
                // select.
                if (rowItem.getSelected() == 1) {
                    if (rowItem.getMinQuantity() == 1 && rowItem.getMaxQuantity() == 1)
                        salesInventoryInterface.unSelectItem(position);
                    else
                        salesInventoryInterface.selectItem(position);
                } else {
                    salesInventoryInterface.selectItem(position);
                }

            }
        });

        return convertView;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
