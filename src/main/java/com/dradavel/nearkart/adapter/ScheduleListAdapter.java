/*
 * Shows a list of bookings as RecyclerView rows and routes row actions back to a listener. For
 * each row, onBindViewHolder compares the booking's user id with the signed-in user id from shared
 * preferences. That decides whether the viewer made the booking or is the other party, and so
 * which description and buttons appear. It then loads the venue logo with Picasso and installs
 * click handlers. Most clicks forward the row position to ScheduleListInterface, while the profile
 * picture and navigation icon start activities directly. The adapter keeps the caller's list
 * object itself, so removeItem changes the caller's list too.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.CustomerProfileViewActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.ScheduleDto;
import com.dradavel.nearkart.listener.ScheduleListInterface;
import com.dradavel.nearkart.setting.host.HostViewActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ViewHolder> {
    /**
     * Positions handed to the listener index into this list, so it must not change without a
     * matching notify call.
     */
    private ArrayList<ScheduleDto> dataList;
    Context context;
    /**
     * Supplies the signed-in user's id, read on every bind and on profile clicks to decide which
     * side of the booking the viewer is on.
     */
    private PreferenceHelper preferenceHelper;
    private ScheduleListInterface scheduleListInterface;

    /**
     * dataList must be non-null because its size is read for the log before anything else.
     */
    public ScheduleListAdapter(Context context, ArrayList<ScheduleDto> dataList, ScheduleListInterface scheduleListInterface) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.scheduleListInterface = scheduleListInterface;
        preferenceHelper = new PreferenceHelper(context);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row the right layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_item_list_item_tmpl, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Backgrounds and the same set of button visibilities are set on every bind in both
        // branches, because holders are recycled and would otherwise keep the previous row's
        // state. Business chat and approve share style 0, reject and cancel share style 1.
        holder.btnChatBusiness.setBackground(CommonClass.setButtonGradientColor(0));
        holder.btnChatHost.setBackground(CommonClass.setButtonGradientColor(2));
        holder.btnChat.setBackground(CommonClass.setButtonGradientColor(3));
        holder.btnApprove.setBackground(CommonClass.setButtonGradientColor(0));
        holder.btnReject.setBackground(CommonClass.setButtonGradientColor(1));
        holder.btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
        // An exception while binding, such as a null user id, host id or start time, is printed
        // and leaves the row partly bound instead of crashing the list.
        try {
            String description = null;
            final ScheduleDto rowItem = dataList.get(position);
            // The viewer is the booking's own user: they get the business chat button and never
            // approve or reject. The match ignores case, and a null stored id simply fails it.
            if (rowItem.getUserId().equalsIgnoreCase(preferenceHelper.getValueFromSharedPrefs("userId"))) {
                holder.btnChatBusiness.setVisibility(View.VISIBLE);
                holder.btnChat.setVisibility(View.GONE);
                holder.btnApprove.setVisibility(View.GONE);
                holder.btnReject.setVisibility(View.GONE);
                // A host id of the string "0" marks a booking with no host, so the host chat
                // button and profile picture are hidden and the description gives only the start
                // time. A null host id throws here and ends the bind.
                if (!rowItem.getHostId().equals("0")) {
                    // The string resource takes two arguments: the host name and the start time
                    // formatted with the full date-time format.
                    description = context.getResources().getString(R.string.you_have_booking_with, rowItem.getHostName(), NearKartConstant.appDateTimeFormat.format(rowItem.getStartTime().getTime()));
                    holder.lnHostStatus.setVisibility(View.GONE);
                    holder.btnChatHost.setVisibility(View.VISIBLE);
                    holder.ivProfilePicture.setVisibility(View.VISIBLE);
                } else {
                    description = context.getResources().getString(R.string.you_have_booking_on, NearKartConstant.appDateTimeFormat.format(rowItem.getStartTime().getTime()));
                    holder.lnHostStatus.setVisibility(View.GONE);
                    holder.btnChatHost.setVisibility(View.GONE);
                    holder.ivProfilePicture.setVisibility(View.GONE);
                }

                if (rowItem.getTableStatus()==NearKartConstant.TABLE_STATUS_APPROVED||rowItem.getHostStatus() == 4)
                    holder.btnCancel.setVisibility(View.GONE);
                else
                    holder.btnCancel.setVisibility(View.GONE);

            } else {
                // The viewer is the other party: the description names the booking's user, the
                // plain chat button shows, and the profile picture is always visible.
                holder.ivProfilePicture.setVisibility(View.VISIBLE);
                holder.btnChatBusiness.setVisibility(View.GONE);
                holder.btnChat.setVisibility(View.VISIBLE);
                holder.btnChatHost.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
                description = context.getResources().getString(R.string.have_made_booking_with, rowItem.getUserName(), NearKartConstant.appDateTimeFormat.format(rowItem.getStartTime().getTime()));
                holder.lnHostStatus.setVisibility(View.GONE);
                if (rowItem.getHostStatus() == 1) {
                    holder.btnApprove.setVisibility(View.GONE);
                    holder.btnReject.setVisibility(View.GONE);
                } else {
                    holder.btnApprove.setVisibility(View.GONE);
                    if (rowItem.getHostStatus() >= 3)
                        holder.btnReject.setVisibility(View.GONE);
                    else
                        holder.btnReject.setVisibility(View.GONE);
                }
            }

            // Logo names are relative paths. A blank or whitespace-only name, for example "  "
            // with trimmed length 0, hides the image instead of loading it.
            if (rowItem.getBranchLogo() != null && rowItem.getBranchLogo().trim().length() > 0) {
                holder.ivVenueImage.setVisibility(View.VISIBLE);
                // The fixed storage base path is prepended to the logo name. Picasso shows the
                // profile drawable while loading and again if the load fails.
                String url = "https://storage.googleapis.com/nearkart/" + rowItem.getBranchLogo();
                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.profile_picture)
                        .into(holder.ivVenueImage);
            } else {
                holder.ivVenueImage.setVisibility(View.GONE);
            }
            holder.tvDescription.setText("" + description);
            holder.tvDescription.setVisibility(View.GONE);
            // String concatenation turns a null title into " : null" rather than throwing.
            holder.tvHostStatus.setText(" : " + rowItem.getHostStatusTitle());
            Log.e("TableStatus", rowItem.getTableStatusTitle());
            holder.tvTableStatus.setText(rowItem.getTableStatusTitle());
            holder.tvTableStatus.setVisibility(View.VISIBLE);
            // The row date uses the year-less format, while the description uses the full
            // date-time format.
            holder.tvDateandStatus.setText(NearKartConstant.appDateTimeFormat_no_yyyy.format(rowItem.getStartTime().getTime()));
            if (rowItem.getBranchName() != null && rowItem.getBranchName().trim().length() > 0) {
                holder.tvVenue.setText(rowItem.getBranchName());
                holder.tvVenue.setVisibility(View.VISIBLE);
            } else
                holder.tvVenue.setVisibility(View.GONE);

            // Each listener captures the bind-time position, so rows must be rebound after inserts
            // or removals for clicks to reach the right item. removeItem's range notify does that
            // for later rows.
            holder.ivNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position12", "" + position);
                    // The item is read again through the captured position, not taken from
                    // rowItem.
                    ScheduleDto rawItem = dataList.get(position);
                    launchGoogleMap(rawItem);
                }
            });

            holder.btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleListInterface.chat(position);
                }
            });

            holder.btnChatHost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleListInterface.chatHost(position);
                }
            });
            holder.btnChatBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleListInterface.chatBusiness(position);
                }
            });

            holder.btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position12", "" + position);
                    scheduleListInterface.approveSchedule(position);
                }
            });

            holder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position12", "" + position);
                    scheduleListInterface.rejectSchedule(position);
                }
            });

            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position1", "" + position);
                    scheduleListInterface.cancelSchedule(position);
                }
            });
            holder.ivProfilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleDto rawItem = dataList.get(position);
                    launchViewActivity(rawItem);
                }
            });
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other handlers, this one passes the rowItem captured at bind time
                    // along with the position.
                    scheduleListInterface.openAppointmentDetails(position, rowItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A booker whose booking has a host opens the host's view with isHost false. Every other case
     * opens the customer profile for the booking's user id, which is the booker's own id when the
     * host id is "0".
     */
    private void launchViewActivity(ScheduleDto rowItem) {
        try {
            if (rowItem.getUserId().equalsIgnoreCase(preferenceHelper.getValueFromSharedPrefs("userId")) && !rowItem.getHostId().equals("0")) {
                Intent intent = new Intent(context, HostViewActivity.class);
                intent.putExtra("isHost", false);
                intent.putExtra("userId", rowItem.getHostId());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CustomerProfileViewActivity.class);
                intent.putExtra("userId", rowItem.getUserId());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a maps query from a loc: coordinate pair followed by the address in parentheses. For
     * example, latitude 10.5 and longitude 20.25 give q=loc:10.5,20.25 followed by the address
     * label. Uri.encode leaves spaces, commas and slashes as they are and percent-encodes other
     * reserved characters.
     */
    private void launchGoogleMap(ScheduleDto rowItem) {
        try {
            String map = "http://maps.google.com/maps?q=loc:" + rowItem.getLatitude() + "," + rowItem.getLongitude() + " (" + Uri.encode(rowItem.getAddress(), " ,/") + ")";
            Log.i("map url", map);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(map));
            // Pinning the Maps app package and checking resolveActivity means nothing happens when
            // that app is missing, instead of throwing ActivityNotFoundException.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are package-private so the binder in this package can assign them. The constructor
     * binds at once, so a layout missing any of these views fails when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnMain;
        ImageView ivNavigation;
        TextView tvDescription;
        LinearLayout lnHostStatus;
        TextView tvHostStatus;
        TextView tvVenue;
        TextView tvDateandStatus;
        LinearLayout lnTableStatus;
        TextView tvTableStatus;
        Button btnChat;
        Button btnChatBusiness;
        Button btnChatHost;
        Button btnApprove;
        Button btnReject;
        Button btnCancel;

        RoundCornersImageView ivVenueImage;
        ImageView ivProfilePicture;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Removes the row, then rebinds rows from position onward so their listeners capture their
     * shifted positions. An out-of-range position throws inside remove and is only printed,
     * leaving the list unchanged.
     */
    public void removeItem(int position) {
        try {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
