/*
 * A mutable set of view transform and click values passed with a render result. Callers set the
 * values through setters and read them back. Unset numbers are 0, flags are false and the target
 * is null, and no value is range-checked.
 */
package app.ad.render;

import android.view.View;

public class RenderParams {
    /**
     * clicked has no getter and is read through the public field.
     */
    public boolean clicked, fullscreen;
    public int gravity, clickCount;
    public float alpha, rotation, pivotX, pivotY;
    public View target;
    /**
     * These are doubles, while alpha, rotation and the pivots are floats; no conversion happens
     * here.
     */
    public double offsetX, offsetY, clickY, clickX, scaleX, scaleY;

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Stored as given, not incremented.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setTag(String tag) {
    }

    public void setTarget(View view) {
        this.target = view;
    }

    /**
     * Latches: once clicked is true, later calls leave it true, so set(true) then set(false) still
     * gives true.
     */
    public void setClicked(boolean clicked) {
        if (this.clicked) {
            return;
        }
        this.clicked = clicked;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setClickY(double clickY) {
        this.clickY = clickY;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setClickX(double clickX) {
        this.clickX = clickX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public int getGravity() {
        return gravity;
    }

    public float getRotation() {
        return rotation;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public float getPivotX() {
        return pivotX;
    }

    public View getTarget() {
        return target;
    }

    public double getClickY() {
        return clickY;
    }

    public double getClickX() {
        return clickX;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
