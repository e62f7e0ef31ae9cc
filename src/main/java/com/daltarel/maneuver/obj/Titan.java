/*
 * An enemy of one of three random types, with per-type speed, collision box and sprite. setType
 * must be called before initTitan, which reads type to pick these values. Types 0 and 1 walk with
 * their own speedT on top of the world scroll and animate, but only while state is 0. Type 2 moves
 * only with the scroll and shows one of two still sprites, chosen by specialType. After each
 * update, updateTitan refreshes the collision box from x, y and the per-type offset.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.daltarel.maneuver.Asset;

public class Titan {
    public float x, y;
    public int type;
    private float speedT, dx, rectWidth, rectHeight, stateTime;
    private int specialType, state;
    private Rectangle rect = new Rectangle();
    public boolean isAlive;

    //巨人类型设置
    public void setType(){type = MathUtils.random(2);}

    //巨人初始化操作
    public void initTitan(float x, float y){
        this.x = x;
        this.y = y;

        //根据不同的巨人类型设置不同的数据
        switch (type){
            case 0:
                speedT = -0.6f;
                dx = 12f;
                rectWidth = 22f;
                rectHeight = 104f;
                break;
            case 1:
                speedT = -1.2f;
                dx = 6f;
                rectWidth = 26f;
                rectHeight = 110f;
                break;
            case 2:
                // Type 2 never reads speedT, so only the box values are set here.
                specialType = MathUtils.random(1);
                if (specialType < 1){
                    dx = 7f;
                    rectWidth = 16f;
                    rectHeight = 36f;
                }
                else {
                    dx = 3f;
                    rectWidth = 14f;
                    rectHeight = 44f;
                }
                break;
            default:
                break;
        }
        state = 0;
        stateTime = 0f;
        isAlive = true;
    }

    //巨人更新操作
    public void updateTitan(float delta, float speed){

        if (isAlive){
            switch (type){
                case 0:
                case 1:
                    // Any nonzero state set through setState freezes both the walk and the
                    // animation, but the box is still refreshed.
                    if (state == 0){
                        stateTime += delta;
                        // For type 1 with a scroll speed of -2, x changes by -1.2 + -2 = -3.2 on
                        // each update.
                        x += (speedT + speed);
                        if (x < -46f)resetTitan();
                    }
                    break;
                case 2:
                    x += speed;
                    // Each type has its own exit threshold: -46 for the walking types and -30
                    // here.
                    if (x < -30f)resetTitan();
                    break;
                default:
                    break;
            }
            // This still runs after a reset in the same call, so the box follows the parked
            // position.
            setRect(dx, rectWidth, rectHeight); //不能忘了每帧刷新碰撞检测器的位置
        }
    }

    //巨人存在状态重置
    public void resetTitan(){
        isAlive = false;
        // A reset titan is parked at x -100 and y 0.
        x = -100f;
        y = 0f;
    }

    public void setState(int state){
        this.state = state;
    }

    //设置碰撞器的大小
    private void setRect(float dx, float width, float height){
        // dx shifts the box right of the sprite origin, which fits it to the drawn figure.
        rect.set(x + dx, y, width, height);
    }

    public Rectangle getRect(){
        return rect;
    }

    //巨人的渲染操作
    public void renderTitan(Batch batch, Asset asset){

        if (isAlive){
            switch (type){
                case 0:
                    batch.draw(asset.maleT.getKeyFrame(stateTime), x, y);
                    break;
                case 1:
                    batch.draw(asset.femaleT.getKeyFrame(stateTime), x, y);
                    break;
                case 2:
                    if (specialType < 1){
                        batch.draw(asset.t003, x, y);
                    }else {
                        batch.draw(asset.t004, x, y);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
