package com.syvitec.logistics.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.utils.ActivityManager;

/**
 * Title bar that inflates its own layout and is set up from XML attributes: title text, background
 * colour, and whether the back image and the right-hand text are shown. After the attributes are
 * read, the constructor passes each value through the public setters, so XML and code setup share
 * one path. A tap on the back image calls ActivityManager.removeCurrent(). A tap on the right text
 * is forwarded to an optional OnRightClickListener.
 */
public class CustomTitleBar extends LinearLayout {
    //标题栏子布局
    private ImageView ivTitleBarBack;
    private TextView title,tvTitleBarRight;
    private RelativeLayout rlTitleBar;
    /**
     * Separate view above the bar that gets the same background colour in the constructor; no
     * setter updates it later.
     */
    private final View custom_title_bar_top_bg;
    //标题栏参数
    private boolean show_left_button; //是否显示左侧按钮
    private boolean show_right_button; // 是否显示右侧按钮
    private int right_button_textColor;  //右侧文字颜色
    private float right_button_textSize;  //右侧文字大小
    private int title_background_color;  //标题栏背景颜色
    private String title_text;  //标题栏文字
    private float title_textSize;  //标题栏文字大小
    private int title_textColor;  // 标题栏文字颜色
    private String right_button_text;
    private int right_button_imageId;        // 右侧文字配图

    private OnRightClickListener onRightClickListener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this,true);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        ivTitleBarBack = findViewById(R.id.iv_title_bar_back);
        tvTitleBarRight = findViewById(R.id.tv_title_bar_right);
        title =  findViewById(R.id.tv_title_bar_title);
        custom_title_bar_top_bg = findViewById(R.id.custom_title_bar_top_bg);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // Text colour, text size and right image are never read here.
        title_text =  typedArray.getString(R.styleable.CustomTitleBar_titleBarTitle);
        // Opaque white when no background colour is given.
        title_background_color = typedArray.getColor(R.styleable.CustomTitleBar_titleBarBackground,Color.WHITE);
        show_left_button =  typedArray.getBoolean(R.styleable.CustomTitleBar_titleBarShowLeft,true);
        // Must be read before setShow_right_button runs below, because that setter takes its text
        // from this field.
        right_button_text = typedArray.getString(R.styleable.CustomTitleBar_titleBarRightText);
        show_right_button =  typedArray.getBoolean(R.styleable.CustomTitleBar_titleBarShowRight,true);
        typedArray.recycle();
        // The setters also work after construction, but setTitle_background_color does not
        // recolour custom_title_bar_top_bg.
        setShow_left_button(show_left_button);
        setShow_right_button(show_right_button);
        setTitle_text(title_text);
        setTitle_background_color(title_background_color);
        custom_title_bar_top_bg.setBackgroundColor(title_background_color);
        ivTitleBarBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().removeCurrent ();
            }
        });
        tvTitleBarRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, right-hand taps are ignored.
                if (onRightClickListener !=null){
                    onRightClickListener.onRightClick();
                }
            }
        });

    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener{
        public void onRightClick();
    }
    public ImageView getBack() {
        return ivTitleBarBack;
    }

    public RelativeLayout getLl() {
        return rlTitleBar;
    }

    public TextView getTitle() {
        return title;
    }




    /**
     * INVISIBLE and not GONE, so a hidden button still takes up its space in the layout.
     */
    public void setShow_left_button(boolean show_left_button) {
        this.ivTitleBarBack.setVisibility(show_left_button?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Besides visibility, resets the text from right_button_text and a fixed colour parsed from a
     * hex string, so calling it later overrides any colour set on the view in between.
     */
    public void setShow_right_button(boolean show_right_button) {
        this.tvTitleBarRight.setVisibility(show_right_button?View.VISIBLE:View.INVISIBLE);
        tvTitleBarRight.setText(right_button_text);
        tvTitleBarRight.setTextColor(Color.parseColor("#14e85f"));

    }

    public void setTitle_background_color(int color) {
        this.rlTitleBar.setBackgroundColor(color);
    }

    public void setTitle_text(String title_text) {
        this.title.setText(title_text);
    }

    public void setTitle_textColor(int title_textColor) {
        this.title.setTextColor(title_textColor);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so 18 means 18sp.
     */
    public void setTitle_textSize(int title_textSize) {
        this.title.setTextSize(title_textSize);
    }
}
