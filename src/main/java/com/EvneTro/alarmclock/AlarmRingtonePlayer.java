/*
 * Plays an alarm tone on the alarm audio stream, looping until stop is called, and keeps the
 * current player in a static field that play and stop share. Index 0 selects the tone bundled in
 * assets, and any index n above 0 selects the system alarm tone at cursor row n-1, which matches
 * the picker list where row 0 is the bundled title. With fade-in, the stream volume starts at 0
 * and a handler raises it one step per second up to the requested level.
 */
package com.EvneTro.alarmclock;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

public class AlarmRingtonePlayer {
    private static  MediaPlayer mediaPlayer;
    //ringtoneIndex 为0时播放assets中的铃声，否则播放系统闹钟铃声

    public static void play(Context context, int ringtoneIndex, boolean fadeIn, final int volume ){
        final AudioManager audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer=new MediaPlayer();
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM); //获取内置铃声的类型
        Cursor ringtones = ringtoneManager.getCursor();//加载铃声列表，供getRingtoneUri使用
        if (fadeIn)
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,0,0);//渐强：从音量0开始
        else
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,volume,0);//直接设为所选音量
        mediaPlayer.reset();
        try {
            //0为assets中的默认铃声
            if (ringtoneIndex == 0) {
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("ring/sweet-morning.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
                assetFileDescriptor.close();
            } else {
                // Example: ringtoneIndex 3 maps to cursor row 2, the third system alarm tone.
                Uri uri = ringtoneManager.getRingtoneUri(ringtoneIndex - 1);
                mediaPlayer.setDataSource(context,uri);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(true);
            // prepare runs synchronously, so start only begins once the data source is loaded; an
            // IOException from any step skips the rest of the try block and the tone stays silent.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if(fadeIn){
                final Handler handler=new Handler();
                // A one-element array lets the anonymous Runnable change the counter, because
                // captured locals must be effectively final.
                final int [] times={0};
                // Trace with volume 3: runs at 0, 1, 2 and 3 seconds set the stream to 0, 1, 2 and
                // 3, and the run at 3 seconds removes the callback it has just posted.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM,times[0],0);
                        handler.postDelayed(this,1000);
                        if(times[0] >=volume)handler.removeCallbacks(this);
                        times[0]++;
                    }
                },0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ringtones.close();
    }

    /**
     * Stops the player if it is playing and releases it, also when it never started.
     */
    public static void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field turns a repeated stop into a no-op.
            mediaPlayer = null;
        }
    }

}
