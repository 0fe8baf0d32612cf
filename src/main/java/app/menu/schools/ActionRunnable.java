/*
 * Runs one deferred UI task chosen by the action code given at construction, casting the stored
 * target to the type that code expects. Code 0 builds and starts a grow-then-shrink size animation
 * for the combined feed, and code 1 pads the news content by the floating button's height and
 * margin. Any other code hides an image holder's loading view. Branches that read late-initialized
 * fields throw when those fields are still unset.
 */
package app.menu.schools;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.messages.attachments.AttachmentAdapter;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import app.ui.AppUtilsKt;
import com.branelor.media.news.ui.NewsDetailsDialogFragment;
import newsbinding.NewsDetailsBinding;

public final class ActionRunnable implements Runnable {
    public ActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final int action;

    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (action) {
        case 0:
            CombinedFeedFragment combinedFeedViewModel = (CombinedFeedFragment)target;
            int i2 = CombinedFeedFragment.DEFAULT_STATE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(combinedFeedViewModel, "this$0");
            // One size updater is shared by both animators, so the same target follows the value
            // up and then back down.
            ButtonSizeUpdater sizeUpdater = new ButtonSizeUpdater(combinedFeedViewModel);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new SubscribeAnimationStartListener(combinedFeedViewModel));
            animatorSet.addListener(new SubscribeAnimationEndListener(combinedFeedViewModel));
            // Grows from dpToPx(32) to dpToPx(84) over 400 ms after an 800 ms start delay.
            ValueAnimator ofInt = ValueAnimator.ofInt(AppUtilsKt.dpToPx(32), AppUtilsKt.dpToPx(84));
            ofInt.addUpdateListener(new AnimatorUpdateForwarder(sizeUpdater));
            ofInt.setStartDelay(800L);
            ofInt.setDuration(400L);
            // Runs the reverse range back to dpToPx(32), with the same delay and duration.
            ValueAnimator ofInt2 = ValueAnimator.ofInt(AppUtilsKt.dpToPx(84), AppUtilsKt.dpToPx(32));
            ofInt2.addUpdateListener(new IndexedUpdateListener(sizeUpdater, 0));
            ofInt2.setStartDelay(800L);
            ofInt2.setDuration(400L);
            // playSequentially starts the second animator only after the first ends, and each one
            // waits its own start delay, so one run lasts 800 + 400 + 800 + 400 = 2400 ms. The
            // start and end listeners sit on the set, so they fire once for the whole sequence and
            // not for each animator.
            animatorSet.playSequentially(ofInt, ofInt2);
            combinedFeedViewModel.setSubscribeAnimator(animatorSet);
            combinedFeedViewModel.startSubscribeAnimation();
            return;
        case 1:
            NewsDetailsDialogFragment newsDetailsDialogFragment = (NewsDetailsDialogFragment)target;
            int defaultIndex = NewsDetailsDialogFragment.DEFAULT_INDEX;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newsDetailsDialogFragment, "this$0");
            NewsDetailsBinding binding = newsDetailsDialogFragment.binding;
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            // Each nested check re-reads binding or fab, and any of them still unset throws
            // UninitializedPropertyAccessException naming that field.
            if (binding != null) {
                FrameLayout frameLayout = binding.contentLayout;
                int paddingLeft = frameLayout.getPaddingLeft();
                NewsDetailsBinding binding2 = newsDetailsDialogFragment.binding;
                if (binding2 != null) {
                    int paddingTop = binding2.contentLayout.getPaddingTop();
                    NewsDetailsBinding binding3 = newsDetailsDialogFragment.binding;
                    if (binding3 != null) {
                        int paddingRight = binding3.contentLayout.getPaddingRight();
                        ImageButton imageButton = newsDetailsDialogFragment.fab;
                        if (imageButton != null) {
                            // getHeight returns 0 until the button has been laid out, and in that
                            // case only the margin is added.
                            int height = imageButton.getHeight();
                            View view = newsDetailsDialogFragment.fab;
                            if (view != null) {
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                }
                                if (marginLayoutParams != null) {
                                    // The bottom margin counts only when the button's layout
                                    // params are margin params; otherwise it stays 0.
                                    i = marginLayoutParams.bottomMargin;
                                }
                                // Left, top and right padding are kept, and the bottom becomes the
                                // button height plus its margin. For example, a 168 px button with
                                // a 48 px margin gives 216 px.
                                frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, i + height);
                                return;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fab");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fab");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        // Every code other than 0 and 1 lands here and expects an image view holder.
        default:
            AttachmentAdapter.ImageViewHolder imageViewHolder = (AttachmentAdapter.ImageViewHolder)target;
            int viewType = 0;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageViewHolder, "this$0");
            // The loading indicator is removed from the layout.
            imageViewHolder.getBinding().loadingView.setVisibility(View.GONE);
            return;
        }
    }
}
