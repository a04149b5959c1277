/*
 * Startup screen. startLoading runs a thread that starts DataLoader, then advances a frame counter
 * through 0..6 every 200 ms and repaints. Each time the counter wraps to 0, it checks
 * Strings.loaded and, once that is set, switches to the query form. The constructor also stores
 * the screen width in Store and loads the splash image that both canvases share through Strings.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingCanvas extends Canvas implements Runnable {
    private boolean running;
    private int frame;
    private int width, height;
    private int originX, originY;
    private DataLoader loader;

    public LoadingCanvas() {
        setFullScreenMode(true);
        strings = new Strings();
        Store.screenWidth = getWidth();
        width = getWidth();
        height = getHeight();
        loader = new DataLoader(this);
        // Centres a 105 by 120 tile; on a 240 by 320 screen the origin is (67, 100).
        originX = (width - 105) / 2;
        originY = (height - 120) / 2;
        try {
            Strings.splashImage = Image.createImage("/splash.png");
        } catch (Exception ex) {
        }
    }

    public final void startLoading() {
        running = true;
        new Thread(this).start();
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        // The image is first drawn at the origin, clipped to the tile. It is drawn again 105
        // pixels to the left, clipped to a bottom strip frame*20 pixels tall, so the tile fills
        // upward: frame 3 covers the lower 60 pixels and frame 6 all 120.
        g.setClip(originX, originY, 105, 120);
        g.drawImage(Strings.splashImage, originX, originY, 0);
        g.setClip(originX, originY + 120 - frame * 20, 105, frame * 20);
        g.drawImage(Strings.splashImage, originX - 105, originY, 0);
        g.setClip(0, 0, width, height);
    }

    public final void run() {
        loader.start();
        while (running) {
            if (frame < 6) {
                frame++;
            } else {
                frame = 0;
                if (Strings.loaded) {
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
        // The shared image is released once the loop ends.
        Strings.splashImage = null;
    }

    Strings strings;
}
