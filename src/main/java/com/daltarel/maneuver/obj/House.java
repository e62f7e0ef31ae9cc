/*
 * A scrolling building of one of three random heights. initHouse spawns it at x 540 and picks a
 * random type and padding value. updateHouse shifts it by a per-frame offset and moves its two
 * collision boxes along with it. renderHouse draws the matching texture with its base at y 48.
 * hRect covers the upper half of the 144-wide building, and dRect is a small box just past its
 * right edge at roof level.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.daltarel.maneuver.Asset;

public class House {
    public float x, height, padding;
    private int type;
    public boolean isAlive, isNext;
    private Rectangle hRect = new Rectangle();
    private Rectangle dRect = new Rectangle(); //双锚点碰撞检测器

    //初始化House
    public void initHouse(){
        // MathUtils.random(2) is inclusive, so each of the three heights can be chosen.
        type = MathUtils.random(2); //在0-2之间随机抽取
        x = 540f;
        switch (type){
            case 0:
                height = 160f;
                break;
            case 1:
                height = 112f;
                break;
            case 2:
                height = 80f;
                break;
            default:
                break;
        }
        // The integer result lies in 180 to 240 inclusive.
        padding = MathUtils.random(180, 240);
        isNext = false;
        isAlive = true;
    }

    //House也相应系统每帧更新的位移速度
    public void updateHouse(float speed){
        if (isAlive){
            // The speed is added, so a negative value moves the house left. Once x drops below
            // -144, the whole width has passed zero.
            x += speed;
            if (x < -144f)resetHouse();
            setRect();
        }
    }

    //重置House的状态
    public void resetHouse(){
        x = 0f;
        isAlive = false;
    }

    //设置RECT碰撞器大小
    private void setRect(){
        // For height 160, the box starts at y 128 and is 80 tall, so its top is at 208, the roof
        // drawn from base 48.
        hRect.set(x, (height * 0.5f + 48f), 144f, height * 0.5f);
        dRect.set(x + 144f, (height + 48f), 20f, 24f);
    }

    //获取RECT碰撞器
    public Rectangle getHRect(){return hRect;}

    //获取双锚点碰撞器
    public Rectangle getDRect(){return dRect;}

    //渲染House操作
    public void renderHouse(Batch batch, Asset asset){
        if (isAlive){
            switch (type){
                case 0:
                    batch.draw(asset.house01, x, 48f);
                    break;
                case 1:
                    batch.draw(asset.house02, x, 48f);
                    break;
                case 2:
                    batch.draw(asset.house03, x, 48f);
                    break;
                default:
                    break;
            }
        }
    }
}
