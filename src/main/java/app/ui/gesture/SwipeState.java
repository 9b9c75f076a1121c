/*
 * Holds mutable popup and gesture state in public fields, and their initializers set the defaults,
 * so a new instance starts with shadow background, auto-dismiss and scrolling enabled. The only
 * behavior is getBoundsInWindow, which builds a rectangle from anchorView's window position and
 * measured size.
 */
package app.ui.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import touch.GestureListener;
import touch.VelocityTracker;

import listener.PopupListener;

import scroll.ScrollCallback;

/**
 * A popup's settings, exposed through public fields with no synchronization, so callers keep
 * related fields consistent themselves.
 */
public class SwipeState {

    public View anchorView;
    /**
     * The Boolean wrapper fields here and below can hold null, and unboxing a null one in a
     * condition throws NullPointerException, unlike the primitive boolean fields.
     */
    public Boolean hasShadowBg = true;
    public Boolean autoDismiss = true;
    public Boolean clickable = true;
    public Boolean focusable = true;
    public boolean fullScreen;
    public Boolean selected = false;

    public PopupListener popupListener;
    public GestureListener listener;
    public boolean attached;
    public boolean ready;
    public Boolean pressed = false;
    public int lastAction;
    public PointF pivot;
    public ArrayList<Rect> rects;
    public int count;
    public int maxHeight;
    public ScrollCallback scrollCallback;
    public Boolean scrollable = true;
    public Boolean dirty = false;
    public int offsetX, offsetY;
    public int scrollPos;
    public Lifecycle lifecycle;
    public float radius = 15f;
    public boolean hovered;
    public boolean dragging;
    public boolean edgeHit;
    public int pointerId = -1;
    public int activePointer = 0;
    public boolean flipped;
    public int top, bottom, left, right;
    public boolean hidden;
    public boolean bounced;
    public Boolean animated = true;
    public Boolean smooth = true;
    public boolean expanded = true;
    public boolean locked;
    public boolean checked = true;
    public boolean inverted = true;
    public Boolean muted = false;
    public VelocityTracker tracker;

    // Bounds of the anchor view in window coordinates.
    public Rect getBoundsInWindow() {

        int[] loc = new int[2];

        // Fills loc with the view's x and y in window coordinates; anchorView must be set first or
        // this throws NullPointerException.
        anchorView.getLocationInWindow(loc);

        // Measured sizes are zero until the view has been measured. Example: location (40, 100)
        // with measured size 200 by 50 gives Rect(40, 100, 240, 150).
        return new Rect(loc[0],
                loc[1],
                loc[0] + anchorView.getMeasuredWidth(),
                loc[1] + anchorView.getMeasuredHeight()
        );
    }
}
