package listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Lifecycle callbacks of a popup, set through PopupConfig.Builder.setPopupCallback.
 */
public interface PopupListener {

    // The popup's layout is inflated; runs once, before the first show.
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    // The show animation has ended.
    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    // The popup is removed from the window.
    void onDismiss(BasePopupView popupView);

    // Returns true to consume the back press, so the popup stays.
    boolean onBackPressed(BasePopupView popupView);

    // Height of the soft keyboard, 0 when it closes.
    void onKeyboardStateChanged(BasePopupView popupView, int height);

    // A bottom popup is dragged by offset pixels, fraction of its height; up is true when it moves up.
    void onDrag(BasePopupView popupView, int offset, float fraction, boolean up);

    void onClickOutside(BasePopupView popupView);
}
