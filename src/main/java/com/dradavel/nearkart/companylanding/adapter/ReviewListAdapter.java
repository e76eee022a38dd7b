/*
 * Shows reviews in a RecyclerView as cards holding the review date and text, an optional response
 * block, and an edit icon. The current user's id is read once from shared preferences at
 * construction. It is compared case-insensitively with each review's user id, both to show the
 * icon and to decide whether a tap counts. A tap on the user's own card passes that review to
 * ReviewListener.editItem. Reviews whose comment text is blank are hidden.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.ReviewDto;
import com.dradavel.nearkart.companylanding.listener.ReviewListener;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.ArrayList;

public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ViewHolder> {

	private Context context;
	private ReviewListener reviewListener;

	/**
	 * Current user's id, read from the preferences key userId; it stays fixed for the adapter's
	 * lifetime.
	 */
	private String userId;

	private ArrayList<ReviewDto> reviewDtoArrayList;

	public ReviewListAdapter(Context context, ArrayList<ReviewDto> reviewDtoArrayList, ReviewListener changeListener) {
		this.context = context;
		this.reviewDtoArrayList = reviewDtoArrayList;
		this.reviewListener = changeListener;
		userId = new PreferenceHelper(context).getValueFromSharedPrefs("userId");

	}

	@Override
	public int getItemCount() {
		return reviewDtoArrayList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_list_item_tmpl, parent, false);
		return new ReviewListAdapter.ViewHolder(view);
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			final ReviewDto rowItem = reviewDtoArrayList.get(position);
			// Blank comments, such as "   " that trims to empty, hide the whole card, so the row
			// keeps its position but shows nothing.
			if(rowItem.getComments() != null && rowItem.getComments().trim().length() > 0) {
				holder.cvMain.setVisibility(View.VISIBLE);
				holder.tvReviewDateTitle.setText(context.getResources().getString(R.string.reviewed_on) + " " + rowItem.getCreatedDate() );
				holder.tvReviewTitle.setText(rowItem.getComments());


				// Visibility is set in both branches so a recycled card does not keep the response
				// block of an earlier review.
				if(rowItem.getResponseMessage() != null && rowItem.getResponseMessage().trim().length() > 0) {
					holder.lnReviewRespondLayout.setVisibility(View.VISIBLE);

					holder.tvRespondDateTitle.setText(context.getResources().getString(R.string.responded_on) + " " + rowItem.getResponseDate() );
					holder.tvRespondTitle.setText(rowItem.getResponseMessage());

				} else {
					holder.lnReviewRespondLayout.setVisibility(View.GONE);
				}

				// The match ignores case, so ids ABC and abc count as the same user.
				if(userId.equalsIgnoreCase(rowItem.getUserId())) {
					holder.ivEdit.setVisibility(View.VISIBLE);
				} else {
					holder.ivEdit.setVisibility(View.GONE);
				}
			} else {
				holder.cvMain.setVisibility(View.GONE);
			}

			// The listener is attached even to hidden cards and re-checks ownership on every tap,
			// so taps on other users' cards do nothing.
			holder.cvMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(userId.equalsIgnoreCase(rowItem.getUserId())) {
						// Re-reads the list at the captured position rather than using rowItem;
						// the two are the same object unless the list changed after binding.
						ReviewDto reviewDto = reviewDtoArrayList.get(position);
						reviewListener.editItem(reviewDto);
					}
				}
			});


		} catch (Exception e) {
			// A binding failure is printed and the card is left as far as it got.
			e.printStackTrace();
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		CardView cvMain;

		ImageView ivEdit;

		TextView tvReviewDateTitle;

		TextView tvReviewTitle;

		LinearLayout lnReviewLayout;

		LinearLayout lnReviewRespondLayout;

		TextView tvRespondDateTitle;

		TextView tvRespondTitle;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
