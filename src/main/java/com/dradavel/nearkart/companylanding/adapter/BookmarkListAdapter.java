/*
 * Lists bookmarked company branches in a RecyclerView. Each row shows the company and branch
 * names, a branch logo loaded with Picasso from a fixed storage base plus the logo name, a delete
 * icon and a tappable body. The adapter keeps the caller's list by reference and reads it on every
 * count and bind. The delete icon passes the row position to the BookmarkListener. Tapping the row
 * body opens CompanyLandingActivity for that branch, unless the adapter was built with isLanding
 * set.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.companylanding.dto.BookmarkDto;
import com.dradavel.nearkart.companylanding.listener.BookmarkListener;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class BookmarkListAdapter extends RecyclerView.Adapter<BookmarkListAdapter.ViewHolder> {
    private ArrayList<BookmarkDto> bookmarkDtoArrayList;
    private Context context;
    private BookmarkListener bookmarkListener;
    /**
     * Set only by the constructor and read only by the row click listener.
     */
    private boolean isLanding;

    public BookmarkListAdapter(Context context, ArrayList<BookmarkDto> bookmarkDtoArrayList, BookmarkListener bookmarkListener, boolean isLanding) {
        this.context = context;
        this.bookmarkDtoArrayList = bookmarkDtoArrayList;
        this.bookmarkListener = bookmarkListener;
        this.isLanding = isLanding;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list and nothing here calls notify, so whoever
        // changes that list must notify the adapter.
        return bookmarkDtoArrayList.size();
    }

    @Override
    public BookmarkListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_list_item_tmpl, parent, false);
        return new BookmarkListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookmarkListAdapter.ViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, which can leave a row partly
        // bound instead of failing the list.
        try {
            BookmarkDto bookmarkDto = bookmarkDtoArrayList.get(position);
            holder.tvCompanyTitle.setText(bookmarkDto.getCompanyName());
            holder.tvBranchTitle.setText(bookmarkDto.getBranchName());
            // A null or blank logo name takes the else branch. Any other name is appended
            // unchanged to the storage base.
            if (bookmarkDto.getBranchLogo() != null && bookmarkDto.getBranchLogo().trim().length() > 0) {
                String url = "https://storage.googleapis.com/nearkart/" + bookmarkDto.getBranchLogo();
                Picasso.with(context)
                        .load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivCompanyLogo);
            } else {
                // On a recycled holder, a load still pending from an earlier row could finish
                // later and replace the placeholder, so that request is cancelled first.
                Picasso.with(context).cancelRequest(holder.ivCompanyLogo);
                holder.ivCompanyLogo.setImageResource(R.drawable.no);
            }
            // The listener receives the position captured when this row was bound, not a value
            // looked up at click time.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookmarkListener.takeActions(position);
                }
            });
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the landing page is skipped when already on it
                    if (!isLanding) {
                        // The item is read from the list again when the click happens, at the
                        // bound position.
                        BookmarkDto bookmarkDto = bookmarkDtoArrayList.get(position);
                        launchCompanyLandingActivity(bookmarkDto);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-private so the companion binder class can assign them from
     * ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornersImageView ivCompanyLogo;
        TextView tvCompanyTitle;
        TextView tvBranchTitle;
        ImageView ivDelete;
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void launchCompanyLandingActivity(BookmarkDto bookmarkDto) {
        try {
            Intent intent = new Intent(context, CompanyLandingActivity.class);
            // Concatenating with an empty string passes the branch code as a String extra,
            // whatever type the getter returns.
            intent.putExtra("branchCode", "" + bookmarkDto.getBranchCode());
            intent.putExtra("branchName", bookmarkDto.getBranchName());
            // REORDER_TO_FRONT brings an existing CompanyLandingActivity instance in the task to
            // the front instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the activity is only printed, so the tap does nothing visible.
            e.printStackTrace();
        }
    }
}
