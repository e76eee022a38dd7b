/*
 * Lists hosts by display name and profile picture, and shows the chosen host in the primary
 * colour. Pictures are loaded with Picasso from a fixed base URL joined with the dto's picture
 * name. Rows without a picture fall back to a bundled drawable. Selection is matched by host id
 * against selectedHostDto, which only setSelectedDto changes; a click just reports the row
 * position to BookListener.selectHost.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.booking.dto.HostDto;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.reservation.listener.BookListener;

import java.util.ArrayList;

public class BookHostListAdapter extends RecyclerView.Adapter<BookHostListAdapter.ViewHolder> {


    private Context context;
    private BookListener bookListener;
    private ArrayList<HostDto> hostList;
    /**
     * The host to highlight, matched by id rather than by object identity. A different HostDto
     * instance with the same id still counts as selected.
     */
    private HostDto selectedHostDto;

    public BookHostListAdapter(Context context, ArrayList<HostDto> hostList,
                               HostDto selectedHostDto, BookListener bookListener) {
        this.context = context;
        this.hostList = hostList;
        this.selectedHostDto = selectedHostDto;
        this.bookListener = bookListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.host_item_tmpl_layout, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Stores only the reference. Rows change colour once they are rebound.
     */
    public void setSelectedDto(HostDto selectedHostDto) {
        this.selectedHostDto = selectedHostDto;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            HostDto dto = hostList.get(position);

            // Concatenating with an empty string makes a null display name appear as the text
            // "null" instead of failing.
            holder.tvName.setText("" + dto.getDisplayName());

            // A picture name that is null, empty or only whitespace takes the fallback branch.
            if (dto.getProfilePicture() != null && dto.getProfilePicture().trim().length() > 0) {
                String profilePicUrl = "https://storage.googleapis.com/example-bucket/" + dto.getProfilePicture();
                holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Log.e("url", "" + profilePicUrl);
                // The placeholder shows while the image loads, and the error image replaces it if
                // the download fails. Both use the same default profile drawable.
                Picasso.with(context).load(Uri.parse(profilePicUrl))
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.profile_picture)
                        .into(holder.ivImage);
            } else {
                // Cancelling matters for recycled holders. A load started for a previous host
                // could otherwise finish later and overwrite the default image set on the next
                // line.
                Picasso.with(context).cancelRequest(holder.ivImage);
                holder.ivImage.setImageResource(R.drawable.profile_picture);
            }
            // Both branches set the background and the text colour, so a recycled row never keeps
            // another host's highlight.
            if (selectedHostDto != null && selectedHostDto.getHostId().equals(dto.getHostId())) {
                holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.primary));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.md_grey_100));
                holder.tvName.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the index into hostList, using the final position parameter captured
                    // when the row was bound.
                    bookListener.selectHost(position);

                }
            });
        } catch (Exception e) {
            // Failures are only printed, so a bad dto leaves that row partly filled rather than
            // stopping the list.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return hostList.size();
    }

    /**
     * Views for one host row, filled by ButterKnife.bind from the inflated host item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;

        TextView tvName;

        CustomLinearLayout lnMain;

        CardView cvMain;


        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);

        }
    }
}
