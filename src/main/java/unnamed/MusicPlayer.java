/*
 * Plays sound resources through one shared MMAPI Player. play does nothing unless enabled is set.
 * Replaying the file already loaded restarts the existing player, while a new file stops and
 * closes the old player and builds a new one. pause keeps the player for reuse, and stop discards
 * it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MusicPlayer {
    public static boolean enabled = false;
    private static Player player = null;
    /**
     * Empty when no file is loaded; stop resets it to empty.
     */
    private static String currentFile = "";

    private MusicPlayer() {
    }

    public static void play(String soundFile, int loopCount) {
        if (!enabled) {
            return;
        }
        if (soundFile.equals(currentFile)) {
            try {
                if (player != null) {
                    if (player.getState() == Player.PREFETCHED) {
                        player.setMediaTime(-1L);
                    }
                    player.start();
                    return;
                }
            } catch (MediaException e) {
            }
        }
        stop();
        // The MIME type comes from the file name: '/a.mp3' gives audio/mpeg, '/a.amr' gives
        // audio/amr, '/a.wav' gives audio/x-wav, and anything else gives audio/midi.
        String mimeType = "audio/midi";
        if (soundFile.indexOf(".wav") > -1) {
            mimeType = "audio/x-wav";
        }
        if (soundFile.indexOf(".mp3") > -1) {
            mimeType = "audio/mpeg";
        } else if (soundFile.indexOf(".amr") > -1) {
            mimeType = "audio/amr";
        }
        try {
            player = Manager.createPlayer("".getClass().getResourceAsStream(soundFile),  mimeType);
            player.realize();
            player.prefetch();
            player.getControl("VolumeControl");
            player.setLoopCount(1);
            player.start();
        } catch (IOException e) {
        } catch (MediaException e) {
        }
        // Recorded even if creating the player threw.
        currentFile = soundFile;
    }

    /**
     * Stops without closing, so the player and currentFile remain for the next play of that file.
     */
    public static void pause() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (MediaException e) {
        }
    }

    public static void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
            player.close();
            player = null;
            currentFile = "";
        } catch (MediaException e) {
        }
    }
}
