/*
 * Plays sound through MediaPlayer instances tied to the given Context. playSound makes a throwaway
 * player for each effect, and that player releases itself when done. The music player is made
 * lazily by resumePlayer, paused by pausePlayer and handed off by startFadeOut. musicPlayer is the
 * shared state: after a fade it is null, so the next resumePlayer builds a fresh player from
 * musicId instead of reusing the one being released.
 */
package com.telnotia.mathgame.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a screen's looping music and the short sounds in res/raw, each only while its setting
 * (Constant.music, Constant.sound) is on.
 */
public class SoundHelper {
    private Context context;
    private int musicId;
    private MediaPlayer musicPlayer;

    public SoundHelper(Context context, int musicId) {
        this.context = context;
        this.musicId = musicId;
    }

    //PLAY res/raw/<name> ONCE
    public void playSound(String name) {
        if (!SharedPreferencesHelper.getBoolSharedPreferences(Constant.sound)) return;

        // The resource is looked up by name at run time in the app's own package, so name has to
        // match a file in res/raw.
        MediaPlayer player = MediaPlayer.create(context, context.getResources().getIdentifier(name, "raw", context.getPackageName()));
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releasing here frees each one-shot player once it finishes, since nothing else
                // keeps a reference to it.
                mediaPlayer.release();
            }
        });
        player.start();
    }

    public void resumePlayer() {
        if (!SharedPreferencesHelper.getBoolSharedPreferences(Constant.music)) return;

        // Making the player only on the first resume keeps a single looping player per helper.
        // Later calls restart it from where pausePlayer left it.
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(context, musicId);
            musicPlayer.setLooping(true);
        }
        musicPlayer.start();
    }

    public void pausePlayer() {
        if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
    }

    //LOWER THE MUSIC TO SILENCE IN ONE SECOND, THEN STOP AND RELEASE IT
    public void startFadeOut() {
        if (musicPlayer == null) return;

        // The field is cleared before the animation starts, so a resumePlayer or pausePlayer
        // during the fade never touches the player that is about to be released.
        final MediaPlayer player = musicPlayer;
        musicPlayer = null;

        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value falls from 1 to 0 and is set on both channels; halfway
                // through the 1000 ms it is 0.5.
                float volume = (float) animation.getAnimatedValue();
                player.setVolume(volume, volume);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stop and release run only when the animation ends, after the volume has reached
                // 0.
                player.stop();
                player.release();
            }
        });
        animator.setDuration(1000);
        animator.start();
    }
}
