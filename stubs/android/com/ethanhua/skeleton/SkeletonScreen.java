// Stand-in for com.ethanhua.skeleton.SkeletonScreen (a skeleton-loading library that is not served): the
// placeholder shown by Skeleton's builders, taken away again by hide().
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void hide();
}
