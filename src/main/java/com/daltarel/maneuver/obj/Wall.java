/*
 * A raised wall 512 wide that enters at x 600 and scrolls with the world. It keeps a 32-tall
 * collision strip from y 208 to 240 and a small box just past its right end, and both move every
 * update. It is drawn with its base at y 48 only while alive.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.daltarel.maneuver.Asset;

public class Wall {
    public float x;
    public boolean isAlive;
    private Rectangle wRect = new Rectangle();
    private Rectangle dRect = new Rectangle(); //双锚点碰撞器

    //初始化Wall
    public void initWall(){
        x = 600f;
        isAlive = true;
    }

    //按位移速度更新Wall的位置
    public void updateWall(float speed){
        if (isAlive){
            x += speed;
            // The wall is switched off once its full 512 width has passed x 0.
            if (x < -512f)resetWall();
            setRect();
        }
    }

    //重置Wall的状态
    public void resetWall(){
        // Resetting also puts x back to 600, ready for the next initWall.
        x = 600f;
        isAlive = false;
    }

    //设置碰撞器的位置
    private void setRect(){
        wRect.set(x, 208f, 512f, 32f);
        dRect.set(x + 512f, 240f, 20f, 24f);
    }

    //获取RECT碰撞器
    public Rectangle getWRect(){ return wRect;}

    //获取双锚点碰撞器
    public Rectangle getDRect(){ return dRect;}

    //渲染Wall的操作
    public void renderWall(Batch batch, Asset asset){
        if (isAlive){
            batch.draw(asset.wall, x, 48f);
        }
    }
}
