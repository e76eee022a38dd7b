package com.dradavel.nearkart.companylanding.whatmate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.adapter.FullScreenImageAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;

import java.util.ArrayList;

/**
 * Shows the attachments passed in the intent ("attachmentList") full screen, one image per page.
 * The Close button on a page ends the viewer.
 */
public class ImageViewerActivity extends SubModuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ArrayList<AttachmentDto> attachmentList = (ArrayList<AttachmentDto>) getIntent().getSerializableExtra("attachmentList");
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The pages come from FullScreenImageAdapter; their Close button is wired as each page is added.
        viewPager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        viewPager.setAdapter(new FullScreenImageAdapter(this, attachmentList));
    }
}
