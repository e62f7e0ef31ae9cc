/*
 * Fires a grappling anchor from Eren toward a target point and draws a gray Bezier line from it
 * back to the character. initAnchor must run first because it sets the velocity. After that,
 * updateAnchor moves and speeds up the anchor each frame until its x reaches the target x, then
 * pins it there and sets isDone. renderAnchor pauses the caller's Batch to draw the line with
 * ShapeRenderer and then restarts it, so it must be called between batch.begin and batch.end.
 */
package com.daltarel.maneuver.obj;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.daltarel.maneuver.Asset;

public class Anchor {
    private float x, y, //位置
            speedX, speedY; //速度
    private boolean isAlive; //存在状态
    public boolean isDone; //锚点连接状态

    //贝塞尔线控制点
    private float cx1, cy1, cx2, cy2;

    //锚点初始化操作
    public void initAnchor(Eren eren, float x, float y, float speed){

        //设置初始位置
        this.x = eren.x + 10f;
        this.y = eren.y + 6f;

        //设置速度
        speedX = 9f - speed;
        // The vertical speed keeps the anchor on the straight line from its start to the target.
        // For example, speed 3 gives speedX 6, and going from (110,50) to (210,100) gives speedY =
        // 6*50/100 = 3.
        speedY = speedX * (y - this.y)/(x - this.x);

        isDone = false; //初始不连接
        isAlive = true; //存在状态
    }

    //锚点的更新操作
    public void updateAnchor(float x, float y, Eren eren){

        if (isAlive){

            // Arrival is tested on x only, so a target at or left of the start snaps at once.
            if (this.x < x){ //如果锚点没到终点

                //位移操作
                this.x += speedX;
                this.y += speedY;

                //随着锚点逐渐靠近终点锚点加速运动
                speedX *= 1.08f;
                // Both axes grow by the same factor, so the slope and the path stay the same.
                speedY *= 1.08f;

                //更新贝塞尔线控制点位置
                float abs_x = this.x - 110f;
                float abs_y = this.y - eren.y - 6f;
                // The control x values sit a third and two thirds of the way from x 110. The y
                // values scale the anchor's height above Eren by 0.86 and 1.26, which bends the
                // curve.
                cx1 = abs_x * 0.33f + 110f;
                cx2 = abs_x * 0.66f + 110f;
                cy1 = abs_y * 0.86f + eren.y;
                cy2 = abs_y * 1.26f + eren.y;


            }else { //锚点到了终点

                //设置锚点的位置为终点位置
                this.x = x;
                // Snapping also absorbs any overshoot from the growing steps.
                this.y = y;

                if (!isDone)isDone = true; //设置为连接状态

                //更新贝塞尔线控制点位置
                float abs_x = x - 110f;
                float abs_y = y - eren.y - 6f;
                cx1 = abs_x * 0.33f + 110f;
                cx2 = abs_x * 0.66f + 110f;
                cy1 = abs_y * 0.86f + eren.y;
                cy2 = abs_y * 1.26f + eren.y;
            }
        }
    }

    //锚点存在状态重置
    public void resetAnchor(){
        // Position and control points are left as they are. Nothing is drawn until the next
        // initAnchor.
        isAlive = false;
        isDone = false;
        speedX = 0f;
        speedY = 0f;
    }

    //锚点渲染
    public void renderAnchor(Batch batch, ShapeRenderer shapeRenderer, Camera camera, Asset asset, Eren eren){

        if (isAlive){
            if (isDone){
                // The end marker appears only once the anchor has connected.
                batch.draw(asset.point, x, y - 7f);
            }

            //因为要使用shapeRender画笔所以要先结束SpriteBatch的使用
            batch.end();

            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.GRAY);
            // The line always starts at x 110, six units above Eren's y, and is built from 100
            // segments.
            shapeRenderer.curve(110f, 6f + eren.y, cx1, cy1, cx2, cy2, x, y, 100);
            shapeRenderer.end();

            //画笔使用完之后再重新开始SpriteBatch
            batch.begin();

            batch.draw(asset.anchorPoint, x - 1f, y - 3f);
        }
    }

}
