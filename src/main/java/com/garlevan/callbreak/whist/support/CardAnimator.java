/*
 * Moves positioned sprites toward targets in equal steps, redrawing the view after each step, and
 * blocks the calling thread until done. One method moves a single sprite; the other advances every
 * sprite in a list each frame before one shared redraw. Both end by placing sprites exactly on
 * their targets.
 */
package com.garlevan.callbreak.whist.support;

import com.garlevan.callbreak.whist.cards.Positioned;

import java.util.ArrayList;
import java.util.List;

public class CardAnimator {

    /**
     * targetX and targetY are where the sprite ends up. With moves of 1 or less the loop is skipped
     * and the sprite jumps straight there.
     */
    public static void animate(Positioned positioned, int targetX, int targetY, int moves, BaseGameView view) {
        float xDistance = targetX - positioned.getX();
        // Steps stay as floats and accumulate, so truncation does not compound; for example,
        // moving from 0 to 10 in 4 moves steps by 2.5, giving 2, 5 and 7, then the final set to
        // 10.
        float xStep = xDistance / moves;
        float yDistance = targetY - positioned.getY();
        float yStep = yDistance / moves;

        float currentX = positioned.getX();
        float currentY = positioned.getY();

        for (int i = 1; i < moves; ++i) {
            currentX += xStep;
            currentY += yStep;

            positioned.setX((int) currentX);
            positioned.setY((int) currentY);
            view.drawFrameIfRunning();
        }

        // Setting the target directly removes drift left by the truncating int casts.
        positioned.setX(targetX);
        positioned.setY(targetY);
        view.drawFrameIfRunning();
    }

    public static void animate(List<Pair<Positioned, Integer, Integer>> positionedList, int moves, BaseGameView view) {
        List<Float[]> params = new ArrayList<Float[]>();

        for (Pair<Positioned, Integer, Integer> positioned : positionedList) {
            // Each array holds the x step, the y step, then the current x and y, in that order.
            Float[] param = new Float[4];
            float xDistance = positioned.getSecond() - positioned.getFirst().getX();
            float xStep = xDistance / moves;
            float yDistance = positioned.getThird() - positioned.getFirst().getY();
            float yStep = yDistance / moves;
            param[0] = xStep;
            param[1] = yStep;
            param[2] = (float) positioned.getFirst().getX();
            param[3] = (float) positioned.getFirst().getY();
            params.add(param);
        }

        for (int i = 1; i < moves; ++i) {
            for (int j = 0; j < positionedList.size(); ++j) {
                Pair<Positioned, Integer, Integer> positioned = positionedList.get(j);
                Float[] param = params.get(j);
                param[2] += param[0];
                param[3] += param[1];
                positioned.getFirst().setX(param[2].intValue());
                positioned.getFirst().setY(param[3].intValue());
            }
            view.drawFrameIfRunning();
        }
        // All sprites are snapped before the single last redraw, so no frame shows only some of
        // them at their targets.
        for (Pair<Positioned, Integer, Integer> positioned : positionedList) {
            positioned.getFirst().setX(positioned.getSecond());
            positioned.getFirst().setY(positioned.getThird());
        }
        view.drawFrameIfRunning();
    }
}
