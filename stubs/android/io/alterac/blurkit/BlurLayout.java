// Stands in for io.alterac.blurkit.BlurLayout (io.alterac.blurkit:blurkit), which no registry here
// serves. A FrameLayout, as the library's is: it lays out its children and draws no blur behind
// them.
package io.alterac.blurkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
