// Stand-in for com.ethanhua.skeleton.Skeleton (a skeleton-loading library that is not served): show() puts
// placeholder rows of the given layout in place of the content (in a RecyclerView, or in a view's place in
// its parent) and hide() puts the content back. The shimmer over the rows (colour, duration, angle) is not
// animated here.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewBuilder bind(RecyclerView recyclerView) {
        return new RecyclerViewBuilder(recyclerView);
    }

    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static class ViewBuilder {
        private final View view;
        private int layoutId;

        ViewBuilder(View view) {
            this.view = view;
        }

        public ViewBuilder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public ViewBuilder color(int colorId) {
            return this;
        }

        public ViewBuilder shimmer(boolean shimmer) {
            return this;
        }

        public ViewBuilder duration(int duration) {
            return this;
        }

        public ViewBuilder angle(int angle) {
            return this;
        }

        /**
         * The view must have a parent; the placeholder takes its place and its layout params.
         */
        public SkeletonScreen show() {
            final ViewGroup parent = (ViewGroup) view.getParent();
            final View placeholder = LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false);
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(placeholder, index, view.getLayoutParams());
            return new SkeletonScreen() {
                @Override
                public void hide() {
                    int index = parent.indexOfChild(placeholder);
                    if (index >= 0) {
                        parent.removeViewAt(index);
                        parent.addView(view, index);
                    }
                }
            };
        }
    }

    public static class RecyclerViewBuilder {
        private final RecyclerView recyclerView;
        private int layoutId;
        private int count = 10;

        RecyclerViewBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerViewBuilder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public RecyclerViewBuilder count(int count) {
            this.count = count;
            return this;
        }

        public RecyclerViewBuilder color(int colorId) {
            return this;
        }

        public RecyclerViewBuilder shimmer(boolean shimmer) {
            return this;
        }

        public RecyclerViewBuilder duration(int duration) {
            return this;
        }

        public RecyclerViewBuilder frozen(boolean frozen) {
            return this;
        }

        public RecyclerViewBuilder angle(int angle) {
            return this;
        }

        /**
         * hide() gives back the adapter the list had when show() ran, unless another adapter was set
         * in the meantime, which then stays.
         */
        public SkeletonScreen show() {
            final RecyclerView.Adapter actualAdapter = recyclerView.getAdapter();
            final PlaceholderAdapter placeholderAdapter = new PlaceholderAdapter(layoutId, count);
            recyclerView.setAdapter(placeholderAdapter);
            return new SkeletonScreen() {
                @Override
                public void hide() {
                    if (recyclerView.getAdapter() == placeholderAdapter) {
                        recyclerView.setAdapter(actualAdapter);
                    }
                }
            };
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutId;
        private final int count;

        PlaceholderAdapter(int layoutId, int count) {
            this.layoutId = layoutId;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
