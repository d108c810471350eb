/*
 * Keeps one static MediaPlayer and replaces it on each play call, so only one sound runs at a
 * time. Remote notes go playAudio, then the listener's onPrepared, then startPlayer. pausePlayer
 * stores the position and sets the paused flag; restartPlayer seeks back there and starts again;
 * stopPlayer releases the player and clears both. The local sound plays synchronously and frees
 * itself when done.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One app-wide MediaPlayer for the demands' voice notes (played from their URL) and the new-order
 * alert sound. A paused note can be resumed with restartPlayer; stopPlayer frees the player.
 */
public class MediaUtils {

    /** Where a paused note resumes, in milliseconds; 0 plays from the start. */
    public static int playbackPosition = 0;

    /**
     * Null when nothing is loaded; every method checks it first.
     */
    private static MediaPlayer mPlayer;

    /**
     * Set only by pausePlayer and cleared by startPlayer and stopPlayer, so isRestart can tell a
     * paused note from one still preparing.
     */
    private static boolean mPaused;

    /**
     * Interface a screen implements to hear how a note it asked for gets on: onPrepared comes when
     * it can start (the screen then calls startPlayer).
     */
    public interface MyPlayListener extends MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnErrorListener {
    }

    public static boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Whether a note was paused and can go on where it stopped.
     */
    public static boolean isRestart() {
        return mPlayer != null && mPaused;
    }

    /**
     * Loads the audio at path (a URL or a file) in place of anything playing; the listener's
     * onPrepared follows when it is ready.
     */
    public static void playAudio(String path, MyPlayListener listener) throws Exception {
        // Releases any earlier player and resets the resume position before the new player is set
        // up.
        stopPlayer();
        MediaPlayer player = new MediaPlayer();
        // Stored before setDataSource, so if that call throws, the player is still reachable for
        // stopPlayer.
        mPlayer = player;
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnErrorListener(listener);
        player.setDataSource(path);
        // prepareAsync returns at once, so start must wait for the listener's onPrepared.
        player.prepareAsync();
    }

    public static void startPlayer() {
        if (mPlayer != null) {
            mPlayer.start();
            mPaused = false;
        }
    }

    public static void pausePlayer() {
        if (isPlaying()) {
            mPlayer.pause();
            // The position is read after pause, so it is exactly where the note stopped.
            playbackPosition = mPlayer.getCurrentPosition();
            mPaused = true;
        }
    }

    public static void restartPlayer() {
        if (isRestart()) {
            // Does nothing unless a note is paused.
            mPlayer.seekTo(playbackPosition);
            startPlayer();
        }
    }

    public static void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPaused = false;
        playbackPosition = 0;
    }

    /**
     * Plays a raw resource sound (e.g. R.raw.music_file) once, in place of anything playing.
     */
    public static void playLocalAudio_UsingDescriptor(Context context, int resId) {
        stopPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            MediaPlayer player = new MediaPlayer();
            mPlayer = player;
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A newer sound may have replaced this player, so only the current one is
                    // stopped and the newer sound keeps playing.
                    if (mPlayer == mp) {
                        stopPlayer();
                    }
                }
            });
            // Local data lets it prepare synchronously and start at once, with no listener step.
            player.prepare();
            player.start();
        } catch (Exception e) {
            YXLog.e("playLocalAudio_UsingDescriptor", e);
            stopPlayer();
        }
    }
}
