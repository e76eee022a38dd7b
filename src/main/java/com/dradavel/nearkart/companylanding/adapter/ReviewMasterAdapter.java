/*
 * Lists rating categories in a RecyclerView, each showing its name and a RatingBar preset to its
 * stored feedback rating. Changes are reported to a RatingListener as a position and a
 * whole-number rating. The adapter never writes the new rating back into its list, so keeping the
 * items current is up to the listener.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.ReviewMasterDto;
import com.dradavel.nearkart.companylanding.listener.RatingListener;

import java.util.ArrayList;

public class ReviewMasterAdapter extends RecyclerView.Adapter<ReviewMasterAdapter.ViewHolder> {

	private Context context;
	private RatingListener ratingListener;

	private ArrayList<ReviewMasterDto> reviewMasterDtoArrayList;
	/**
	 * Last rating reported by any row; every row shares this field and each change overwrites it.
	 */
	private int feedBackRating;

	public ReviewMasterAdapter(Context context, ArrayList<ReviewMasterDto> reviewMasterDtoArrayList, RatingListener changeListener) {
		this.context = context;
		this.reviewMasterDtoArrayList = reviewMasterDtoArrayList;
		this.ratingListener = changeListener;

	}

	@Override
	public int getItemCount() {
		return reviewMasterDtoArrayList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_master_list_item_tmpl, parent, false);
		return new ReviewMasterAdapter.ViewHolder(view);
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			ReviewMasterDto reviewMasterDto = reviewMasterDtoArrayList.get(position);
			holder.tvRatingText.setText(reviewMasterDto.getRatingName());
			// The old listener is removed before setRating, so setting the stored value on a
			// recycled bar does not fire the listener left over from the row's previous position.
			holder.rbRating.setOnRatingBarChangeListener(null);
			holder.rbRating.setRating(reviewMasterDto.getFeedbackRating());
			holder.rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					// The cast drops any fraction; for example, 3.5 is reported as 3.
					int ratingNo = (int) rating;
					Log.i("rating",""+ratingNo);
					feedBackRating = ratingNo ;
					// This runs for both user and code-driven changes after binding, since
					// fromUser is not checked.
					ratingListener.changeRating(position, feedBackRating);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView tvRatingText;

		RatingBar rbRating;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
