/*
 * Plays short feedback sounds from raw resources through MediaPlayer, gated by a process-wide
 * sound switch held in a static flag. Most play methods post their work to a Handler on the
 * caller's looper, while playIncorrectBeep and playRawAudioFile act at once. Each player gets
 * listeners that start it when prepared and release it on completion. Spoken correct and incorrect
 * feedback is picked at random from fixed name lists and turned into a resource id by the language
 * service. The class can also measure sound durations and chain several files with pauses between
 * them.
 */
package com.obdavik.tech.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.shadow.lib.R;

public class CExamAudioPlayer {
    private static RandomService s_RandomService = new RandomService();
    /**
     * Shared by every instance, so turning sound off anywhere silences all players.
     */
    private static boolean s_soundIsTurnedOff  = false;
    /**
     * Holds the last player made by playRawAudioFile in any instance; each call overwrites it.
     */
    private static MediaPlayer s_mediaPlayer = null;
    MediaPlayer m_correctAnswerAudio = null;
    MediaPlayer m_applause = null;

    /**
     * Names, not resource ids; the chosen one is resolved for the current language by
     * CLanguageService.
     */
    private String m_correctAnswerAudioFiles[] =
                    {"well_done",
                     "awesome",
                     "excellent",
                     "great",
                     "fantastic",
                     "super_v",
                     "correct",
                     "remarkable",
                     "marvelous" };

    private String m_incorrectAnswerAudioFiles[] = { "not_like_this",
                                                     "no_no_no",
                                                     "try_again",
                                                     "try_once_more" };

    private Context m_context;
    private CLanguageService m_languageService;

    public CExamAudioPlayer(Activity context) {
        m_context = context;
        m_languageService = CLanguageService.instance(context);
    }


    public void playCardFlip() {
        playRawAudioInNewThread(R.raw.camera_shutter_take_picture_03);
    }

    public void playCorrectDrop() {
        playRawAudioInNewThread(R.raw.correct_drop);
    }

    public void playFirstQuestionStart() {
        playRawAudioInNewThread(R.raw.bell_01);
    }

    public MediaPlayer playIncorrectBeep() {
        return playRawAudioFile(R.raw.cartoon_sounds_bong_spring_01);
    }

    public void playIncorrectAnswer() {
        playRawAudioInNewThread(randomlySelectIncorrectAnswerFile());
    }

    /**
     * Returns the chosen resource id at once, or 0 when sound is off; playback runs later on the
     * Handler and its player is kept in m_correctAnswerAudio.
     */
    public Integer playCorrectAnswer() {
        final Integer correctFileId;
        if (!isSoundOn()) {
            correctFileId = 0;
        } else {
            correctFileId = randomlySelectCorrectAnswerFile();

            new Handler().post(new Runnable() {
                public void run() {
                    m_correctAnswerAudio = playRawAudioFileLocally(correctFileId);
                }
            });
        }
        return correctFileId;
    }

    /**
     * Like playRawAudioFile but leaves the shared static player alone, so callers keep their own
     * reference.
     */
    private MediaPlayer playRawAudioFileLocally(Integer fileId) {
        if (s_soundIsTurnedOff) {
            return null;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(m_context, fileId);
        if (mediaPlayer == null) {
            return null;
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    mp.release();
                }
            }
        });

        return mediaPlayer;
    }

    public void playBeep() {
        new Handler().post(new Runnable() {
            public void run() {
                MediaPlayer mediaPlayer = playRawAudioFile(R.raw.beep_04);
                if (mediaPlayer != null) {
                    // Applied to the returned player, at 5% volume on each channel.
                    mediaPlayer.setVolume(0.05f, 0.05f);
                }
            }
        });
    }

    public void playFinishSectionApplause() {
        new Handler().post(new Runnable() {
            public void run() {
                m_applause = playRawAudioFileLocally(R.raw.applause1);
            }
        });
    }

    public void playClickQuestionIcon() {
        playRawAudioInNewThread(R.raw.button_click_1);
    }

    public void playClickExit() {
        playRawAudioInNewThread(R.raw.button_click_5);
    }

    public void playClickSectionIcon() {
        playRawAudioInNewThread(R.raw.button_click_2);
    }

    public void playRotateSectionIcon() {
        playRawAudioInNewThread(R.raw.button_click_4);
    }

    public void playSimpleClickSound(){ playRawAudioInNewThread(R.raw.button_click_1); }

    public void playTimeOutAlarm(){
        playRawAudioInNewThread(R.raw.time_out_alarm);
    }

    public void playCongrats(){
        playRawAudioInNewThread(R.raw.congrats);
    }


    /**
     * Only sets the flag; players already playing are not stopped.
     */
    public static void turnSoundOn(){
        s_soundIsTurnedOff = false;
    }

    public static void turnSoundOff(){
        s_soundIsTurnedOff = true;
    }

    /**
     * Files play one after another. Each one's completion releases its player, waits
     * waitBetweenTwoFiles ms, then recurses on the remaining files. A file whose player cannot be
     * created is skipped.
     */
    public void playRawAudioFiles(final Integer[] fileIds, final long waitBetweenTwoFiles) {
        new Handler().post(new Runnable() {
            public void run() {
                // Checked on every step, so turning sound off mid-sequence drops the remaining
                // files.
                if (fileIds.length == 0 || !isSoundOn()) {
                    return;
                }

                // The completion listener set inside playRawAudioFile is replaced below, so
                // releasing and scheduling the rest both happen there.
                final MediaPlayer mp = playRawAudioFile(fileIds[0]);
                if (fileIds.length == 1) {
                    return;
                }

                // Copies all ids but the first, e.g. [a, b, c] gives [b, c].
                final Integer rest[] = new Integer[fileIds.length-1];
                for (int i = 1; i < fileIds.length; i++) {
                    rest[i-1] = fileIds[i];
                }
                if (mp == null) {
                    playRawAudioFiles(rest, waitBetweenTwoFiles);
                    return;
                }

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        if (mp != null) {
                            mp.release();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    playRawAudioFiles(rest, waitBetweenTwoFiles);
                                }
                            }, waitBetweenTwoFiles);
                        }
                    }
                });
            }
        });
    }


    /**
     * Measures a sound by creating a player and releasing it at once; the result is in ms, or 0
     * for id 0 or when no player can be created.
     */
    public long getRawFileLength(Integer fileId) {
        long fileLength = 0;
        if (fileId == 0) {
            return 0;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(m_context, fileId);
        if (mediaPlayer != null) {
            fileLength = mediaPlayer.getDuration();
            mediaPlayer.release();
        }
        return fileLength;
    }

    /**
     * Returns null when sound is off or the resource cannot be opened.
     */
    public MediaPlayer playRawAudioFile(Integer fileId) {
            if (s_soundIsTurnedOff) {
                return null;
            }

            s_mediaPlayer = MediaPlayer.create(m_context, fileId);
            if (s_mediaPlayer == null) {
                return null;
            }

            s_mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            s_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.release();
                    }
                }
            });
            return s_mediaPlayer;
    }

    /**
     * Posts to a Handler on the caller's looper rather than starting a thread, so the sound is
     * created after the current message finishes.
     */
    void playRawAudioInNewThread(final Integer soundId) {
        new Handler().post(new Runnable() {
            public void run() {
                playRawAudioFile(soundId);
            }
        });
    }


    public static boolean isSoundOn(){
        return !s_soundIsTurnedOff;
    }

    private Integer randomlySelectCorrectAnswerFile() {
        // With nine names the bounds passed are 0 and 8; Math.abs keeps the index non-negative if
        // rand returns a negative value.
        int fileIndex = Math.abs(RandomService.rand(0, m_correctAnswerAudioFiles.length-1));
        return m_languageService.getAudioResourceId(m_correctAnswerAudioFiles[fileIndex]);
    }

    private Integer randomlySelectIncorrectAnswerFile() {
        // Same as the correct-answer pick, over four names, so the bounds are 0 and 3.
        int fileIndex = Math.abs(RandomService.rand(0, m_incorrectAnswerAudioFiles.length-1));
        return m_languageService.getAudioResourceId(m_incorrectAnswerAudioFiles[fileIndex]);
    }

}
