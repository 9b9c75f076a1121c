/*
 * Abstract binding that keeps twelve views of one layout in final fields: a back ImageView, a
 * LinearLayout, a header RelativeLayout, seven SwitchCompat toggles and two TextViews. A subclass
 * finds the views and passes them to the constructor, which copies each one into the field of the
 * same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsSwitchesBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayout switchContainer;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final SwitchCompat switchPrimary;

    @NonNull
    public final SwitchCompat switchSecondary;

    @NonNull
    public final SwitchCompat switchTertiary;

    @NonNull
    public final SwitchCompat switchQuaternary;

    @NonNull
    public final SwitchCompat switchQuinary;

    @NonNull
    public final SwitchCompat switchSenary;

    @NonNull
    public final SwitchCompat switchSeptenary;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Seven SwitchCompat parameters in a row mean a reordered super call would still compile but
     * bind each toggle field to the wrong switch. The subclass's argument order must match this
     * list exactly.
     */
    public SettingsSwitchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backIcon, LinearLayout switchContainer, RelativeLayout header,
        SwitchCompat switchPrimary, SwitchCompat switchSecondary, SwitchCompat switchTertiary,
        SwitchCompat switchQuaternary, SwitchCompat switchQuinary, SwitchCompat switchSenary,
        SwitchCompat switchSeptenary, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.switchContainer = switchContainer;
        this.header = header;
        this.switchPrimary = switchPrimary;
        this.switchSecondary = switchSecondary;
        this.switchTertiary = switchTertiary;
        this.switchQuaternary = switchQuaternary;
        this.switchQuinary = switchQuinary;
        this.switchSenary = switchSenary;
        this.switchSeptenary = switchSeptenary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
