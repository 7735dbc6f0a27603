/*
 * Response model for the common-contacts list, with static helpers that build a contact avatar. A
 * color is picked from a fixed palette, drawn as a filled circle, and labelled with the last two
 * characters of the name.
 */
package com.lanvedor.business.addressBook.response;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用联系人列表信息
 */

public class CommonContactDeptVo implements Serializable{
    @JSONField(name = "outQueryUserDeptsTo")
    public OutQueryUserDeptsTo outQueryUserDeptsTo;
    @JSONField(name = "userCommonPassengersVos")
    public ArrayList<UserCommonPassengersVo> userCommonContactVos;   //常用联系人列表


    /**
     * The circle is centred on the canvas with a radius of half the canvas height. The color
     * string is parsed on every draw, so an invalid color throws at draw time. Color filters and
     * alpha are ignored.
     */
    public static Drawable getDrawable(final String color) {
        Drawable drawable = new Drawable() {

            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true); // 设置画笔的抗锯齿效果
                paint.setColor(Color.parseColor(color));
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2,
                        canvas.getHeight() / 2, paint);
            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        return drawable;
    }

    // 取姓名的最后两个字，名字为空时返回 "#"
    public static String getName2Char(String name){

        if(name==null){
            return "#";
        }

        int len = name.length();
        // An empty string also returns here as itself, so only null yields "#". A name of three or
        // more characters, such as "王小明", gives its last two, "小明".
        if(len<=2){
            return name;
        }

        return name.substring(len-2, len);
    }

    public static String getRandomColor(int random){
        // The palette is rebuilt on every call and holds five colors.
        ArrayList<String> colorList = new ArrayList<String>(){
            {
                add("#FF5E97F6");
                add("#FF78C06E");
                add("#FF5EC9F6");
                add("#FFFF943D");
                add("#FFF85D00");
            }
        };


        // The index is random modulo five. For example, 7 gives index 2, "#FF5EC9F6". A negative
        // input gives a negative index and get throws, so callers must pass a non-negative value.
        return colorList.get(random%(colorList.size()));
    }
}
