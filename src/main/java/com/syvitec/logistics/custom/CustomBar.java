/*
 * CustomBar is a compound row that inflates its own layout and fills it from XML attributes: an
 * image, a name text and a content text. The constructor inflates the layout into itself, reads
 * the styled attributes, binds the three child views through ButterKnife and then applies the
 * values. The image's visibility comes from an integer attribute. The getters and setters only
 * swap the field references, so a replaced view is not added to the layout.
 */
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
        // Inflating must come before ButterKnife.bind, because binding looks the child ids up
        // inside this view and would fail if they were not yet attached.
        LayoutInflater.from(context).inflate(R.layout.custom_bar, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBar);
        ButterKnife.bind(this);
        this.title = typedArray.getString(R.styleable.CustomBar_barTitle);
        this.image = typedArray.getResourceId(R.styleable.CustomBar_barImage, 0);
        this.content = typedArray.getString(R.styleable.CustomBar_barContent);
        // Without barVisibility the value is 2, which falls through to the else branch below, so
        // the image is GONE unless the XML asks for it.
        this.visibility = typedArray.getInt(R.styleable.CustomBar_barVisibility, 2);
        Log.e("visibility", String.valueOf(visibility));
        // Recycling is safe here because every needed value has already been copied into fields.
        typedArray.recycle();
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

    /**
     * Assigns the field only; the old child stays in the layout and the constructor's values are
     * not copied to the new view.
     */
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
