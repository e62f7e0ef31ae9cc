/*
 * Plays a one-shot hit animation at a point. initEffect starts it, updateEffect advances its clock
 * by delta and switches it off when the animation ends, and renderEffect draws the current frame
 * only while it is active.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.daltarel.maneuver.Asset;

public class HitEffect {
    private float x, y, stateTime;
    private boolean isAlive;

    private Asset asset;

    public HitEffect(Asset asset) {
        // The asset holder is needed both to test the animation's end and to draw its frames.
        this.asset = asset;
    }

    public void initEffect(float x, float y){
        this.x = x;
        this.y = y;
        stateTime = 0f;
        isAlive = true;
    }

    public void updateEffect(float delta){

        if (isAlive){

            stateTime += delta;

            //当特效动画播放结束时重置状态
            if (asset.hitEffect.isAnimationFinished(stateTime)){
                resetEffect();
            }
        }
    }

    public void resetEffect(){
        x = 600f;
        y = 0f;
        isAlive = false;
    }

    public void renderEffect(Batch batch){
        if (isAlive){
            batch.draw(asset.hitEffect.getKeyFrame(stateTime), x, y);
        }
    }
}
