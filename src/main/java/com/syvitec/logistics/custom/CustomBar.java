package com.syvitec.logistics.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvitec.logistics.R;

public class CustomBar extends LinearLayout {

    @BindView(R.id.iv_custom_bar_image)
    ImageView ivCustomBarImage;
    @BindView(R.id.tv_custom_bar_name)
    TextView tvCustomBarName;
    @BindView(R.id.tv_custom_bar_content)
    TextView tvCustomBarContent;

    private String title;
    private int image;
    private final String content;
    private final int visibility;

    public CustomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_bar, this, true);
        // Attributes are read by position in R.styleable.CustomBar, so indices 0 to 3 must match
        // that array's order; adding or reordering attributes there shifts them.
        TypedArray typedArrayArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBar);
        // Binding must follow the inflate above, because the bound views are looked up in the
        // layout just attached to this bar.
        ButterKnife.bind(this);
        this.title = typedArrayArray.getString(3);
        this.image = typedArrayArray.getResourceId(1, 0);
        this.content = typedArrayArray.getString(0);
        // With no visibility attribute the default 2 falls to the last branch below, so the image
        // is gone.
        this.visibility = typedArrayArray.getInt(2, 2);
        Log.e("visibility", String.valueOf(visibility));
        // Every value is read before recycling; the array must not be touched after this.
        typedArrayArray.recycle();
        ivCustomBarImage.setImageResource(image);
        tvCustomBarName.setText(title);
        tvCustomBarContent.setText(content);
        // 0 = visible, 1 = invisible, anything else = gone
        if (visibility == 0) {
            ivCustomBarImage.setVisibility(View.VISIBLE);
        } else if (visibility == 1) {
            ivCustomBarImage.setVisibility(View.INVISIBLE);
        } else {
            ivCustomBarImage.setVisibility(View.GONE);
        }

    }

    public ImageView getIvCustomBarImage() {
        return ivCustomBarImage;
    }

    public void setIvCustomBarImage(ImageView ivCustomBarImage) {
        this.ivCustomBarImage = ivCustomBarImage;
    }

    public TextView getTvCustomBarName() {
        return tvCustomBarName;
    }

    public void setTvCustomBarName(TextView tvCustomBarName) {
        this.tvCustomBarName = tvCustomBarName;
    }

    public TextView getTvCustomBarContent() {
        return tvCustomBarContent;
    }

    public void setTvCustomBarContent(TextView tvCustomBarContent) {
        this.tvCustomBarContent = tvCustomBarContent;
    }
}
