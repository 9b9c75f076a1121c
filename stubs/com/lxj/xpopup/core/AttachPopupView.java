// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup): a popup below its anchor view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    // Below the anchor (PopupConfig.Builder.setTargetView), kept on screen by aligning with the
    // anchor's nearer side; centred without an anchor.
    @Override
    protected LayoutParams contentParams() {
        if (popupInfo.anchorView == null) return super.contentParams();
        Rect anchor = popupInfo.getBoundsInWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        boolean right = anchor.centerX() > width / 2;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | (right ? Gravity.END : Gravity.START));
        params.topMargin = anchor.bottom;
        if (right) params.rightMargin = width - anchor.right;
        else params.leftMargin = anchor.left;
        return params;
    }
}
