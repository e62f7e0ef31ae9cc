/*
 * Counts elapsed whole seconds, treating every 60 calls of updateTimeLabel as one second, and
 * draws them as MM:SS with digit textures near the top-left. updateTimeLabel must therefore be
 * called once per frame. stopTime freezes the count, and rendering keeps showing the last value.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.daltarel.maneuver.Asset;

public class TimeLabel {
    private int tick, time;
    private boolean isAlive;
    private int s0, s10, m0, m10; //用于显示时间

    //计时器初始化
    public void initTimeLabel(){
        time = 0;
        tick = 0;
        isAlive = true;
        s0 = 0;
        s10 = 0;
        m0 = 0;
        m10 = 0;
    }

    //计时器更新
    public void updateTimeLabel(){

        if (isAlive){
            tick ++;
            // tick restarts each second so that time advances by exactly one every 60 calls.
            if (tick >= 60){
                tick = 0;
                time ++;

                //将当前时间分解
                m10 = time/600;
                m0 = (time/60)%10;
                s10 = (time%60)/10;
                s0 = (time%60)%10;
            }
        }
    }

    public void stopTime(){
        isAlive = false;
    }

    //获取时间
    public int getTime(){
        return time;
    }

    //渲染时间标签
    public void renderTimeLabel(Batch batch, Asset asset){
        drawDigitTexture(batch, asset, m10, 4f, 282f);
        drawDigitTexture(batch, asset, m0, 18f, 282f);
        // The d11 texture is drawn as the separator between minutes and seconds.
        batch.draw(asset.d11, 32f, 282f);
        drawDigitTexture(batch, asset, s10, 42f, 282f);
        drawDigitTexture(batch, asset, s0, 56f, 282f);
    }

    //具体数字显示贴图方法
    private void drawDigitTexture(Batch batch, Asset asset, int num, float x, float y){
        // Values outside 0 to 9 match no case and draw nothing.
        switch(num){
            case 0:
                batch.draw(asset.d0, x, y);
                break;
            case 1:
                batch.draw(asset.d1, x, y);
                break;
            case 2:
                batch.draw(asset.d2, x, y);
                break;
            case 3:
                batch.draw(asset.d3, x, y);
                break;
            case 4:
                batch.draw(asset.d4, x, y);
                break;
            case 5:
                batch.draw(asset.d5, x, y);
                break;
            case 6:
                batch.draw(asset.d6, x, y);
                break;
            case 7:
                batch.draw(asset.d7, x, y);
                break;
            case 8:
                batch.draw(asset.d8, x, y);
                break;
            case 9:
                batch.draw(asset.d9, x, y);
                break;
        }
    }
}
