/*
 * Plays soundPaths[1] on its own thread when the game reports a new record, otherwise
 * soundPaths[0].
 */
package unnamed;

final class SoundThread extends Thread {

    private final GameScreen game;

    SoundThread(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        int isHigh = game.isNewRecord() ? 1 : 0;
        MusicPlayer.play(SoundFiles.soundPaths[isHigh], 1);
    }
}
