/*
 * Holds the player character's position, numeric animation state, two animation timers and a
 * collision box, and draws the sprite for the current state. Outside code writes state and the
 * timers directly. After moving x or y, setRect must be called so that getERect returns an
 * up-to-date box.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.daltarel.maneuver.Asset;

public class Eren {
    public float x, y;
    public int state;
    public float stateTime, dustTime;
    private Rectangle eRect = new Rectangle();

    //Eren初始化操作
    public void initEren(float x, float y){
        this.x = x;
        this.y = y;
        state = 0;
        stateTime = 0f;
        dustTime = 0f;
    }

    //对Eren的碰撞器的大小进行设置
    public void setRect(){
        // The box is 8 wide and 14 tall, offset 6 right and 2 up from the sprite origin.
        eRect.set(
                x + 6f,
                y + 2f,
                8f,
                14f
        );
    }

    //获取Eren的碰撞器
    public Rectangle getERect(){
        return eRect;
    }

    //渲染Eren
    public void renderEren(Batch batch, Asset asset){

        //根据Eren的状态渲染不同的贴图
        switch (state){
            case 0:
                batch.draw(asset.eF, x, y);
                break;
            case 1:
                batch.draw(asset.run.getKeyFrame(stateTime), x, y);
                break;
            case 2:
                batch.draw(asset.eJ, x, y);
                // State 2 also draws a dust animation 36 units behind, timed by dustTime instead
                // of stateTime.
                batch.draw(asset.dust.getKeyFrame(dustTime), x - 36f, y);
                break;
            case 3:
                batch.draw(asset.fall.getKeyFrame(stateTime), x, y);
                break;
            case 4:
                batch.draw(asset.eD, x, y);
                break;
            // Any other state draws nothing.
            default:
                break;
        }
    }
}
