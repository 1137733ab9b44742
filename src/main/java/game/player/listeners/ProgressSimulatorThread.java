/*
 * Background thread that animates the progress bar's secondary progress in 50 ms steps while the
 * activity's progressRunning flag stays true.
 */
package game.player.listeners;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ProgressSimulatorThread extends Thread {

    private final GamePlayerWebViewActivity activity;
    
    public ProgressSimulatorThread(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int progress = activity.progressValue;
        while (activity.progressRunning) {
            // Once past the end, restart from the real progress, capped at 90
            if (progress > 100) {
                progress = activity.progressValue;
                if (progress > 90) {
                    progress = 90;
                }
            }
            activity.progressBar.setSecondaryProgress(++progress);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }  
}
