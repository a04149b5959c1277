/*
 * Waiting screen shown during a query. startAnimation runs a thread that advances a frame counter
 * through 0..6 every 200 ms and repaints. Each time the counter wraps to 0, it checks the
 * QueryClient flags: success opens the train list and failure returns to the query form. It draws
 * the same upward-filling tile as the loading screen.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {
    private boolean running;
    private int frame;
    private int width, height;
    private int originX, originY;

    public SplashCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        originX = (width - 105) / 2;
        originY = (height - 120) / 2;
        try {
            Strings.splashImage = Image.createImage("/splash.png");
        } catch (Exception ex) {
        }
    }

    public final void run() {
        while (running) {
            if (frame < 6) {
                frame++;
            } else {
                frame = 0;
                // The flags are checked only on a wrap, so a result can wait up to seven ticks,
                // about 1.4 seconds. Success is checked before failure.
                if (QueryClient.queryDone) {
                        running = false;
                        MainMIDlet.controller.showTrainList();
                } else if (QueryClient.queryFailed) {
                    running = false;
                    MainMIDlet.controller.showQuery();
                }
            }
            repaint();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // The image is dropped after the loop; the next SplashCanvas reloads it in its
        // constructor.
        Strings.splashImage = null;
    }

    public final void startAnimation() {
        running = true;
        new Thread(this).start();
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        g.setClip(originX, originY, 105, 120);
        g.drawImage(Strings.splashImage, originX, originY, 0);
        g.setClip(originX, originY + 120 - frame * 20, 105, frame * 20);
        g.drawImage(Strings.splashImage, originX - 105, originY, 0);
        g.setClip(0, 0, width, height);
    }
}
