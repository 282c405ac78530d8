/*
 * Builds a horizontal icon ad row with a square icon at the left, a bold one-line title over a
 * two-line subtitle, and a bordered button label at the right, all in black on white. The
 * constructor creates the four children, gives them fixed ids and adds them. onLayout sizes and
 * places the children from the layout's own height and width whenever its bounds change, and the
 * RelativeLayout rules refer to the children by those ids. setData calls setTextSize to set
 * padding and text sizes, then fills the views from a Bundle, and destroyView recycles the decoded
 * icon bitmap.
 */
package com.jalnotra.ad.view.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adsdk.common.util.AdHelper;

import java.lang.ref.SoftReference;

public class IconAdLayout extends RelativeLayout
{
    public ImageView               iconView;
    public TextView                titleView;
    public TextView                subTitleView;
    public TextView                buttonTextView;
    /**
     * Holds the bitmap that setData decoded so destroyView can find it and recycle it; it is null
     * until setData runs.
     */
    public SoftReference<Bitmap>   iconBitmapRef = null;
    
    public IconAdLayout(Context context)
    {
        super(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        buttonTextView = new TextView(context);
        // onLayout switches on these ids and its RIGHT_OF and BELOW rules name 20001 and 20004, so
        // each id must stay unique within this layout.
        iconView.setId(20004);
        titleView.setId(20001);
        subTitleView.setId(20002);
        buttonTextView.setId(20003);
        
        titleView.getPaint().setFakeBoldText(true);
        buttonTextView.setGravity(Gravity.CENTER);
        
        titleView.setSingleLine(true);
        subTitleView.setMaxLines(2);
        buttonTextView.setSingleLine(true);
        
        titleView.setEllipsize(TruncateAt.END);
        subTitleView.setEllipsize(TruncateAt.END);
        buttonTextView.setEllipsize(TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        subTitleView.setTextColor(Color.BLACK);
        buttonTextView.setTextColor(Color.BLACK);
        buttonTextView.setBackgroundDrawable(AdHelper.getColorDrawableWithBounds(
                context, "#FFFFFF", "#000000"));
        setBackgroundDrawable(AdHelper.getColorDrawable(context, "#FFFFFF"));
        
        this.addView(iconView);
        this.addView(titleView);
        this.addView(subTitleView);
        this.addView(buttonTextView);
    }
    
    /**
     * Recycles the icon bitmap if the soft reference still holds one, then clears the reference.
     * Before setData the reference is null, so nothing happens.
     */
    public void destroyView()
    {
        try
        {
            if (iconBitmapRef != null)
            {
                if (iconBitmapRef.get() != null)
                    iconBitmapRef.get().recycle();
                iconBitmapRef.clear();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public TextView getButtonText()
    {
        return buttonTextView;
    }
    
    public ImageView getIcon()
    {
        return iconView;
    }
    
    public TextView getSubTitle()
    {
        return subTitleView;
    }
    
    public TextView getTitle()
    {
        return titleView;
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        int h = getHeight();
        int w = getWidth();
        // Params are rebuilt only when changed is true. setLayoutParams requests another layout,
        // and in that pass changed is false if the bounds are the same, so the rebuild does not
        // repeat. Example with w 600, h 100 and padding 10: the icon is 90 by 90, the title and
        // subtitle are 300 wide and 40 high, and the button is 190 wide and 50 high. The text
        // widths split the 500 px left after the icon's height 60 to 40.
        if (changed)
        {
            for (int j = 0; j < this.getChildCount(); j++)
            {
                switch (this.getChildAt(j).getId())
                {
                    case 20001:
                        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                                (int) ((w - h) * 0.6), h / 2 - getPaddingTop());
                        titleParams.addRule(RelativeLayout.RIGHT_OF, 20004);
                        titleView.setLayoutParams(titleParams);
                        break;
                    case 20002:
                        RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(
                                (int) ((w - h) * 0.6), h / 2 - getPaddingTop());
                        subTitleParams.addRule(RelativeLayout.RIGHT_OF, 20004);
                        subTitleParams.addRule(RelativeLayout.BELOW, 20001);
                        subTitleView.setLayoutParams(subTitleParams);
                        break;
                    case 20003:
                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                                (int) ((w - h) * 0.4) - getPaddingRight(), h / 2);
                        // The button is placed right of the title rather than the subtitle, and it
                        // is centred vertically at half the row height.
                        buttonParams.addRule(RelativeLayout.RIGHT_OF, 20001);
                        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        buttonTextView.setLayoutParams(buttonParams);
                        break;
                    case 20004:
                        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                                h - getPaddingLeft(), h - getPaddingLeft());
                        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        iconView.setLayoutParams(iconParams);
                        break;
                }
            }
        }
    }
    
    /**
     * setTextSize runs first, so a null bundle or missing layout params throws before any text is
     * set, and the catch leaves the views unchanged. A missing key gives null text. A path that is
     * missing or can't be decoded gives a null bitmap, and the icon is then left empty.
     */
    public void setData(Bundle data)
    {
        try
        {
            setTextSize();
            String iconPath = data.getString("iconPath");
            String title = data.getString("iconTitle");
            String subTitle = data.getString("iconSubTitle");
            String buttonText = data.getString("iconButtonText");
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
            iconBitmapRef = new SoftReference<Bitmap>(iconBitmap);
            iconView.setImageBitmap(iconBitmapRef.get());
            titleView.setText(title);
            subTitleView.setText(subTitle);
            buttonTextView.setText(buttonText);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public void setTextSize()
    {
        double density = AdHelper.getDensity(getContext());
        // Padding is a fortieth of the width set in the layout params, so 800 gives 20 on every
        // side, and MATCH_PARENT (-1) or WRAP_CONTENT (-2) divide to 0. The params must already be
        // attached to this view.
        int _padding = this.getLayoutParams().width / 40;
        this.setPadding(_padding, _padding, _padding, _padding);
        // Sizes are raw pixels chosen by density bucket: up to 2.0, above 2.0 and below 3.0, 3.0
        // up to 4.0, and 4.0 and up. For example, density 2.5 gives a 26 px title and a 20 px
        // subtitle. The button text size is not touched.
        if (density <= 2.0)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
        }
        else if (density > 2.0 && density < 3.0)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        }
        else if (density >= 3.0 && density < 4.0)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
        }
        else if (density >= 4.0)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 58);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        }
        
    }
}
