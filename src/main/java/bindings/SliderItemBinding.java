/*
 * Holds the views of one slide, already found, so callers set title, description and image
 * directly. Every field is final and set only by the constructor.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The views of slider_layout, one tutorial slide.
 */
public final class SliderItemBinding {
    /**
     * The root is a scroll view, so a long description scrolls inside its slide.
     */
    public final ScrollView root;
    public final TextView textDescription;
    public final TextView textTitle;
    public final ImageView titleImage;

    public SliderItemBinding(ScrollView root, TextView textDescription, TextView textTitle, ImageView titleImage) {
        this.root = root;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
        this.titleImage = titleImage;
    }
}
