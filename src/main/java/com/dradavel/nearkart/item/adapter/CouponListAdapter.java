/*
 * Shows a list of coupons in a RecyclerView and passes the user's choice to a CouponListener. Each
 * row shows the title, code and description as HTML and hides any of them that is null or blank.
 * The Apply button passes the row's CouponDto to applyCoupon as it is. When both the coupon's
 * editable flag and the adapter's isInternal flag equal 1, an edit icon opens a dialog for
 * changing the value. Confirming the dialog writes the parsed value into that same CouponDto in
 * dataList and then calls applyCoupon with it.
 */
package com.dradavel.nearkart.item.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.CouponDto;
import com.dradavel.nearkart.item.listener.CouponListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Objects;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    Context context;
    PreferenceHelper preferenceHelper;
    private ArrayList<CouponDto> dataList;
    private CouponListener couponListener;
    /**
     * Only the value 1 lets rows show the edit icon; any other value hides it for every row.
     */
    private int isInternal;
    /**
     * Holds the most recently created edit dialog; the dialog's buttons dismiss whatever this
     * field holds at click time.
     */
    private AlertDialog alertDialog;

    public CouponListAdapter(Context context, ArrayList<CouponDto> dataList, CouponListener couponListener,
                             int isInternal) {
        // dataList must be non-null here, because its size is read before anything is stored.
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.couponListener = couponListener;
        this.isInternal = isInternal;
        preferenceHelper = new PreferenceHelper(context);
    }


    /**
     * Sets only the context and leaves dataList, couponListener and preferenceHelper null.
     */
    public CouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public CouponListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponListAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the remaining steps for this
        // row are skipped.
        try {
            final CouponDto dto = dataList.get(position);
            // A field counts as present only if its trimmed text is non-empty; for example, a
            // title of "  " hides tvTitle. Html.fromHtml renders any markup in the text.
            if (dto.getDiscountTitle() != null && dto.getDiscountTitle().trim().length() > 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(Html.fromHtml(dto.getDiscountTitle()));
            } else
                holder.tvTitle.setVisibility(View.GONE);

            if (dto.getCouponCode() != null && dto.getCouponCode().trim().length() > 0) {
                holder.tvCode.setVisibility(View.VISIBLE);
                holder.tvCode.setText(Html.fromHtml(dto.getCouponCode()));
            } else
                holder.tvCode.setVisibility(View.GONE);

            if (dto.getDiscountDescription() != null && dto.getDiscountDescription().trim().length() > 0) {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(Html.fromHtml(dto.getDiscountDescription()));
            } else
                holder.tvDescription.setVisibility(View.GONE);

            // Both flags must be 1: internalUserEditable 1 with isInternal 0 still hides the icon.
            if(dto.getInternalUserEditable() == 1 && isInternal ==1 ){
                holder.ivEdit.setVisibility(View.VISIBLE);
            }else{
                holder.ivEdit.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that a recycled holder acts on this row's
            // position, and the dto is read from dataList again when the click happens.
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CouponDto dto = dataList.get(position);
                        showEditCouponDialog(dto.getCouponCode(),dto.getValue(),position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Edit",e.toString());
                    }

                }
            });
            // Apply sends the stored dto without changing it.
            holder.btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CouponDto dto = dataList.get(position);
                    couponListener.applyCoupon(dto);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog prefilled with the code and the current value, then shows it.
     */
    private void showEditCouponDialog(String couponCode, double couponValue, final int position) {
        try {
            AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
            View dialogView = View.inflate(context, R.layout.edit_coupon_dialog, null);
            final EditText etCouponCode = dialogView.findViewById(R.id.et_coupon_code);
            final EditText etCouponValue = dialogView.findViewById(R.id.et_coupon_value);
            etCouponCode.setText(couponCode);
            // The code field is made non-clickable and non-focusable, so only the value can be
            // changed.
            etCouponCode.setClickable(false);
            etCouponCode.setFocusable(false);
            // The double is shown through String.valueOf; for example, a value of 10 appears as
            // "10.0".
            etCouponValue.setText(String.valueOf(couponValue));
            Button btnBook = dialogView.findViewById(R.id.btn_book);
            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            btnBook.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(0));
            alertBox.setCancelable(true);
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input does nothing and leaves the dialog open. Unparseable input such
                    // as "abc" also returns without dismissing. Input of "15" sets the value to
                    // 15.0, applies the coupon and closes the dialog.
                    if(!etCouponValue.getText().toString().trim().equalsIgnoreCase("")){
                        double value;
                        try {
                            value = Double.parseDouble(etCouponValue.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Changes the CouponDto held in dataList itself, so a later Apply on this
                        // row also sends the new value.
                        CouponDto dto = dataList.get(position);
                        dto.setValue(value);
                        couponListener.applyCoupon(dto);
                        alertDialog.dismiss();
                    }

                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertBox.setView(dialogView);
            // Stored in the field before the dialog is shown, because the button handlers read
            // alertDialog when they are clicked.
            alertDialog = alertBox.create();
            // requireNonNull throws if the dialog has no window, and the catch below swallows
            // that. The transparent background lets the layout's own background show through.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The package-private fields are filled by ButterKnife.bind through the matching ViewBinder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnMain;
        TextView tvTitle;
        TextView tvCode;
        TextView tvDescription;
        Button btnApply;
        ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills lnMain, tvTitle, tvCode, tvDescription, btnApply and ivEdit from itemView;
            // these must be set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);

        }
    }


}
