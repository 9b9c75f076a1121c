package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Binding class for a layout of nine linear rows, a divider and two labels
public abstract class LinearFormBinding extends ViewDataBinding {

    // First form layout container
    @NonNull
    public final LinearLayout firstLayout;

    // Second form layout container
    @NonNull
    public final LinearLayout secondLayout;

    // Third form layout container
    @NonNull
    public final LinearLayout thirdLayout;

    // Fourth form layout container
    @NonNull
    public final LinearLayout fourthLayout;

    // Fifth form layout container
    @NonNull
    public final LinearLayout fifthLayout;

    // Sixth form layout container
    @NonNull
    public final LinearLayout sixthLayout;

    // Seventh form layout container
    @NonNull
    public final LinearLayout seventhLayout;

    // Eighth form layout container
    @NonNull
    public final LinearLayout eighthLayout;

    // Ninth form layout container
    @NonNull
    public final LinearLayout ninthLayout;

    // Divider view
    @NonNull
    public final View divider;

    // Title label
    @NonNull
    public final TextView titleText;

    // Subtitle label
    @NonNull
    public final TextView subtitleText;

    /**
     * Creates the binding with all the required views.
     */
    public LinearFormBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout firstLayout, LinearLayout secondLayout,
                             LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout,
                             LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout,
                             LinearLayout ninthLayout, View divider, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.ninthLayout = ninthLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
