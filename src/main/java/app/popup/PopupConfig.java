/*
 * Holds process-wide popup styling in static fields and a Builder that assembles per-popup
 * options. Colors, the touch point and the animation duration are static, so any change is seen by
 * every popup that reads them afterwards. The Builder writes each option into one SwipeState, and
 * build attaches that object to a BasePopupView as its popupInfo.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

import listener.PopupListener;

import app.ui.gesture.SwipeState;

public class PopupConfig {

    /**
     * Stays 0 until assigned elsewhere, as do textColor and borderColor.
     */
    public static int backgroundColor = 0;
    // 深色背景颜色
    public static int darkColor = Color.parseColor("#121212");
    public static int textColor = 0;
    public static int borderColor = 0;

    // 点击位置的坐标
    public static PointF touchPoint = null;

    // 对话框展示的动画执行时长
    public static int animationDuration = 300;//ms


    // 弹窗阴影颜色
    public static int shadowColor = Color.parseColor("#55000000");
    //弹窗背部的遮罩颜色
    public static int maskColor = Color.parseColor("#7F000000"); //半透明

    public static int getShadowColor() {
        return shadowColor;
    }

    public static int getMaskColor() {
        return maskColor;
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static int getDarkColor() {
        return darkColor;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }


    /**
     * Each Builder owns one SwipeState.
     */
    public static class Builder {

        public final SwipeState config;

        public Context context;


        /**
         * Every setter writes into config and returns this, so calls chain before build.
         */
        public Builder(Context context) {
            this.config = new SwipeState();
            this.context = context;
        }

        public Builder setTargetView(View targetView) {
            config.anchorView = targetView;
            return this;
        }
        public Builder setHasShadowBg(Boolean val) {
            config.hasShadowBg = val;
            return this;
        }
        public Builder setAutoDismiss(Boolean val){
            config.autoDismiss = val;
            return this;
        }
        public Builder setAnimated(boolean val) {
            config.animated = val;
            return this;
        }

        public Builder setFullScreen(boolean val) {
            config.fullScreen = val;
            return this;
        }
        public Builder setMaxHeight(int maxHeight) {
            config.maxHeight = maxHeight;
            return this;
        }
        public Builder setPopupCallback(PopupListener popupListener) {
            config.popupListener = popupListener;
            return this;
        }
        /**
         * The same SwipeState instance is handed over, so two views built from one Builder share
         * one config, and later setter calls change it for views already built.
         */
        public BasePopupView build(BasePopupView view) {
            view.popupInfo = config; // 设置配置
            return view;
        }

    }
}
