/*
 * Plays a transaction sound from a raw resource through one MediaPlayer. play stops and resets the
 * player, loads the resource for the chosen Sound and prepares asynchronously, and the prepared
 * listener then starts playback. The releaseOnCompletion flag from the latest play call decides
 * whether the completion listener releases the player, after which it cannot play again. Failures
 * are logged, not thrown.
 */
package app.ui.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.ui.SoundResources;
import com.torlatro.sdk.feature.cardreader.ui.util.AudioUtilsKt;
import com.torlatro.sdk.feature.cardreader.ui.util.Sound;

import kotlin.NoWhenBranchMatchedException;

public final class SoundPlayer {

    private final MediaPlayer player;
    private boolean releaseOnCompletion;

    public SoundPlayer() {
        this.player = new MediaPlayer();
        this.player.setOnErrorListener((mp, what, extra) -> handleError(mp, what, extra));
        this.player.setOnPreparedListener(mp -> startOnPrepared(mp));
        this.player.setOnCompletionListener(mp -> onPlaybackCompleted(this, mp));
        this.player.setLooping(false);
        this.player.setVolume(1, 1);
    }

    private static final boolean handleError(MediaPlayer player, int what, int extra) {
        // Logs the message with the default (no) throwable
        AudioUtilsKt.getLog().log("mediaplayer error: " + what + ":" + extra, null);
        // Returning true marks the error handled, so MediaPlayer skips the completion listener for
        // it.
        return true;
    }

    private static final void startOnPrepared(MediaPlayer player) {
        player.start();
    }

    private static final void onPlaybackCompleted(SoundPlayer soundPlayer, MediaPlayer player) {
        if (soundPlayer.releaseOnCompletion) player.release();
    }

    public final void play(Context context, Sound sound, boolean releaseOnCompletion) {
        try {
            // Stopping first lets a new sound cut off the current one; reset returns the player to
            // the idle state that setDataSource needs.
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            this.releaseOnCompletion = releaseOnCompletion;
            AssetFileDescriptor descriptor;
            switch (sound) {
                case TRANSACTION_COMPLETE:
                    descriptor = context.getResources().openRawResourceFd(SoundResources.transactionComplete);
                    break;
                case TRANSACTION_CANCELLED:
                    descriptor = context.getResources().openRawResourceFd(SoundResources.transactionCancelled);
                    break;
                default:
                    // A null sound throws NullPointerException at the switch instead, which the
                    // catch below logs.
                    throw new NoWhenBranchMatchedException();
            }
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // Playback starts from the prepared listener
            player.prepareAsync();
            // The descriptor can be closed once setDataSource returns; preparation does not need
            // it.
            descriptor.close();
        } catch (Exception e) {
            AudioUtilsKt.getLog().e("Error when preparing and playing sound", e);
        }
    }
}
