/*
 * Wraps a native ad view so that a dialog can take it over and resize it.
 */
package ads.dialog;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the view of a loaded native ad.
 */
public class NativeAdHolder {
    private final View view;

    public NativeAdHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Sizes the view within the layout it was added to. */
    public void setSize(int width, int height) {
        // Layout params may be null until the view is added to a parent, so call this after adding
        // it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
