// Parts of DismissListener that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class DismissListenerUnreached {
            case 6 -> {
                PlaybackHolder playbackHolder = (PlaybackHolder) p;
                if (playbackHolder.mediaPlayer != null) {
                    if (playbackHolder.mediaPlayer.isPlaying()) {
                        playbackHolder.mediaPlayer.stop();
                    }
                    playbackHolder.mediaPlayer.release();
                    // The field is nulled after release, so a second dismiss skips this block
                    // instead of touching a released player.
                    playbackHolder.mediaPlayer = null;
                }
            }
}
