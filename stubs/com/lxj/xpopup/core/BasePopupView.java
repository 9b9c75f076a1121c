// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): a popup laid over the activity's window.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.popup.PopupConfig;
import app.ui.gesture.SwipeState;

public class BasePopupView extends FrameLayout {

    // Set by PopupConfig.Builder.build: autoDismiss = a tap outside or back dismisses the popup,
    // animated = it fades in and out.
    public SwipeState popupInfo;
    // Holds the popup's layout.
    protected final FrameLayout content;
    private boolean created, showing, dismissing, dragging;
    private float downY;
    private int keyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = this::checkKeyboard;

    public BasePopupView(Context context) {
        super(context);
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = popupInfo == null ? 0 : popupInfo.maxHeight;
                if (max > 0) {
                    int size = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                            ? max : Math.min(max, MeasureSpec.getSize(heightSpec));
                    heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    // Runs once, after the layout is inflated.
    protected void onCreate() {
    }

    // Where the layout sits in the window: centred here.
    protected LayoutParams contentParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    // Bottom popups follow a downward drag and close past a third of their height.
    protected boolean draggable() {
        return false;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new SwipeState();
        SwipeState info = popupInfo;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            }
            addView(content);
            onCreate();
            if (info.popupListener != null) info.popupListener.onCreated(this);
        }
        LayoutParams params = contentParams();
        if (info.fullScreen) params.width = params.height = LayoutParams.MATCH_PARENT;
        content.setLayoutParams(params);
        content.setTranslationY(0);
        if (info.popupListener != null) info.popupListener.beforeShow(this);
        showing = true;
        keyboardHeight = -1;
        setBackgroundColor(info.hasShadowBg ? PopupConfig.getMaskColor() : Color.TRANSPARENT);
        ((ViewGroup) activity().getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        // Every popup fades here, whatever its kind; XPopup animates by type, scaling centre
        // popups and sliding bottom ones in from the edge.
        fade(true, () -> {
            if (info.popupListener != null) info.popupListener.onShow(this);
        });
        return this;
    }

    public void dismiss() {
        if (!showing || dismissing) return;
        dismissing = true;
        SwipeState info = popupInfo;
        if (info.popupListener != null) info.popupListener.beforeDismiss(this);
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        fade(false, () -> {
            ((ViewGroup) getParent()).removeView(this);
            showing = dismissing = false;
            if (info.popupListener != null) info.popupListener.onDismiss(this);
        });
    }

    public boolean isShowing() {
        return showing;
    }

    private void fade(boolean in, Runnable end) {
        if (popupInfo.animated) {
            if (in) setAlpha(0f);
            animate().alpha(in ? 1f : 0f).setDuration(PopupConfig.getAnimationDuration()).withEndAction(end);
        } else {
            setAlpha(1f);
            end.run();
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, getRootView().getHeight() - visible.bottom);
        // The keyboard height is only reported to the listener here; XPopup by default also moves
        // the popup up above the keyboard.
        if (keyboardHeight >= 0 && height != keyboardHeight && popupInfo.popupListener != null) {
            popupInfo.popupListener.onKeyboardStateChanged(this, height);
        }
        keyboardHeight = height;
    }

    private boolean inContent(MotionEvent e) {
        float y = e.getY() - content.getTranslationY();
        return e.getX() >= content.getLeft() && e.getX() < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
    }

    // Gets the touches that the popup's own views leave: taps outside it, and drags on it.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        SwipeState info = popupInfo;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = draggable() && inContent(e);
        } else if (dragging) {
            float offset = Math.max(0, e.getY() - downY);
            if (action == MotionEvent.ACTION_MOVE) {
                boolean up = offset < content.getTranslationY();
                content.setTranslationY(offset);
                if (info.popupListener != null) {
                    info.popupListener.onDrag(this, (int) offset, offset / content.getHeight(), up);
                }
            } else if (offset > content.getHeight() / 3f && action == MotionEvent.ACTION_UP) {
                dismiss();
            } else {
                content.setTranslationY(0);
            }
        } else if (action == MotionEvent.ACTION_UP && !inContent(e)) {
            if (info.popupListener != null) info.popupListener.onClickOutside(this);
            // One flag rules both an outside tap and the back key here; XPopup keeps separate
            // flags for dismissing on an outside touch and on back.
            if (info.autoDismiss) dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        SwipeState info = popupInfo;
        if (event.getAction() == KeyEvent.ACTION_UP
                && (info.popupListener == null || !info.popupListener.onBackPressed(this)) && info.autoDismiss) {
            dismiss();
        }
        return true;
    }
}
